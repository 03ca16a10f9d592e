/*
 * Shows one category's videos in a pull-to-refresh list that loads further pages. The type goes
 * into a SearchModel that starts at page 1 with 20 per page. Gson turns that model into the body
 * of each search request. requestVideos and loadMoreVideos differ only in which callbacks get the
 * reply. LoadMoreScrollListener starts loadMoreVideos near the end of the list and pauses Glide
 * during scrolling. setUserVisibleHint keeps that listener attached only while the page is
 * visible.
 */
package com.priratix.csda_as.pickedvideo;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.priratix.csda_as.R;
import com.priratix.csda_as.base.BaseFragment;
import com.priratix.csda_as.pickedvideo.adapter.VideoListAdapter;
import com.priratix.csda_as.tools.ApiUrls;
import com.priratix.csda_as.tools.HttpTask;
import com.google.gson.Gson;

public class PickedVideoFragment extends BaseFragment {

    View rootView;
    RecyclerView recyclerView;
    LayoutInflater inflater;
    private LinearLayoutManager layoutManager;
    SearchModel searchModel;
    /**
     * Set when a load-more request is sent. While it is true, later near-end scrolls send nothing.
     */
    boolean loadingMore = false;
    public Handler handler = new VideoFragmentHandler(this);
    SwipeRefreshLayout refreshLayout;
    String type;
    VideoListAdapter adapter;
    /**
     * Starts true so the scroll listener leaves Glide alone until setUserVisibleHint reports the
     * page as visible.
     */
    private boolean hidden = true;
    private RecyclerView.OnScrollListener scrollListener;

    @SuppressLint("ValidFragment")
    public PickedVideoFragment(){}

    @SuppressLint("ValidFragment")
    public PickedVideoFragment(String type){
        // A null type becomes an empty string. onCreate later replaces it with the "type"
        // argument, or with null when there are no arguments.
        this.type = type == null ? "" : type;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Acts only once the views exist. Only the visible page keeps the scroll listener, and
        // hidden gates the Glide calls in that listener.
        if (isVisibleToUser){
            // Before onCreateView has run, the hint is only recorded: hidden stays true and Glide
            // is not touched.
            if (recyclerView != null){
                hidden = false;
                recyclerView.addOnScrollListener(scrollListener);
                Glide.with(getContext()).resumeRequests();
            }
        }else{
            if (recyclerView != null){
                recyclerView.removeOnScrollListener(scrollListener);
                hidden = true;
                Glide.with(getContext()).pauseRequests();
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // This replaces any value set by the constructor. With no arguments, type becomes null and
        // is sent that way as vedioType.
        type = bundle != null? bundle.getString("type") : null;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        this.inflater = inflater;
        // Each view creation resets the search to page 1 of 20 for this type and fetches again,
        // even when the cached rootView is reused.
        searchModel = new SearchModel(1,20);
        Conditions conditions = searchModel.queryConditions;
        conditions.vedioType = type;
        // rootView outlives view destruction, so views and listeners are built once. onDestroyView
        // detaches the view so it can go into a new container.
        if (rootView == null){
            rootView = inflater.inflate(R.layout.fragment_talentmore,null);
            initViews(rootView);
        }
        requestVideos(searchModel);
        return rootView;
    }

    public void initViews(View rootView){
        rootView.findViewById(R.id.title_layout).setVisibility(View.GONE);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerview);
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swiperefreshlayout);
        adapter = new VideoListAdapter(getContext());
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The same listener instance is kept so that setUserVisibleHint can remove it and add it
        // back.
        scrollListener = new LoadMoreScrollListener(layoutManager);
        recyclerView.addOnScrollListener(scrollListener);
        refreshLayout.setColorSchemeResources(R.color.yellow_e6bc02);
        refreshLayout.setOnRefreshListener(new RefreshListener(this));
    }

    /**
     * The body carries pageNo, pageSize and queryConditions with danceType and vedioType. Replies
     * go to the first-page callbacks.
     */
    private void requestVideos(Object object){
        Gson gson = new Gson();
        String json = gson.toJson(object);
        Log.e("onRefresh条件是：", "json" + json);
        HttpTask task = new HttpTask(getContext(), ApiUrls.PICKED_VIDEO_SEARCH_URL,json,1);
        task.setSuccessCallback(new VideosSuccessCallback(this));
        task.setErrorCallback(new VideosErrorCallback(this));
    }

    /**
     * The body is built the same way as in requestVideos, so the page sent is whatever pageNo
     * searchModel holds at that moment. Replies go to the load-more callbacks.
     */
    private void loadMoreVideos(Object object){
        Gson gson = new Gson();
        String json = gson.toJson(object);
        Log.e("onRefresh条件是：","json"+json);
        HttpTask task = new HttpTask(getContext(), ApiUrls.PICKED_VIDEO_SEARCH_URL,json,1);
        task.setSuccessCallback(new LoadMoreSuccessCallback(this));
        task.setErrorCallback(new LoadMoreErrorCallback(this));
    }


    public class SearchModel{
        public int pageNo;
        public int pageSize;
        public Conditions queryConditions;

        public SearchModel(int pageNo, int pageSize) {
            this.pageNo = pageNo;
            this.pageSize = pageSize;
            queryConditions = new Conditions();
        }
    }

    /**
     * Nothing in this file sets danceType, so every search sends it empty.
     */
    class Conditions{
        public String danceType = "";
        public String vedioType;
    }

    /**
     * While the page is visible, Glide pauses during any scroll and resumes once scrolling is
     * idle. Near the end of the list it also asks for the next page.
     */
    public class LoadMoreScrollListener extends RecyclerView.OnScrollListener{
        private RecyclerView.LayoutManager layoutManager = null;

        public LoadMoreScrollListener(RecyclerView.LayoutManager layoutManager) {
            super();
            this.layoutManager = layoutManager;
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Pages that are not visible ignore scroll state, so only the shown page calls Glide.
            if (!hidden){
                if (newState == RecyclerView.SCROLL_STATE_IDLE){
                    Glide.with(getContext()).resumeRequests();
                }else{
                    Glide.with(getContext()).pauseRequests();
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Triggers once the last visible position reaches one of the final two items. With 20
            // items, position 18 or 19 qualifies.
            int lastItem = ((LinearLayoutManager)layoutManager).findLastVisibleItemPosition();
            if (lastItem >= layoutManager.getItemCount() - 2){
                // Upward scrolls and zero-distance scrolls, such as the call made after layout,
                // never load more. So a short list that already shows its end does not load by
                // itself.
                if (dy <= 0)return;
                if (loadingMore) Log.e("onScrolled", "ignore manually update!");
                else{
                    loadMoreVideos(searchModel);
                    loadingMore = true;
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removing rootView from its parent lets onCreateView hand the same view to a new
        // container. This step needs rootView to still have a parent.
        if (rootView != null){
            ViewGroup vg = (ViewGroup) rootView.getParent();
            vg.removeView(rootView);
        }
    }
}
