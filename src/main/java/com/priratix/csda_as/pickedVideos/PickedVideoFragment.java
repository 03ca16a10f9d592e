/*
 * Shows the picked videos of one category in a RecyclerView that pages through the search
 * endpoint. onCreate takes the category from the "type" argument. onCreateView builds a request
 * for page 1 with 20 items, inflates the view once and sends the first request. Pull-to-refresh
 * resets to page 1 and replaces the list through PostRequest. Scrolling near the bottom appends
 * the next page through SearchMore. Both share searchModel.pageNo, which moves forward after each
 * non-empty reply, while isLoadingMore keeps load-more requests from overlapping. Visibility
 * changes attach or detach the scroll listener and pause or resume Glide image loading.
 */
package com.priratix.csda_as.pickedVideos;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.priratix.csda_as.Tools.HttpUtil;
import com.priratix.csda_as.Tools.Post;
import com.priratix.csda_as.Tools.tool.ToolsUtil;
import com.priratix.csda_as.base.BaseFragment;
import com.priratix.csda_as.pickedVideos.adapter.PickedAdapter;
import com.priratix.csda_as.pickedVideos.model.PickedvideoModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 精选舞种视频的fragment
 */

public class PickedVideoFragment extends BaseFragment {
    /**
     * Kept in a field so setUserVisibleHint can remove and re-add the same listener instance.
     */
    private RecyclerView.OnScrollListener scrollListener;
    RecyclerView recyclerView;
    String dancetype;
    private SwipeRefreshLayout swipeRefreshLayout;
    private LinearLayoutManager layoutManager = null;
    private PickedAdapter adapter;
    /**
     * Set once SearchMore has been sent; cleared by that request's callbacks or by handler message
     * 1.
     */
    private boolean isLoadingMore = false;
    /**
     * True while the fragment is hidden; it stops scroll-state changes from resuming Glide loads.
     */
    private boolean ispause = true;
    LayoutInflater inflater;
    /**
     * Request body shared by refresh and load-more; pageNo holds the next page to ask for.
     */
    private SearchModel searchModel;
    String name;
    /**
     * The inflated layout, reused across onCreateView calls so the list survives page switches.
     */
    View view;


    @SuppressLint("ValidFragment")
    public PickedVideoFragment() {
    }


