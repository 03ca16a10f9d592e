/*
 * Builds a talent discovery screen: a swipe-to-refresh, three-column RecyclerView whose
 * TalentListAdapter is filled by four JSON POST requests started from onCreateView, for the
 * carousel, recommended, searched and paged baby talent lists. Each request body is a Gson
 * serialisation of one of the nested query classes, and each success callback parses the reply
 * with Gson and hands the list to a matching adapter update or add method. queryModelBaby.pageNo
 * is the shared paging cursor for the baby list: pull-to-refresh resets it to 1, successful
 * responses advance it, and RecycleScrollListener asks for the next page near the end of the list.
 * Callbacks report back through the handler, which stops the refresh spinner and clears
 * isLoadingMore so another page can be requested. Visibility changes toggle ispause and Glide's
 * request pausing, so images load only while the page is shown and the list is idle.
 */
package com.priratix.csda_as.discover.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.priratix.csda_as.R;
import com.priratix.csda_as.Tools.HttpUtil;
import com.priratix.csda_as.Tools.Post;
import com.priratix.csda_as.Tools.tool.ToolsUtil;
import com.priratix.csda_as.base.BaseFragment;
import com.priratix.csda_as.discover.DisSearchActivity;
import com.priratix.csda_as.discover.fragmentAdapter.TalentListAdapter;
import com.priratix.csda_as.discover.fragmentModel.Result_LunboTalentModel;
import com.priratix.csda_as.discover.fragmentModel.Result_RecomTalentModel;
import com.priratix.csda_as.discover.fragmentModel.Result_SearchTalentModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import org.json.JSONException;

public class TalentFragment extends BaseFragment {
    private Context mContext;
    TalentListAdapter adapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    QueryModelTop queryModelTop;
    QueryModelTop queryModelBaby;
    QueryModel queryModelTalent;
    RecyclerView recyclerView;
    GridLayoutManager layoutManager;
    /**
     * Set true when a scroll-triggered page request starts and cleared only by a what=1 message,
     * which SearchRecomBaby sends after both success and failure, so one scroll-triggered load
     * runs at a time.
     */
    private boolean isLoadingMore=false;
    private RecyclerView.OnScrollListener scrollListener;
    private TextView mEnter;

