/*
 * Runs a keyword search screen. A submitted keyword, the search button or a pull-to-refresh posts
 * querymodel as JSON with page 1, and the success callback replaces the adapter's list. Scrolling
 * near the end posts the next page and appends it: isLoadingMore allows one page request at a
 * time, and resultModel, the last parsed response, decides whether another page exists. A
 * broadcast receiver updates one row's play count, and tapping a row opens a player chosen by the
 * row's object type. Glide loading pauses while the list scrolls or the activity is paused.
 */
package com.priratix.csda_as.homepage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import com.priratix.csda_as.R;
import com.priratix.csda_as.Tools.HttpUtil;
import com.priratix.csda_as.Tools.Post;
import com.priratix.csda_as.Tools.tool.ToolsUtil;
import com.priratix.csda_as.homepage.Adapter.SearchAdapter;
import com.priratix.csda_as.homepage.Bean.HotRecom;
import com.priratix.csda_as.homepage.Bean.SearchResultModel;
import com.priratix.csda_as.login.LoginActivity;
import com.priratix.csda_as.videos.MatchVideoPlayActivity;
import com.priratix.csda_as.videos.PickedVideoPlayActivity;
import com.priratix.csda_as.videos.VideoPlayActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhy.autolayout.AutoLayoutActivity;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class HomeSearchActivity extends AutoLayoutActivity implements View.OnClickListener {
    /**
     * Built in onCreate around layoutManager before the views exist; onPause detaches it and
     * onResume attaches it again.
     */
    RecycleScrollListener scrollListener;
    RecyclerView recyclerView;
    private SearchAdapter searchAdapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    RecyclerView.LayoutManager layoutManager;
    TextView tip;
    /**
     * Starts empty and is handed to SearchAdapter in initViews; each fresh search replaces this
     * reference with the parsed result, and JumpIntent looks up tapped rows in it.
     */
    ArrayList<HotRecom> hotRecomList;
    /**
     * Keeps the last loaded page number, the page size and the keyword; Gson serializes it for
     * every request, so its field names become the JSON keys.
     */
    queryModel querymodel;
    /**
     * The most recently parsed response, from either a fresh search or a next page; loadMorePage
     * reads isHavaNextPage from it.
     */
    SearchResultModel resultModel;
    /**
     * Set in onScrolled and cleared by the page request's success or failure callback, or when no
     * next page is asked for, so only one page request is started at a time.
     */
    boolean isLoadingMore = false;
    //用于广播的
    private PlayCountReceiver mPlayCountReceiver;
    /**
     * True between onPause and onResume, which stops onScrollStateChanged from resuming the Glide
     * requests that onPause paused.
     */
    private boolean ispause = false;


    /**
     * Created with no looper argument, so it runs on the looper of the thread that builds the
     * activity; message 1 stops the refresh spinner and redraws the list after a fresh search
     * succeeds.
     */
    private Handler mHandler = new Handler() {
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
    protected void onResume() {
        // Cleared before the listener is attached again, so scroll-state changes can once more
        // pause and resume Glide.
        this.ispause = false;
        recyclerView.addOnScrollListener(scrollListener);
        super.onResume();
        // Drops Glide's in-memory image cache, then resumes the requests that onPause paused.
        Glide.get(this).clearMemory();
        Glide.with(this).resumeRequests();
    }

    @Override
    protected void onPause() {
        // The listener is detached and ispause is set before Glide pauses, so no scroll event can
        // resume requests while the activity is hidden.
        recyclerView.removeOnScrollListener(scrollListener);
        this.ispause = true;
        super.onPause();
        Glide.with(this).pauseRequests();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Glide.get(this).clearMemory();
        // Built before setContentView so the scroll listener can hold it; initViews later gives
        // the same instance to the RecyclerView, and onScrolled casts it to LinearLayoutManager.
        layoutManager = new LinearLayoutManager(this);
        scrollListener = new RecycleScrollListener(layoutManager);
        Log.e("onCreate", Glide.getPhotoCacheDir(this).getAbsolutePath() + ",,,," + this.getExternalCacheDir());
        setContentView(R.layout.activity_homesearch);
        hotRecomList = new ArrayList<>();
        // The first query is page 1 with 20 items and an empty keyword; nothing is sent until a
        // search is triggered.
        querymodel = new queryModel(1, 20, new QueryConditions(""));
        initTitle();
        initViews();
        initbroadcast();
    }

    //初始化广播
    public void initbroadcast() {
        // The null check prevents a second registration if initbroadcast runs again; onDestroy
        // unregisters the receiver.
        if (mPlayCountReceiver == null) {
            mPlayCountReceiver = new PlayCountReceiver();
            IntentFilter intentFilter1 = new IntentFilter("com.priratix.homepagesearch.videoplaycount");
            // Priority only affects ordered broadcasts, where 1000, the highest priority apps
            // should use, places this receiver ahead of lower ones.
            intentFilter1.setPriority(1000);
            registerReceiver(mPlayCountReceiver, intentFilter1);
        }
    }

    //接受广播
    public class PlayCountReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String pos = "";
            String id = "";
            // A missing extra becomes an empty string, and parsing an empty position fails below,
            // so the broadcast is ignored.
            pos = intent.getStringExtra("position") == null ? "" : intent.getStringExtra("position");
            if (intent.getStringExtra("id") == null) {
                id = "";
            } else {
                id = intent.getStringExtra("id");
            }
            int index;
            try {
                index = Integer.parseInt(pos);
            } catch (NumberFormatException e) {
                return;
            }
            // Positions outside the adapter are dropped. Example: with 5 rows, "5" or "-1" returns
            // here, while "2" updates the third row.
            if (index < 0 || index >= searchAdapter.getItemCount()) {
                return;
            }
            searchAdapter.updatePlayCount(index, id);
            Log.e("Receiver", "Search" + "__________广播已经被接受");
        }
    }

    @Override
    protected void onDestroy() {
        Glide.get(this).clearMemory();
        // Pairs with initbroadcast in onCreate, so the receiver does not outlive the activity.
        unregisterReceiver(mPlayCountReceiver);
        super.onDestroy();
    }

    //搜索框
    public void initTitle() {
        FrameLayout enter = (FrameLayout) findViewById(R.id.enter);
        EditText edit_search = (EditText) findViewById(R.id.edit_search);
        TextView back = (TextView) findViewById(R.id.back);
        // The search button and the back button share this activity's onClick.
        enter.setOnClickListener(this);
        edit_search.setOnClickListener(this);
        //设置软件盘上的搜索键为搜索功能
        edit_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning true tells the editor the action was handled; false lets its default
                // handling run.
                boolean hand = false;
            /*当actionId == XX_GO 或者 XX_SEND时都触发
            或者event.getKeyCode == ENTER时也触发*/
                //注意，这是一定要判断event != null。因为在某些输入法上会返回null。
                if (actionId == EditorInfo.IME_ACTION_GO) {
                    //隐藏软键盘
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    // The keyboard is hidden only for GO and only when an input method is active;
                    // SEND and Enter search with the keyboard left open.
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    // Every new keyword restarts at page 1, and the typed text is stored in
                    // querymodel, so later pages, refreshes and the search button reuse it.
                    querymodel.pageNo = 1;
                    querymodel.queryConditions.keyword = edit_search.getEditableText().toString();
                    Gson gson = new Gson();
                    String JsonQueryConditions = gson.toJson(querymodel);
                    Update_HotRecom(JsonQueryConditions);
                    // The header shows the keyword as typed, whether or not the request succeeds.
                    tip.setText("搜索" + "‘" + edit_search.getEditableText().toString() + "'" + "的结果");
                    hand = true;
                } else if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    querymodel.pageNo = 1;
                    querymodel.queryConditions.keyword = edit_search.getEditableText().toString();
                    Gson gson = new Gson();
                    String JsonQueryConditions = gson.toJson(querymodel);
                    Update_HotRecom(JsonQueryConditions);
                    tip.setText("搜索" + "‘" + edit_search.getEditableText().toString() + "'" + "的结果");
                    hand = true;
                }
                return hand;
            }
        });
        back.setOnClickListener(this);
    }

    //初始化控件
    public void initViews() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        // The same layout manager held by scrollListener is attached here, so its item count and
        // visible positions describe this list.
        recyclerView.setLayoutManager(layoutManager);
        // The adapter starts with the empty hotRecomList and gets new data only through updateData
        // and addData in the callbacks.
        searchAdapter = new SearchAdapter(hotRecomList, this);
        recyclerView.setAdapter(searchAdapter);
        recyclerView.addOnScrollListener(scrollListener);
        tip = (TextView) findViewById(R.id.tip);

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swiperefreshlayout);
        swipeRefreshLayout.setColorSchemeResources(R.color.main_checked_txt);
        // A refresh keeps the current keyword and goes back to page 1; mHandler stops the spinner
        // on success, or the failure callback stops it directly.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                querymodel.pageNo = 1;
                Gson gson = new Gson();
                String JsonQueryConditions = gson.toJson(querymodel);
                Update_HotRecom(JsonQueryConditions);
            }
        });
    }

    //更新数据
    public void Update_HotRecom(String QueryConditions) {
        // The JSON body is posted to the home search address; results are handled only in the two
        // listeners registered below.
        Post post = new Post(this, HttpUtil.HTTP_POST_SEARCHHOME, QueryConditions, 1);
        post.setOnSucessLisener(new Post.OnSucessLisener() {
            @Override
            public void PostSucess(String Json) {
                Type type = new TypeToken<SearchResultModel>() {
                }.getType();
                Gson gson = new Gson();
                // Stored so loadMorePage can later check whether this response has a next page.
                resultModel = gson.fromJson(Json, type);
                // The list reference is replaced rather than cleared, so JumpIntent reads rows
                // from the newest search.
                hotRecomList = resultModel.getResult();
                searchAdapter.updateData(hotRecomList);
                // An empty result is still passed to the adapter before the toast appears.
                if (hotRecomList.size() == 0) {
                    Toast.makeText(HomeSearchActivity.this, "没有了！", Toast.LENGTH_SHORT).show();
                }
                // The click listener is registered again on every response, and each one sends
                // taps to JumpIntent.
                searchAdapter.setOnitemClickListener(new SearchAdapter.itemClickListener() {
                    @Override
                    public void onclick(int position, View view) {
                        JumpIntent(position, view);
                    }
                });
                // The spinner stop and the list redraw are posted to mHandler rather than done
                // here.
                Message message = mHandler.obtainMessage();
                message.what = 1;
                mHandler.sendMessage(message);


            }
        });
        post.setOnFailLisener(new Post.OnFailLisener() {
            @Override
            public void PostFail(String msg) {
                // A failure stops the spinner at once and leaves the list's contents as they were.
                swipeRefreshLayout.setRefreshing(false);
                Toast.makeText(HomeSearchActivity.this, "返回错误：" + msg, Toast.LENGTH_SHORT).show();
            }
        });
    }


    //更新下一页数据
    public void loadMorePage(String QueryConditions) {
        // When the last response has no next page, no request is sent and isLoadingMore is cleared
        // at once, so later scrolls can check again.
        if (resultModel.isHavaNextPage()) {
            Post post = new Post(this, HttpUtil.HTTP_POST_SEARCHHOME, QueryConditions, 1);
            post.setOnSucessLisener(new Post.OnSucessLisener() {
                @Override
                public void PostSucess(String Json) {
                    // The page number advances only after a page arrives. Example: stored 1 and
                    // requested 2, it becomes 2 here, while a failure leaves it at 1, so the next
                    // scroll asks for page 2 again.
                    querymodel.pageNo++;
                    Type type = new TypeToken<SearchResultModel>() {
                    }.getType();
                    Gson gson = new Gson();
                    resultModel = gson.fromJson(Json, type);
                    // Next-page rows are appended through the adapter's addData rather than
                    // replacing the list.
                    searchAdapter.addData(resultModel.getResult());
                    searchAdapter.setOnitemClickListener(new SearchAdapter.itemClickListener() {
                        @Override
                        public void onclick(int position, View view) {
                            JumpIntent(position, view);
                        }
                    });
                    // Cleared only after the rows are added, so onScrolled can then ask for the
                    // following page.
                    isLoadingMore = false;
                }
            });

            post.setOnFailLisener(new Post.OnFailLisener() {
                @Override
                public void PostFail(String msg) {
                    // Clearing the flag on failure lets the next scroll near the end try the same
                    // page again.
                    isLoadingMore = false;
                    Toast.makeText(HomeSearchActivity.this, "返回错误：" + msg, Toast.LENGTH_SHORT).show();
                }
            });


        } else {
            isLoadingMore = false;
        }

    }

    /**
     * Opens a screen chosen by the tapped row's objType. COURSE and CHOICE_VEDIO open their
     * players directly, MATCH_VEIDIO needs a logged-in user, and any other type does nothing. Each
     * screen receives the row's id and name under keys of its own.
     */
    public void JumpIntent(int position, View view) {
        Log.e("JumpIntent", "" + hotRecomList.get(position).getObjType());
        switch (hotRecomList.get(position).getObjType()) {
            case "COURSE":
                Intent intent = new Intent(HomeSearchActivity.this, VideoPlayActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("CourseID", hotRecomList.get(position).getObjId());
                bundle.putString("CourseName", hotRecomList.get(position).getName());
                intent.putExtras(bundle);
                startActivity(intent);
                break;

            case "CHOICE_VEDIO":
                Intent inttent1 = new Intent(HomeSearchActivity.this, PickedVideoPlayActivity.class);
                Bundle bundle1 = new Bundle();
                bundle1.putString("title", hotRecomList.get(position).getName());
                bundle1.putString("id", hotRecomList.get(position).getObjId());
                inttent1.putExtras(bundle1);
                startActivity(inttent1);
                break;

            case "MATCH_VEIDIO":
                //检查是否登录
                if (ToolsUtil.logininfo.isLogin()) {
                    Intent inttent2 = new Intent(HomeSearchActivity.this, MatchVideoPlayActivity.class);
                    Bundle bundle2 = new Bundle();
                    bundle2.putString("title", hotRecomList.get(position).getName());
                    bundle2.putString("id", hotRecomList.get(position).getObjId());
                    inttent2.putExtras(bundle2);
                    startActivity(inttent2);
                } else {
                    gotoLogin();
                }
                break;
        }
    }

    private void gotoLogin() {
        Intent intent = new Intent(HomeSearchActivity.this, LoginActivity.class);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // The keyword changes only through the editor action, so the search button resends the
        // last submitted keyword from page 1 rather than reading the text box.
        switch (v.getId()) {
            case R.id.enter:
                querymodel.pageNo = 1;
                Gson gson = new Gson();
                String JsonQueryConditions = gson.toJson(querymodel);
                Update_HotRecom(JsonQueryConditions);
                break;

            case R.id.back:
                // Back closes the activity, and onDestroy then unregisters the receiver.
                finish();
                break;
        }


    }

    /**
     * Serialized inside queryModel as the queryConditions object, with a single keyword key.
     */
    class QueryConditions {

        public QueryConditions(String keyword) {

            this.keyword = keyword;
        }

        public String keyword;


    }

    /**
     * Request body for the search address, with pageNo, pageSize and queryConditions as its JSON
     * keys.
     */
    public class queryModel {
        public int pageNo;
        public int pageSize;
        public QueryConditions queryConditions;

        public queryModel() {
        }

        public queryModel(int pageNo, int pageSize, QueryConditions queryConditions) {
            this.pageNo = pageNo;
            this.pageSize = pageSize;
            this.queryConditions = queryConditions;
        }
    }

    /**
     * Pauses Glide while the list moves and resumes it when idle, and asks for the next page when
     * the user scrolls down near the end.
     */
    public class RecycleScrollListener extends RecyclerView.OnScrollListener {
        private RecyclerView.LayoutManager layoutManager = null;

        public RecycleScrollListener(RecyclerView.LayoutManager layoutManager) {
            this.layoutManager = layoutManager;
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Does nothing while the activity is paused, so a scroll settling then cannot restart
            // the requests that onPause paused.
            if (!HomeSearchActivity.this.ispause) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    Glide.with(HomeSearchActivity.this).resumeRequests();
                } else {
                    Glide.with(HomeSearchActivity.this).pauseRequests();
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            // The cast requires a LinearLayoutManager, which onCreate supplies.
            int lastVisibleItem = ((LinearLayoutManager) (layoutManager)).findLastVisibleItemPosition();
            int totalItemCount = layoutManager.getItemCount();
            // Fires while scrolling down when the last visible row is within two of the end.
            // Example: with 20 rows, index 18 triggers (18 >= 18) but 17 does not; upward scrolls
            // never load.
            if (lastVisibleItem >= totalItemCount - 2 && dy > 0) {
                if (isLoadingMore) {
                    Log.e("onScrolled", "ignore manually update!");
                } else {
                    // Set before the call and cleared by that request's callbacks, or at once when
                    // there is no next page; until then, further scrolls only log.
                    isLoadingMore = true;
                    Gson gson = new Gson();
                    // The page number is raised only for the JSON and then lowered again, so the
                    // request asks for the next page while querymodel keeps the last loaded one.
                    // Example: stored 1 sends 2 and stays 1 until the success callback.
                    querymodel.pageNo++;
                    String JsonQueryConditions = gson.toJson(querymodel);
                    querymodel.pageNo--;
                    loadMorePage(JsonQueryConditions);
                }
            }
        }


    }


}
