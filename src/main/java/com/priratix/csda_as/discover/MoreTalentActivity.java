/*
 * Shows a paged list in a RecyclerView with pull-to-refresh and loading on scroll. onCreate builds
 * the first query (page 1, 20 per page, empty nickname), wires the views and sends the first
 * request. requestData turns any query object into JSON for an HttpTask whose replies and errors
 * go to separate listener classes. The isLoading flag blocks repeat load-more requests, and paused
 * keeps scroll events from toggling Glide image loading while the activity is paused.
 */
package com.priratix.csda_as.discover;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.priratix.csda_as.R;
import com.priratix.csda_as.base.BaseActivity;
import com.priratix.csda_as.discover.adapter.MoreTalentAdapter;
import com.priratix.csda_as.tools.ApiUrls;
import com.priratix.csda_as.tools.HttpTask;
import com.google.gson.Gson;

/**
 * 更多达人
 */
public class MoreTalentActivity extends BaseActivity {
    //依赖
    RecyclerView recyclerView;
    LinearLayoutManager layoutManager;
    MoreTalentAdapter adapter;
    //UI
    SwipeRefreshLayout refreshLayout;
    //更多加载依赖
    boolean isLoading=false;
    public Handler handler=new MoreTalentHandler(this);
    //请求
    QueryModel queryModel;
    /***上拉加载配置***/
    private RecyclerView.OnScrollListener scrollListener;
    /**
     * Starts true so scroll callbacks before the first onResume cannot resume Glide; onResume
     * clears it and onPause sets it again.
     */
    private boolean paused=true;

    /*
   * 参数
   * */
    class QueryConditions{
        /**
         * Fixed value sent with every request, since Gson writes each field of this object into
         * the JSON body.
         */
        public String userSubType="app";
        public String nickname;
        public QueryConditions(String nickname){
            this.nickname=nickname;
        }
    }
    /**
     * Gson uses the field names as JSON keys, so renaming a field changes the request body; the
     * initial query serializes roughly as
     * {"pageNo":1,"pageSize":20,"queryConditions":{"userSubType":"app","nickname":""}}.
     */
    class QueryModel{
        public int pageNo;
        public int pageSize;
        public QueryConditions queryConditions;
        public QueryModel(int pageNo,int pageSize,QueryConditions queryConditions){
            this.pageNo=pageNo;
            this.pageSize=pageSize;
            this.queryConditions=queryConditions;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if(recyclerView!=null){
            paused=false;
            // Removing first keeps repeated onResume calls from registering the same listener
            // twice.
            recyclerView.removeOnScrollListener(scrollListener);
            recyclerView.addOnScrollListener(scrollListener);
            // Undoes the pauseRequests done in onPause.
            Glide.with(this).resumeRequests();
        }
    }
    @Override
    public void onPause() {
        super.onPause();
        if(recyclerView!=null){
            // Detached while paused so scrolling can neither send requests nor toggle Glide.
            recyclerView.removeOnScrollListener(scrollListener);
            paused=true;
            Glide.with(this).pauseRequests();
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_talentmore);
        //初始化参数
        queryModel=new QueryModel(1,20,new QueryConditions(""));
        TextView titleText=(TextView)findViewById(R.id.register_title_txt);
        titleText.setText("人气榜");
        findViewById(R.id.back).setOnClickListener(new MoreTalentBackClickListener(this));
        findViewById(R.id.share).setVisibility(View.GONE);

        recyclerView=(RecyclerView)findViewById(R.id.recyclerview);
        layoutManager=new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter=new MoreTalentAdapter(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        //添加滚动监听器scrollListener
        scrollListener=new EndlessScrollListener(layoutManager);
        recyclerView.addOnScrollListener(scrollListener);

        refreshLayout=(SwipeRefreshLayout)findViewById(R.id.swiperefreshlayout);
        refreshLayout.setColorSchemeResources(R.color.yellow_e6bc02);
        refreshLayout.setOnRefreshListener(new MoreTalentRefreshListener(this));
        // The first page is requested as soon as the views are wired.
        requestData(queryModel);
    }
    public void requestData(Object object) {
        Gson gson=new Gson();
        // Any object Gson can serialize is accepted, so the request body follows the fields of
        // whatever is passed.
        String json=gson.toJson(object);
        HttpTask httpTask=new HttpTask(this, ApiUrls.TALENT_LIST_URL,json,1);
        httpTask.setOnResponseListener(new MoreTalentResponseListener(this));
        httpTask.setOnErrorListener(new MoreTalentErrorListener(this));
    }
    public class EndlessScrollListener extends RecyclerView.OnScrollListener {

        private RecyclerView.LayoutManager layoutManager=null;

        public EndlessScrollListener(RecyclerView.LayoutManager layoutManager) {
            this.layoutManager=layoutManager;
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Ignored while paused so a late scroll event cannot resume image loads after onPause.
            if(!paused){
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    Glide.with(MoreTalentActivity.this).resumeRequests();
                } else {
                    // Image requests stop during drag and fling and restart once the list settles
                    // to idle.
                    Glide.with(MoreTalentActivity.this).pauseRequests();
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Execute loading
            LinearLayoutManager manager=(LinearLayoutManager)layoutManager;
            int position=manager.findLastVisibleItemPosition();
            // Example: with 20 items the threshold is 14, so once the last visible index reaches
            // 14 while scrolling down, another request goes out; dy>0 excludes upward scrolls and
            // callbacks with no vertical movement.
            if((position)>=layoutManager.getItemCount()-6 && dy>0){
                // While a load is marked in flight, further threshold hits are only logged.
                if(isLoading){
                    Log.e("onScrolled","ignore manually update!");
                }
                else{
                    // The request is sent and the flag set in the same callback on the main
                    // thread, so no other scroll callback can run between them.
                    requestData(queryModel);
                    isLoading=true;
                }
            }
        }
    }
}
