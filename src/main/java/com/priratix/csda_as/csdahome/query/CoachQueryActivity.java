/*
 * Searches coaches by real name and shows the results in a paged list that grows as the user
 * scrolls to its end. PostMessage serializes the search text, pageNo and a page size of 20 with
 * Gson and posts it through OkHttp_Post, whose success or failure comes back to handler as a
 * Message. hasThread lets only one request run at a time; a search asked for meanwhile sets
 * searchPending, and the next reply is discarded in favour of that search. firstoad decides
 * whether a reply replaces the adapter's rows or is appended as the next page, and pageNo is
 * rolled back when a page comes back empty or fails. Tapping an item opens CoachAbstractActivity
 * for that coach.
 */
package com.priratix.csda_as.csdahome.query;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.priratix.csda_as.R;
import com.priratix.csda_as.Tools.HttpUtil;
import com.priratix.csda_as.Tools.okhttp.OkHttp_Post;
import com.priratix.csda_as.Tools.tool.ToolsUtil;
import com.priratix.csda_as.base.BaseAcvitity;
import com.priratix.csda_as.csdahome.query.Adapter.CoachAdapter;
import com.priratix.csda_as.csdahome.query.bean.CoachInfo;
import com.priratix.csda_as.csdahome.query.bean.CoachQueryInfo;
import com.priratix.csda_as.csdahome.query.bean.CoachqueryConditions;
import com.priratix.csda_as.custom.PullUpListView;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * File descripition:   教练查询
 */


public class CoachQueryActivity extends BaseAcvitity implements View.OnClickListener {
    /**
     * Holds the rows shown by mListView; its contents are replaced on a fresh search and appended
     * to for later pages.
     */
    CoachAdapter adapter;
    PullUpListView mListView;
    private EditText edit_search;
    private boolean firstoad = true;  //标记是否第一次加载
    /**
     * Message codes handed to OkHttp_Post so handler can tell a successful search reply from a
     * failed one.
     */
    private final int HTTP_SUCCESS_SEARCH_COACH = 251;
    private final int HTTP_FAIL_SEARCH_COACH = 254;

    /**
     * Handled by handler with a ready-made CoachInfo list in msg.obj instead of JSON text.
     */
    private final int HTTP_SUCCESS_GETLOCAL = 255;
    /**
     * 1-based page number sent with every request and reset to 1 for each fresh search.
     */
    int pageNo = 1;


