/*
 * Searches news by keyword and shows the results as a paged list that grows as the user scrolls to
 * the bottom. A search from the enter control or the keyboard's Go action resets pageNo to 1 and
 * empties the adapter. PostMessage then serializes the keyword, pageNo and a page size of 20 with
 * Gson and starts an HttpThread_Post. The reply comes back to handler as a message whose what is
 * HTTP_SUCCESS or HTTP_FAIL, and ChangeStrToNewsInfo turns a success body into NewsInfo rows that
 * are appended while pageNo advances. The hasThread flag is set when a request starts and cleared
 * in handler, so PostMessage starts at most one request at a time.
 */
package com.priratix.find;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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

import com.priratix.Tools.HttpClient.HttpThread_Post;
import com.priratix.Tools.HttpUtil;
import com.priratix.Tools.tool.ToolsUtil;
import com.priratix.csda_as.R;
import com.priratix.find.Adapter.NewsAdapter;
import com.priratix.find.Bean.NewsInfo;
import com.priratix.find.Bean.NewsQueryInfo;
import com.priratix.find.Bean.NewsqueryConditions;
import com.custom.view.PullUpListView;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.zhy.autolayout.AutoLayoutActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsQueryActivity extends AutoLayoutActivity implements View.OnClickListener
{

    /**
     * Created on the main thread, so its messages are handled on the UI thread, where changing the
     * list and adapter is allowed.
     */
    Handler handler=new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                case HTTP_SUCCESS:
                {
                    // Cleared first so the next scroll or search can send a request, even when
                    // this body turns out empty or unparsable.
                    hasThread=false;
                    String body=(String) msg.obj;
                    ArrayList<NewsInfo> tvInfos=ChangeStrToNewsInfo(body);
                    // null means an empty page or a parse error: nothing is appended and pageNo
                    // stays put. Example: with pageNo 1, a reply of 20 rows appends them and sets
                    // pageNo to 2, so the next scroll asks for page 2.
                    if (tvInfos != null)
                    {
                        mListView.setFooterViewState(0);
                        pageNo++;
                        adapter.addView(tvInfos);
                    }
                    break;
                }

                // Only hasThread is cleared, so the user can retry; pageNo and the list keep their
                // values.
                case HTTP_FAIL:
                {
                    String message=(String) msg.obj;
                    Toast.makeText(NewsQueryActivity.this, message, Toast.LENGTH_SHORT).show();
                    hasThread=false;
                    break;
                }
            }
        }
    };


    /**
     * Reply codes handed to HttpThread_Post and matched in handler; the two values must differ.
     */
    private final int HTTP_SUCCESS=251;
    private final int HTTP_FAIL=254;
    PullUpListView mListView;
    NewsAdapter adapter;
    int pageNo=1;//当前可变页数
    EditText edit_search;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        setContentView(R.layout.activity_query);
        super.onCreate(savedInstanceState);

        initButton();
        initList();


    }

    @Override
    protected void onPause()
    {
        super.onPause();
    }


    /**
     * Reads "result" with getString, which gives an array value as its JSON text, so an empty
     * array compares equal to "[]". That case sets footer state 2 and returns null. Otherwise the
     * text is parsed again as an array.
     */
    private ArrayList<NewsInfo> ChangeStrToNewsInfo(String jsonText)
    {
        ArrayList<NewsInfo> tvInfos=new ArrayList<>();
        try
        {
            JSONObject json=new JSONObject(jsonText);
            String result=json.getString("result");
            if (result.equals("[]"))
            {
                mListView.setFooterViewState(2);
                tvInfos=null;
            } else
            {
                try
                {
                    JSONArray jsonArray=new JSONArray(result);
                    for (int i=0; i < jsonArray.length(); i++)
                    {
                        JSONObject jsonObj=jsonArray.getJSONObject(i);
                        // Each element needs id, title, thumbnail, viewCount, organizationName and
                        // newTime. One missing key throws to the catch below, which returns null,
                        // so rows already read from this page are dropped too.
                        String id=jsonObj.getString("id");
                        String title=jsonObj.getString("title");
                        String thumbnail=jsonObj.getString("thumbnail");
                        String viewCount=jsonObj.getString("viewCount");

                        String organizationName=jsonObj.getString("organizationName");
                        String newTime=jsonObj.getString("newTime");

                        // Arguments go in the order id, thumbnail, title, organizationName,
                        // newTime, viewCount, not the order the keys are read.
                        NewsInfo info=new NewsInfo(id, thumbnail, title, organizationName, newTime, viewCount);

                        tvInfos.add(info);
                    }

                } catch (JSONException e)
                {
                    ToolsUtil.Toast(NewsQueryActivity.this, "JSONArray解析错误");
                    tvInfos=null;
                }

            }


        } catch (JSONException e)
        {
            ToolsUtil.Toast(NewsQueryActivity.this, "json解析错误");
            tvInfos=null;
        }

        return tvInfos;

    }

    /***
     * 初始化新闻列表
     ***/
    private void initList()
    {


        mListView=(PullUpListView) findViewById(R.id.listview);


        adapter=new NewsAdapter(this);
        mListView.setAdapter(adapter);
        mListView.setPullUpListViewCallBack(new PullUpListView.PullUpListViewCallBack()
        {
            @Override
            public void scrollBottomState()
            {

                // State 1 is set before PostMessage, which sends nothing while a request is
                // already running; the footer then waits for that request's reply.
                mListView.setFooterViewState(1);
                PostMessage();


            }
        });
        mListView.setOnScrollListener(new AbsListView.OnScrollListener()
        {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState)
            {

                Picasso picasso=Picasso.with(NewsQueryActivity.this);
                // Picasso requests tagged "Profile ListView" run while the list is idle or
                // following a finger, and pause during a fling.
                if (scrollState == SCROLL_STATE_IDLE || scrollState == SCROLL_STATE_TOUCH_SCROLL)
                {
                    picasso.resumeTag("Profile ListView");
                } else
                {
                    picasso.pauseTag("Profile ListView");
                }


            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
            {


            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
            {
                // Opens the detail screen for the tapped row, passing its title and id as the
                // "title" and "id" extras.
                Intent intent=new Intent(NewsQueryActivity.this, NewsAbstractActivity.class);

                NewsInfo info=adapter.getItem(position);
                Bundle bundle=new Bundle();
                bundle.putString("title", info.getTitle());
                bundle.putString("id", info.getId());
                intent.putExtras(bundle);
                startActivity(intent);

            }
        });
    }

    private void initButton()
    {
        TextView back=(TextView) findViewById(R.id.back);
        back.setOnClickListener(this);

        FrameLayout enter=(FrameLayout) findViewById(R.id.enter);
        enter.setOnClickListener(this);

        edit_search=(EditText) findViewById(R.id.edit_search);
        edit_search.setOnEditorActionListener(new TextView.OnEditorActionListener()
        {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
            {
                boolean handled=false;

                // Only Go is handled; other actions return false and keep the editor's default
                // handling.
                if (actionId == EditorInfo.IME_ACTION_GO)
                {
                    //隐藏键盘

                    InputMethodManager imm=(InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive())
                    {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }

                    newSearch();
                    handled=true;
                }
                return handled;
            }
        });

    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.back:
                // Finishes with RESULT_CANCELED and an empty Intent, so a caller waiting on a
                // result gets no data.
                Intent intent=new Intent();
                setResult(RESULT_CANCELED, intent);
                finish();
                break;

            case R.id.enter:
                newSearch();
                break;


        }


    }


    private boolean hasThread=false;

    /**
     * While a request is running, nothing is reset and PostMessage sends nothing, so the search is
     * ignored, not queued.
     */
    private void newSearch()
    {
        if (!hasThread)
        {
            pageNo=1;
            adapter.removeAll();
        }
        PostMessage();
    }

    /**
     * Requests page pageNo with 20 rows, filtered by the current text of edit_search, which may be
     * empty. pageNo is not advanced here; handler does that only after a non-empty page arrives.
     */
    public void PostMessage()
    {

        if (!hasThread)
        {

            String keyword=edit_search.getText().toString();
            NewsqueryConditions q=new NewsqueryConditions(keyword);
            Gson g=new Gson();

            String json=g.toJson(new NewsQueryInfo(pageNo, 20, q));
            new HttpThread_Post(handler, HttpUtil.HTTP_POST_SEARCH_NEWS, json, HTTP_SUCCESS, HTTP_FAIL, HttpUtil.TYPE.LOGIN).start();

            // Set right after start; handler clears it on either reply code.
            hasThread=true;
        }

    }


}
