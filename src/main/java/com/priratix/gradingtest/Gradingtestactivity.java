/*
 * Shows a list of exam notices that can be narrowed by city. Startup fetches the stations, fills
 * the dropdown menu with their city names and then requests the unfiltered notice list. Picking a
 * menu entry maps the chosen name back to a station id and requests the list again. Each response
 * replaces both the adapter and the shared examNoticeList. A tap on an item opens either the
 * enrolment screen or a web page, depending on the notice type.
 */
package com.priratix.gradingtest;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.priratix.Tools.Get;
import com.priratix.Tools.HttpUtil;
import com.priratix.Tools.Post;
import com.priratix.csda_as.R;
import com.priratix.gradingtest.Adapter.listviewAdapter;
import com.priratix.gradingtest.Bean.ExamNotice;
import com.priratix.gradingtest.Bean.ExamNoticeModel;
import com.priratix.gradingtest.Bean.ExamStation;
import com.priratix.gradingtest.Bean.QueryConditions;
import com.priratix.gradingtest.Bean.queryConditionsModel;
import com.priratix.member.WebActivity;
import com.custom.view.Moremenu;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhy.autolayout.AutoLayoutActivity;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class Gradingtestactivity extends AutoLayoutActivity{
    //初始化View
    private TextView title;
    private ListView listView;
    private FrameLayout title_layout;
    private Moremenu moremenu;
    private TextView cover_gradetest;
    //定义model用于存储返回信息
    private ArrayList<ExamStation> ExamStationlist;
    private ExamNoticeModel examNoticeModel;
    /**
     * Replaced by each notice response together with the adapter, so a position passed to the
     * click listener indexes the list currently on screen.
     */
    private ArrayList<ExamNotice> examNoticeList;



    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because Android rejects window feature requests once
        // content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_gradingtest);
        //找到控件id
        title=(TextView)findViewById(R.id.register_title_txt);
        title.setText("大众考级");
        moremenu=(Moremenu)findViewById(R.id.moremenu);
        cover_gradetest=(TextView)findViewById(R.id.cover_gradetest);
        cover_gradetest.setVisibility(View.GONE);
        FrameLayout share=(FrameLayout)findViewById(R.id.share);
        share.setVisibility(View.INVISIBLE);
        FrameLayout back=(FrameLayout)findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        moremenu.setMenuItemOnclickListener(new Moremenu.MenuItemOnclickListener() {
            @Override
            public void onclick(String result) {
                // Only changes the cover when it is hidden, so repeated picks leave it alone; an
                // alpha of 100 on the 0–255 scale leaves it roughly 39% opaque.
                if (cover_gradetest.getVisibility()== View.GONE) {
                    cover_gradetest.setVisibility(View.VISIBLE);
                    cover_gradetest.getBackground().setAlpha(100);
                }
                updateList(result);

            }
            @Override
            public void onclick(int id) {
            }
        });
        title_layout=(FrameLayout) findViewById(R.id.title_layout);
        listView=(ListView)findViewById(R.id.grading_listview);
        // Starts the chain: the notice list is requested only after the stations arrive.
        Get_station(HttpUtil.HTTP_GET_AllExamStation);
    }
    public void updateList(String result){
        // The literal is the unfiltered choice; the loop below still runs afterwards, so a station
        // whose cityName equals the same text would send a second request.
        if(result.equals("所有")){
            Log.e("updateList","所有都显示");
            Post_ExamNoticelist(HttpUtil.HTTP_POST_searchNormalExamNotice,new queryConditionsModel(1,20,new QueryConditions("")));
        }
        // Uses the first station whose cityName matches exactly and stops there; for a duplicate
        // name later stations are never queried, and an unmatched name sends no request.
        for(int i=0;i<ExamStationlist.size();i++){
            if(result.equals(ExamStationlist.get(i).getCityName())){
                Log.e("updateList",ExamStationlist.get(i).getCityName()+"显示出来");
                Post_ExamNoticelist(HttpUtil.HTTP_POST_searchNormalExamNotice,new queryConditionsModel(1,20,new QueryConditions(ExamStationlist.get(i).getId())));
                break;
            }
        }

    }
    public void Post_ExamNoticelist(String url,queryConditionsModel model) {
        String json = new Gson().toJson(model);
        Post post = new Post(Gradingtestactivity.this, url, json, 1);
        post.setOnSucessLisener(new Post.OnSucessLisener() {
            @Override
            public void PostSucess(String result) {
                Type type = new TypeToken<ExamNoticeModel>() {
                }.getType();
                Gson gson = new Gson();
                examNoticeModel = gson.fromJson(result, type);
                examNoticeList = examNoticeModel.getResult();
                listviewAdapter adapter = new listviewAdapter(Gradingtestactivity.this, examNoticeList);
                listView.setAdapter(adapter);
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Matches noticeType exactly, with case, so any value other than "EXAM" or
                        // "NOTICE" does nothing on tap.
                        switch (examNoticeList.get(position).getNoticeType()){
                            case "EXAM" :
                                Intent intentE = new Intent(Gradingtestactivity.this, GradeEnrollAbsActivity.class);
                                intentE.putExtra("noticeid", examNoticeList.get(position).getId());
                                intentE.putExtra("stationid",examNoticeList.get(position).getExamStationId());
                                startActivity(intentE);
                                break;
                            case "NOTICE":
                                Intent intentN = new Intent(Gradingtestactivity.this, WebActivity.class);
                                // The "id" extra carries the full address: for a notice id of "42"
                                // it is HTTP_GET_EXAMERABS followed by "42".
                                intentN.putExtra("id", HttpUtil.HTTP_GET_EXAMERABS + examNoticeList.get(position).getId());
                                intentN.putExtra("title", examNoticeList.get(position).getTitle());
                                startActivity(intentN);
                                break;
                        }
                    }
                });
                // Hides the cover raised by a menu pick; for the startup load it is already gone,
                // so this does nothing.
                if (cover_gradetest.getVisibility()== View.VISIBLE) {
                    cover_gradetest.setVisibility(View.GONE);
                }

            }
        });
        post.setOnFailLisener(new Post.OnFailLisener() {
            @Override
            public void PostFail(String reason) {
                // A failed request only hides the cover; the previous adapter and list stay on
                // screen.
                if (cover_gradetest.getVisibility()== View.VISIBLE) {
                    cover_gradetest.setVisibility(View.GONE);
                }
            }
        });
    }
    public void Get_station(String url){
        Get get=new Get(Gradingtestactivity.this,url,false);
        get.setOnSuccessLisener(new Get.OnSuccessLisener() {
            @Override
            public void GetSucess(String result) {
                // TypeToken keeps the generic element type, which Gson needs in order to build
                // ExamStation objects rather than plain maps.
                Type type=new TypeToken<ArrayList<ExamStation>>(){}.getType();
                Gson gson=new Gson();
                ExamStationlist=gson.fromJson(result,type);
                ArrayList<String> arrayList=new ArrayList<String>();
                for(int i=0;i<ExamStationlist.size();i++){
                    arrayList.add(ExamStationlist.get(i).getCityName());
                }
                moremenu.initData(arrayList,title_layout);
                Post_ExamNoticelist(HttpUtil.HTTP_POST_searchNormalExamNotice,new queryConditionsModel(1,20,new QueryConditions("")));
            }
        });


    }
    protected void onResume() {
        super.onResume();
        // Drops Glide's in-memory cache on each return to the screen, then resumes the loads that
        // onPause suspended.
        Glide.get(this).clearMemory();
        Glide.with(this).resumeRequests();
    }
    protected void onStop() {
        super.onStop();
    }
    protected void onPause() {
        super.onPause();
        Glide.with(this).pauseRequests();
    }
    protected void onDestroy() {
        super.onDestroy();
        // The menu is released here, not in onStop, so it still works when the screen is only
        // hidden and shown again.
        moremenu.destroy();
    }
    protected void onStart() {
        super.onStart();
    }
}
