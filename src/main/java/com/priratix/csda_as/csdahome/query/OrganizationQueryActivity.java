/*
 * Searches organizations by the keyword in edit_search and shows the results page by page in a
 * pull-up list. PostMessage serializes the keyword, pageNo and a page size of 20 with Gson and
 * starts an HTTP thread; the result comes back to handler as the success or failure code. The
 * handler parses the JSON into OrganizationInfo items, and firstoad decides whether they replace
 * the adapter's list or are appended. firstoad, pageNo, hasThread and searchPending are shared by
 * the handler and the click, text, editor and scroll listeners, all of which run on the main
 * thread. Clicking an item opens OrganizationAbstractActivity with its name and id.
 */
package com.priratix.csda_as.csdahome.query;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.priratix.csda_as.R;
import com.priratix.csda_as.Tools.HttpClient.HttpThread_Post;
import com.priratix.csda_as.Tools.HttpUtil;
import com.priratix.csda_as.Tools.tool.ToolsUtil;
import com.priratix.csda_as.base.BaseAcvitity;
import com.priratix.csda_as.csdahome.query.Adapter.OrganizationAdapter;
import com.priratix.csda_as.csdahome.query.bean.OrganizationInfo;
import com.priratix.csda_as.csdahome.query.bean.OrganizationQueryInfo;
import com.priratix.csda_as.csdahome.query.bean.OrganizationqueryConditions;
import com.priratix.csda_as.custom.PullUpListView;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrganizationQueryActivity extends BaseAcvitity implements View.OnClickListener {
    PullUpListView mListView;
    OrganizationAdapter adapter;
    EditText edit_search;
    public boolean firstoad = true;
    /**
     * Created on the main thread, so its messages run there after any current callback, such as
     * onCreate, returns.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                /*根据关键字搜索机构*/
                case HTTP_SUCCESS_SEARCH_COACH: //成功
                    hasThread = false;
                    // A new search arrived while this request was in flight, so this result is
                    // dropped and the newer search is sent instead.
                    if (searchPending) {
                        searchPending = false;
                        PostMessage();
                        break;
                    }
                    String result = (String) msg.obj;
                    Log.e("handleMessage", "" + result);
                    ArrayList<OrganizationInfo> tvInfos = ChangeStrToOrganizationInfo(result);

                    // A fresh search replaces the list; pageNo becomes 2 because page 1 was just
                    // shown, e.g. searching then scrolling sends page 1, then page 2.
                    if (firstoad) {
                        pageNo = 2;
                        firstoad = false;

                        if (tvInfos != null && tvInfos.size() != 0) {
                            adapter.updateView(tvInfos);
                            mListView.setFooterViewState(0);
                        } else {
                            adapter.removeAll();
                            mListView.setFooterViewState(2);//没记录
                        }
                    } else {
                        if (tvInfos != null && tvInfos.size() != 0) {
                            // pageNo advances only when a page returned rows, so an empty page is
                            // asked for again on the next load.
                            pageNo++;
                            adapter.addView(tvInfos);
                            mListView.setFooterViewState(0);
                        } else {
                            mListView.setFooterViewState(2);//没记录
                        }
                    }


                    break;
                case HTTP_FAIL_SEARCH_COACH: //失败
                    String msgg = (String) msg.obj;
                    Log.e("handleMessage", "" + msgg);
                    Toast.makeText(OrganizationQueryActivity.this, msgg, Toast.LENGTH_SHORT).show();
                    // The flag is cleared here too, or no further request could ever be sent.
                    hasThread = false;
                    if (searchPending) {
                        searchPending = false;
                        PostMessage();
                    }
                    break;
            }
        }
    };
    /**
     * Message codes passed to the HTTP thread and matched in handleMessage.
     */
    private final int HTTP_SUCCESS_SEARCH_COACH = 251;//成功
    private final int HTTP_FAIL_SEARCH_COACH = 254;//失败

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_organizationquery);
        // initButton triggers the first search, but its result is handled only after initList has
        // set up mListView and the adapter.
        initButton();
        initList();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /*根据关键字搜索机构*/
    int pageNo = 1;

    /*
    * 拼装机构json
    * */
    private ArrayList<OrganizationInfo> ChangeStrToOrganizationInfo(String newsJson) {
        // Returns null both for an empty "[]" result and for malformed JSON, and the handler
        // treats null like an empty page.
        ArrayList<OrganizationInfo> tvInfos = new ArrayList<OrganizationInfo>();

        try {
            JSONObject jsonObject = new JSONObject(newsJson);
            String infoResult = jsonObject.getString("result");

            // The "result" field is read as a string, so an empty array shows up as the text "[]".
            if (infoResult.equals("[]")) {
                mListView.setFooterViewState(2);//没记录
                tvInfos = null;
            } else {

                try {
                    JSONArray jsonArray = new JSONArray(infoResult);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        String id = object.getString("id");
                        String name = object.getString("orgName");
                        String info = object.getString("orgIntro");
                        String thumbnail = object.getString("thumbnail");

                        OrganizationInfo temp = new OrganizationInfo(id, thumbnail, name, info);

                        tvInfos.add(temp);
                    }
                } catch (JSONException e1) {
                    ToolsUtil.Toast(this, "JSONArray解析错误");
                    tvInfos = null;
                }
            }

        } catch (JSONException e) {
            ToolsUtil.Toast(this, "json解析错误");
            tvInfos = null;
        }
        return tvInfos;
    }

    private void initList() {
        mListView = (PullUpListView) findViewById(R.id.listview);
        adapter = new OrganizationAdapter(OrganizationQueryActivity.this);
        mListView.setAdapter(adapter);

        mListView.setPullUpListViewCallBack(new PullUpListView.PullUpListViewCallBack() {
            @Override
            public void scrollBottomState() {
                // Reaching the bottom shows the loading footer and requests the next page.
                mListView.setFooterViewState(1);//更多
                PostMessage();
            }
        });

        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Image loading pauses only during a fling and resumes when idle or touch
                // scrolling.
                if (scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                        && scrollState != AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                    Glide.with(OrganizationQueryActivity.this).pauseRequests();
                } else {
                    Glide.with(OrganizationQueryActivity.this).resumeRequests();
                }
                // Each stop while no request is in flight loads the next page in append mode.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && !hasThread) {
                    firstoad = false;
                    mListView.setFooterViewState(1);//更多
                    PostMessage();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {

            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Ignores positions beyond the data, such as the footer row.
                if ((adapter.getCount() - 1) >= position) {
                    Intent intent = new Intent(OrganizationQueryActivity.this, OrganizationAbstractActivity.class);
                    OrganizationInfo coachInfo = adapter.getItem(position);

                    Bundle bundle = new Bundle();
                    bundle.putString("title", coachInfo.getName());
                    bundle.putString("id", coachInfo.getId());
                    intent.putExtras(bundle);

                    startActivity(intent);
                }
            }
        });
    }

    private void initButton() {
        TextView back = (TextView) findViewById(R.id.back);
        back.setOnClickListener(this);


        FrameLayout enter = (FrameLayout) findViewById(R.id.enter);
        enter.setOnClickListener(this);

        edit_search = (EditText) findViewById(R.id.edit_search);
        // setHint does not change the text, so it does not trigger afterTextChanged.
        edit_search.setHint("搜索机构");
        // 输入框状态改变监听
        edit_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit starts a new search from page 1.
                firstoad = true;
                pageNo = 1;
                PostMessage();
            }

        });
        // 设置搜索软键盘
        edit_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Hide the keyboard before searching.
                if (actionId == EditorInfo.IME_ACTION_GO) {
                    // The GO action hides the soft keyboard and then searches from page 1.
                    InputMethodManager inputMethodManager = (InputMethodManager) v.getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (inputMethodManager.isActive()) {
                        inputMethodManager.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    firstoad = true;
                    pageNo = 1;
                    PostMessage();
                    return true;
                }
                //修改回车键功能
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || event != null
                        && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    // The SEND action or an Enter key event also restarts the search, without
                    // hiding the keyboard.
                    firstoad = true;
                    pageNo = 1;
                    PostMessage();
                    return true;
                }
                return false;
            }
        });

        // Runs the initial search with the current text, which the layout supplies, through
        // onClick.
        enter.performClick();
    }

    // 处理页面的点击事件
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:// 返回按钮;
                // Returns RESULT_CANCELED with an empty intent to the caller.
                Intent intent = new Intent();
                setResult(RESULT_CANCELED, intent);
                finish();
                break;
            case R.id.enter:// 搜索按钮
                // A search button press resets to page 1 in replace mode.
                firstoad = true;
                pageNo = 1;
                PostMessage();
                break;

        }

    }

    /**
     * Set while a request is in flight; it is cleared only by the handler.
     */
    private boolean hasThread = false;
    /**
     * Marks a new search asked for while busy, to be sent when the current request finishes.
     */
    private boolean searchPending = false;

    /*根据关键字搜索机构*/
    public void PostMessage() {
        // Only one request is in flight at a time; page requests made while hasThread is set are
        // dropped, while a new search is kept and sent once the handler gets the success or
        // failure code, which is also the only place the flag is cleared.
        if (!hasThread) {
            Log.e("PostMessage", "机构查询");

            String jsonSendmes = "";
            String val = edit_search.getText().toString();

            // The request body carries the keyword, pageNo and a page size of 20.
            OrganizationqueryConditions organizationqueryConditions = new OrganizationqueryConditions(val);
            OrganizationQueryInfo organizationQueryInfo = new OrganizationQueryInfo(pageNo, 20, organizationqueryConditions);
            Gson gson = new Gson();
            jsonSendmes = gson.toJson(organizationQueryInfo);

            // The success and failure codes passed here are the ones the handler switches on.
            HttpThread_Post loadthread1 = new HttpThread_Post(handler, HttpUtil.HTTP_POST_SEARCH_ORGANZATION, jsonSendmes, HTTP_SUCCESS_SEARCH_COACH, HTTP_FAIL_SEARCH_COACH, HttpUtil.TYPE.LOGIN);
            loadthread1.start();
            // Setting the flag after start() still comes before any reply, because the reply is
            // handled on this same thread only after this method returns.
            hasThread = true;
        } else if (firstoad) {
            // Only a new search is queued; a busy page load is dropped, and since firstoad is
            // already set the later resend starts from page 1.
            searchPending = true;
        }
    }
}
