/*
 * Screen that lists topics to join in a pull-to-refresh, load-more list. onCreate binds the views
 * and sets up the list with a divider, an LRecyclerViewAdapter wrapper and the refresh and
 * load-more listeners. It then schedules the first load through loadDelayed, an Rx timer that
 * fires after one second on the main thread. requestTopics builds a query for 10 topics per page
 * with an empty title and sets up an HttpTask with result and fail listeners. The helper objects
 * get this activity, and page, refreshing, loadingMore and requestTopics are package-visible.
 */
package com.priratix.csda_as.find.mvp.topic.mvp.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;

import rx.Observable;
import rx.Subscription;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priratix.csda_as.R;
import com.priratix.csda_as.base.BaseTitleBarActivity;
import com.priratix.csda_as.base.model.BaseQueryInfo;
import com.priratix.csda_as.custom.lrecycleview.recyclerview.LRecyclerView;
import com.priratix.csda_as.custom.lrecycleview.recyclerview.LRecyclerViewAdapter;
import com.priratix.csda_as.find.mvp.FindConstants;
import com.priratix.csda_as.find.mvp.topic.adapter.WillJoinTopicAdapter;
import com.priratix.csda_as.find.mvp.topic.entity.QueryTopicParams;
import com.priratix.csda_as.music.model.RecycleViewDivider;
import com.priratix.csda_as.tools.HttpTask;
import com.google.gson.Gson;

import rx.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

public class JoinTopicActivity extends BaseTitleBarActivity {

    @BindView(R.id.will_join_topic_list)
    LRecyclerView mWillJoinTopics;

    WillJoinTopicAdapter adapter;
    private LRecyclerViewAdapter lAdapter;
    /**
     * Starts at 1; onCreate passes it to loadDelayed for the first load.
     */
    int page = 1;
    boolean refreshing;
    boolean loadingMore;

    private Subscription subscription;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before initViews, which uses mWillJoinTopics.
        ButterKnife.bind(this);
        initViews();
        loadDelayed(page);
    }

    @Override
    protected void initTitleBar() {
        titleBar.setBackgroundColor(getResources().getColor(R.color.white));
        titleBar.setLeftTextColor(getResources().getColor(R.color.match_normal_tv));
        titleBar.setLeftImageResource(R.mipmap.black_back_btn);
        titleBar.setLeftText("参与话题");
    }

    private void initViews() {
        adapter = new WillJoinTopicAdapter(context);
        // The list receives this wrapper, not the inner adapter, so the wrapper can add the
        // refresh header and the load-more footer.
        lAdapter = new LRecyclerViewAdapter(adapter);
        adapter.setListener(new JoinTopicItemListener(this));
        mWillJoinTopics.addItemDecoration(new RecycleViewDivider(context, LinearLayoutManager.HORIZONTAL, 2,getResources().getColor(R.color.gray_f5f5f5)));
        mWillJoinTopics.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        mWillJoinTopics.setAdapter(lAdapter);
        mWillJoinTopics.setLoadMoreEnabled(true);
        mWillJoinTopics.setLoadingMoreProgressStyle(22);
        mWillJoinTopics.setFooterViewColor(R.color.gray_a5a5a5, R.color.gray_a5a5a5, R.color.white);

        mWillJoinTopics.setOnRefreshListener(new JoinTopicRefreshListener(this));
        mWillJoinTopics.setOnLoadMoreListener(new JoinTopicLoadMoreListener(this));
    }

    /**
     * Each call replaces subscription. After one second on the main thread, JoinTopicLoadAction
     * gets page and errors go to JoinTopicErrorAction.
     */
    void loadDelayed(int page) {
        subscription = Observable.timer(1L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new JoinTopicLoadAction(this,page),new JoinTopicErrorAction(this));
    }

    final void requestTopics(int pageNumber) {
        QueryTopicParams queryTopicParams = new QueryTopicParams("");
        // Query for pageNumber with a size argument of 10 and an empty title filter, turned into
        // JSON below.
        BaseQueryInfo queryInfo = new BaseQueryInfo(pageNumber, 10, queryTopicParams);
        Gson gson = new Gson();
        String jsonParam = gson.toJson(queryInfo);
        // The task gets the topic list URL, the JSON body and a last argument of 1, then its
        // result and fail listeners.
        HttpTask httpTask = new HttpTask(context, FindConstants.TOPIC_LIST_URL, jsonParam, 1);
        httpTask.setOnResultListener(new JoinTopicResultAction(this));
        httpTask.setOnFailListener(new JoinTopicFailAction(this));
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_join_topic;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the pending timer so its action does not run against a destroyed activity.
        if(!subscription.isUnsubscribed())subscription.unsubscribe();
    }
}
