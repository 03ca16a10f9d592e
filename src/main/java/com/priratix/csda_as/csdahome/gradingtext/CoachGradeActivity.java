/*
 * Lists coach grading exam notices and filters them by exam station city. onCreate calls
 * Get_station, which uses the cached station JSON when the cache has content and there is no
 * network, and fetches it otherwise. updateStation fills the Moremenu city dropdown and then asks
 * for every notice. Picking a city shows the cover overlay and calls updateList, which posts a
 * query for that station. Post_ExamNoticelist follows the same cache-or-network rule, and
 * updateNoticelist rebuilds the list and hides the cover. Tapping a notice opens a web page or the
 * enrollment screen, depending on its type.
 */
package com.priratix.csda_as.csdahome.gradingtext;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.priratix.csda_as.R;
import com.priratix.csda_as.Tools.Get;
import com.priratix.csda_as.Tools.HttpUtil;
import com.priratix.csda_as.Tools.Post;
import com.priratix.csda_as.Tools.tool.DataFileUtil;
import com.priratix.csda_as.Tools.tool.NetCheckUtil;
import com.priratix.csda_as.base.BaseAcvitity;
import com.priratix.csda_as.csdahome.gradingtext.adapter.CsdaListViewAdapter;
import com.priratix.csda_as.csdahome.gradingtext.model.ExamNotice;
import com.priratix.csda_as.csdahome.gradingtext.model.ExamNoticeModel;
import com.priratix.csda_as.csdahome.gradingtext.model.ExamStation;
import com.priratix.csda_as.csdahome.gradingtext.model.QueryConditions;
import com.priratix.csda_as.csdahome.gradingtext.model.QueryConditionsModel;
import com.priratix.csda_as.custom.Moremenu;
import com.priratix.csda_as.member.WebActivity;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;

public class CoachGradeActivity extends BaseAcvitity implements View.OnClickListener{

