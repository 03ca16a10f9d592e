/*
 * Screen that lists the courses of one book and opens a course's video when a signed-in user taps
 * it. onCreate reads the book id and name from the intent, sets up the title bar and list, then
 * requests the course list for that id. The success callback parses the JSON into the
 * courseInfoList field, installs the adapter and only then attaches the item-click handler, so
 * taps cannot reach an empty list. Users who are not signed in are sent to the login screen, and
 * onActivityResult only shows a toast when they return.
 */
package com.priratix.csda_as.mybook;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.priratix.csda_as.R;
import com.priratix.csda_as.Tools.Get;
import com.priratix.csda_as.Tools.HttpUtil;
import com.priratix.csda_as.Tools.tool.ToolsUtil;
import com.priratix.csda_as.csdahome.teachinglib.Adapater.teachlib_ListviewAdapter;
import com.priratix.csda_as.csdahome.teachinglib.Bean.CourseInfo;
import com.priratix.csda_as.custom.RefreshListView;
import com.priratix.csda_as.login.LoginActivity;
import com.priratix.csda_as.videos.VideoPlayActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhy.autolayout.AutoLayoutActivity;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class MyBookCourseActivity extends AutoLayoutActivity{

    /**
     * Refresh is switched off in onCreate; this view is used only as a plain list with item-click
     * callbacks.
     */
    RefreshListView listview;
    /**
     * Replaced wholesale by each successful response. The click handler reads it at tap time.
     */
    ArrayList<CourseInfo> courseInfoList;
    teachlib_ListviewAdapter adapter;
    /**
     * Request code that ties the login screen's result back to onActivityResult.
     */
    private static final int REQUEST_LOGIN = 129;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The window's soft-input mode is set before super.onCreate and setContentView, so it
        // applies from the first layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bookcourse);
        TextView titlebtn = (TextView)findViewById(R.id.jump);
        titlebtn.setVisibility(View.GONE);
        FrameLayout back = (FrameLayout)findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyBookCourseActivity.this.finish();
            }
        });
        // A missing extra becomes "", so the request URL then ends at the base path, with no id
        // appended.
        final String bookid;
        if(getIntent().getStringExtra("bookid")==null){
            bookid = "";
        }else {
            bookid = getIntent().getStringExtra("bookid");
        }

        String bookname;
        if(getIntent().getStringExtra("bookname")==null){
            bookname = "";
        }else {
            bookname = getIntent().getStringExtra("bookname");
        }

        TextView title = (TextView)findViewById(R.id.register_title_txt);
        title.setText(""+bookname);
        listview = (RefreshListView)findViewById(R.id.refreshlistview_teachlib);
        // Turning refresh off means the list never triggers a reload by itself, so the single
        // request in onCreate is the only data load.
        listview.setSupportRefresh(false);

        // Every scroll callback is a no-op, but a listener is still installed on the list.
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

    public void Get_MyBookCourse(String url){

        Get get = new Get(MyBookCourseActivity.this,url,false);
        get.setOnSuccessLisener(new Get.OnSuccessLisener() {
            @Override
            public void GetSucess(String response) {
                Type listType = new TypeToken<ArrayList<CourseInfo>>(){}.getType();
                Gson gson = new Gson();
                // Gson needs the TypeToken to keep the generic element type. A response that is
                // not a JSON array makes fromJson throw inside this callback.
                courseInfoList = gson.fromJson(response,listType);
                adapter = new teachlib_ListviewAdapter(MyBookCourseActivity.this,courseInfoList);
                listview.setAdapter(adapter);

                // 设置监听点击事件
                listview.setOnitemclickListener(new RefreshListView.ItemOnclickListener() {
                    @Override
                    public void onitemclick(int index) {

                        // The user counts as signed in when the global login info holds a
                        // non-null, non-empty long token.
                        if(ToolsUtil.logininfo.getLongToken() != null && !ToolsUtil.logininfo.getLongToken().equals("")){
                            //已登录则直接跳转
                            Intent intent = new Intent(MyBookCourseActivity.this,VideoPlayActivity.class);
                            Bundle bundle = new Bundle();
                            // The reported index is reduced by one, so index 1 opens the first
                            // course. An index of 0 would throw IndexOutOfBoundsException.
                            bundle.putString("CourseID",courseInfoList.get(index - 1).getId());
                            bundle.putString("CourseName",courseInfoList.get(index - 1).getName());
                            bundle.putString("Thumbnail1",courseInfoList.get(index - 1).getThumbnail1());
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }else {
                            //未登录则需跳转登录页面
                            Intent intent = new Intent(MyBookCourseActivity.this,LoginActivity.class);
                            // The course the user tapped is not remembered, so after logging in
                            // they must tap it again.
                            startActivityForResult(intent,REQUEST_LOGIN);
                        }
                    }
                });
            }
        });
        get.setOnFailLisener(new Get.OnFailLisener() {
            @Override
            public void GetFail(String response) {
                // On failure the error is only logged, and the list stays without an adapter.
                Log.e("Get_MyBookCourse",""+response);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode){
            case REQUEST_LOGIN:
                if (resultCode == RESULT_OK){

                    // This expects the login screen to return extras containing LOGIN_STEP. Only
                    // the value "login" triggers the toast.
                    if (data.getExtras().getString("LOGIN_STEP").equals("login")){
                        Toast.makeText(MyBookCourseActivity.this,"登录成功",Toast.LENGTH_SHORT).show();

                    }
                }
                break;
            default:
                break;
        }
    }


}
