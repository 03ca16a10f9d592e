/*
 * Shows a pull-to-refresh list of organisations, loaded page by page for a city code that starts
 * at a default value and changes when a "chooselocation" broadcast arrives. onCreateView sets the
 * cache path, binds the views, registers the receiver and sends two requests: a page of
 * organisations for the current city and a general first page of ten. loadOrgsByCity sends the
 * current pageNo and then increments it, so each call asks for the next page until a location
 * change resets it to 1. The scroll listener calls it near the end of the list, with loadingMore
 * suppressing repeats, and locateCity starts a background thread.
 */
package com.priratix.csda_as.discover.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priratix.csda_as.R;
import com.priratix.csda_as.base.BaseFragment;
import com.priratix.csda_as.base.model.BaseQueryConditions;
import com.priratix.csda_as.base.model.BaseQueryInfo;
import com.priratix.csda_as.discover.adapter.OrgAdapter;
import com.priratix.csda_as.discover.fragmentModel.QueryOrgByIdConditions;
import com.priratix.csda_as.home.HomeConstants;
import com.priratix.csda_as.tools.HttpTask;
import com.priratix.csda_as.Tools.tool.ToolsUtil;
import com.google.gson.Gson;

import java.io.File;

/**
 * 机构
 */
public class OrgFragment extends BaseFragment {
    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    OrgAdapter adapter;
    /**
     * Next page to request; loadOrgsByCity reads and advances it, and the location receiver resets
     * it to 1.
     */
    int pageNo = 1;
    //缓存
    String cacheFilePath;
    //地址数据参数
    String cityCode = "110113";
    //显示
    TextView locationText; //定位
    private LinearLayout locationLayout, searchLayout;

    //更新
    SwipeRefreshLayout refreshLayout;
    //接收广播
    private ChooseLocationReceiver locationReceiver;
    //首次加载
    private boolean firstLoad = true;
    //更多数据更新冲突
    boolean loadingMore = false;
    ///////////////////////////////handler/////////////////////////////////////////////

    public Handler handler = new OrgHandler(this);