    /**
     * True from sending a request until handler gets its reply; PostMessage does nothing while it
     * is set.
     */
    private boolean hasThread = false;
    /**
     * Set when a search is asked for during a request; sendPendingSearch consumes it once that
     * request answers.
     */
    private boolean searchPending = false;
    String Coachlist = "/storage/emulated/0/Android/data/com.priratix.csda_as/files" + File.separator + "Coachlist.txt";





    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_query);
        // bindview has to run before the first PostMessage, which reads edit_search.
        bindview();
        initList();


        /**
         * 请求网络获取教练列表
         */
        PostMessage();


    }

    private void bindview() {
        FrameLayout enter = (FrameLayout) findViewById(R.id.enter);
        enter.setOnClickListener(this);
        mListView = (PullUpListView) findViewById(R.id.listview);
        edit_search = (EditText) findViewById(R.id.edit_search);
        edit_search.addTextChangedListener(new EditChangedListener());
        // Both the GO branch and the SEND/Enter branch restart the search at page 1, or queue it
        // while a request is running. Returning false leaves the action unconsumed, so the editor
        // still does its default handling.
        edit_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // If the same event also matches the
                // send/enter check below, the second search waits for the first reply and is then
                // sent in its place.
                if (actionId == EditorInfo.IME_ACTION_GO) {
                    // 先隐藏键盘
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    // Only the GO branch hides the keyboard; the SEND/Enter branch leaves it open.
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(
                                v.getApplicationWindowToken(), 0);
                    }
                    // This is set even while a request is pending; that response is then dropped
                    // and this search is sent in its place.
                    firstoad = true;
                    if (!hasThread) {
                        pageNo = 1;
                        PostMessage();
                    } else {
                        searchPending = true;
                    }


                }
                // event is null for plain editor actions, hence the null check before its key code
                // is read.
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    firstoad = true;
                    if (!hasThread) {
                        pageNo = 1;
                        PostMessage();
                    } else {
                        searchPending = true;
                    }

                }
                return false;
            }
        });
    }


    private void initList() {
        adapter = new CoachAdapter(this);
        mListView.setAdapter(adapter);
        mListView.setPullUpListViewCallBack(new PullUpListView.PullUpListViewCallBack() {
            @Override
            public void scrollBottomState() {

            }
        });

        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // 快速滑动时暂停图片加载，停止滚动时加载下一页
                if (scrollState == SCROLL_STATE_IDLE || scrollState == OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                    Glide.with(CoachQueryActivity.this).resumeRequests();
                } else {
                    Glide.with(CoachQueryActivity.this).pauseRequests();
                }
                // A return to idle at the list's end requests the next page when nothing is
                // pending. pageNo is incremented first, and the handler rolls it back if the page
                // is empty or fails. After a failed fresh search, page 1 is sent again.
                if (scrollState == OnScrollListener.SCROLL_STATE_IDLE
                        && view.getLastVisiblePosition() == view.getCount() - 1) {
                    // Worked case: after page 3 has loaded, reaching the end sends page 4. An
                    // empty reply puts pageNo back to 3, so the next scroll to the end asks for
                    // page 4 again.
                    if (!hasThread) {
                        if (!firstoad) {
                            pageNo = pageNo + 1;
                        }
                        mListView.setFooterViewState(1);
                        PostMessage();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(CoachQueryActivity.this, CoachAbstractActivity.class);
                // The bundle keys must match what CoachAbstractActivity reads from its extras; a
                // null item opens nothing.
                CoachInfo info = adapter.getItem(position);
                //选择后，进入教练摘要页面
                if (info != null) {
                    Bundle bundle = new Bundle();
                    //通过键值对的形式将自己想给第二个activity传递的值封装到bundle对象中
                    bundle.putString("title", info.getName()); //名字
                    bundle.putString("id", info.getId()); //详细信息id
                    intent.putExtras(bundle);//把bundle中的值赋到intent中
                    startActivity(intent);
                }
            }




        });





    }


    @Override
    public void onClick(View v) {

        // The enter button follows the same rule as the keyboard actions: send page 1 now, or
        // queue the search behind the running request.
        switch (v.getId()) {
            case R.id.enter:
                firstoad = true;
                if (!hasThread) {
                    pageNo = 1;
                    PostMessage();
                } else {
                    searchPending = true;
                }
                break;
        }
    }


    /**
     * 请求网络获取教练列表
     */
    public void PostMessage() {


        // Calls made while a request is running are dropped without notice, which is why the
        // search triggers set searchPending instead. An empty search box sends a single-space name
        // rather than an empty one.
        if (!hasThread) {

            String realName = edit_search.getEditableText().toString();
            CoachqueryConditions q;
            if (realName != null && !realName.equals("")) {
                q = new CoachqueryConditions(realName + "");
            } else {
                q = new CoachqueryConditions(" ");
            }
            CoachQueryInfo cmd = new CoachQueryInfo(pageNo, 20, q);
            Gson gson = new Gson();
            String json = gson.toJson(cmd);
            OkHttp_Post thread = new OkHttp_Post(handler, HttpUtil.HTTP_POST_SEARCH_COACH, json, HTTP_SUCCESS_SEARCH_COACH, HTTP_FAIL_SEARCH_COACH, HttpUtil.TYPE.LOGIN);
            thread.execute();
            // hasThread is set right after execute, so no second request can start before handler
            // clears it.
            hasThread = true;


        }

    }

    /**
     * Sends the queued search as a fresh page-1 search and returns true, or returns false when
     * nothing is queued. Callers must clear hasThread first, or the guard in PostMessage would
     * drop the request.
     */
    private boolean sendPendingSearch() {
        if (!searchPending) {
            return false;
        }
        searchPending = false;
        firstoad = true;
        pageNo = 1;
        PostMessage();
        return true;
    }

    /**
     * Created with the activity on the main thread, so its messages, and with them all changes to
     * the list, adapter and request flags, are handled on that thread.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HTTP_SUCCESS_SEARCH_COACH:
                    hasThread = false;
                    // When a search was queued, this reply belongs to the older query and is
                    // discarded unread.
                    if (sendPendingSearch()) {
                        break;
                    }
                    String response = (String) msg.obj;

                    ArrayList<CoachInfo> tvInfos = ChangeStrToCoachInfo(response);

                    // A fresh search replaces the list; an empty or unparsable result clears it
                    // instead of leaving the previous query's rows.
                    if (firstoad) {

                        firstoad = false;
                        pageNo = 1;
                        if (tvInfos == null || tvInfos.size() == 0) {
                            adapter.removeAll();

                        } else {


                            adapter.updateView(tvInfos);
                        }
                        mListView.setFooterViewState(2);
                    } else {
                        firstoad = false;
                        // Null from the parser counts as an empty page, so a parse error also
                        // rolls pageNo back.
                        if (tvInfos == null || tvInfos.size() == 0) {
                            pageNo = pageNo - 1;
                            mListView.setFooterViewState(2);
                        } else {
                            adapter.addView(tvInfos);
                            mListView.setFooterViewState(0);
                        }

                    }
                    break;
                case HTTP_FAIL_SEARCH_COACH:
                    // A failure rolls back pageNo for page loads; a fresh search keeps page 1.
                    if (!firstoad) {
                        pageNo = pageNo - 1;
                    }
                    String error = (String) msg.obj;
                    // Concatenating with "" shows a null msg.obj as the text "null" instead of
                    // throwing.
                    Toast.makeText(CoachQueryActivity.this, "" + error, Toast.LENGTH_SHORT).show();

                    hasThread = false;
                    mListView.setFooterViewState(2);
                    // The queued search, if any, goes out only after hasThread has been cleared
                    // above.
                    sendPendingSearch();
                    break;
                case HTTP_SUCCESS_GETLOCAL:
                    hasThread = false;
                    ArrayList<CoachInfo> tvInfoslocal = (ArrayList<CoachInfo>) msg.obj;
                    if (tvInfoslocal != null) {
                        mListView.setFooterViewState(0);
                        if (firstoad) {
                            pageNo = 1;
                            firstoad = false;

                            adapter.updateView(tvInfoslocal);
                        } else {
                            // On this path pageNo is advanced after appending, not before the
                            // request as in the scroll listener.
                            pageNo = pageNo + 1;
                            adapter.addView(tvInfoslocal);
                        }
                    }

                    break;
            }


        }

    };

    /**
     * @param response 服务器返回的字符串，不是json数据时提示错误并返回null
     * @return 将服务器返回字符串转换成CoachInfo集合
     */
    private ArrayList<CoachInfo> ChangeStrToCoachInfo(String response) {
        // Returns null for an empty "[]" result or any parse error, and the full list otherwise.
        // One bad element discards the whole page rather than returning the rows before it.
        ArrayList<CoachInfo> tvInfos = new ArrayList<CoachInfo>();
        String result;  //json：查询结果
        String id;
        String nickName;
        String realName;
        String sex;
        String icon;
        try {
            JSONObject json = new JSONObject(response); //初始化一个json对象
            result = json.getString("result"); //解析
            if (result.equals("[]")) //如果没有找到
            {
                // The footer state is set here as well as in handler, so an empty result updates
                // it before the caller sees null.
                mListView.setFooterViewState(2);
                tvInfos = null;
            } else
                try {
                    JSONArray jsonArray = new JSONArray(result);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        HashMap<String, String> infoMap = new HashMap<String, String>(); //map集合
                        JSONObject jsonObj = jsonArray.getJSONObject(i); //解析每个Result数组的成员
                        /*********************每注册成功一个舞种，就要有一个"compentncys"**********************/
                        JSONArray compentncys = jsonObj.getJSONArray("compentncys");//获取舞种证书数组 {"danceType","dancyLevel"}
                        for (int j = 0; j < compentncys.length(); j++) {
                            JSONObject jsonObjTemp = compentncys.getJSONObject(j);
                            String danceType = jsonObjTemp.getString("danceType");// 舞种类型
                            String dancyLevel = jsonObjTemp.getString("dancyLevel"); //舞种等级
                            //键值，序号+舞种类型，舞种等级
                            infoMap.put(j + "" + danceType + "", dancyLevel);

                        }
                        id = jsonObj.getString("id");
                        nickName = jsonObj.getString("nickName");
                        realName = jsonObj.getString("realName");
                        sex = jsonObj.getString("sex");
                        icon = jsonObj.getString("icon");

                        CoachInfo info = new CoachInfo(id, icon, sex, nickName, realName, infoMap);
                        tvInfos.add(info);//每个info装进集合
                    }

                } catch (JSONException e) {
                    ToolsUtil.Toast(this, "JSONArray解析错误");
                    tvInfos = null;

                }

        } catch (JSONException e) {
            ToolsUtil.Toast(this, "json解析错误");
            tvInfos = null;
        }

        return tvInfos;
    }

    /**
     * 文本变化监听
     */
    class EditChangedListener implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {


        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }
        @Override
        public void afterTextChanged(Editable s) {
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        //清理Glide的内存缓存
        Glide.get(this).clearMemory();

    }
}
