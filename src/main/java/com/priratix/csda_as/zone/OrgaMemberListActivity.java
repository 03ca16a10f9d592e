/*
 * Shows the members of one organization as either students or coaches, loading them from the
 * server one page at a time as the user scrolls. The "type" extra decides which adapter, request
 * URL, JSON parser and title are used, and the same two type values are tested in each of those
 * places. A shared Condition object holds the page cursor. onCreate asks for page 1, and each
 * non-empty reply advances pageNo. An empty or unparseable reply clears hasnext, so getList stops
 * sending. isloading blocks a second request while one is pending, and tapping a row opens that
 * member's personal zone.
 */
package com.priratix.csda_as.zone;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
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
import com.priratix.csda_as.zone.Bean.CoachBean;
import com.priratix.csda_as.zone.Bean.StudentsBean;
import com.priratix.csda_as.zone.adapter.CoachlistAdapter;
import com.priratix.csda_as.zone.adapter.StudentlistAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhy.autolayout.AutoLayoutActivity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//这是机构中成员列表的页面
public class OrgaMemberListActivity extends AutoLayoutActivity implements View.OnClickListener {

    private FrameLayout back;
    private TextView jump;
    private TextView title;
    private ListView listView;
    /**
     * True from the moment a request is sent until its success or failure callback runs; while
     * set, onScroll ignores reaching the list end.
     */
    private boolean isloading = false;
    /**
     * Set between onPause and onResume so the scroll listener stops pausing or resuming Glide for
     * a hidden activity.
     */
    private boolean ispause = false;
    /**
     * Cleared once a page comes back empty or fails to parse; after that getList sends nothing.
     */
    private boolean hasnext = true;
    /**
     * Lets the first empty reply pass silently, so an organization with no members shows no "no
     * more" toast.
     */
    private boolean isfirst = true;
    private String orgid;//组织id
    private String Type;//类型
    private BaseAdapter Adapter;//布局适配器
    /**
     * Shared request body whose pageNo the success callback advances, so it always names the next
     * page to fetch.
     */
    private Condition condition;//post的参数类实例
    @Override
    protected void onResume() {
        ispause = false;
        super.onResume();
    }

