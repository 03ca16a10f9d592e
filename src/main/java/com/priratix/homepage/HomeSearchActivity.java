/*
 * Shows a keyword search over home content in a paged RecyclerView, with pull-to-refresh for the
 * first page and automatic loading of further pages near the end of the list. A single queryModel
 * holds the keyword, page number and page size. Every request serializes it with Gson and sends it
 * through Post, and the editor action, the enter button, the refresh gesture and the scroll
 * listener all edit that shared object before sending. Fresh results replace the adapter data and
 * are finished off through mHandler, while further pages are appended and guarded by
 * isLoadingMore. Tapping a result opens a player activity chosen by the item's type.
 */
package com.priratix.homepage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.priratix.Tools.HttpUtil;
import com.priratix.Tools.Post;
import com.priratix.Tools.tool.ToolsUtil;
import com.priratix.csda_as.R;
import com.priratix.homepage.Adapter.SearchAdapter;
import com.priratix.homepage.Bean.HotRecom;
import com.priratix.homepage.Bean.SearchResultModel;
import com.priratix.login.LoginActivity;
import com.priratix.videos.MatchVideoPlayActivity;
import com.priratix.videos.PickedVideoPlayActivity;
import com.priratix.videos.VideoPlayActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhy.autolayout.AutoLayoutActivity;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class HomeSearchActivity extends AutoLayoutActivity implements View.OnClickListener{
    private SwipeRefreshLayout swipeRefreshLayout;
    TextView tip;
    RecyclerView recyclerView;
    /**
     * Shared request body; its pageNo is the last page received, and each new search path resets
     * it to 1 before serializing.
     */
    queryModel querymodel;
    RecyclerView.LayoutManager layoutManager;
    RecycleScrollListener scrollListener;
    private SearchAdapter searchAdapter;
    /**
     * Last parsed response; loadMorePage reads its next-page flag, and it is only assigned inside
     * the success callbacks.
     */
    SearchResultModel resultModel;
    /**
     * Set by onPause and cleared by onResume so the scroll listener does not resume Glide requests
     * while the activity is in the background.
     */
    private boolean ispause = false;
    //因为是在列尾,同一页只能加载一次
    boolean isLoadingMore = false;

    @Override
    protected void onResume() {
        // The listener is removed in onPause and added back here, so scroll-driven paging and
        // image pausing happen only while the activity is in the foreground.
        recyclerView.addOnScrollListener(scrollListener);
        ispause=false;
        super.onResume();
        Glide.get(this).clearMemory();
    }

    @Override
    protected void onPause() {
        recyclerView.removeOnScrollListener(scrollListener);
        ispause=true;
        super.onPause();
        // Image loading is paused while hidden; the scroll listener resumes it on the next idle
        // scroll state once ispause is cleared.
        Glide.with(this).pauseRequests();
    }

    @Override
    protected void onDestroy() {
        Glide.get(this).clearMemory();
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Glide.get(this).clearMemory();
        // The layout manager and scroll listener are built before the views exist because
        // initViews and onResume both use them.
        layoutManager = new LinearLayoutManager(this);
        scrollListener =new RecycleScrollListener(layoutManager);
        Log.e("onCreate",Glide.getPhotoCacheDir(this).getAbsolutePath()+",,,,"+getExternalCacheDir());
        setContentView(R.layout.activity_homesearch);
        hotRecomList=new ArrayList<>();
        //创建初始请求体。
        querymodel=new queryModel(1,20,new QueryConditions(""));
        initTitle();
        initViews();
    }

    public void initTitle(){
        FrameLayout enter=(FrameLayout) findViewById(R.id.enter);
        // Declared final because the anonymous editor listener reads its text.
        final EditText edit_search=(EditText) findViewById(R.id.edit_search);
        TextView back=(TextView) findViewById(R.id.back);
        enter.setOnClickListener(this);
        edit_search.setOnClickListener(this);
        edit_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                //点击搜索按钮时，隐藏键盘
                if (actionId == EditorInfo.IME_ACTION_GO) {
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    // A new keyword always starts again from the first page, so a later scroll
                    // asks for page 2 of the new search.
                    querymodel.pageNo=1;
                    querymodel.queryConditions.keyword=edit_search.getEditableText().toString();
                    Gson gsonn=new Gson();
                    String json=gsonn.toJson(querymodel);
                    Update_HotRecom(json);
                    tip.setText("搜索‘"+edit_search.getEditableText().toString()+"'的结果");
                    handled = true;
                }else if (actionId == EditorInfo.IME_ACTION_SEND
                        || ((event != null) && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER))) {
                    // Send or a hardware Enter key runs the same search as Go but leaves the
                    // keyboard shown.
                    querymodel.pageNo=1;
                    querymodel.queryConditions.keyword=edit_search.getEditableText().toString();
                    Gson gsonn=new Gson();
                    String json=gsonn.toJson(querymodel);
                    Update_HotRecom(json);
                    tip.setText("搜索‘"+edit_search.getEditableText().toString()+"'的结果");
                    handled = true;
                }
                // Returning true only for these actions marks the event as consumed; other actions
                // keep the default editor behavior.
                return handled;
            }
        });
        back.setOnClickListener(this);
    }

    public void initViews(){
        /**
         * 使用展示RecycleView
         */
        recyclerView=(RecyclerView)findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(layoutManager);
        searchAdapter=new SearchAdapter(hotRecomList,this);
        recyclerView.setAdapter(searchAdapter);
        recyclerView.setOnScrollListener(scrollListener);
        tip=(TextView) findViewById(R.id.tip);
        /**
         * 下拉刷新控件
         */
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swiperefreshlayout);
        swipeRefreshLayout.setColorSchemeResources(R.color.blue);
        swipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // Refresh keeps the current keyword and reloads page 1, replacing whatever
                        // pages were loaded.
                        querymodel.pageNo=1;
                        Gson gsonn=new Gson();
                        String json=gsonn.toJson(querymodel);
                        Update_HotRecom(json);
                    }
                }
        );
    }

    /***********刷新搜索结果********************/

    ArrayList<HotRecom> hotRecomList;
    /**
     * Sends a first-page search. On success it replaces hotRecomList with the parsed result list
     * and hands it to the adapter, and mHandler then stops the refresh spinner and redraws. On
     * failure the spinner is stopped directly and the server text is toasted.
     */
    public void Update_HotRecom(final String json){
        Post post=new Post(this, HttpUtil.HTTP_POST_SEARCHHOME,json,1);
        post.setOnSucessLisener(new Post.OnSucessLisener() {
            @Override
            public void PostSucess(String str) {
                Type type = new TypeToken<SearchResultModel>() {
                }.getType();
                Gson gsonn = new Gson();
                resultModel = gsonn.fromJson(str, type);
                hotRecomList = resultModel.getResult();
                searchAdapter.updateData(hotRecomList);
                // An empty first page only adds a toast; the adapter still receives the empty
                // list.
                if(hotRecomList.size()==0){
                    Toast.makeText(HomeSearchActivity.this,"没有了！",Toast.LENGTH_SHORT).show();
                }
                // The item listener is set again after each load so that clicks resolve through
                // JumpIntent.
                searchAdapter.setOnitemClickListener(new SearchAdapter.itemClickListener() {
                    @Override
                    public void onclick(int position, View view) {
                        JumpIntent(position,view);
                    }
                });
                Message msg=mHandler.obtainMessage();
                msg.what=1;
                mHandler.sendMessage(msg);
            }
        });
        post.setOnFailLisener(new Post.OnFailLisener() {
            @Override
            public void PostFail(String str) {
                swipeRefreshLayout.setRefreshing(false);
                Toast.makeText(HomeSearchActivity.this,
                        "返回错误："+str, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /***********加载更多********************/
    public void loadMorePage(final String json){
        //若有下一页
        if(resultModel.isHavaNextPage()) {
            // Sent only when the last response reported a next page; otherwise the else branch
            // just clears isLoadingMore so a later scroll can check again.
            Post post = new Post(this, HttpUtil.HTTP_POST_SEARCHHOME, json, 1);
            // pageNo is advanced only here on success, so the stored page tracks pages actually
            // received; the json already asked for that page because onScrolled built it with
            // pageNo plus one.
            post.setOnSucessLisener(new Post.OnSucessLisener() {
                @Override
                public void PostSucess(String str) {
                    //数据转换
                    querymodel.pageNo++;
                    Type type = new TypeToken<SearchResultModel>() {
                    }.getType();
                    Gson gsonn = new Gson();
                    resultModel = gsonn.fromJson(str, type);
                    // New rows are appended instead of replacing the list, and resultModel now
                    // carries this page's next-page flag.
                    searchAdapter.addData(resultModel.getResult());
                    searchAdapter.setOnitemClickListener(new SearchAdapter.itemClickListener() {
                        @Override
                        public void onclick(int position, View view) {
                            JumpIntent(position, view);
                        }
                    });
                    /**
                     * 可能存在因网络耗时，上拉后结果未回，依然能下拉更多的情况。
                     * 数据回来后，方可去除可上拉的状态
                     */
                    isLoadingMore = false;
                }
            });
            post.setOnFailLisener(new Post.OnFailLisener() {
                @Override
                public void PostFail(String str) {
                    Toast.makeText(HomeSearchActivity.this,
                            "返回错误：" + str, Toast.LENGTH_SHORT).show();
                    // Clearing the flag on failure lets the next downward scroll retry the same
                    // page, since pageNo was not advanced.
                    isLoadingMore = false;
                }
            });
        } else {
            isLoadingMore = false;
        }
    }
    /**
     * 根据ObjType进行区分。
     * @param position
     * 仅允许登录后看精彩赛事。
     */
    public void JumpIntent(int position,View view){
        // Reads the item from hotRecomList by adapter position; types other than the three cases
        // below open nothing.
        Log.e("JumpIntent",""+(hotRecomList.get(position).getObjType()));
        switch(hotRecomList.get(position).getObjType()){
            case "COURSE":
                /**
                 * 课程视频
                 */
                Intent inttent=new Intent(this,VideoPlayActivity.class);
                Bundle bundle=new Bundle();
                // The course player receives the keys CourseID and CourseName, while the other two
                // players use title and id.
                bundle.putString("CourseID",hotRecomList.get(position).getObjId());
                bundle.putString("CourseName",hotRecomList.get(position).getName());
                inttent.putExtras(bundle);
                startActivity(inttent);
                break;
            case "CHOICE_VEDIO":
                /**
                 第三方精选视频
                 */
                Intent inttent1=new Intent(this,PickedVideoPlayActivity.class);
                Bundle bundle1=new Bundle();
                bundle1.putString("title",hotRecomList.get(position).getName());
                bundle1.putString("id",hotRecomList.get(position).getObjId());
                inttent1.putExtras(bundle1);
                startActivity(inttent1);
                break;
            case "MATCH_VEIDIO":
                /**
                 精彩赛事
                 */
                if(!ToolsUtil.logininfo.isLogin()){
                    // Logged-out users go to LoginActivity instead, and the match video is not
                    // opened from here afterwards.
                    gotoLogin();
                }else{
                    Intent inttent2=new Intent(this,MatchVideoPlayActivity.class);
                    Bundle bundle2=new Bundle();
                    bundle2.putString("title",hotRecomList.get(position).getName());
                    bundle2.putString("id",hotRecomList.get(position).getObjId());
                    inttent2.putExtras(bundle2);
                    startActivity(inttent2);
                }
                break;
        }
    }
    /**
     * 跳转到登录页面
     */
    private void gotoLogin(){
        Intent intent=new Intent(this, LoginActivity.class);
        startActivity(intent);
    }

    /**
     * 数据刷新后监听
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    swipeRefreshLayout.setRefreshing(false);
                    searchAdapter.notifyDataSetChanged();
                    break;
            }
        }
    };
    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.enter:
                // Reuses the keyword already stored in querymodel by the last editor action; text
                // typed but not submitted is not read here.
                querymodel.pageNo=1;
                Gson gsonn=new Gson();
                String json=gsonn.toJson(querymodel);
                Update_HotRecom(json);
                break;
        }
    }

    //查询条件
    class QueryConditions {
        private String keyword;


        public QueryConditions(String keyword) {
            this.keyword = keyword;
        }
    }

    //上传请求体
    public class queryModel {
        private int pageNo;
        private int pageSize;
        private QueryConditions queryConditions;

        public queryModel() {
        }

        public queryModel(int pageNo, int pageSize, QueryConditions queryConditions) {
            this.pageNo = pageNo;
            this.pageSize = pageSize;
            this.queryConditions = queryConditions;
        }

    }

    /**
     * 智能加载
     */
    public class RecycleScrollListener extends RecyclerView.OnScrollListener{
        private RecyclerView.LayoutManager layoutManager=null;
        public RecycleScrollListener(RecyclerView.LayoutManager layoutManager){
            this.layoutManager=layoutManager;
        }
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Requests are paused during any drag or fling and resumed when scrolling settles, but
            // left alone while the activity is paused.
            if(!ispause){
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    Glide.with(HomeSearchActivity.this).resumeRequests();
                }else{
                    Glide.with(HomeSearchActivity.this).pauseRequests();
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // The cast relies on the LinearLayoutManager created in onCreate.
            int lastVisibleItem = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
            int totalItemCount = layoutManager.getItemCount();
            // Fires within the last two rows: with 20 items, a last visible index of 18 or 19
            // qualifies, so loading starts slightly before the end.
            if(lastVisibleItem >= totalItemCount - 2){
                // Only downward movement counts, so upward scrolls and calls with dy 0 never page.
                if (dy>0) {
                    //向下滚动。
                    if(!isLoadingMore){
                        isLoadingMore = true;
                        Gson gsonn=new Gson();
                        // The next page number is written into the json and then undone; for
                        // example, pageNo 1 sends 2 and stays 1 until the success callback
                        // increments it.
                        querymodel.pageNo++;
                        String json=gsonn.toJson(querymodel);
                        querymodel.pageNo--;
                        loadMorePage(json);
                    }else{
                        /**
                         * 避免了因网速过慢，上拉过快导致多次刷新获得错误数据的问题。
                         */
                        Log.e("onScrolled","ignore manually update!");
                    }
                }
            }
        }
    }

}
