/*
 * Lets the user search coaches by the text in edit_search and pages through the matches in a
 * pull-up list. A search (the GO, SEND or Enter key, or the enter button) sets firstoad and calls
 * PostMessage; reaching the list bottom calls PostMessage without setting it, which asks for the
 * next page. PostMessage posts a JSON query on a background HttpThread_Post. The reply comes back
 * to handler as message 251 or 254, and ChangeStrToCoachInfo turns it into CoachInfo rows that
 * replace or extend the adapter. Tapping a row opens CoachAbstractActivity with that coach's name
 * and id.
 */
package com.priratix.find;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.priratix.Tools.HttpClient.HttpThread_Post;
import com.priratix.Tools.HttpUtil;
import com.priratix.Tools.tool.ToolsUtil;
import com.priratix.csda_as.R;
import com.priratix.find.Adapter.CoachAdapter;
import com.priratix.find.Bean.CoachInfo;
import com.priratix.find.Bean.CoachQueryInfo;
import com.priratix.find.Bean.CoachqueryConditions;
import com.custom.view.PullUpListView;
import com.google.gson.Gson;
import com.zhy.autolayout.AutoLayoutActivity;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CoachQueryActivity extends AutoLayoutActivity implements View.OnClickListener {
    PullUpListView mListView;
    CoachAdapter adapter;
    EditText edit_search;
    private boolean firstoad = true;
    /**
     * Created while the activity is constructed on the main thread, so messages are handled there,
     * and firstoad, pageNo, hasThread and searchPending are changed by the UI thread alone.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HTTP_SUCCESS_SEARCH_COACH:
                    // Cleared first so that the PostMessage call below, or any later call, is
                    // allowed to send.
                    hasThread = false;
                    // A search was requested while this reply was in flight, so the reply belongs
                    // to the old text and is dropped unparsed; the pending search is sent instead,
                    // with firstoad still true.
                    if (searchPending) {
                        searchPending = false;
                        PostMessage();
                        break;
                    }
                    String str = ((String) msg.obj);
                    ArrayList<CoachInfo> tvInfos = ChangeStrToCoachInfo(str);
                    // null here covers both an empty result and a parse failure.
                    if (tvInfos != null) {
                        mListView.setFooterViewState(0);
                        // firstoad marks a new search: the adapter's rows are replaced and pageNo
                        // moves on to page 2. Otherwise the page is appended and pageNo advances.
                        if (firstoad) {
                            pageNo = 2;
                            firstoad = false;
                            adapter.updateView(tvInfos);
                        } else {
                            pageNo++;
                            adapter.addView(tvInfos);
                        }

                    } else if (firstoad) {
                        firstoad = false;
                        adapter.updateView(new ArrayList<CoachInfo>());
                    }

                    break;
                // Failure shows the message text and releases the lock without touching pageNo or
                // firstoad, so after a failed new search the old rows stay on screen and firstoad
                // stays true.
                case HTTP_FAIL_SEARCH_COACH:

                    String f = ((String) msg.obj);
                    Toast.makeText(CoachQueryActivity.this, f, Toast.LENGTH_SHORT).show();
                    hasThread = false;
                    if (searchPending) {
                        searchPending = false;
                        PostMessage();
                    }
                    break;
                default:
                    break;
            }

        }
    };
    private final int HTTP_SUCCESS_SEARCH_COACH = 251;
    private final int HTTP_FAIL_SEARCH_COACH = 254;
    /**
     * Next page to request. Example: 1 before any search, 2 after a search's first page arrives,
     * then one more per appended page, so 4 after pages 1, 2 and 3.
     */
    int pageNo = 1;
    /**
     * Allows one request at a time. A page request made while a request is in flight is
     * dropped, not queued. A new search made then is sent once that reply arrives.
     */
    private boolean hasThread = false;
    /**
     * Set only when a new search is requested while hasThread is true. The handler clears it and
     * resends, so several searches in that window become one request that uses the text present at
     * send time.
     */
    private boolean searchPending = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_query);
        super.onCreate(savedInstanceState);
        initButton();
        initList();
    }

    /**
     * Returns null after setting footer state 2 when result is the empty-array text [], and null
     * after a toast when the reply or any row fails to parse; otherwise it returns one CoachInfo
     * per array element.
     */
    private ArrayList<CoachInfo> ChangeStrToCoachInfo(String str) {
        ArrayList<CoachInfo> tvInfos = new ArrayList<CoachInfo>();
        try {
            JSONObject json = new JSONObject(str);
            String result = json.getString("result");
            if (result.equals("[]")) {
                mListView.setFooterViewState(2);
                tvInfos = null;
            } else {
                try {
                    JSONArray jsonArray = new JSONArray(result);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Maps each competency to its level under a key made of its index and
                        // dance type. The index prefix keeps repeated dance types apart: two
                        // entries of type A with levels 3 and 5 give the keys 0A and 1A.
                        HashMap<String, String> infoMap = new HashMap<String, String>();
                        JSONObject jsonObj = jsonArray.getJSONObject(i);
                        JSONArray compentncys = jsonObj.getJSONArray("compentncys");
                        for (int j = 0; j < compentncys.length(); j++) {
                            JSONObject jsonObjTemp = compentncys.getJSONObject(j);
                            String danceType = jsonObjTemp.getString("danceType");
                            String dancyLevel = jsonObjTemp.getString("dancyLevel");
                            infoMap.put(j + "" + danceType, dancyLevel);
                        }
                        String id = jsonObj.getString("id");
                        String name = jsonObj.getString("nickName");
                        String realName = jsonObj.getString("realName");
                        String sex = jsonObj.getString("sex");
                        String icon = jsonObj.getString("icon");
                        CoachInfo info = new CoachInfo(id, icon, sex, name, realName, infoMap);
                        tvInfos.add(info);
                    }
                } catch (JSONException e) {
                    ToolsUtil.Toast(CoachQueryActivity.this, "JSONArray解析错误");
                    tvInfos = null;
                }
            }
        } catch (JSONException e) {
            ToolsUtil.Toast(CoachQueryActivity.this, "json解析错误");
            tvInfos = null;
        }
        return tvInfos;
    }

    private void initList() {
        mListView = (PullUpListView) findViewById(R.id.listview);
        adapter = new CoachAdapter(this);
        mListView.setAdapter(adapter);
        mListView.setPullUpListViewCallBack(new PullUpListView.PullUpListViewCallBack() {
            @Override
            public void scrollBottomState() {
                // Sets footer state 1 and asks for the next page; firstoad is normally false here,
                // so the rows are appended and pageNo is not reset.
                mListView.setFooterViewState(1);
                PostMessage();
            }
        });
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Image loading pauses only while the list flings and resumes when the list is
                // idle or being dragged.
                if (scrollState == SCROLL_STATE_IDLE || scrollState == SCROLL_STATE_TOUCH_SCROLL) {
                    Glide.with(CoachQueryActivity.this).resumeRequests();
                } else {
                    Glide.with(CoachQueryActivity.this).pauseRequests();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(CoachQueryActivity.this, CoachAbstractActivity.class);
                CoachInfo info = adapter.getItem(position);
                Bundle bundle = new Bundle();
                bundle.putString("title", info.getName());
                bundle.putString("id", info.getId());
                intent.putExtras(bundle);
                startActivity(intent);

            }
        });
    }

    private void initButton() {
        TextView back = (TextView) findViewById(R.id.back);
        back.setOnClickListener(this);
        FrameLayout enter = (FrameLayout) findViewById(R.id.enter);
        enter.setOnClickListener(this);
        edit_search = (EditText) findViewById(R.id.edit_search);
        edit_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(android.widget.TextView v, int actionId, android.view.KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_GO) { // 判断是否是“GO”键
                    // Only the GO action hides the soft keyboard; the SEND and Enter branch below
                    // searches without hiding it.
                    InputMethodManager imm = (InputMethodManager) v.getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    // firstoad is set before PostMessage's guard. If a request is already in
                    // flight, this search is sent once that reply arrives, and the reply is
                    // dropped.
                    firstoad = true;
                    PostMessage();
                    return true;
                } else if (actionId == EditorInfo.IME_ACTION_SEND
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {

                    firstoad = true;
                    PostMessage();
                    return true;
                }
                return false;
            }

        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                Intent intent = new Intent();
                setResult(RESULT_CANCELED, intent);
                finish();
                break;
            case R.id.enter:
                // The enter button starts a new search in the same way as the keyboard actions.
                firstoad = true;
                PostMessage();
                break;
            default:
                break;
        }
    }

    public void PostMessage() {
        if (!hasThread) {
            if (firstoad) {
                pageNo = 1;
            }
            Log.e("PostMessage", "HTTP_POST_SEARCH_COACH");
            String str = edit_search.getText().toString();
            CoachqueryConditions q = new CoachqueryConditions(str);
            // Page size is fixed at 20, and pageNo is sent as it stands, or as 1 for a new search.
            String json = new Gson().toJson(new CoachQueryInfo(pageNo, 20, q));
            new HttpThread_Post(handler, HttpUtil.HTTP_POST_SEARCH_COACH, json, HTTP_SUCCESS_SEARCH_COACH,
                    HTTP_FAIL_SEARCH_COACH, HttpUtil.TYPE.LOGIN).start();
            // Set after start; the reply cannot be handled before this line runs, because the
            // handler runs on this same main thread once the current call returns.
            hasThread = true;

        } else if (firstoad) {
            searchPending = true;
        }
    }
}