    @Override
    protected void onPause() {
        ispause = true;
        super.onPause();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_list);
        listView = (ListView) findViewById(R.id.listview);
        //获取组织id与类型
        orgid = this.getIntent().getStringExtra("org");
        orgid = ToolsUtil.getNullString(orgid);
        Type = this.getIntent().getStringExtra("type");
        Type = ToolsUtil.getNullString(Type);
        //根据类型设置适配器
        if (Type.equals("大众考级缴费")) {
            Adapter = new StudentlistAdapter(OrgaMemberListActivity.this, null);
        } else if (Type.equals("教练员缴费")) {
            Adapter = new CoachlistAdapter(OrgaMemberListActivity.this, null);
        }
        listView.setAdapter(Adapter);
        // Starts at page 1 with 20 items per page, filtered by the organization id.
        condition = new Condition(1, 20, new QueryConditions(orgid));
        String json = new Gson().toJson(condition);//转化为请求传递的json串
        getList(json);
        // Set before the scroll listener is attached, so any scroll callback arriving before the
        // first reply is ignored and cannot request page 1 a second time.
        isloading = true;
        //初始化标题栏，也是顶栏
        initTitle();
        //为listview设置监听
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Image loads are paused while the list moves and resumed when it settles, which
                // keeps scrolling smooth.
                if (!ispause) {
                    if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                        Glide.with(OrgaMemberListActivity.this).resumeRequests();
                    } else {
                        Glide.with(OrgaMemberListActivity.this).pauseRequests();
                    }
                }
            }

            //滑动到列表底部时加载下一页
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, final int visibleItemCount, int totalItemCount) {
                // Example: with 20 rows, firstVisibleItem 10 and 8 visible, 18 >= 17 passes here.
                // The inner check (18 >= 20) still fails, so nothing loads until the last row is
                // on screen.
                if (visibleItemCount + firstVisibleItem >= totalItemCount - 3) {
                    if (isloading) {
                        Log.e("onScrolled", "ignore manually update!");
                    } else {
                        if (firstVisibleItem + visibleItemCount >= totalItemCount) {
                            String json = new Gson().toJson(condition);//转化为请求传递的json串
                            getList(json);
                            isloading = true;
                        }
                    }
                }
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String userid = "";
                String icon = "";
                //根据学员和教练不同取出ID值，当作用户ID
                if (Type.equals("大众考级缴费")) {
                    // position indexes the adapter's own list, which holds the beans in the order
                    // pages were appended.
                    userid = ((StudentsBean) ((StudentlistAdapter) Adapter).getTvInfos().get(position)).getId();
                    icon = ((StudentsBean) ((StudentlistAdapter) Adapter).getTvInfos().get(position)).getIcon();
                } else if (Type.equals("教练员缴费")) {
                    userid = ((CoachBean) ((CoachlistAdapter) Adapter).getTvInfos().get(position)).getId();
                    // Coach beans keep their picture in image_url rather than icon.
                    icon = ((CoachBean) ((CoachlistAdapter) Adapter).getTvInfos().get(position)).getImage_url();
                }
                Intent intent = new Intent(OrgaMemberListActivity.this, PersonzoneActivity.class);
                Bundle bundle = new Bundle();
                // PersonzoneActivity reads the member through these two extra keys, so both sides
                // must use the same names.
                bundle.putString("talentId", userid);
                bundle.putString("talentIcon", icon);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    public void getList(String json) {
        // Once hasnext is false, the method returns without sending, so isloading set by the
        // caller stays true and no further scroll loads are attempted.
        if (hasnext) {
            String url = null;
            //初始化请求的url
            if (Type.equals("大众考级缴费")) {
                url = HttpUtil.HTTP_POST_STUDENTSLIST;
            } else if (Type.equals("教练员缴费")) {
                url = HttpUtil.HTTP_POST_COACHLIST;
            }
            // Built with the URL and JSON body chosen above; the reply comes back through the two
            // listeners registered below.
            Post post = new Post(this, url, json, 1);
            post.setOnSucessLisener(new Post.OnSucessLisener() {
                //成功则处理
                @Override
                public void PostSucess(String str) throws JSONException {
                    if (Type.equals("大众考级缴费")) {
                        ArrayList<StudentsBean> studentsBeen = ChangeStrToStuInfo(str);
                        // null covers both a literal "[]" result and a parse error, so either one
                        // ends paging.
                        if (studentsBeen == null || studentsBeen.size() == 0) {
                            hasnext = false;
                            if (!isfirst) {
                                Toast.makeText(OrgaMemberListActivity.this, "没有更多！", Toast.LENGTH_SHORT).show();
                            } else {
                                isfirst = false;
                            }
                        } else {
                            // Advanced only when rows arrived; e.g., after pages 1 and 2 are
                            // loaded, pageNo is 3 and the next request asks for page 3.
                            condition.pageNo++;
                            ((StudentlistAdapter) Adapter).addData(studentsBeen);
                        }
                    } else if (Type.equals("教练员缴费")) {
                        ArrayList<CoachBean> tvInfos = ChangeStrToCoachInfo(str);
                        if (tvInfos == null || tvInfos.size() == 0) {
                            hasnext = false;
                            if (!isfirst) {
                                Toast.makeText(OrgaMemberListActivity.this, "没有更多！", Toast.LENGTH_SHORT).show();
                            } else {
                                isfirst = false;
                            }
                        } else {
                            condition.pageNo++;
                            ((CoachlistAdapter) Adapter).addData(tvInfos);
                        }
                    }
                    // Runs for both types and for both empty and filled replies, so only the very
                    // first reply can be silent.
                    isfirst = false;
                    isloading = false;
                }
            });
            //失败则处理
            post.setOnFailLisener(new Post.OnFailLisener() {
                @Override
                public void PostFail(String str) {
                    // pageNo is left unchanged on failure, so the next scroll to the bottom
                    // retries the same page.
                    isloading = false;
                    Toast.makeText(OrgaMemberListActivity.this, "" + str, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    //初始化标题栏，也是顶栏
    public void initTitle() {
        jump = (TextView) findViewById(R.id.jump);
        jump.setVisibility(View.GONE);
        title = (TextView) findViewById(R.id.register_title_txt);
        back = (FrameLayout) findViewById(R.id.back);
        back.setOnClickListener(this);
        // Any type other than the student value gets the coach title.
        if (Type.equals("大众考级缴费")) {
            title.setText("学员");
        } else {
            title.setText("教练");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //返回
            case R.id.back:
                finish();
                break;
        }
    }
    //转换方法，将教练员返回的json串转化为javabean
    private ArrayList<CoachBean> ChangeStrToCoachInfo(String str) {
        ArrayList<CoachBean> tvInfos = new ArrayList<>();
        JSONObject json;
        JSONArray jsonArray;
        try {
            json = new JSONObject(str);
            // org.json's getString returns the value as text, so an empty JSON array compares
            // equal to "[]" here.
            String result = json.getString("result");
            if (result.equals("[]")) {
                tvInfos = null;
            } else {
                try {
                    jsonArray = new JSONArray(result);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        HashMap<String, String> infoMap = new HashMap<>();
                        JSONObject jsonObj = jsonArray.getJSONObject(i);

                        // Expected to be an object whose keys each map to an array of entries
                        // carrying danceTypeText and dancyLevelText.
                        String compentncys = jsonObj.getString("userCompetencysMap");//竞争力
                        JSONObject jsonObject = new JSONObject(compentncys);
                        Iterator<String> it = jsonObject.keys();
                        while (it.hasNext()) {
                            String key = it.next();
                            JSONArray temp = jsonObject.getJSONArray(key);
                            for (int j = 0; j < temp.length(); j++) {
                                JSONObject jsonObjTemp = temp.getJSONObject(j);
                                String danceType = jsonObjTemp.getString("danceTypeText");
                                String dancyLevel = jsonObjTemp.getString("dancyLevelText");
                                // The key is the entry index joined to the dance type; e.g., entry
                                // 0 with type "X" is stored as "0X". Equal index and type under
                                // different outer keys overwrite each other.
                                infoMap.put(j + "" + danceType, dancyLevel);
                            }
                        }
                        String id = jsonObj.getString("id");//id
                        String name = jsonObj.getString("nickName");//昵称
                        String realName = jsonObj.getString("realName");//真实姓名
                        String sex = jsonObj.getString("sex");//性别
                        int fansCount = jsonObj.getInt("fansCount");//粉丝数
                        String icon = jsonObj.getString("icon");//图标
                        CoachBean info = new CoachBean(id, icon, sex, name, realName, fansCount, infoMap);
                        tvInfos.add(info);
                    }
                } catch (JSONException e) {
                    ToolsUtil.Toast(OrgaMemberListActivity.this, "JSONArray解析错误");
                    tvInfos = null;
                }
            }
        } catch (JSONException e) {
            ToolsUtil.Toast(OrgaMemberListActivity.this, "json解析错误");
            tvInfos = null;
        }
        return tvInfos;
    }
    //转换方法，将学员返回的json串转化为javabean
    private ArrayList<StudentsBean> ChangeStrToStuInfo(String str) {
        ArrayList<StudentsBean> tvInfos = null;
        JSONObject json;
        try {
            json = new JSONObject(str);
            String result = json.getString("result");
            if (result.equals("[]")) {
                tvInfos = null;
            } else {
                // TypeToken keeps the generic element type, which plain ArrayList.class would
                // lose, so Gson can build StudentsBean items.
                Type typeOfT = new TypeToken<ArrayList<StudentsBean>>() {
                }.getType();
                Gson gson = new Gson();
                tvInfos = gson.fromJson(result, typeOfT);
            }
        } catch (JSONException e1) {
            ToolsUtil.Toast(OrgaMemberListActivity.this, "json解析错误");
            tvInfos = null;
        }
        return tvInfos;
    }

    //请求参数类
    class QueryConditions {
        /**
         * Gson writes this field under its own name, so renaming it changes the JSON key the
         * server receives.
         */
        public String orgId;

        public QueryConditions(String id) {
            this.orgId = id;
        }
    }
    //请求参数类
    class Condition {
        public int pageNo;
        public int pageSize;
        public QueryConditions queryConditions;

        public Condition(int no, int size, QueryConditions con) {
            this.pageNo = no;//页号
            this.pageSize = size;//一页中数据个数
            this.queryConditions = con;//查询条件
        }
    }
}
