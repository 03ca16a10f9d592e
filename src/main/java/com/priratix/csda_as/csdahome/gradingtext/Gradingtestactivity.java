/*
 * Shows a list of grading exam notices that the user can filter by city. On create it fetches
 * every exam station, fills the Moremenu drop-down with the stations' city names, and then posts
 * an unfiltered notice query. Picking a city in the menu posts a query filtered by that station's
 * id. Each successful response rebuilds the ListView adapter and its item-click handler. A
 * translucent cover view is shown while a menu-triggered request runs and is hidden when that
 * request succeeds or fails. Tapping a notice opens either the enrollment screen or a web page,
 * depending on the notice type.
 */
package com.priratix.csda_as.csdahome.gradingtext;

import android.content.Intent;
import android.os.Bundle;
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
import com.priratix.csda_as.base.BaseAcvitity;
import com.priratix.csda_as.csdahome.gradingtext.adapter.CsdaListViewAdapter;
import com.priratix.csda_as.csdahome.gradingtext.model.ExamNotice;
import com.priratix.csda_as.csdahome.gradingtext.model.ExamNoticeModel;
import com.priratix.csda_as.csdahome.gradingtext.model.ExamStation;
import com.priratix.csda_as.csdahome.gradingtext.model.QueryConditions;
import com.priratix.csda_as.csdahome.gradingtext.model.QueryConditionsModel;
import com.priratix.csda_as.custom.Moremenu;
import com.priratix.csda_as.login.LoginActivity;
import com.priratix.csda_as.member.WebActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

