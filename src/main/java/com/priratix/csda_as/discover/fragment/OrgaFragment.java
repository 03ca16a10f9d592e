/*
 * Shows a paged list of nearby organizations in a RecyclerView, plus a carousel block filled by a
 * separate authority query, both rendered by OrgalistAdapter. Each request serializes a query
 * model with Gson, sends it through Post, and handles the reply in success and fail listeners that
 * update the adapter. The listeners then post Handler messages that reset the refresh spinner, the
 * load-more flag or the location label. currentPage and currentId are shared by getOrgAround,
 * loadMorePage, the scroll listener and the location broadcast receiver. A broadcast carrying a
 * new id replaces currentId and reloads from page 1.
 */
package com.priratix.csda_as.discover.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.bumptech.glide.Glide;
import com.priratix.csda_as.R;
import com.priratix.csda_as.Tools.HttpUtil;
import com.priratix.csda_as.Tools.Post;
import com.priratix.csda_as.Tools.tool.DataFileUtil;
import com.priratix.csda_as.Tools.tool.NetCheckUtil;
import com.priratix.csda_as.Tools.tool.ToolsUtil;
import com.priratix.csda_as.base.BaseFragment;
import com.priratix.csda_as.base.model.BasePagingQuery;
import com.priratix.csda_as.base.model.BaseQueryInfo;
import com.priratix.csda_as.discover.CItyActivity;
import com.priratix.csda_as.discover.SearchOrgActivity;
import com.priratix.csda_as.discover.fragmentAdapter.OrgalistAdapter;
import com.priratix.csda_as.discover.fragmentModel.QueryConditions;
import com.priratix.csda_as.discover.fragmentModel.Result_AroundOrgModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;

import org.json.JSONException;

