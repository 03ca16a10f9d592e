/*
 * Shows a paged list of either organizations or users, chosen by the type string "org" or
 * "talent", and fetches more rows from the server each time the last row scrolls into view.
 * onCreateView picks the URL and adapter once. The scroll listener turns the shared Codition into
 * JSON with Gson and passes it to Get_List, which posts it and, on success, parses the reply into
 * beans, appends them to the adapter and advances pageNo. The flags isloading and hasnext decide
 * whether a scroll may start a request. Glide image loading is paused while the list scrolls or
 * the fragment is paused.
 */
package com.priratix.csda_as.zone.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.priratix.csda_as.R;
import com.priratix.csda_as.Tools.HttpUtil;
import com.priratix.csda_as.Tools.Post;
import com.priratix.csda_as.Tools.tool.ToolsUtil;
import com.priratix.csda_as.base.BaseFragment;
import com.priratix.csda_as.csdahome.query.bean.OrganizationInfo;
import com.priratix.csda_as.zone.Bean.StudentsBean;
import com.priratix.csda_as.zone.OrgazoneActivity;
import com.priratix.csda_as.zone.adapter.OrgalistAdapter;
import com.priratix.csda_as.zone.adapter.StudentlistAdapter;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ListviewFragment extends BaseFragment {
    ListView listView;
    private BaseAdapter adapter;
    Context context;
    /**
     * Paging state sent with every request; pageNo starts at 1 and moves forward only when a
     * successful page brings rows.
     */
    private Codition codition;
    LayoutInflater inflater;
    String userid = "";
    View rootview;
    String type = "";
    private String url = "";
    /**
     * True between onPause and onResume, so the scroll listener cannot resume Glide requests that
     * onPause stopped.
     */
    private boolean ispause = false;
    private boolean isloading = false;
    /**
     * Cleared once a page comes back as no rows, after which Get_List sends nothing more.
     */
    private boolean hasnext = true;
    @SuppressLint("ValidFragment")
    public ListviewFragment() {

    }

    /**
     * Stores its arguments in fields only, so after re-creation type and userid come back solely
     * through onSaveInstanceState.
     */
    @SuppressLint("ValidFragment")
    public ListviewFragment(Context context, String userId, String Type) {
        this.type = Type;
        this.userid = userId;
        this.context = context;
    }

    @Override
    public void onResume() {
        ispause = false;
        super.onResume();
        // Glide's memory cache is cleared on every resume, before requests are resumed.
        Glide.get(context).clearMemory();
        Glide.with(context).resumeRequests();
    }

    @Override
    public void onPause() {
        ispause = true;
        super.onPause();
        Glide.with(context).pauseRequests();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment built with the no-argument constructor has no context yet, so the hosting
        // activity is used.
        if (context == null) context = getActivity();
        if (savedInstanceState != null) {
            // Restores the values written in onSaveInstanceState; without them type stays "" and
            // matches neither list kind in onCreateView.
            type = savedInstanceState.getString("type");
            userid = savedInstanceState.getString("userid");
        }
        getArguments();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("type", type);
        outState.putString("userid", userid);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        this.inflater = inflater;
        // View, adapter and paging state are built once per instance; later calls return the same
        // view, so loaded rows and pageNo are kept.
        if (rootview == null) {
            // First request asks for page 1 with 20 rows for the given user.
            codition = new Codition(1, 20, new QueryConditions(userid));
            if (type.equals("org")) {
                url = HttpUtil.HTTP_POST_OTHERFOCUSORGLIST;
                adapter = new OrgalistAdapter(context, null);
            } else if (type.equals("talent")) {
                url = HttpUtil.HTTP_POST_OTHERFOCUSUSERLIST;
                adapter = new StudentlistAdapter(context, null);
            }
            rootview = inflater.inflate(R.layout.fragment_list, null);
            FrameLayout frameLayout = (FrameLayout) rootview.findViewById(R.id.framelayout);
            frameLayout.setVisibility(View.GONE);
            listView = (ListView) rootview.findViewById(R.id.listview);
            listView.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView absListView, int newState) {
                    // Unless paused, images load only while the list is idle and are held back
                    // during a fling or drag.
                    if (!ispause) {
                        if (newState == SCROLL_STATE_IDLE) {
                            Glide.with(context).resumeRequests();
                        } else {
                            Glide.with(context).pauseRequests();
                        }
                    }
                }

                @Override
                public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    // isloading blocks a second request for the same page. A response, successful
                    // or failed, clears it.
                    if (isloading) {
                        Log.e("onScrolled", "ignore manually update!");
                    } else {
                        // True when the last row is on screen: with 20 rows, first visible 12 and
                        // 8 visible, 12 + 8 >= 20 asks for the next page; an empty list gives 0 +
                        // 0 >= 0, which also fires.
                        if (firstVisibleItem + visibleItemCount >= totalItemCount) {
                            String conds = new Gson().toJson(codition);
                            Log.e("onScrolled", "查询条件：" + conds);
                            {
                                Get_List(conds);
                                // Set after the call; the success and fail callbacks in Get_List
                                // are what clear it.
                                isloading = true;
                            }
                        }
                    }
                }
            });
            listView.setAdapter(adapter);
            if (type.equals("org")) {
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        // The click position i is used directly as the index into the adapter's
                        // OrganizationInfo list, and the chosen id is passed on as "orgId".
                        String orgid = ((OrganizationInfo) ((OrgalistAdapter) adapter).getList_info().get(i)).getId();
                        Intent intent = new Intent(context, OrgazoneActivity.class);
                        intent.putExtra("orgId", orgid);
                        context.startActivity(intent);
                    }
                });
            }
        }
        return rootview;
    }

    /**
     * 获取列表数据
     */
    public void Get_List(String query_conds) {
        // With hasnext false no Post is created and the call returns at once.
        if (hasnext) {
            // 发起请求
            Post post = new Post(context, url, query_conds, 1);
            post.setOnSucessLisener(new Post.OnSucessLisener() {
                @Override
                public void PostSucess(String result) throws JSONException {
                    Log.e("Get_List", "" + result);
                    if (type.equals("org")) {
                        ArrayList<OrganizationInfo> organizationInfos = ChangeStrToOrganizationInfo(result);
                        // A null list means either an exact "[]" result or a parse error; both end
                        // paging without moving pageNo.
                        if (organizationInfos == null || organizationInfos.size() == 0) {
                            hasnext = false;
                        } else {
                            // pageNo goes up only after rows arrive, so the next scroll to the end
                            // asks for the following page.
                            codition.pageNo++;
                            ((OrgalistAdapter) adapter).addView(organizationInfos);
                        }
                    } else if (type.equals("talent")) {
                        ArrayList<StudentsBean> StudentsBeans = ChangeStrToPersonInfo(result);
                        if (StudentsBeans == null || StudentsBeans.size() == 0) {
                            hasnext = false;
                        } else {
                            codition.pageNo++;
                            ((StudentlistAdapter) adapter).addData(StudentsBeans);
                        }
                    }
                    isloading = false;
                }
            });
            post.setOnFailLisener(new Post.OnFailLisener() {
                @Override
                public void PostFail(String result) {
                    // A failure leaves pageNo as it was, so the next scroll to the end asks for
                    // the same page again.
                    isloading = false;
                    Toast.makeText(context, "" + result, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Reads the "result" field as text and parses it again as an array, mapping id, orgName,
     * postalAddr and thumbnail of each row into an OrganizationInfo. It returns null, not an empty
     * list, for an exact "[]" result or after a toast on any JSON error, including one missing
     * field in any row.
     */
    private ArrayList<OrganizationInfo> ChangeStrToOrganizationInfo(String data) {
        ArrayList<OrganizationInfo> TvInfos = new ArrayList<OrganizationInfo>();
        JSONObject jsonObject = null;
        JSONArray jsonArray = null;
        try {
            jsonObject = new JSONObject(data);
            String result = jsonObject.getString("result");
            if (result.equals("[]")) {
                TvInfos = null;
            } else {
                try {
                    jsonArray = new JSONArray(result);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject json = jsonArray.getJSONObject(i);
                        String id = json.getString("id");
                        String name = json.getString("orgName");
                        String orgIntro = json.getString("postalAddr");
                        String thumbnail = json.getString("thumbnail");
                        OrganizationInfo TvInfo = new OrganizationInfo(id, thumbnail, name, orgIntro);
                        TvInfos.add(TvInfo);
                    }
                } catch (JSONException e) {
                    ToolsUtil.Toast(context, "JSONArray解析错误Organization");
                    TvInfos = null;
                }
            }
        } catch (JSONException e) {
            ToolsUtil.Toast(context, "json解析错误Organization");
            TvInfos = null;
        }
        return TvInfos;
    }

    /**
     * Same scheme for users: id, nickName and icon go to the StudentsBean constructor and telNo
     * and mainPhoto to setters; one bad row turns the whole page into null.
     */
    private ArrayList<StudentsBean> ChangeStrToPersonInfo(String data) {
        ArrayList<StudentsBean> TvInfos = new ArrayList<StudentsBean>();
        JSONObject jsonObject = null;
        JSONArray jsonArray = null;
        try {
            jsonObject = new JSONObject(data);
            String result = jsonObject.getString("result");
            if (result.equals("[]")) {
                TvInfos = null;
            } else {
                try {
                    jsonArray = new JSONArray(result);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject json = jsonArray.getJSONObject(i);
                        String id = json.getString("id");
                        String name = json.getString("nickName");
                        String thumbnail = json.getString("icon");
                        StudentsBean TvInfo = new StudentsBean(thumbnail, id, name);
                        TvInfo.setTelNo(json.getString("telNo"));
                        TvInfo.setMainPhoto(json.getString("mainPhoto"));
                        TvInfos.add(TvInfo);
                    }
                } catch (JSONException e) {
                    ToolsUtil.Toast(context, "JSONArray解析错误Person");
                    TvInfos = null;
                }
            }
        } catch (JSONException e) {
            ToolsUtil.Toast(context, "json解析错误Person");
            TvInfos = null;
        }
        return TvInfos;
    }

    /**
     * Gson uses the public field names as JSON keys, so the request holds pageSize, pageNo and a
     * nested queryConditions object.
     */
    public class Codition {
        public int pageSize, pageNo;
        public QueryConditions queryConditions;

        public Codition(int pageNo, int pageSize, QueryConditions queryConditions) {
            this.pageSize = pageSize;
            this.pageNo = pageNo;
            this.queryConditions = queryConditions;
        }
    }

    /**
     * Sent as queryConditions and carries the userId whose list is fetched.
     */
    public class QueryConditions {
        public String userId;

        public QueryConditions(String userId) {
            this.userId = userId;
        }

    }
}
