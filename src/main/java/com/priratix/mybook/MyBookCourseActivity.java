/*
 * Shows the courses of one book in a list with pull-to-refresh turned off; the book's id and name
 * come from the launching Intent. onCreate requests the course list with the book id appended to
 * the URL. On success, Gson turns the JSON array into CourseInfo objects, which feed both the
 * adapter and an item click handler. Clicking a course opens video playback when a long token is
 * stored; otherwise it opens the login screen for a result. onActivityResult only shows a toast
 * after a successful login and does not open the course that was tapped.
 */
package com.priratix.mybook;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.priratix.Tools.Get;
import com.priratix.Tools.HttpUtil;
import com.priratix.Tools.tool.ToolsUtil;
import com.priratix.csda_as.R;
import com.priratix.login.LoginActivity;
import com.priratix.teachinglib.Adapater.teachlib_ListviewAdapter;
import com.priratix.teachinglib.Bean.CourseInfo;
import com.priratix.videos.VideoPlayActivity;
import com.custom.view.RefreshListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhy.autolayout.AutoLayoutActivity;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class MyBookCourseActivity extends AutoLayoutActivity {
    RefreshListView listview;
    ArrayList<CourseInfo> courseInfoList;
    teachlib_ListviewAdapter adapter;
    /**
     * Request code used to recognise the login screen's result in onActivityResult.
     */
    private static final int REQUEST_LOGIN = 129;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bookcourse);

        ((TextView) findViewById(R.id.jump)).setVisibility(View.GONE);
        FrameLayout back= (FrameLayout) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // A missing extra becomes an empty string. With no book id, the base URL is requested with
        // nothing appended, and the title shows an empty name.
        String bookid=getIntent().getStringExtra("bookid") == null ? "" : getIntent().getStringExtra("bookid");
        String bookname=getIntent().getStringExtra("bookname")== null ? "" : getIntent().getStringExtra("bookname");

        TextView title= (TextView) findViewById(R.id.register_title_txt);
        title.setText(""+bookname);

        listview= (RefreshListView) findViewById(R.id.refreshlistview_teachlib);
        // Pull-to-refresh is turned off, so the list loads only once, from onCreate.
        listview.setSupportRefresh(false);

        // Every scroll callback is a no-op on this screen.
        listview.setListviewScrollListener(new RefreshListView.ListviewScrollListener() {
            @Override
            public void setVisible() {

            }

            @Override
            public void setGone() {

            }

            @Override
            public void setVisible(int index) {

            }

            @Override
            public void setGone(int index) {

            }

            @Override
            public void stayStatus(int index) {

            }

        });

        Get_MyBookCourse(HttpUtil.HTTP_GET_BOOKCOURSE+bookid);
    }

    public void Get_MyBookCourse(String URL){
        Get get=new Get(this,URL,false);
        get.setOnSuccessLisener(new Get.OnSuccessLisener() {
            @Override
            public void GetSucess(String result) {
                Type type=new TypeToken<ArrayList<CourseInfo>>(){}.getType();
                Gson gson=new Gson();
                // The field is replaced on each successful response. The click handler below reads
                // this field when a row is clicked, so it indexes into the latest list.
                courseInfoList=gson.fromJson(result,type);

                adapter=new teachlib_ListviewAdapter(MyBookCourseActivity.this,courseInfoList);
                listview.setAdapter(adapter);
                // The click listener is installed only after data arrives, so rows cannot be
                // clicked before a successful response.
                listview.setOnitemclickListener(new RefreshListView.ItemOnclickListener() {
                    @Override
                    public void onitemclick(int position) {
                        //判断登录
                        if (ToolsUtil.logininfo.getLongToken() != null && !ToolsUtil.logininfo.getLongToken().equals("")) {//已登录
                            Intent intent = new Intent(MyBookCourseActivity.this, VideoPlayActivity.class);
                            Bundle bundle = new Bundle();
                            // List positions are offset by one: position 1 reads
                            // courseInfoList.get(0), the first course.
                            bundle.putString("CourseID", courseInfoList.get(position - 1).getId());
                            bundle.putString("CourseName", courseInfoList.get(position - 1).getName());
                            bundle.putString("Thumbnail1", courseInfoList.get(position - 1).getThumbnail1());
                            intent.putExtras(bundle);
                            startActivity(intent);
                        } else { //未登录
                            Intent intent = new Intent(MyBookCourseActivity.this,
                                    LoginActivity.class);
                            // The tapped course is not remembered, so after logging in the user
                            // has to tap it again.
                            startActivityForResult(intent, REQUEST_LOGIN);// 登录完成后返回一个数据回来
                    }
                }

            });

            }
        });
        get.setOnFailLisener(new Get.OnFailLisener() {
            @Override
            public void GetFail(String result) {
                // A failed request is only logged; the list stays empty and the user sees no
                // message.
                Log.e("Get_MyBookCourse", "" + result);
            }
        });
    }

    /**
     * 登陆界面返回结果判断
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_LOGIN:
                // A resultCode of -1 is Activity.RESULT_OK. The toast also requires the returned
                // LOGIN_STEP extra to equal "login".
                if(resultCode == -1 && data.getExtras().getString("LOGIN_STEP").equals("login")){
                    Toast.makeText(this, "登录成功", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

}