    private Moremenu moremenu;
    private TextView title;
    private FrameLayout title_layout;
    private ListView listView;
    /**
     * City names in the same order as ExamStationlist, rebuilt by updateStation to fill the
     * dropdown.
     */
    private ArrayList<String> stringArrayList;
    /**
     * Set in updateStation just before the dropdown is filled from it. updateList walks it to turn
     * a picked city name into a station id.
     */
    private ArrayList<ExamStation> ExamStationlist;
    private ExamNoticeModel examNoticeModel;
    private ArrayList<ExamNotice> examNoticeList;
    private static final int REQUEST_LOGIN = 0x81;
    /**
     * Cache files for the last notice and station JSON that parsed. They are read back when the
     * device has no network.
     */
    String EStationNoticelist = "/storage/emulated/0/Android/data/com.priratix.csda_as/files/EStationNoticelist.txt";
    String ExamStation = "/storage/emulated/0/Android/data/com.priratix.csda_as/files" + File.separator + "ExamStation.txt";
    /**
     * Overlay shown while a chosen city's notices load. It is hidden again when the request fails,
     * when the response parses to nothing, or when the list is filled.
     */
    private TextView cover_gradetest;
    private String name;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gradingtest);

        FrameLayout title_layout = (FrameLayout) findViewById(R.id.title_layout);
        title_layout.setVisibility(View.GONE);
        title = (TextView) findViewById(R.id.register_title_txt);
        moremenu = (Moremenu) findViewById(R.id.moremenu);
        cover_gradetest=(TextView)findViewById(R.id.cover_gradetest);
        // The cover starts hidden, and only the dropdown's name callback shows it.
        cover_gradetest.setVisibility(View.GONE);

        FrameLayout back = (FrameLayout) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //下拉框点击事件
        moremenu.setMenuItemOnclickListener(new Moremenu.MenuItemOnclickListener() {
            @Override
            public void onclick(int position) {

            }

            @Override
            public void onclick(String name) {
                CoachGradeActivity.this.name=name;
                // Shown only when it is currently hidden. Alpha 100 out of 255 makes it a
                // translucent layer over the list.
                if (cover_gradetest.getVisibility()==View.GONE){
                    cover_gradetest.setVisibility(View.VISIBLE);
                    cover_gradetest.getBackground().setAlpha(100);
                }
                updateList(name);

            }
        });
        FrameLayout layout = (FrameLayout) findViewById(R.id.title_layout);
        listView = (ListView) findViewById(R.id.grading_listview);
        // Stations load first. The unfiltered notice query is sent from updateStation only after
        // the stations parse, so if they never parse, no notices load.
        Get_station(HttpUtil.HTTP_GET_AllExamStation);
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    /**
     * 根据下拉框的城市来更新显示的数据
     * @param cityname
     */
    public void updateList(String cityname) {
        // The literal "所有" entry means no filter and sends an empty station id.
        if (cityname.equals("所有")) {
                    Log.e("updateList", "所有都显示");
                    Post_ExamNoticelist(HttpUtil.HTTP_POST_searchCoachExamNotice,
                            new QueryConditionsModel(1, 20, new QueryConditions("")));

        } else {
            // The first station whose city name matches wins; a name that matches no station sends
            // no request. For example, picking the city of the second station posts that station's
            // id, with the same 1 and 20 arguments as the unfiltered query.
            for (int i = 0; i < ExamStationlist.size(); i++) {
                if (cityname.equals(ExamStationlist.get(i).getCityName())) {
                    Log.e("updateList", ExamStationlist.get(i).getCityName() + "显示出来");
                            Post_ExamNoticelist(HttpUtil.HTTP_POST_searchCoachExamNotice,
                                    new QueryConditionsModel(1, 20, new QueryConditions(ExamStationlist.get(i).getId())));
                    return;
                }
            }
        }
    }

    public void Post_ExamNoticelist(String url , QueryConditionsModel queryModel) {
        final DataFileUtil dataFileUtil = new DataFileUtil();
        try {
            // readFile may return null, which is checked below. The cache is used only when it has
            // content and the network check fails, so with a connection the request is always
            // sent. If readFile throws, the catch only prints the error and no request is sent.
            final String str = dataFileUtil.readFile(EStationNoticelist);
            Log.e("Post_ExamNoticelist", "读出本地文本：" + str);
            if (str != null && !NetCheckUtil.checkNetworkConnection(this)) {
                Log.e("Post_ExamNoticelist", "没网，本地展示：" + str);
                updateNoticelist(dataFileUtil, str);
            } else {
                // The query model is serialized with Gson to form the request body.
                String json=new Gson().toJson(queryModel);
                Post post = new Post(this, url, json, 1);
                post.setOnSucessLisener(new Post.OnSucessLisener() {
                    @Override
                    public void PostSucess(String str) {
                        updateNoticelist(dataFileUtil,str);
                    }
                });
                post.setOnFailLisener(new Post.OnFailLisener() {
                    @Override
                    public void PostFail(String error) {
                        // A failed request only hides the cover, and the list keeps whatever it
                        // showed before.
                        if (cover_gradetest.getVisibility()==View.VISIBLE)
                            cover_gradetest.setVisibility(View.GONE);
                    }
                });
            }
        }catch (IOException e){
            e.printStackTrace();
        }
    }

    /**
     * Shared by the offline cache path and the network success path, so both feed the same parse,
     * cache and display steps.
     */
    public void updateNoticelist(DataFileUtil dataFileUtil,String str){
        Type type = new TypeToken<ExamNoticeModel>() {
        }.getType();
        Gson gson = new Gson();
        ExamNoticeModel model;
        try {
            // Malformed JSON becomes null here, so it is handled the same way as an empty response
            // below.
            model = (ExamNoticeModel) gson.fromJson(str, type);
        } catch (JsonParseException e) {
            model = null;
        }
        // With no model or no result list, the adapter on screen is left as it was and only the
        // cover is hidden.
        if (model == null || model.getResult() == null) {
            if (cover_gradetest.getVisibility()==View.VISIBLE)
                cover_gradetest.setVisibility(View.GONE);
            return;
        }
        try {
            Log.e("updateNoticelist","写入考级公告list");
            // Written only once str has been read as an ExamNoticeModel; a failed write is only
            // printed, and the list still updates from str.
            dataFileUtil.writeFile(str,EStationNoticelist);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // examNoticeList is what the click listener reads, so it must match the adapter's data;
        // both come from the same model here.
        examNoticeModel = model;
        examNoticeList = examNoticeModel.getResult();
        // A new adapter is built on every update rather than changing the old adapter's data.
        final CsdaListViewAdapter adapter = new CsdaListViewAdapter(this,examNoticeList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent;
                // A String switch in which only NOTICE and EXAM open a screen; any other type does
                // nothing.
                switch (examNoticeList.get(position).getNoticeType()) {
                    case "NOTICE":
                        intent=new Intent(CoachGradeActivity.this, WebActivity.class);
                        // The web page URL is HTTP_GET_EXAMERABS with the notice id appended.
                        intent.putExtra("url",HttpUtil.HTTP_GET_EXAMERABS +examNoticeList.get(position).getId());
                        intent.putExtra("title",examNoticeList.get(position).getTitle());
                        startActivity(intent);
                        break;
                    case "EXAM":
                        intent=new Intent(CoachGradeActivity.this,CoachGradeEnrollAbsActivity.class);
                        intent.putExtra("noticeid",examNoticeList.get(position).getId());
                        intent.putExtra("stationid",examNoticeList.get(position).getExamStationId());
                        // Concatenating with an empty string makes these extras non-null Strings,
                        // so a null field arrives as the text null.
                        intent.putExtra("stationname","" + examNoticeList.get(position).getExamStationName());
                        intent.putExtra("title","" + examNoticeList.get(position).getTitle());
                        intent.putExtra("time","" + examNoticeList.get(position).getNoticeTime());
                        intent.putExtra("contexttext",""+ examNoticeList.get(position).getContent());
                        intent.putExtra("icon_image","" + examNoticeList.get(position).getImgUrl());
                        startActivity(intent);
                        break;
                }
            }
        });
        if (cover_gradetest.getVisibility()==View.VISIBLE)
            cover_gradetest.setVisibility(View.GONE);
    }

    /**
     * Follows the same cache-or-network rule as Post_ExamNoticelist. No failure callback is set
     * here, so only a successful GET reaches updateStation.
     */
    public void Get_station(String url){
        final DataFileUtil dataFileUtil=new DataFileUtil();
        try{
            final String str=dataFileUtil.readFile(ExamStation);
            Log.e("Get_AD","读出本地文本："+str);
            if(str!=null&&!NetCheckUtil.checkNetworkConnection(this)){
                Log.e("Get_AD","没网，本地展示："+str);
                updateStation(dataFileUtil,str);
            }else {
                Get get=new Get(this,url,false);
                get.setOnSuccessLisener(new Get.OnSuccessLisener() {
                    @Override
                    public void GetSucess(String str) {
                        updateStation(dataFileUtil,str);
                    }
                });
            }
        }catch (IOException e){
            e.printStackTrace();
        }
    }

    public void updateStation(DataFileUtil dataFileUtil,String str){
        Type type = new TypeToken<ArrayList<ExamStation>>() {
        }.getType();
        final Gson gson = new Gson();
        ArrayList<ExamStation> stations;
        try {
            // An unparsable body ends up null, as does a body that Gson reads as null such as an
            // empty string. Either one returns below without touching the cache, the dropdown or
            // the notice list.
            stations = (ArrayList<ExamStation>) gson.fromJson(str, type);
        } catch (JsonParseException e) {
            stations = null;
        }
        if (stations == null) {
            return;
        }
        try {
            Log.e("updateADViews","写入站点信息");
            // Written only once str has been read as stations; a failed write is only printed.
            dataFileUtil.writeFile(str,ExamStation);
        } catch (IOException e) {
            e.printStackTrace();
        }
        ExamStationlist = stations;

        //初始化下拉框里的数据
        stringArrayList = new ArrayList<>();
        // For example, stations A in cityX and B in cityY give the dropdown cityX then cityY, in
        // list order.
        for (int i = 0; i < ExamStationlist.size(); i++) {
            stringArrayList.add(ExamStationlist.get(i).getCityName());
        }
        moremenu.initData(stringArrayList, title_layout);
        // This initial load of every notice never shows the cover, because only the dropdown
        // callback turns it on.
        Post_ExamNoticelist(HttpUtil.HTTP_POST_searchCoachExamNotice,
                new QueryConditionsModel(1, 20, new QueryConditions("")));
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The dropdown is released when the activity is destroyed, after the superclass teardown.
        moremenu.destroy();
    }


    @Override
    public void onClick(View v) {

    }
}
