/*
 * Shows a paged news list and links to the coach and institution search screens. The list loads
 * its first page on creation and the next page each time it is pulled up at the bottom.
 * PostMessage sends a JSON query with an empty condition on a background HttpThread_Post, and the
 * reply returns to handler, which parses it with ChangeStrToNewsInfo and appends the rows.
 * hasThread lets one request run at a time, and pageNo advances only on a non-empty, parsable
 * reply.
 */
package com.priratix.find;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.priratix.Tools.HttpClient.HttpThread_Post;
import com.priratix.Tools.HttpUtil;
import com.priratix.Tools.tool.ToolsUtil;
import com.priratix.csda_as.R;
import com.priratix.find.Adapter.NewsAdapter;
import com.priratix.find.Bean.NewsInfo;
import com.priratix.find.Bean.NewsQueryInfo;
import com.priratix.find.Bean.NewsqueryConditions;
import com.priratix.login.LoginActivity;
import com.custom.view.IrregularView;
import com.custom.view.PullUpListView;
import com.google.gson.Gson;
import com.zhy.autolayout.AutoLayoutActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FindActivity extends AutoLayoutActivity implements View.OnClickListener {
    PullUpListView mListView;
    NewsAdapter adapter;
    int pageNo = 1;
    private boolean hasThread = false;
    /**
     * Created with the activity on the main thread, so hasThread and pageNo are changed by that
     * thread alone.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HTTP_SUCCESS:
                    hasThread = false;
                    String str = ((String) msg.obj);
                    ArrayList<NewsInfo> tvInfos = ChangeStrToNewsInfo(str);
                    // Rows are appended and never replaced, since this screen has no new-search
                    // path; after two successful pages pageNo is 3.
                    if (tvInfos != null) {
                        mListView.setFooterViewState(0);
                        pageNo++;
                        adapter.addView(tvInfos);
                    }

                    break;
                // On failure pageNo stays where it was, so the next pull-up requests the same page
                // again.
                case HTTP_FAIL:
                    String f = ((String) msg.obj);
                    Toast.makeText(FindActivity.this, f, Toast.LENGTH_SHORT).show();
                    hasThread = false;
                    break;
                default:
                    break;
            }

        }
    };
    private final int HTTP_SUCCESS = 251;
    private final int HTTP_FAIL = 254;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_find);
        super.onCreate(savedInstanceState);
        initButton();
        initList();
        // Loads page 1 at once; hasThread is still false here, so this request is always sent.
        PostMessage();
    }

    private void initButton() {
        IrregularView query_institution = (IrregularView) findViewById(R.id.query_institution);
        IrregularView query_coach = (IrregularView) findViewById(R.id.query_coach);
        query_institution.setOnClickListener(this);
        query_coach.setOnClickListener(this);
        FrameLayout find_btn = (FrameLayout) findViewById(R.id.title_find);
        find_btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.query_institution:
                // The institution and coach searches require a logged-in user and open the login
                // screen otherwise; the news search under title_find has no such check.
                if (!ToolsUtil.logininfo.isLogin()) {
                    gotoLogin();
                } else {
                    Intent i = new Intent(this, OrganizationQueryActivity.class);
                    startActivity(i);
                }

                break;
            case R.id.query_coach:
                if (!ToolsUtil.logininfo.isLogin()) {
                    gotoLogin();
                } else {
                    Intent ii = new Intent(this, CoachQueryActivity.class);
                    startActivity(ii);
                }

                break;
            case R.id.title_find:
                Intent iii = new Intent(this, NewsQueryActivity.class);
                startActivity(iii);
                break;

            default:
                break;
        }
    }

    private void gotoLogin() {
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
    }

    public void PostMessage() {
        // A call made while a request is in flight is dropped, not queued, even though the pull-up
        // that triggered it has already set footer state 1.
        if (!hasThread) {
            NewsqueryConditions q = new NewsqueryConditions("");
            // Page size is fixed at 20 and the condition text is empty, so the pages of the whole
            // feed are requested one after another.
            String json = new Gson().toJson(new NewsQueryInfo(pageNo, 20, q));
            new HttpThread_Post(handler, HttpUtil.HTTP_POST_SEARCH_NEWS, json, HTTP_SUCCESS, HTTP_FAIL,
                    HttpUtil.TYPE.LOGIN).start();
            hasThread = true;
        }
    }

    /**
     * Returns null after setting footer state 2 when result is the empty-array text []. Also
     * returns null after a toast on any parse failure, including a row missing one of its six
     * keys. Otherwise it returns one NewsInfo per element, in reply order.
     */
    private ArrayList<NewsInfo> ChangeStrToNewsInfo(String str) {
        ArrayList<NewsInfo> tvInfos = new ArrayList<NewsInfo>();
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
                        JSONObject jsonObj = jsonArray.getJSONObject(i);
                        String id = jsonObj.getString("id");
                        String title = jsonObj.getString("title");
                        String thumbnail = jsonObj.getString("thumbnail");
                        String viewCount = jsonObj.getString("viewCount");
                        String organizationName = jsonObj.getString("organizationName");
                        String newTime = jsonObj.getString("newTime");
                        NewsInfo info = new NewsInfo(id, thumbnail, title, organizationName, newTime, viewCount);
                        tvInfos.add(info);
                    }
                } catch (JSONException e) {
                    ToolsUtil.Toast(FindActivity.this, "JSONArray解析错误");
                    tvInfos = null;
                }
            }
        } catch (JSONException e) {
            ToolsUtil.Toast(FindActivity.this, "json解析错误");
            tvInfos = null;
        }
        return tvInfos;
    }

    private void initList() {
        mListView = (PullUpListView) findViewById(R.id.listview);
        adapter = new NewsAdapter(this);
        mListView.setAdapter(adapter);
        mListView.setPullUpListViewCallBack(new PullUpListView.PullUpListViewCallBack() {
            @Override
            public void scrollBottomState() {
                mListView.setFooterViewState(1);
                PostMessage();
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(FindActivity.this, NewsAbstractActivity.class);
                // The tapped row's title and id are passed to the next screen as extras under the
                // keys title and id.
                NewsInfo info = adapter.getItem(position);
                Bundle bundle = new Bundle();
                bundle.putString("title", info.getTitle());
                bundle.putString("id", info.getId());
                intent.putExtras(bundle);
                startActivity(intent);

            }
        });
    }
}