    /**
     * Empty public constructor, which the framework needs to re-create the fragment.
     */
    @SuppressLint({"NewApi", "ValidFragment"})
    public OrgFragment() {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Starts a location lookup the first time the page becomes visible; firstLoad is cleared
        // only here, since initLocationFile leaves it true.
        if (isVisibleToUser && firstLoad) {
            locateCity();
            firstLoad = false;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the container adds the returned view itself.
        View contentView = inflater.inflate(R.layout.fragment_orga, container, false);

        //初始化文件路径
        initLocationFile();
        // Views are bound before the receiver is registered, since onReceive writes to
        // locationText.
        bindViews(contentView);
        //注册定位广播
        registerLocationReceiver();
        // Sends page pageNo (1 on first creation) for the default city code and advances pageNo.
        loadOrgsByCity(cityCode);
        //加载机构
        loadOrgList();
        return contentView;
    }

    private void initLocationFile() {
        // Path to BDLocation.txt in the app-specific external files directory.
        cacheFilePath = this.getContext().getExternalFilesDir(null) + File.separator + "BDLocation.txt";
        if (firstLoad) {
            locateCity();
            // firstLoad stays true, so setUserVisibleHint can still start another lookup when the
            // page is first shown.
            firstLoad = true;
        }
    }

    private void bindViews(View contentView) {
        ((FrameLayout) contentView.findViewById(R.id.framelayout)).setBackgroundColor(getResources().getColor(R.color.theme_christmas_color));
        recyclerView = (RecyclerView) contentView.findViewById(R.id.recyclerview);
        locationText = (TextView) contentView.findViewById(R.id.location_tv);
        locationLayout = (LinearLayout) contentView.findViewById(R.id.location_linear);
        locationLayout.setOnClickListener(new OrgLocationClickListener(this));
        searchLayout = (LinearLayout) contentView.findViewById(R.id.searchlinear);

        searchLayout.setOnClickListener(new OrgSearchClickListener(this));
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new OrgAdapter(getContext());
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Built with the same layoutManager set on the list, because onScrolled casts it to
        // LinearLayoutManager.
        recyclerView.addOnScrollListener(new LoadMoreListener(layoutManager));

        refreshLayout = (SwipeRefreshLayout) contentView.findViewById(R.id.swiperefreshlayout);
        refreshLayout.setColorSchemeResources(R.color.yellow_e6bc02);
        refreshLayout.setOnRefreshListener(new OrgRefreshListener(this));
    }

    public class LoadMoreListener extends RecyclerView.OnScrollListener {

        private RecyclerView.LayoutManager layoutManager = null;

        public LoadMoreListener(RecyclerView.LayoutManager layoutManager) {
            this.layoutManager = layoutManager;
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Execute loading
            LinearLayoutManager manager = (LinearLayoutManager) layoutManager;
            int itemPosition = manager.findLastVisibleItemPosition();
            // Example: with 10 items the threshold is 8, so when the last visible index reaches 8
            // or 9 while scrolling down, the next page is requested.
            if (itemPosition >= layoutManager.getItemCount() - 2 && dy > 0) {
                // A load already marked in flight makes further threshold hits do nothing.
                if (loadingMore) {
                } else {
                    loadOrgsByCity(cityCode);
                    // The request and the flag both happen in one main-thread callback, so no
                    // second scroll callback can slip in between.
                    loadingMore = true;
                }
            }
        }
    }

    //广播接收(显示，加载信息，修改位置)
    public class ChooseLocationReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Missing extras become empty strings, so cityCode is never null afterwards and the
            // branch below always runs.
            String cityName = intent.getStringExtra(HomeConstants.EXTRA_CITY_NAME) == null ? "" : intent.getStringExtra(HomeConstants.EXTRA_CITY_NAME);
            cityCode = intent.getStringExtra(HomeConstants.EXTRA_CITY_ID) == null ? "" : intent.getStringExtra(HomeConstants.EXTRA_CITY_ID);
            if (cityCode != null) {
                locationText.setText(ToolsUtil.getReplaceString(cityName, "北京"));
                // Reset so the call below requests page 1 for the new city.
                pageNo = 1;
                //再次加载，重置请求参数
                OrgFragment.this.loadOrgsByCity(cityCode);
            } else {
            }
        }
    }

    /**
     * 注册定位广播
     */
    public void registerLocationReceiver() {
        // The null check stops a second receiver from being registered if onCreateView runs again.
        if (locationReceiver == null) {
            locationReceiver = new ChooseLocationReceiver();
            //设置广播优先级
            IntentFilter intentFilter = new IntentFilter("chooselocation");
            // Priority only orders receivers of ordered broadcasts; it has no effect on normal
            // ones.
            intentFilter.setPriority(1000);
            getContext().registerReceiver(locationReceiver, intentFilter);
        }
    }

    /**
     * 加载机构列表
     */
    public void loadOrgList() {
        Gson gson = new Gson();
        // Always page 1 with 10 items and default conditions, independent of pageNo and cityCode.
        String json = gson.toJson(new BaseQueryInfo(1, 10, new BaseQueryConditions()));
        HttpTask httpTask = new HttpTask(this.getContext(), HomeConstants.ORG_LIST_URL, json, 1);
        httpTask.setOnResponseListener(new OrgOrgsCallback(this));
        httpTask.setOnErrorListener(new OrgLoadCallback(this));
    }

    /**
     * 加载地址下机构列表
     */
    public void loadOrgsByCity(String locationCode) {
        Gson gson = new Gson();
        // Example: with pageNo 1 the body asks for page 1 and pageNo becomes 2, so the next call
        // asks for page 2.
        String json = gson.toJson(new BaseQueryInfo(pageNo++, 10, new QueryOrgByIdConditions(locationCode)));
        HttpTask httpTask = new HttpTask(this.getContext(), HomeConstants.ORG_BY_CITY_URL, json, 1);
        // Responses go to OrgLoadErrorCallback and errors to OrgLoadMoreCallback.
        httpTask.setOnResponseListener(new OrgLoadErrorCallback(this));
        httpTask.setOnErrorListener(new OrgLoadMoreCallback(this));
    }

    public void locateCity() {
        // Each call starts a new thread running OrgLocateThread with this fragment.
        new Thread(new OrgLocateThread(this)).start();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, so this relies on onCreateView having registered it.
        this.getContext().unregisterReceiver(locationReceiver);
    }
}