public class OrgaFragment extends BaseFragment {
    RecyclerView recyclerView;
    private LinearLayout location_linear;
    private LinearLayout searchlinear;
    OrgalistAdapter adapter;
    RecyclerView.LayoutManager layoutManager;
    private SwipeRefreshLayout swipeRefreshLayout;
    private ChooseLocationReceiver registerReceiver;
    /**
     * Set true by RecycleScrollListener when it starts a load-more and cleared only by Handler
     * message 1, so at most one loadMorePage request is issued until the previous one reports
     * back.
     */
    private boolean isLoadingMore = false;
    TextView location_tv;
    BaseQueryInfo queryModel;
    BasePagingQuery mBasePagingQuery;
    /**
     * Page number the next around-query will request, with a fixed page size of 10; getOrgAround
     * and loadMorePage both read and advance it.
     */
    private int currentPage = 1;
    /**
     * Region id sent inside QueryConditions for every around-query; the location broadcast
     * overwrites it, using "" when the id extra is missing.
     */
    private String currentId = "110113";
    /**
     * Location cache file path, assigned in onCreateView and read by getLocation when the device
     * is offline.
     */
    String path;
    private boolean isfirst = true;
    /**
     * Background threads and network callbacks send messages here so that view changes happen on
     * the thread that created the fragment.
     */
    public Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 1 ends a load-more and message 0 stops the refresh spinner; messages 2
            // (location restored from the cache file) and 3 (location already set) both show the
            // province through ToolsUtil.getReplaceString.
            if(msg.what==1){
                isLoadingMore=false;
            }else if(msg.what==0){
                swipeRefreshLayout.setRefreshing(false);
            }else if(msg.what==2){
                location_tv.setText(ToolsUtil.getReplaceString(ToolsUtil.getLocation().getProvince(),"北京"));
            }else if(msg.what==3){
                location_tv.setText(ToolsUtil.getReplaceString(ToolsUtil.getLocation().getProvince(),"北京"));
            }
        }
    };

    /**
     * True while the fragment is not visible; both scroll listeners then leave Glide alone, so
     * pausing and resuming follow visibility instead of scroll state.
     */
    private boolean ispause = true;

    @SuppressLint({"ValidFragment", "NewApi"})
    public OrgaFragment() {
        // Required empty public constructor
    }

    /**
     * The FragmentManager argument is ignored, so this behaves like the no-argument constructor.
     */
    @SuppressLint({"ValidFragment", "NewApi"})
    public OrgaFragment(FragmentManager fragmentManager) {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Only the first visible hint triggers a location lookup, because isfirst is cleared right
        // after.
        if(isVisibleToUser && isfirst) {
            getLocation();
            isfirst = false;
        }
        // recyclerView is null until onCreateView runs, so hints that arrive earlier skip the
        // listener and Glide handling entirely.
        if(isVisibleToUser && recyclerView!=null) {
            ispause = false;
            recyclerView.addOnScrollListener(scrollListener);
            Glide.with(getContext()).resumeRequests();
        } else if(recyclerView!=null) {
            recyclerView.removeOnScrollListener(scrollListener);
            ispause = true;
            Glide.with(getContext()).pauseRequests();
        }
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Carousel query for page 1 with 10 items, passed to getOrglunbo below.
        mBasePagingQuery = new BasePagingQuery(1,10);
        // getExternalFilesDir(null) points to the app's private directory on external storage, so
        // the cache file needs no storage permission.
        path = getContext().getExternalFilesDir(null)+File.separator+"BDLocation.txt";
        View mView = inflater.inflate(R.layout.fragment_orga, container, false);
        FrameLayout framelayout = (FrameLayout) mView.findViewById(R.id.framelayout);
        framelayout.setBackgroundColor(getResources().getColor(R.color.theme_christmas_color));
        recyclerView = (RecyclerView) mView.findViewById(R.id.recyclerview);
        location_tv = (TextView) mView.findViewById(R.id.location_tv);
        location_linear = (LinearLayout) mView.findViewById(R.id.location_linear);
        location_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent  = new Intent(getContext(), CItyActivity.class);
                getContext().startActivity(intent);
            }
        });
        searchlinear = (LinearLayout) mView.findViewById(R.id.searchlinear);
        searchlinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent  =new Intent(getContext(), SearchOrgActivity.class);
                getContext().startActivity(intent);
            }
        });
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new OrgalistAdapter(getContext());
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        //增加事件==========================
        recyclerView.addOnScrollListener(new RecycleScrollListener(layoutManager));
        //swiperefreshlayout----------------------------------------
        swipeRefreshLayout = (SwipeRefreshLayout) mView.findViewById(R.id.swiperefreshlayout);
        swipeRefreshLayout.setColorSchemeResources(R.color.main_checked_txt);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to page 1 makes getOrgAround request the first page and replace the
                // list instead of appending to it.
                currentPage = 1;
                getOrgAround(currentId);
            }
        });
        // Registered before the first request so that a city choice made while data is loading
        // still triggers a reload.
        initbroadcast();//注册广播  选择位置
        getOrgAround(currentId);
        getOrglunbo(mBasePagingQuery);
        // Leaves isfirst true, so the first visible hint in setUserVisibleHint calls getLocation
        // again.
        if(isfirst){
            getLocation();
            isfirst = true;
        }
        return mView;
    }
    public void getLocation(){
        // Runs on a worker thread because the cache file may be read; results reach the label only
        // through the Handler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Offline, the last BDLocation is restored from its JSON copy in the file;
                    // online, a message is sent only if some other code has already set a
                    // location.
                    if (! NetCheckUtil.checkNetworkConnection(getContext())) {
                        DataFileUtil dataFileUtil = new DataFileUtil();
                        String content = dataFileUtil.readFile(path);
                        Log.e("location.........", "读出本地文本：" + content);
                        // A null read sends no message, so the label keeps its layout text.
                        if (content != null) {
                            Type type = new TypeToken<BDLocation>() {
                            }.getType();
                            Gson gson = new Gson();
                            BDLocation mbean = gson.fromJson(content, type);
                            ToolsUtil.setLocation(mbean);
                            Message message = handler.obtainMessage();
                            message.what = 2;
                            handler.sendMessage(message);
                        }
                    }else {
                        if (ToolsUtil.getLocation()!=null){
                            Message message = handler.obtainMessage();
                            message.what = 3;
                            handler.sendMessage(message);
                        }
                    }

                } catch (IOException e) {
                    // A failed read is only printed; no message is sent and the label stays
                    // unchanged.
                    e.printStackTrace();
                }
            }
        }
        ).start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in initbroadcast; the null check there means a receiver
        // registered once is unregistered once.
        getContext().unregisterReceiver(registerReceiver);
    }

    public void initbroadcast(){
        //广播----------------------------------------
        if (registerReceiver==null){
            registerReceiver = new ChooseLocationReceiver();
            //注册广播
            IntentFilter intentFilter1 = new IntentFilter("chooselocation");
            // Priority affects only ordered broadcasts, where this receiver is placed ahead of
            // lower-priority ones.
            intentFilter1.setPriority(1000);
            getContext().registerReceiver(registerReceiver,intentFilter1);
        }
    }

    public class ChooseLocationReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent){
            String cityname;
            // A missing cityname becomes "" so getReplaceString is never passed null.
            if (intent.getStringExtra("cityname")==null){
                cityname="";
            }else {
                cityname = intent.getStringExtra("cityname");
            }
            // Because the fallback is "", currentId is never null after this line, so the label
            // update and reload below run for every broadcast.
            currentId = intent.getStringExtra("id")==null?"":intent.getStringExtra("id");
            Log.e("ChooseLocationReceiver"," ,,,,,,,,,,,,-广播被接收");
            if (currentId!=null){
                location_tv.setText(ToolsUtil.getReplaceString(cityname,"北京"));
                currentPage = 1;
                getOrgAround(currentId);
            }
        }
    }

    /**
     * Sends the carousel query and passes the result list, or null, to adapter.UpdateLunbo; a
     * failure is only logged and leaves the carousel unchanged.
     */
    public void getOrglunbo(Object object){
        Gson gson = new Gson();
        String s = gson.toJson(object);
        Post post = new Post(getContext(), HttpUtil.HTTP_POST_SearchOrgAuthority ,s,1);
        post.setOnSucessLisener(new Post.OnSucessLisener() {
            @Override
            public void PostSucess(String strData) throws JSONException {
                Log.e("getOrglunbo....",""+strData);
                Type type = new TypeToken<Result_AroundOrgModel>() {
                }.getType();
                Gson gson = new Gson();
                Result_AroundOrgModel Orglunbolist = gson.fromJson(strData, type);
                // A reply that parses to null still calls UpdateLunbo, with null, so the adapter
                // decides how an empty carousel looks.
                adapter.UpdateLunbo(Orglunbolist == null ? null : Orglunbolist.getResult());
                if (Orglunbolist != null && Orglunbolist.getResult() != null && !Orglunbolist.getResult().isEmpty()) {
                    Log.e("getOrglunbo....", "" + Orglunbolist.getResult().get(0).getOrgName());
                }

            }
        });
        post.setOnFailLisener(new Post.OnFailLisener() {
            @Override
            public void PostFail(String strData) {
                Log.e("getOrglunbo.....","报错："+strData);
            }
        });
    }

    //----------------------------------------------查询周边方法
    public void getOrgAround(String id){
        // Builds a query for page currentPage with 10 items in the region given by id.
        queryModel = new BaseQueryInfo(currentPage,10,new QueryConditions(id));
        Gson gson = new Gson();
        String s = gson.toJson(queryModel);
        Post post = new Post(getContext(), HttpUtil.HTTP_POST_SearchOrgAround,s,1);
        post.setOnSucessLisener(new Post.OnSucessLisener() {
            @Override
            public void PostSucess(String strData) throws JSONException {
                Log.e("getOrgAround....",""+strData);
                Type type = new TypeToken<Result_AroundOrgModel>() {
                }.getType();
                Gson gson = new Gson();
                Result_AroundOrgModel OrgAroundlist = gson.fromJson(strData, type);
                // An empty or null result clears the list and keeps page 1. A non-empty first page
                // sets the next page to 2; for example, a refresh that returns 10 items means the
                // next scroll to the bottom asks for page 2.
                if (OrgAroundlist==null || OrgAroundlist.getResult()==null ||OrgAroundlist.getResult().size()==0){
                    adapter.UpdateDatas(null);
                    currentPage = 1;
                }else {
                    adapter.UpdateDatas(OrgAroundlist.getResult());
                    currentPage = 2;
                }

                // Message 0 is sent on both success and failure, so the pull-to-refresh spinner
                // always stops once the reply arrives.
                Message message = handler.obtainMessage();
                message.what= 0;
                handler.sendMessage(message);
            }
        });
        post.setOnFailLisener(new Post.OnFailLisener() {
            @Override
            public void PostFail(String strData) {
                Log.e("getOrgAround....","报错："+strData);
                ToolsUtil.Toast(getContext(),""+strData);
                Message message = handler.obtainMessage();
                message.what= 0;
                handler.sendMessage(message);
            }
        });
    }

    //----------------------------------------------查询周边方法
    public void loadMorePage(String id){
        // Reads currentPage as left by the previous request and does not reset it.
        queryModel = new BaseQueryInfo(currentPage,10,new QueryConditions(id));
        Gson gson = new Gson();
        String s = gson.toJson(queryModel);
        Post post = new Post(getContext(), HttpUtil.HTTP_POST_SearchOrgAround,s,1);
        post.setOnSucessLisener(new Post.OnSucessLisener() {
            @Override
            public void PostSucess(String strData) throws JSONException {
                Type type = new TypeToken<Result_AroundOrgModel>() {
                }.getType();
                Gson gson = new Gson();
                Result_AroundOrgModel OrgAroundlist = gson.fromJson(strData, type);
                // An empty page leaves currentPage unchanged, so the next scroll to the bottom
                // requests the same page again.
                if (OrgAroundlist==null || OrgAroundlist.getResult()==null ||OrgAroundlist.getResult().size()==0){

                }else {
                    // Appends to the existing list, then advances the page; for example, a
                    // successful page 2 sets currentPage to 3.
                    adapter.addDatas(OrgAroundlist.getResult());
                    currentPage = currentPage+1;
                }
                // Message 1 is sent whether or not the page had items, and also from the fail
                // listener, so isLoadingMore is cleared in every case.
                Message message = handler.obtainMessage();
                message.what= 1;
                handler.sendMessage(message);
            }
        });
        post.setOnFailLisener(new Post.OnFailLisener() {
            @Override
            public void PostFail(String strData) {
               ToolsUtil.Toast(getContext(),""+strData);
                Message message = handler.obtainMessage();
                message.what= 1;
                handler.sendMessage(message);
            }
        });
    }

    /**
     * Sleeps one second on a worker thread, then sends message 0 to stop the refresh spinner.
     */
    public void Update_HotRecom(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(1000);
                    Message message = handler.obtainMessage();
                    message.what= 0;
                    handler.sendMessage(message);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Pauses Glide image requests while the list is moving and resumes them when it settles, but
     * only while the fragment is visible.
     */
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if(!ispause) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    Glide.with(getContext()).resumeRequests();
                } else {
                    Glide.with(getContext()).pauseRequests();
                }
            }
        }
    };

    public class RecycleScrollListener extends RecyclerView.OnScrollListener {

        private RecyclerView.LayoutManager layoutManager = null;
        public RecycleScrollListener(RecyclerView.LayoutManager manager) {
            this.layoutManager = manager;
        }
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if(!ispause) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    Glide.with(getContext()).resumeRequests();
                } else {
                    Glide.with(getContext()).pauseRequests();
                }
            }
        }
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // The cast needs a LinearLayoutManager, which onCreateView supplies.
            int lastVisibleItem = ((LinearLayoutManager)layoutManager).findLastVisibleItemPosition();
            int totalItemCount = layoutManager.getItemCount();
            // Fires on downward scrolls only (dy > 0), once the last visible index is within two
            // of the end; with 10 items, index 8 gives 8 >= 8 and starts a load.
            if (lastVisibleItem >= totalItemCount - 2 && dy > 0) {
                if (isLoadingMore) {
                    Log.e("onScrolled", "ignore manually update!");
                } else {
                    loadMorePage(currentId);
                    // The flag is set on the UI thread, and the Handler clears it later when the
                    // reply arrives, so further scroll events in between only log and do nothing.
                    isLoadingMore = true;
                }
            }
        }

    }
}
