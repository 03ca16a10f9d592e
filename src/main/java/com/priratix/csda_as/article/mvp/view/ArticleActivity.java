/*
 * Shows the article list. onCreate binds the views, creates the presenter, sets up the
 * LRecyclerView around an ArticleAdapter, requests page 1 and subscribes to ArticleEvent on RxBus.
 * loadPage serialises a query (page number, 20 per page, empty title) to JSON for the presenter,
 * which answers through showArticles or showError. Both answers clear the loading flag, so only
 * one request is outstanding at a time. onDestroy releases the timer and bus subscriptions.
 */
package com.priratix.csda_as.article.mvp.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import rx.Observable;
import rx.Subscription;

import rx.android.schedulers.AndroidSchedulers;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.priratix.csda_as.R;
import com.priratix.csda_as.article.adapter.ArticleAdapter;
import com.priratix.csda_as.article.entity.ArticleBean;
import com.priratix.csda_as.article.entity.QueryArticleParams;
import com.priratix.csda_as.article.mvp.contract.ArticleContract;
import com.priratix.csda_as.article.mvp.model.ArticleEvent;
import com.priratix.csda_as.article.mvp.presenter.ArticlePresenter;
import com.priratix.csda_as.base.BaseActivity;
import com.priratix.csda_as.base.utils.RxBus;
import com.priratix.csda_as.base.model.BaseQueryInfo;
import com.priratix.csda_as.custom.lrecycleview.recyclerview.LRecyclerView;
import com.priratix.csda_as.custom.lrecycleview.recyclerview.LRecyclerViewAdapter;
import com.priratix.csda_as.home.yorghome.activity.SearchResourceActivity;
import com.priratix.csda_as.music.model.RecycleViewDivider;
import com.google.gson.Gson;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class ArticleActivity extends BaseActivity implements ArticleContract.ArticleView {
    /**
     * Holds the latest timer from loadPageLater so onDestroy can cancel it.
     */
    private Subscription loadSubscription;
    @BindView(R.id.article_list_rv)
    LRecyclerView mLRecyclerView;
    @BindView(R.id.back_action)
    FrameLayout mBackAction;
    @BindView(R.id.search_text_et)
    TextView mSearchText;
    @BindView(R.id.search_action)
    FrameLayout mSearchAction;
    private ArticlePresenter presenter;
    private LRecyclerViewAdapter lRecyclerViewAdapter;
    /**
     * Chooses what showArticles does: false replaces the list and ends the refresh indicator, true
     * appends and resets the flag.
     */
    boolean refreshing;
    /**
     * Page number sent by loadFirstPage; the first request asks for page 1.
     */
    int page = 1;
    ArticleAdapter adapter;
    private Subscription eventSubscription;
    /**
     * Guards loadPage so only one request is in flight; cleared by showArticles and showError.
     */
    private boolean loading;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article);
        ButterKnife.bind(this);
        // The presenter is created before initRecyclerView because the adapter constructor takes
        // it.
        presenter = new ArticlePresenter(this);
        initRecyclerView();
        loadFirstPage();
        bindRxEvents();
    }

    private void bindRxEvents() {
        // Bus events of type ArticleEvent go to ViewCountAction and stream errors to
        // ViewCountErrorAction until onDestroy unsubscribes.
        eventSubscription = RxBus.getDefault().
                toObservable(ArticleEvent.class).subscribe(new ViewCountAction(this), new ViewCountErrorAction(this));
    }


    private void initRecyclerView() {
        LinearLayoutManager llm = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        adapter = new ArticleAdapter(this, presenter);
        mLRecyclerView.setLayoutManager(llm);
        // Divider 3 units thick in the gray_f5f5f5 colour between rows.
        RecycleViewDivider divider = new RecycleViewDivider(context, LinearLayoutManager.HORIZONTAL, 3, getResources().getColor(R.color.gray_f5f5f5));
        mLRecyclerView.addItemDecoration(divider);
        // The ArticleAdapter is wrapped so LRecyclerView can add its own refresh header around the
        // article rows.
        lRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
        mLRecyclerView.setAdapter(lRecyclerViewAdapter);
        mLRecyclerView.setLoadMoreEnabled(false);   //不执行加载更多

        ((SimpleItemAnimator) mLRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        //设置下拉刷新监听器
        mLRecyclerView.setOnRefreshListener(new RefreshListener(this));

        mLRecyclerView.addOnScrollListener(new ScrollListener(this));
    }


    private void loadFirstPage() {
        loadPage(page);
    }

    /**
     * Waits one second, then hands the page number to TimerAction on the main thread. Each call
     * overwrites loadSubscription, so onDestroy can cancel only the most recent timer.
     */
    void loadPageLater(int which) {
        long delay = 1;
        loadSubscription = Observable.timer(delay, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TimerAction(this, which), new TimerErrorAction(this));
    }

    void loadPage(int pager) {
        if (!loading) {
            loading = true;
            Gson gson = new Gson();
            // Page size is fixed at 20 and the title filter is empty, so every article is queried
            // page by page.
            BaseQueryInfo<QueryArticleParams> queryInfo = new BaseQueryInfo<>(pager, 20, new QueryArticleParams(""));
            String jsonStr = gson.toJson(queryInfo);
            presenter.loadArticles(this, jsonStr);
        }
    }

    @Override
    public void showArticles(String json) {
        // The flag is cleared before parsing, so the next loadPage is allowed even if this
        // response cannot be used.
        loading = false;
        Gson gson = new Gson();
        ArticleBean articleBean = gson.fromJson(json, ArticleBean.class);
        if (articleBean != null) {
            List<ArticleBean.ResultBean> listString = articleBean.getResult();
            if (!refreshing) {
                // Passes the number of rows received so the list can end its refresh state.
                mLRecyclerView.refreshComplete(listString.size());
                adapter.setItems(listString);
            } else {
                refreshing = false;
                adapter.appendItems(listString);
            }
        }
    }

    /**
     * No ids are given here; ArticleActivity_ViewBinding routes the back_action and search_action
     * clicks to this method.
     */
    @OnClick
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.back_action:
                finish();
                break;
            case R.id.search_action:
                Intent intent = new Intent(this, SearchResourceActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void showError(String error) {
        // Stops the refresh indicator with zero new rows and clears both flags, so a later
        // loadPage is not blocked by the failed request.
        mLRecyclerView.refreshComplete(0);
        loading = false;
        refreshing = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each subscription is released only if it exists and is still active.
        if (loadSubscription != null && !loadSubscription.isUnsubscribed()) {
            loadSubscription.unsubscribe();
        }
        if (eventSubscription != null && !eventSubscription.isUnsubscribed()) {
            eventSubscription.unsubscribe();
        }

    }
}