    @SuppressLint("ValidFragment")
    public PickedVideoFragment(String title) {
        // A null title becomes an empty string, though onCreate later overwrites dancetype from
        // the arguments.
        this.dancetype = title == null ? "" : title;
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This can be called before onCreateView, when recyclerView is still null; then nothing
        // changes.
        if (isVisibleToUser && (recyclerView != null)) {
            ispause = false;
            recyclerView.addOnScrollListener(scrollListener);
            Glide.with(getContext()).resumeRequests();
        } else {
            if (recyclerView != null) {
                recyclerView.removeOnScrollListener(scrollListener);
                ispause = true;
                Glide.with(getContext()).pauseRequests();
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // With no arguments the category is null, and Gson by default leaves null fields out,
            // so the request then carries no vedioType.
            dancetype = args.getString("type");
        } else {
            dancetype = null;
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        this.inflater = inflater;
        // A fresh request each time the view is created: page 1, 20 items per page.
        searchModel = new SearchModel(1, 20);
        searchModel.queryConditions.vedioType = dancetype;
        // Inflated only once; later calls return the cached view, which onDestroyView has detached
        // from its old parent.
        if (this.view == null) {
            this.view = inflater.inflate(R.layout.fragment_talentmore, null);
            InitViews(view);
        }
        // Runs on every onCreateView, so returning to this page reloads page 1 and replaces the
        // list.
        PostRequest(searchModel);
        return view;
    }


    public void InitViews(View view) {
        view.findViewById(R.id.title_layout).setVisibility(View.GONE);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swiperefreshlayout);
        adapter = new PickedAdapter(getContext());
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        scrollListener = new RecycleScrollListener(layoutManager);
        recyclerView.addOnScrollListener(scrollListener);
        swipeRefreshLayout.setColorSchemeResources(R.color.main_checked_txt);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to page 1 makes PostRequest's reply replace the list instead of being
                // ignored.
                searchModel.pageNo = 1;
                PostRequest(searchModel);
            }
        });
    }


    public class RecycleScrollListener extends RecyclerView.OnScrollListener {
        private RecyclerView.LayoutManager layoutManager = null;

        public RecycleScrollListener(RecyclerView.LayoutManager layoutManager) {
            this.layoutManager = layoutManager;
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (!ispause) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE)
                    Glide.with(getContext()).resumeRequests();
                else
                    Glide.with(getContext()).pauseRequests();
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            int lastVisibleItem = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
            // Example: with 20 items and the last visible index at 18, 18 >= 20 - 2, so a downward
            // scroll starts a load.
            int totalItemCount = layoutManager.getItemCount();
            // 向下滑动到接近列表底部时加载下一页
            if (lastVisibleItem >= totalItemCount - 2 && dy > 0) {
                // Blocks a second page request while one is pending; its reply clears it.
                if (isLoadingMore) {
                    Log.e("onScrolled", "ignore manually update!");
                } else {
                    SearchMore(searchModel);
                    isLoadingMore = true;
                }

            }
        }


    }

    /**
     * Message 1 clears the load-more guard and message 0 stops the refresh spinner.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            if (message.what == 1)
                isLoadingMore = false;
            else if (message.what == 0)
                swipeRefreshLayout.setRefreshing(false);
        }

    };

    /**
     * Serializes the request and posts it. On success it parses the "result" array into
     * PickedvideoModel objects. It replaces the adapter data only when pageNo is 1, then advances
     * pageNo if any items came back. Example: a refresh that returns 20 items replaces the list
     * and sets pageNo to 2, so the next load-more asks for page 2.
     */
    private void PostRequest(Object object) {
        Gson gson = new Gson();
        String json = gson.toJson(object);
        Log.e("onRefresh条件是：", "json" + json);
        Post post = new Post(getContext(), HttpUtil.HTTP_POST_SEARCHPICKEDVIDEO, json, 1);
        post.setOnSucessLisener(new Post.OnSucessLisener() {
            @Override
            public void PostSucess(String result) throws JSONException {
                JSONObject jsonObject = new JSONObject(result);
                Log.e("SearchPickedVideo....", "" + jsonObject.get("result"));
                String temp = jsonObject.get("result").toString();
                Type listType = new TypeToken<ArrayList<PickedvideoModel>>() {
                }.getType();
                Gson gson = new Gson();
                ArrayList<PickedvideoModel> models = gson.fromJson(temp, listType);
                if (models != null &&searchModel.pageNo == 1)
                    adapter.updateData(models);
                // An empty reply leaves pageNo unchanged, so the next request asks for the same
                // page again.
                if (models != null && models.size() > 0)
                    searchModel.pageNo++;
                swipeRefreshLayout.setRefreshing(false);
            }
        });
        post.setOnFailLisener(new Post.OnFailLisener() {
            @Override
            public void PostFail(String result) {
                swipeRefreshLayout.setRefreshing(false);
                ToolsUtil.Toast(getContext(), result);
            }
        });
    }


    /**
     * Sends the same request as PostRequest but appends the reply when pageNo is above 1. It
     * clears isLoadingMore on both success and failure so a later scroll can trigger another load.
     */
    private void SearchMore(Object object) {
        Gson gson = new Gson();
        String json = gson.toJson(object);
        Log.e("onRefresh条件是：", "json" + json);
        Post post = new Post(getContext(), HttpUtil.HTTP_POST_SEARCHPICKEDVIDEO, json, 1);
        post.setOnSucessLisener(new Post.OnSucessLisener() {
            @Override
            public void PostSucess(String result) throws JSONException {
                JSONObject jsonObject = new JSONObject(result);
                Log.e("SearchPickedVideo....", "" + jsonObject.get("result"));
                String temp = jsonObject.get("result").toString();
                Type listType = new TypeToken<ArrayList<PickedvideoModel>>() {
                }.getType();
                Gson gson = new Gson();
                ArrayList<PickedvideoModel> models = gson.fromJson(temp, listType);
                // Example: with pageNo 2 and 20 items returned, the items are appended and pageNo
                // becomes 3.
                if (models != null && searchModel.pageNo > 1)
                    adapter.addData(models);
                if (models != null && models.size() > 0)
                    searchModel.pageNo++;
                isLoadingMore = false;
                swipeRefreshLayout.setRefreshing(false);

            }
        });
        post.setOnFailLisener(new Post.OnFailLisener() {
            @Override
            public void PostFail(String result) {
                isLoadingMore = false;
                swipeRefreshLayout.setRefreshing(false);
                ToolsUtil.Toast(getContext(), result);
            }
        });
    }


    /**
     * Appends four fixed entries to the given list, with play counts 21 to 24 (i + 111 - 90),
     * names ending in 0 to 3, and thumbnail "111".
     */
    public void setData(ArrayList<PickedvideoModel> data) {
        PickedvideoModel model = null;
        for (int i = 0; i < 4; i++) {
            model = new PickedvideoModel();
            model.setPlayCount(i + 111 - 90);
            model.setVedioName("我是测试" + i);
            model.setThumbnail1("111");
            data.add(model);

        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the cached view from its container, because a view with a parent cannot be
        // added to the new container on the next onCreateView.
        if (view != null) {
            ViewGroup viewGroup = (ViewGroup) view.getParent();
            viewGroup.removeView(view);
        }
    }

    /**
     * Serialized by Gson as the POST body, with its pageNo, pageSize and queryConditions fields.
     */
    public class SearchModel {
        public int pageNo, pageSize;// pageNo第几页，
        public Conditions queryConditions;

        public SearchModel(int pageNo, int pageSize) {
            this.pageNo = pageNo;
            this.pageSize = pageSize;
            queryConditions = new Conditions();
        }
    }

    /**
     * Filter part of the request; danceType stays empty here and vedioType carries the category.
     */
    class Conditions {
        public String danceType = "";
        public String vedioType;
    }
}
