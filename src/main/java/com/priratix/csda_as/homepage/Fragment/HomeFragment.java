/*
 * Drives the home tab: it inflates a layout with a search bar, a scan button and a pull-to-refresh
 * grid, then fills the grid's adapter from two HTTP requests, hot recommendations and the top
 * carousel. Each request's success and failure callbacks post message 0 to the handler, which
 * stops the refresh spinner, so one pull fires both requests and the first reply to arrive ends
 * the spinner. Visibility changes toggle a scroll listener and the ispause flag, which together
 * pause Glide image loading while the list is moving. onCreateView must run before the visibility
 * hook can act, because it creates the RecyclerView that hook checks for.
 */
package com.priratix.csda_as.homepage.Fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.priratix.csda_as.R;
import com.priratix.csda_as.Tools.Get;
import com.priratix.csda_as.Tools.HttpUtil;
import com.priratix.csda_as.Tools.tool.ToolsUtil;
import com.priratix.csda_as.Utils.ItemDecoration.CusItemDecoration;
import com.priratix.csda_as.base.BaseFragment;
import com.priratix.csda_as.homepage.Adapter.NewHomeAdapter;
import com.priratix.csda_as.homepage.Bean.HotRecom;
import com.priratix.csda_as.homepage.Bean.TrunNews;
import com.priratix.csda_as.homepage.HomeSearchActivity;
import com.priratix.csda_as.scan.activity.CaptureActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class HomeFragment extends BaseFragment implements View.OnClickListener {

    int type = 1;
    View view;
    RecyclerView mRecyclerView;
    SwipeRefreshLayout swiperefreshlayout;
    public NewHomeAdapter adapter;
    /**
     * Only cleared, by handler message 1; nothing shown here sets it to true.
     */
    public boolean isLoadingMore = false;
    /**
     * Keeps the last carousel list parsed by getAD after it is handed to the adapter.
     */
    private ArrayList<TrunNews> trunNewslist;
    private FrameLayout frameLayout;
    private Context mContext;
    @SuppressLint({"NewApi", "ValidFragment"})
    public HomeFragment() {
    }


    /*
    页面可见时监听滑动并恢复图片加载，不可见时移除监听并暂停加载
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser == true) {
            // The visibility hook can fire before onCreateView, while mRecyclerView is still null,
            // so nothing is toggled until the view exists.
            if(mRecyclerView!=null){
                // Cleared before the listener is attached so the very next scroll-state change is
                // allowed to pause or resume Glide.
                ispause = false;
                mRecyclerView.addOnScrollListener(scrollListener);
                Glide.with(getContext()).resumeRequests();
            }
        } else {
            if(mRecyclerView!=null){
                mRecyclerView.removeOnScrollListener(scrollListener);
                // Set so that any scroll event still in flight cannot resume loading while the
                // page is hidden.
                ispause = true;
                Glide.with(getContext()).pauseRequests();
            }

        }
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_home, container, false);
        mContext = getContext();
        // bindViews reads from view, so it must come after the inflate above.
        bindViews();
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        swiperefreshlayout = (SwipeRefreshLayout) view.findViewById(R.id.swiperefreshlayout);
        swiperefreshlayout.setColorSchemeResources(R.color.main_checked_txt);
        swiperefreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Both lists are reloaded on a pull; whichever reply comes first stops the spinner
                // through handler message 0.
                GetHotRecom();
                getAD();
            }
        });

        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The first four adapter positions take both of the 2 spans (full width); from
                // position 4 on, items take 1 span, so two sit per row.
                return position < 4 ? 2 : 1;
            }
        });

        mRecyclerView.addItemDecoration(new CusItemDecoration(5));
        adapter = new NewHomeAdapter(getContext());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(adapter);
        // Initial load; these calls run after setAdapter, so their callbacks always find an
        // adapter to update.
        GetHotRecom();
        getAD();
        return view;
    }


    public void bindViews(){
        frameLayout=(FrameLayout)view.findViewById(R.id.framelayout);
        frameLayout.setBackgroundColor(getResources().getColor(R.color.theme_christmas_color));
        LinearLayout search_text=(LinearLayout)view.findViewById(R.id.search_linear);
        ImageView title_scan=(ImageView)view.findViewById(R.id.saoyisao);

        search_text.setOnClickListener(this);
        title_scan.setOnClickListener(this);
    }



    // true表示页面不可见，此时不根据滑动状态切换图片加载
    private boolean ispause = true;

    @Override
    public void onClick(View v) {
        Intent tntent;
        switch(v.getId()){
            case R.id.search_linear:
                Intent intents=new Intent(getContext(),HomeSearchActivity.class);
                startActivity(intents);
                break;
            case R.id.saoyisao:
                // Scanning is only opened for a logged-in user; otherwise a login prompt toast is
                // shown and no activity starts.
                if(!ToolsUtil.logininfo.isLogin()){
                    ToolsUtil.Toast(getContext(),"请先登录");
                    break;
                }
                tntent=new Intent(getContext(),CaptureActivity.class);
                startActivity(tntent);
                break;
        }
    }

    // 事件监听listener
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {

        @SuppressLint("NewApi")
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // While the page is hidden, scroll states are ignored so they cannot override the
            // pause applied on hide.
            if (!ispause) {
                // Loading resumes once scrolling settles and is paused during dragging or
                // flinging.
                if (newState == recyclerView.SCROLL_STATE_IDLE) {
                    Glide.with(getContext()).resumeRequests();

                } else {
                    Glide.with(getContext()).pauseRequests();

                }
            }

        }

    };

    //热门推荐数据
    public void GetHotRecom() {
        final Get get = new Get(getContext(), HttpUtil.HTTP_GET_HOTRECOM, false);
        get.setOnSuccessLisener(new Get.OnSuccessLisener() {
            @Override
            public void GetSucess(String str) {
                final Type type = new TypeToken<ArrayList<HotRecom>>() {
                }.getType();
                final Gson gson = new Gson();
                // The response body is parsed as a JSON array of HotRecom objects.
                ArrayList<HotRecom>hotRecomList=gson.fromJson(str, type);
                adapter.updateHotRecom(hotRecomList);
                // Message 0 tells the handler to stop the refresh spinner now that this request is
                // done.
                Message message = handler.obtainMessage();
                message.what = 0;
                handler.sendMessage(message);

            }
        });
        get.setOnFailLisener(new Get.OnFailLisener() {
            @Override
            public void GetFail(String str) {
                Toast.makeText(getContext(), "返回错误："+str, Toast.LENGTH_SHORT).show();
                // The failure path also sends message 0, so a failed request still ends the
                // refresh spinner.
                handler.sendEmptyMessage(0);
            }
        });
    }
    //顶部滚动数据

    public void getAD(){
        final Get get = new Get(getContext(), HttpUtil.HTTP_GET_LUNBO, true);
        get.setOnSuccessLisener(new Get.OnSuccessLisener() {
            @Override
            public void GetSucess(final String jsonObj) {
                final Type type = new TypeToken<ArrayList<TrunNews>>() {
                }.getType();
                final Gson gson = new Gson();
                // Parsed as a JSON array of TrunNews and kept in the field before the adapter
                // receives it.
                trunNewslist=gson.fromJson(jsonObj, type);

                adapter.updateAD(trunNewslist);
                Message message = handler.obtainMessage();
                message.what = 0;
                handler.sendMessage(message);

            }
        });
        get.setOnFailLisener(new Get.OnFailLisener() {
            @Override
            public void GetFail(String str) {
                Toast.makeText(getContext(), str, Toast.LENGTH_SHORT).show();
                handler.sendEmptyMessage(0);
            }
        });
    }


    /**
     * Created with the no-argument constructor, so it runs on the looper of the thread that builds
     * the fragment. Message 1 clears isLoadingMore and message 0 stops the refresh animation; any
     * other code is ignored.
     */
    public Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                isLoadingMore = false;
            } else if (msg.what == 0) {
                swiperefreshlayout.setRefreshing(false);
            }

        }
    };
}
