/*
 * Shows a paged list of the users who praised the item whose id comes in the "id" intent extra.
 * onCreate builds a page-1, size-20 QueryPageByIdModel and calls getList, and the scroll listener
 * calls getList again when the last row is visible. getList posts to the praise-list endpoint;
 * ChangeStrToStuInfo turns the JSON "result" array of PraiseUserInfo into UserInfoBean objects,
 * and a non-empty page is appended to PraiselistAdapter before pageNo advances. isloading, hasnext
 * and isfirst are shared by the scroll listener and the request callbacks. Tapping a row opens
 * PersonzoneActivity for that user.
 */
package com.priratix.csda_as.talentcircle.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.priratix.csda_as.R;
import com.priratix.csda_as.Tools.HttpUtil;
import com.priratix.csda_as.Tools.Post;
import com.priratix.csda_as.Tools.tool.ToolsUtil;
import com.priratix.csda_as.talentcircle.adapter.PraiselistAdapter;
import com.priratix.csda_as.talentcircle.model.PraiseUserInfo;
import com.priratix.csda_as.talentcircle.model.UserInfoBean;
import com.priratix.csda_as.talentcircle.querymodel.QueryPageByIdModel;
import com.priratix.csda_as.zone.PersonzoneActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhy.autolayout.AutoLayoutActivity;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class PraiseListActivity extends AutoLayoutActivity implements View.OnClickListener {
    private FrameLayout back;
    private TextView title;
    private TextView jump;
    private ListView listView;

    /**
     * Declared as BaseAdapter, but every use casts it to PraiselistAdapter.
     */
    private BaseAdapter Adapter;

    private QueryPageByIdModel condition;

    /**
     * True while a request is pending. It also stays true after an empty page, so scrolling starts
     * no further loads.
     */
    private boolean isloading = false;
    /**
     * Kept in step with onResume and onPause so scroll state changes leave Glide alone while
     * paused.
     */
    private boolean ispause = false;
    /**
     * Cleared after an empty or unparsable page; getList then sends nothing.
     */
    private boolean hasnext = true;


    private boolean isfirst = true;//判断是否有点进来就没有数据的情况

    /**
     * Assigned once in onCreate to a fixed string, so each Type check in this class takes the
     * praise-list branch.
     */
    private String Type;

    private String id;

    @Override
    protected void onResume() {
        ispause = false;
        super.onResume();
        // The Glide memory cache is cleared on every resume before image requests restart.
        Glide.get(this).clearMemory();
        Glide.with(this).resumeRequests();
    }

    @Override
    protected void onPause() {
        ispause = true;
        super.onPause();
        Glide.with(this).pauseRequests();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_list);
        listView = (ListView) findViewById(R.id.listview);
        ((ViewGroup) listView.getParent()).setBackgroundColor(Color.WHITE);
        id = getIntent().getStringExtra("id");
        Type = "大众考级缴费";
        // True for the value just assigned, so Adapter is always a PraiselistAdapter.
        if (Type.equals("大众考级缴费")) {
            Adapter = new PraiselistAdapter(this, null);
        }
        listView.setAdapter(Adapter);
        condition = new QueryPageByIdModel(1, 20, new QueryPageByIdModel.QueryConditionsBean(id));
        String json = new Gson().toJson(condition);

        getList(json);
        // Set right after starting the first request so the scroll listener does not start another
        // one.
        isloading = true;
        initTitle();
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // While not paused, the idle state resumes image loading and any other state
                // pauses it.
                if (!ispause) {
                    if (scrollState == SCROLL_STATE_IDLE) {
                        Glide.with(PraiseListActivity.this).resumeRequests();
                    } else {
                        Glide.with(PraiseListActivity.this).pauseRequests();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The outer test means within 3 rows of the end, and the inner one needs the last
                // row actually on screen. With total 20, first 8 and visible 10, 18 passes the
                // outer test but fails the inner one; first 10 passes both and loads. pageNo was
                // already advanced by the last success, so the JSON asks for the next page.
                if (visibleItemCount + firstVisibleItem >= totalItemCount - 3) {
                    if (isloading) {
                        Log.e("onScrolled", "ignore manually update!");
                    }// 数据是否在加载中
                    else if (firstVisibleItem + visibleItemCount >= totalItemCount) { // 标志位置
                        String json = new Gson().toJson(condition);
                        getList(json);
                        isloading = true;
                    }
                }
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String userid = "";
                String icon = "";
                if (Type.equals("大众考级缴费")) {
                    // position indexes the adapter's getTvInfos list directly, giving the tapped
                    // user's id and icon.
                    userid = ((PraiselistAdapter) Adapter).getTvInfos().get(position).getId();
                    icon = ((PraiselistAdapter) Adapter).getTvInfos().get(position).getIcon();
                }
                Intent intent = new Intent(PraiseListActivity.this, PersonzoneActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("talentId", userid);
                bundle.putString("talentIcon", icon);
                intent.putExtras(bundle);
                startActivity(intent);

            }
        });
    }

    public void getList(final String monthly) {
        // Once hasnext is false, getList does nothing, while the caller still sets isloading.
        if (hasnext == true) {
            String url = null;
            if (Type.equals("大众考级缴费")) {
                url = HttpUtil.HTTP_POST_SEARCHPRAISELIST;
            }
            // The URL is set only inside the Type branch; the request body is the JSON passed in
            // by the caller.
            Post post = new Post(PraiseListActivity.this, url, monthly, 1);
            post.setOnSucessLisener(new Post.OnSucessLisener() {
                @Override
                public void PostSucess(String str) throws JSONException {
                    ArrayList<UserInfoBean> studentsBeen = ChangeStrToStuInfo(str);
                    // A null or empty page ends paging. isfirst tells an empty first load, which
                    // stays silent, from reaching the end, which shows a toast.
                    if (studentsBeen == null || studentsBeen.size() == 0) {
                        hasnext = false;
                        if (!isfirst) {
                            Toast.makeText(PraiseListActivity.this, "没有更多！", Toast.LENGTH_SHORT).show();
                        } else {
                            isfirst = false;
                        }
                        isloading = true;
                        return;
                    } else {
                        isfirst = false;
                        // pageNo advances only after a non-empty page, so failed or empty
                        // responses never skip a page.
                        condition.pageNo++;
                        ((PraiselistAdapter) Adapter).addData(studentsBeen);
                        isloading = false;
                    }
                }
            });
            post.setOnFailLisener(new Post.OnFailLisener() {
                @Override
                public void PostFail(String str) {
                    // Clearing isloading with hasnext unchanged lets the next scroll to the bottom
                    // retry the same page.
                    isloading = false;
                    Toast.makeText(PraiseListActivity.this, "" + str, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    public void initTitle() {
        jump = (TextView) findViewById(R.id.jump);
        jump.setVisibility(View.GONE);
        title = (TextView) findViewById(R.id.register_title_txt);
        back = (FrameLayout) findViewById(R.id.back);
        back.setOnClickListener(this);
        if (Type.equals("大众考级缴费")) {
            title.setText("点赞列表");
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    /**
     * Reads the "result" field as text, with an array value coming back as its JSON text. The
     * literal "[]" gives null; otherwise the text is parsed as PraiseUserInfo objects and each
     * one's getUserInfo is collected in order. A JSONException, for example when "result" is
     * absent, shows a toast and returns null, and the caller treats null like an empty page.
     */
    private ArrayList<UserInfoBean> ChangeStrToStuInfo(String str) {

        ArrayList<UserInfoBean> userInfos = new ArrayList<>();
        String result;

        try {
            JSONObject jsonObjects = new JSONObject(str);
            result = jsonObjects.getString("result");
            // Only this exact text is treated as empty. Any other empty array parses to an empty
            // list, which getList handles the same way.
            if (result.equals("[]")) {
                userInfos = null;
            } else {
                java.lang.reflect.Type listType = new TypeToken<ArrayList<PraiseUserInfo>>() {
                }.getType();
                Gson mgson = new Gson();
                ArrayList<PraiseUserInfo> tvInfos;
                tvInfos = mgson.fromJson(result, listType);
                for (int i = 0; i < tvInfos.size(); i++) {
                    userInfos.add(tvInfos.get(i).getUserInfo());
                }
            }
        } catch (JSONException e) {
            ToolsUtil.Toast(this, "json解析错误");
            userInfos = null;
        }
        return userInfos;
    }
}