/*
* 大众考级的页面
*/
public class Gradingtestactivity extends BaseAcvitity {
    private TextView title;
    private ExamNoticeModel examNoticeModel;//考级的实体类
    /**
     * Replaced on each successful notice query; the item-click handler indexes into it by list
     * position, so it must stay the same list the current adapter was built from.
     */
    private ArrayList<ExamNotice> examNoticeList;
    private ListView listView;
    private FrameLayout title_layout;
    private Moremenu moremenu;
    /**
     * Null until the station request succeeds; updateList and the EXAM click branch both read it.
     */
    private ArrayList<ExamStation> ExamStationlist;
    private ArrayList<String> stringArrayList;
    private String name;
    private TextView cover_gradetest;
    /**
     * Request code that gotoLogin passes to startActivityForResult, so the login screen's result
     * can be told apart from others.
     */
    private static final int REQUEST_LOGIN = 0x00000081;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gradingtest);
        title = (TextView) findViewById(R.id.register_title_txt);
        title.setText("大众考级");
        moremenu = (Moremenu) findViewById(R.id.moremenu);
        cover_gradetest = (TextView) findViewById(R.id.cover_gradetest);//加载时显示的遮罩层
        // Starts hidden and is only shown from the menu callback, so the first automatic load runs
        // without the cover.
        cover_gradetest.setVisibility(View.GONE);//遮罩层不可见
        FrameLayout share = (FrameLayout) findViewById(R.id.share);
        // INVISIBLE hides the share button but keeps its space in the title bar, unlike GONE.
        share.setVisibility(View.INVISIBLE);
        FrameLayout back = (FrameLayout) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });
        moremenu.setMenuItemOnclickListener(new Moremenu.MenuItemOnclickListener() {
            @Override
            public void onclick(String name) {
                Gradingtestactivity.this.name = name;

                // The visibility check stops the alpha from being set again if the user picks
                // another city while the cover is still up.
                if (cover_gradetest.getVisibility() == View.GONE) {
                    cover_gradetest.setVisibility(View.VISIBLE);
                    // Drawable alpha runs from 0 to 255, so 100 makes the cover about 39% opaque.
                    cover_gradetest.getBackground().setAlpha(100);
                    //设置阴影值
                }

                // The request is asynchronous; the cover shown above is hidden by the success or
                // failure listener set up in Post_ExamNoticelist.
                updateList(name);
            }

            @Override
            public void onclick(int a) {

            }
        });

        title_layout = (FrameLayout) findViewById(R.id.title_layout);//考级的头部
        listView = (ListView) findViewById(R.id.grading_listview);
        // Must run first: its success callback fills the menu, sets ExamStationlist for
        // updateList, and chains the initial unfiltered notice query.
        Get_station(HttpUtil.HTTP_GET_AllExamStation);
    }

    /*
    * 网络更新listview的操作
    */
    public void updateList(String cityname) {

        // The 所有 entry sends the same query as the initial load, with an empty station id.
        if (cityname.equals("所有")) {

            Log.e("updateList", "所有都显示");
            Post_ExamNoticelist(HttpUtil.HTTP_POST_searchNormalExamNotice, new QueryConditionsModel(1, 20, new QueryConditions("")));

        }
        // Stations are matched by their displayed city name, and break keeps only the first match.
        // For example, with cities [A, B, A], picking A queries only the station at index 0.
        for (int i = 0; i < ExamStationlist.size(); i++) {
            if (cityname.equals(ExamStationlist.get(i).getCityName())) {//选择城市的时候做的相应的操作
                Log.e("updateList", ExamStationlist.get(i).getCityName() + "显示出来");
                // The filter sends the station's getId, not its getCityId.
                Post_ExamNoticelist(HttpUtil.HTTP_POST_searchNormalExamNotice, new QueryConditionsModel(1, 20, new QueryConditions(ExamStationlist.get(i).getId())));
                break;
            }
        }
    }

    /*
    *  请求考级通知列表并显示
    */
    public void Post_ExamNoticelist(String HTTP_url, QueryConditionsModel queryModel) {
        // Gson writes the nested QueryConditions as well, so its stationId field goes into the
        // request body.
        String json = new Gson().toJson(queryModel);
        Post post = new Post(this, HTTP_url, json, 1);

        post.setOnSucessLisener(new Post.OnSucessLisener() {
            @Override
            public void PostSucess(String result) {
                // ExamNoticeModel is not generic, so this TypeToken resolves to the same type as
                // ExamNoticeModel.class.
                Type listType = new TypeToken<ExamNoticeModel>() {
                }.getType();
                Gson gson = new Gson();
                examNoticeModel = gson.fromJson(result, listType);
                examNoticeList = examNoticeModel.getResult();
                // A new adapter is built on every response instead of updating the old one.
                CsdaListViewAdapter csdaListViewAdapter = new CsdaListViewAdapter(Gradingtestactivity.this, examNoticeList);
                listView.setAdapter(csdaListViewAdapter);
                // The listener is replaced on every response. It reads examNoticeList through the
                // activity field, so it always sees the latest list.
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Tapping a notice whose type is neither EXAM nor NOTICE does nothing.
                        switch (examNoticeList.get(position).getNoticeType()) {
                            case "EXAM":
                                for (int i = 0; i < ExamStationlist.size(); i++) {
                                    if (ExamStationlist.get(i).getCityId().equals(examNoticeList.get(position).getExamStationId())) {
                                        String stationname = ExamStationlist.get(i).getCityName();
                                    }
                                }
                                Intent intentE = new Intent(Gradingtestactivity.this, GradeEnrollAbsActivity.class);
                                intentE.putExtra("noticeid", examNoticeList.get(position).getId());
                                intentE.putExtra("stationid", examNoticeList.get(position).getExamStationId());
                                // Concatenating with "" turns a null field into the text "null".
                                // The noticeid and stationid extras above are passed as-is and can
                                // arrive as null.
                                intentE.putExtra("stationname", examNoticeList.get(position).getExamStationName() + "");
                                intentE.putExtra("title", examNoticeList.get(position).getTitle() + "");
                                intentE.putExtra("time", examNoticeList.get(position).getNoticeTime() + "");
                                intentE.putExtra("contexttext", examNoticeList.get(position).getContent() + "");
                                intentE.putExtra("icon_image",examNoticeList.get(position).getImgUrl()+"");
                                startActivity(intentE);
                                break;
                            case "NOTICE":
                                Intent intentN = new Intent(Gradingtestactivity.this, WebActivity.class);
                                // The page address is the HttpUtil base string with the notice id
                                // appended directly.
                                intentN.putExtra("url", HttpUtil.HTTP_GET_EXAMERABS + examNoticeList.get(position).getId());
                                intentN.putExtra("title", examNoticeList.get(position).getTitle());
                                startActivity(intentN);
                                break;
                        }

                    }
                });
                // Hides the cover only after the new adapter and listener are in place.
                if (cover_gradetest.getVisibility() == View.VISIBLE) {
                    cover_gradetest.setVisibility(View.GONE);
                }
            }
        });

        post.setOnFailLisener(new Post.OnFailLisener() {

            @Override
            public void PostFail(String result) {
                // On failure only the cover is hidden; the list keeps whatever it showed before.
                if (cover_gradetest.getVisibility() == View.VISIBLE) {
                    cover_gradetest.setVisibility(View.GONE);//遮罩层不可见
                }
            }
        });

    }


    private void gotoLogin() {

        Intent intent = new Intent(this, LoginActivity.class);
        startActivityForResult(intent, REQUEST_LOGIN);

    }

    /*
    * 获取所有考试站点
    */
    public void Get_station(String HTTP_url) {
        Get get = new Get(this, HTTP_url, false);
        // Only a success listener is registered, so the menu data and the chained notice query
        // depend on this request succeeding.
        get.setOnSuccessLisener(new Get.OnSuccessLisener() {
            @Override
            public void GetSucess(String result) {
                Type listType = new TypeToken<ArrayList<ExamStation>>() {
                }.getType();
                Gson gson = new Gson();
                // The response is parsed as a top-level JSON array of stations.
                ExamStationlist = gson.fromJson(result, listType);
                stringArrayList = new ArrayList<>();
                // Menu labels are added in the same order as ExamStationlist, so label i names
                // station i.
                for (int i = 0; i < ExamStationlist.size(); i++) {
                    stringArrayList.add(ExamStationlist.get(i).getCityName());
                }
                // The title layout is passed along with the names.
                moremenu.initData(stringArrayList, title_layout);
                // This first query is sent without showing the cover.
                Post_ExamNoticelist(HttpUtil.HTTP_POST_searchNormalExamNotice, new QueryConditionsModel(1, 20, new QueryConditions("")));

            }
        });
    }


    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        moremenu.destroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }
}
