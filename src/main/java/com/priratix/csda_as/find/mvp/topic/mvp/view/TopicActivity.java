/*
 * Topic screen with two fixed rows, hot topics and all topics, inside one pull-to-refresh,
 * load-more list. onCreate creates a TopicPresenter for this view and seeds the rows, then
 * loadFirstPage sends two page-1 requests: 20 topics for the hot row and 10 for the all-topics
 * list. The callbacks showTopics and showMoreTopics parse the response's "result" array with Gson
 * and push it into TopicListAdapter, where the row holders read it. loadingMore decides whether a
 * page is appended to the all-topics list or replaces it.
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
import com.priratix.csda_as.base.adapter.item.BaseItem;
import com.priratix.csda_as.base.model.BaseQueryInfo;
import com.priratix.csda_as.custom.lrecycleview.recyclerview.LRecyclerView;
import com.priratix.csda_as.custom.lrecycleview.recyclerview.LRecyclerViewAdapter;
import com.priratix.csda_as.find.mvp.topic.adapter.TopicListAdapter;
import com.priratix.csda_as.find.mvp.topic.entity.QueryTopicParams;
import com.priratix.csda_as.find.mvp.topic.entity.TopicBean;
import com.priratix.csda_as.find.mvp.topic.model.AllTopicModel;
import com.priratix.csda_as.find.mvp.topic.model.HotTopicModel;
import com.priratix.csda_as.find.mvp.topic.mvp.contract.TopicContract;
import com.priratix.csda_as.find.mvp.topic.mvp.presenter.TopicPresenter;
import com.google.gson.Gson;

import rx.android.schedulers.AndroidSchedulers;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class TopicActivity extends BaseTitleBarActivity implements TopicContract.TopicView {


    @BindView(R.id.all_topic_list)
    LRecyclerView mTopicList;

    private TopicListAdapter adapter;
    /**
     * Holds the two row models added in initViews, and the adapter gets this list.
     */
    private List<BaseItem> items = new ArrayList<>();
    private LRecyclerViewAdapter lAdapter;
    private TopicPresenter presenter;

    /**
     * Package-visible, like the flags below, so the listener and action helpers built with this
     * activity can reach them.
     */
    int page = 1;
    boolean refreshing;
    boolean loadingMore;
    private Subscription subscription;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // The presenter must exist before loadFirstPage, which calls it.
        presenter = new TopicPresenter(this);
        initViews();
        loadFirstPage();
    }

    private void initViews() {
        // Sets the row order: hot topics first, then all topics.
        items.add(new HotTopicModel());
        items.add(new AllTopicModel());
        adapter = new TopicListAdapter(context, items);
        LinearLayoutManager manager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL,false);
        lAdapter = new LRecyclerViewAdapter(adapter);

        mTopicList.setLayoutManager(manager);
        mTopicList.setAdapter(lAdapter);
        mTopicList.setLoadMoreEnabled(true);
        mTopicList.setLoadingMoreProgressStyle(22);
        mTopicList.setFooterViewColor(R.color.gray_a5a5a5, R.color.gray_a5a5a5, R.color.white);

        mTopicList.setOnRefreshListener(new TopicRefreshListener(this));
        mTopicList.setOnLoadMoreListener(new TopicLoadMoreListener(this));
    }

    @Override
    protected void initTitleBar() {
        titleBar.setLeftImageResource(R.mipmap.black_back_btn);
        titleBar.setBackgroundColor(getResources().getColor(R.color.white));
        titleBar.setLeftTextColor(getResources().getColor(R.color.match_normal_tv));
        titleBar.setLeftText("话题");
    }

    void loadFirstPage() {
        requestTopics(1);
        requestMoreTopics(1);
    }

    /**
     * Each call replaces subscription. After one second on the main thread, TopicLoadAction gets
     * page and errors go to TopicErrorAction; onDetachedFromWindow ends only the latest one.
     */
    void loadDelayed(final int page) {
        subscription = Observable.timer(1L, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new TopicLoadAction(this, page), new TopicErrorAction(this));
    }

    private void requestTopics(int pageNumber) {
        QueryTopicParams queryTopicParams = new QueryTopicParams("");
        // Size argument 20 for the hot row, against 10 for the all-topics pages in
        // requestMoreTopics.
        BaseQueryInfo queryInfo = new BaseQueryInfo(pageNumber, 20, queryTopicParams);
        Gson gson = new Gson();
        String jsonParam = gson.toJson(queryInfo);
        presenter.requestTopics(context,jsonParam);
    }

    final void requestMoreTopics(int pageNumber) {
        QueryTopicParams queryTopicParams = new QueryTopicParams("");
        BaseQueryInfo queryInfo = new BaseQueryInfo(pageNumber, 10, queryTopicParams);
        Gson gson = new Gson();
        String jsonParam = gson.toJson(queryInfo);
        presenter.requestMoreTopics(context,jsonParam);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_topic;
    }

    @Override
    public void showTopics(String result) {
        // Expects an object whose "result" field holds the topic array. A missing field or bad
        // JSON throws JSONException, which leaves the hot row as it was; an empty or null list
        // also keeps the previous hot topics.
        try {
            JSONObject jsonObject = new JSONObject(result);
            if (jsonObject != null) {
                String dataJson = jsonObject.getString("result");
                Type type = new TopicListTypeToken(this).getType();
                List<TopicBean> topics = new Gson().fromJson(dataJson, type);
                if (topics != null && topics.size() > 0) {
                    adapter.setHotTopics(topics);
                }
            }
        } catch (JSONException e) {
        }
    }

    @Override
    public void showMoreTopics(String result) {
        // Cleared on every response, whatever it holds.
        refreshing = false;
        try {
            JSONObject jsonObject = new JSONObject(result);
            if(jsonObject!=null){
                String dataJson = jsonObject.getString("result");
                Type type = new TopicMoreTypeToken(this).getType();
                List<TopicBean> topics = new Gson().fromJson(dataJson, type);
                if(topics!=null&&topics.size()>0){
                    // A load-more response appends and keeps load-more open. Any other response is
                    // a first page or refresh, so the list is replaced and refreshComplete gets
                    // the count; for example, 10 topics gives refreshComplete(10).
                    if(loadingMore){
                        loadingMore = false;
                        adapter.addAllTopics(topics);
                        mTopicList.setNoMore(false);
                    }else{
                        adapter.setAllTopics(topics);
                        mTopicList.refreshComplete(topics.size());
                    }
                }else {
                    // An empty or null page marks the end with setNoMore(true) and finishes the
                    // refresh with 0.
                    loadingMore = false;
                    mTopicList.setNoMore(true);
                    mTopicList.refreshComplete(0);
                }
            }else {
                loadingMore = false;
                mTopicList.setNoMore(true);
                mTopicList.refreshComplete(0);
            }
        } catch (JSONException e) {
            // A parse error clears the load-more flag, so another load-more can start, and ends
            // the refresh with a count of 0.
            loadingMore = false;
            mTopicList.refreshComplete(0);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The null check covers a screen where loadDelayed never ran.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}
