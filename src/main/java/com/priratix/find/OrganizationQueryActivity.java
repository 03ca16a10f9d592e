/*
 * Searches organizations by keyword and shows them in a list that loads further pages when the
 * user scrolls to the bottom. Every search path (the enter control and the keyboard's Go, Send or
 * Enter) sets firstoad and sets pageNo to 1 before calling PostMessage. PostMessage sends the
 * keyword, pageNo and a page size of 20 through HttpThread_Post, unless hasThread shows a request
 * is still running. handler takes the reply: a new search replaces the adapter's contents, a later
 * page is appended, and pageNo advances. initButton ends by clicking enter, so the first page for
 * the current text loads as soon as the screen opens.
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
import com.priratix.find.Adapter.OrganizationAdapter;
import com.priratix.find.Bean.OrganizationInfo;
import com.priratix.find.Bean.OrganizationQueryInfo;
import com.priratix.find.Bean.OrganizationqueryConditions;
import com.custom.view.PullUpListView;
import com.google.gson.Gson;
import com.zhy.autolayout.AutoLayoutActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrganizationQueryActivity extends AutoLayoutActivity implements View.OnClickListener
{
    /**
     * Bound to the main thread's looper, so the reply to the request started inside onCreate is
     * handled only after onCreate has also run initList and set mListView and adapter.
     */
    Handler handler=new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                case HTTP_SUCCESS_SEARCH_COACH:
                {
                    hasThread=false;
                    String body=(String) msg.obj;
                    Log.e("handleMessage", "" + body);
                    ArrayList<OrganizationInfo> tvInfos=ChangeStrToOrganizationInfo(body);
                    if (tvInfos != null)
                    {
                        // Footer state 0 follows any non-empty page; an empty "[]" page sets state
                        // 2 inside ChangeStrToOrganizationInfo instead.
                        mListView.setFooterViewState(0);
                        // firstoad marks a new search. The list is replaced instead of appended,
                        // and pageNo is set to 2, so the next scroll asks for page 2.
                        if (firstoad)
                        {
                            pageNo=2;
                            firstoad=false;
                            adapter.updateView(tvInfos);

                        } else
                        {
                            // Example: after a new search pageNo is 2; the next page appends its
                            // rows and raises it to 3.
                            pageNo++;
                            adapter.addView(tvInfos);
                        }

                    } else if (firstoad)
                    {
                        // A new search without rows clears the last search's list.
                        adapter.removeAll();
                    }
                    break;
                }

                case HTTP_FAIL_SEARCH_COACH:
                {
                    String message=(String) msg.obj;
                    Log.e("handleMessage", "" + message);
                    Toast.makeText(OrganizationQueryActivity.this, message, Toast.LENGTH_SHORT).show();
                    // firstoad and pageNo keep their values, so the next request, from scrolling
                    // or a search, asks for the same page again.
                    hasThread=false;
                    break;
                }
            }
        }
    };


    /**
     * Reply codes handed to HttpThread_Post and matched in handler; the two values must differ.
     */
    private final int HTTP_SUCCESS_SEARCH_COACH=251;
    private final int HTTP_FAIL_SEARCH_COACH=254;
    PullUpListView mListView;
    OrganizationAdapter adapter;
    int pageNo=1;//当前可变页数
    EditText edit_search;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        setContentView(R.layout.activity_organizationquery);
        super.onCreate(savedInstanceState);

        initButton();
        initList();


    }

    @Override
    protected void onPause()
    {
        // Stops Glide loads for this activity while it is paused; onScrollStateChanged resumes
        // them when the list is next idle or touch-scrolled.
        Glide.with(this).pauseRequests();
        super.onPause();
    }


    @Override
    protected void onDestroy()
    {
        super.onDestroy();


    }

    /**
     * Returns null when the result is "[]" (also setting footer state 2) or when parsing fails. In
     * both cases the handler leaves pageNo unchanged, and clears the list only for a new search.
     */
    private ArrayList<OrganizationInfo> ChangeStrToOrganizationInfo(String jsonText)
    {
        ArrayList<OrganizationInfo> tvInfos=new ArrayList<>();
        try
        {
            JSONObject json=new JSONObject(jsonText);
            // getString gives an array value as its JSON text, which is why an empty array is
            // detected by comparing with "[]".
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


                        // Each element needs id, orgName, orgIntro and thumbnail. One missing key
                        // sends the whole page to the catch below, which also drops rows already
                        // read.
                        String id=jsonObj.getString("id");
                        String name=jsonObj.getString("orgName");
                        String orgIntro=jsonObj.getString("orgIntro");
                        String thumbnail=jsonObj.getString("thumbnail");
                        OrganizationInfo info=new OrganizationInfo(id, thumbnail, name, orgIntro);
                        tvInfos.add(info);
                    }

                } catch (JSONException e)
                {
                    ToolsUtil.Toast(OrganizationQueryActivity.this, "JSONArray解析错误");
                    tvInfos=null;
                }

            }


        } catch (JSONException e)
        {
            ToolsUtil.Toast(OrganizationQueryActivity.this, "json解析错误");
            tvInfos=null;
        }

        return tvInfos;

    }

    /***
     * 初始化机构列表
     ***/
    private void initList()
    {


        mListView=(PullUpListView) findViewById(R.id.listview);


        adapter=new OrganizationAdapter(this);
        mListView.setAdapter(adapter);


        mListView.setPullUpListViewCallBack(new PullUpListView.PullUpListViewCallBack()
        {
            @Override
            public void scrollBottomState()
            {

                // State 1 is shown before PostMessage, which sends nothing if a request is already
                // running; pageNo already names the next page to fetch.
                mListView.setFooterViewState(1);
                PostMessage();


            }
        });
        mListView.setOnScrollListener(new AbsListView.OnScrollListener()
        {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState)
            {
                // Glide loads pause during a fling and resume when the list is idle or following a
                // finger.
                if (scrollState == SCROLL_STATE_IDLE || scrollState == SCROLL_STATE_TOUCH_SCROLL)
                {
                    Glide.with(OrganizationQueryActivity.this).resumeRequests();
                } else
                {
                    Glide.with(OrganizationQueryActivity.this).pauseRequests();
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
                // Passes the organization name as "title" and its id as "id", the two extras
                // OrganizationAbstractActivity reads in onCreate.
                Intent intent=new Intent(OrganizationQueryActivity.this, OrganizationAbstractActivity.class);

                OrganizationInfo info=adapter.getItem(position);
                Bundle bundle=new Bundle();
                bundle.putString("title", info.getName());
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

                // Go hides the keyboard before the new search; Send or an Enter key event starts
                // the same search without hiding it.
                if (actionId == EditorInfo.IME_ACTION_GO)
                {
                    //隐藏键盘

                    InputMethodManager imm=(InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive())
                    {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }


                    handled=true;

                    firstoad=true;
                    pageNo=1;
                    PostMessage();

                } else if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER))
                {
                    // event is checked for null because IME actions can arrive without a key
                    // event.
                    handled=true;
                    firstoad=true;
                    pageNo=1;
                    PostMessage();

                }
                // true tells the editor the action was consumed; any other action returns false
                // and keeps the default handling.
                return handled;
            }
        });
        // Runs onClick for enter, which starts the first search with the editor's current text.
        // PostMessage needs only edit_search and handler, both set by this point, so it can run
        // before initList.
        enter.performClick();
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.back:
                Intent intent=new Intent();
                setResult(RESULT_CANCELED, intent);
                finish();
                break;

            case R.id.enter:
                // Resets for a new search: firstoad makes handler replace the list, and pageNo 1
                // requests the first page.
                firstoad=true;
                pageNo=1;
                PostMessage();

                break;


        }


    }


    private boolean hasThread=false;

    /**
     * Starts true, so the search started by performClick in initButton is handled as a first load.
     */
    public boolean firstoad=true;//开始加载


    public void PostMessage()
    {

        // A call while a request is running is dropped, not queued; the scroll callback or the
        // user must trigger it again.
        if (!hasThread)
        {
            Log.e("PostMessage", "机构查询");

            String keyword=edit_search.getText().toString();
            OrganizationqueryConditions q=new OrganizationqueryConditions(keyword);
            Gson g=new Gson();

            String json=g.toJson(new OrganizationQueryInfo(pageNo, 20, q));
            new HttpThread_Post(handler, HttpUtil.HTTP_POST_SEARCH_ORGANZATION, json, HTTP_SUCCESS_SEARCH_COACH, HTTP_FAIL_SEARCH_COACH, HttpUtil.TYPE.LOGIN).start();

            // handler clears this on either reply code, which lets PostMessage send again.
            hasThread=true;

        }

    }


}