    /**
     * The no-argument Handler delivers messages on the looper of the thread that constructs the
     * fragment; what=1 reopens load-more, what=0 hides the pull-to-refresh spinner.
     */
    public Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what==1){
                isLoadingMore=false;
            }else if(msg.what==0){
                swipeRefreshLayout.setRefreshing(false);
            }
        }
    };

    /**
     * Starts true; while true, RecycleScrollListener leaves Glide alone, so scrolling cannot
     * resume image requests that setUserVisibleHint paused.
     */
    private boolean ispause=true;

    /**
     * All state is created in onCreateView, so both constructors do nothing.
     */
    @SuppressLint({"NewApi", "ValidFragment"})
    public TalentFragment() {}

    @SuppressLint({"NewApi", "ValidFragment"})
    public TalentFragment(FragmentManager fragmentManager) {}

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // This hint can arrive before onCreateView, when recyclerView is still null; then nothing
        // happens here, and onCreateView derives ispause from getUserVisibleHint instead.
        if (isVisibleToUser)
        {
            if(recyclerView!=null){
                ispause=false;
                recyclerView.addOnScrollListener(scrollListener);
                Glide.with(getContext()).resumeRequests();
            }
        }
        else
        {
            if(recyclerView!=null){
                recyclerView.removeOnScrollListener(scrollListener);
                ispause=true;
                Glide.with(getContext()).pauseRequests();
            }
        }
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // All three models start at page 1 with 20 items; queryModelTop is shared by the carousel
        // and recommended requests, which never page.
        queryModelTop=new QueryModelTop(1,20,new QueryCond("MASTER"));
        queryModelBaby=new QueryModelTop(1,20,new QueryCond("BABY"));
        queryModelTalent=new QueryModel(1,20,new QueryConditions(""));
        View view = inflater.inflate(R.layout.fragment_talent, container, false);
        // This context is reused for the adapter, layout manager, every Post and the Glide calls
        // in the scroll listener.
        mContext=container.getContext();
        FrameLayout frameLayout=(FrameLayout)view.findViewById(R.id.framelayout);
        frameLayout.setBackgroundColor(getResources().getColor(R.color.theme_christmas_color));
        mEnter = (TextView) view.findViewById(R.id.edit_search);
        mEnter.setText(mContext.getString(R.string.talentquery));
        //edit_search
        mEnter.setOnClickListener(new View.OnClickListener() {
                                      @Override
                                      public void onClick(View v) {
                                          Intent intent = new Intent(mContext, DisSearchActivity.class);
                                          startActivity(intent);
                                      }
                                  });
        recyclerView=(RecyclerView)view.findViewById(R.id.recyclerview);
        layoutManager = new GridLayoutManager(mContext,3);
        // In the three-column grid, the talent rows (positions 2 to 7 at most) take one column
        // each, giving up to two rows of three; every other position spans all 3 columns.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // adapter is assigned only after this lookup is installed; that works because the
                // lookup is consulted during layout, which happens after setAdapter.
                if(adapter.getItemViewType(position)==2){
                    return 1;
                }
                return 3;
            }
        });
        recyclerView.setLayoutManager(layoutManager);

        adapter = new TalentListAdapter(mContext);
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        //滑动监听
        scrollListener=new RecycleScrollListener(layoutManager);
        recyclerView.addOnScrollListener(scrollListener);
        ispause=!getUserVisibleHint();
        swipeRefreshLayout=(SwipeRefreshLayout)view.findViewById(R.id.swiperefreshlayout);
        swipeRefreshLayout.setColorSchemeResources(R.color.main_checked_txt);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to page 1 makes the response replace the baby list through updateBaby
                // instead of appending; the other three lists are not reloaded.
                queryModelBaby.pageNo=1;
                SearchRecomBaby(queryModelBaby);
            }
        });
        // The four requests are independent, so their responses may arrive in any order; each one
        // writes through a different adapter method.
        getLunboTalents(queryModelTop);
        getRecomTalent(queryModelTop);
        SearchTalents(queryModelTalent);
        SearchRecomBaby(queryModelBaby);
        return view;
    }

    /**
     * Drives both image pausing and infinite scrolling for the baby list.
     */
    public class RecycleScrollListener extends RecyclerView.OnScrollListener {
        private RecyclerView.LayoutManager layoutManager = null;

        public RecycleScrollListener(RecyclerView.LayoutManager layoutManager) {
            this.layoutManager = layoutManager;
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Glide loads only while the list is idle and pauses during drags and flings.
            if (!ispause){
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    Glide.with(mContext).resumeRequests();
                } else {
                    Glide.with(mContext).pauseRequests();
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            // The cast holds because the only instance is built with the GridLayoutManager, a
            // LinearLayoutManager subclass.
            int lastVisibleItem = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
            int totalItemCount = layoutManager.getItemCount();

            // With 40 items, a last visible position of 38 triggers a load (38 >= 38); dy > 0
            // limits this to scrolling toward the end, so scrolling back up near the bottom fires
            // nothing.
            if (lastVisibleItem >= totalItemCount - 2 && dy > 0) {
                if(isLoadingMore){
                    Log.e("onScrolled", "ignore manually update!");
                }else{
                    SearchRecomBaby(queryModelBaby);
                    // The flag stays true until the callback's queued what=1 message is handled,
                    // so further scroll events in between are ignored.
                    isLoadingMore =true;
                }
            }
        }
    }

    /**
     * 轮播达人
     */
    public void getLunboTalents(Object query){
        // Serialises queryModelTop as, for example,
        // {"pageNo":1,"pageSize":20,"queryConditions":{"recommendType":"MASTER"}}.
        String jsonData = new Gson().toJson(query);
        Post post = new Post(mContext, HttpUtil.HTTP_POST_VisitTalentLunbo,
                jsonData, 1);

        post.setOnSucessLisener(new Post.OnSucessLisener() {
            @Override
            public void PostSucess(String result) throws JSONException {
                Log.e("getVisitTalents", ",..." + result);
                Type type = new TypeToken<Result_LunboTalentModel>(){}.getType();
                Gson gson=new Gson();
                Result_LunboTalentModel resultTalent =gson.fromJson(result,type);
                // The whole carousel list is handed to updateLunbo on every success.
                adapter.updateLunbo(resultTalent.getResult());
            }
        });

        post.setOnFailLisener(new Post.OnFailLisener() {
            @Override
            public void PostFail(String result) {
                ToolsUtil.Toast(mContext,"" + result);
            }
        });
    }

    /**
     * 达人搜索
     */
    public void SearchTalents(Object query){
        String jsonData = new Gson().toJson(query);
        Post post = new Post(mContext, HttpUtil.HTTP_POST_SearchTalent,
                jsonData, 1);

        post.setOnSucessLisener(new Post.OnSucessLisener() {
            @Override
            public void PostSucess(String result) throws JSONException {
                Log.e("SearchTalents....", "" + result);
                Type type = new TypeToken<Result_SearchTalentModel>(){}.getType();
                Gson gson=new Gson();
                Result_SearchTalentModel resultTalent =gson.fromJson(result,type);
                // Only non-empty results reach the adapter; the first page replaces the list, and
                // later pages are appended and advance the page number.
                if(resultTalent!=null&&resultTalent.getResult()!=null&&resultTalent.getResult().size()>0){
                    if (queryModelTalent.pageNo==1){
                        Log.e("SearchTalents....", "" + resultTalent.getResult().get(0).getIfAuthen());
                        adapter.updateSearch(resultTalent.getResult());
                    }else{
                        adapter.addSearch(resultTalent.getResult());
                        queryModelTalent.pageNo++;
                    }
                }
                // what=0 is sent whether or not the results were used, so the refresh spinner is
                // hidden either way.
                Message msg=handler.obtainMessage();
                msg.what=0;
                handler.sendMessage(msg);
            }
        });
        post.setOnFailLisener(new Post.OnFailLisener() {
            @Override
            public void PostFail(String result) {
                ToolsUtil.Toast(mContext, "" + result);
            }
        });
    }

    /**
     * 孕婴达人分页加载
     */
    public void SearchRecomBaby(Object query){
        String jsonData = new Gson().toJson(query);
        // Captures the page this request asks for, so the callback can tell whether the cursor
        // moved while it was in flight.
        final int requestPage=queryModelBaby.pageNo;
        Post post = new Post(mContext, HttpUtil.HTTP_POST_RecomTalent,
                jsonData, 1);

        post.setOnSucessLisener(new Post.OnSucessLisener() {
            @Override
            public void PostSucess(String result) throws JSONException {
                Log.e("getRecomBaby", jsonData + "。。。。。。。。。" + result);
                Type type = new TypeToken<Result_RecomTalentModel>(){}.getType();
                Gson gson=new Gson();
                Result_RecomTalentModel resultTalent =gson.fromJson(result,type);
                // Drops stale replies: if a page-3 load-more is in flight and pull-to-refresh
                // resets pageNo to 1, the page-3 reply fails requestPage == pageNo and is not
                // appended to the refreshed list.
                if(requestPage==queryModelBaby.pageNo&&resultTalent!=null&&resultTalent.getResult()!=null&&resultTalent.getResult().size()>0){
                    if (queryModelBaby.pageNo==1){
                        Log.e("getRecomBaby", "" +resultTalent.getResult().get(0).getIfAuthen());
                        adapter.updateBaby(resultTalent.getResult());
                        // After page 1 the cursor becomes 2, so the next scroll-triggered request
                        // asks for the second page.
                        queryModelBaby.pageNo=2;
                    }else{
                        adapter.addBaby(resultTalent.getResult());
                        queryModelBaby.pageNo++;
                    }
                }
                Message msg=handler.obtainMessage();
                msg.what=0;
                handler.sendMessage(msg);
                // allow the next load-more request
                Message loadMsg=handler.obtainMessage();
                loadMsg.what=1;
                handler.sendMessage(loadMsg);
            }
        });

        post.setOnFailLisener(new Post.OnFailLisener() {
            @Override
            public void PostFail(String result) {
                ToolsUtil.Toast(mContext,"" + result);
                // Failure sends the same two messages as success; without what=1, isLoadingMore
                // would stay true and scrolling could never request another page.
                handler.sendEmptyMessage(0);
                handler.sendEmptyMessage(1);
            }
        });
    }



    /**
     * 推荐达人
     */
    public void getRecomTalent(Object query){
        String jsonData = new Gson().toJson(query);
        // Same endpoint as SearchRecomBaby but with queryModelTop's "MASTER" body; the result goes
        // to updateRecom and is never paged.
        Post post = new Post(mContext, HttpUtil.HTTP_POST_RecomTalent,
                jsonData, 1);

        post.setOnSucessLisener(new Post.OnSucessLisener() {
            @Override
            public void PostSucess(String result) throws JSONException {
                Log.e("getRecomTalent....", "" + result);
                Type type = new TypeToken<Result_RecomTalentModel>(){}.getType();
                Gson gson=new Gson();
                Result_RecomTalentModel resultTalent =gson.fromJson(result,type);
                adapter.updateRecom(resultTalent.getResult());
            }
        });
        post.setOnFailLisener(new Post.OnFailLisener() {
            @Override
            public void PostFail(String result) {
                ToolsUtil.Toast(mContext,"" + result);
            }
        });
    }

    /**
     * Its fields are serialised by Gson as the request body; pageNo is changed in place by the
     * baby paging callbacks between requests.
     */
    class QueryModelTop{
        public int pageNo;
        public int pageSize;
        public QueryCond queryConditions;

        public QueryModelTop(int pageNo, int pageSize, QueryCond queryConditions) {
            this.pageNo = pageNo;
            this.pageSize = pageSize;
            this.queryConditions = queryConditions;
        }
    }

    class QueryCond{
        public String recommendType;

        public QueryCond(String recommendType) {
            this.recommendType = recommendType;
        }
    }
    /**
     * Gson serialises fields by reflection regardless of access, so the private fields still reach
     * the request body, and the enclosing fragment can read and increment pageNo directly.
     */
    class QueryModel{
        private int pageNo;
        private int pageSize;
        private QueryConditions queryConditions;

        public QueryModel(int pageNo, int pageSize, QueryConditions queryConditions) {
            this.pageNo = pageNo;
            this.pageSize = pageSize;
            this.queryConditions = queryConditions;
        }
    }

    class QueryConditions{
        public String nickname;
        /**
         * Sent with every talent search request alongside nickname.
         */
        public String userSubType="app";

        public QueryConditions(String nickname) {
            this.nickname = nickname;
        }
    }
}
