/*
 * Shows a paged list of collected topics in a pull-to-refresh list and switches to an empty-state
 * text when no topic is held. onCreate binds the views, creates the repository shared with the
 * adapter, wires the list and fetches page 1 at once; a pull to refresh or a load-more event goes
 * through scheduleLoad, which calls requestPage after a timer. requestPage sends a JSON query to
 * the repository, and its callback replaces or appends the adapter's topics depending on
 * pageNumber and updates isRefreshing and hasMoreData for the next event. onDestroy cancels the
 * pending timer.
 */
package com.priratix.csda_as.collection;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priratix.csda_as.R;
import com.priratix.csda_as.base.BaseTitleBarActivity;
import com.priratix.csda_as.base.SimpleCallback;
import com.priratix.csda_as.base.model.BaseQueryInfo;
import com.priratix.csda_as.collection.adapter.CollectionAdapter;
import com.priratix.csda_as.collection.model.CollectionRepository;
import com.priratix.csda_as.collection.entity.QueryTopicCollectionParams;
import com.priratix.csda_as.custom.lrecycleview.interfaces.OnRefreshListener;
import com.priratix.csda_as.custom.lrecycleview.recyclerview.LRecyclerView;
import com.priratix.csda_as.custom.lrecycleview.recyclerview.LRecyclerViewAdapter;
import com.priratix.csda_as.find.mvp.topic.entity.TopicBean;
import com.priratix.csda_as.music.model.RecycleViewDivider;
import com.priratix.csda_as.Tools.tool.ToolsUtil;
import com.google.gson.Gson;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class MyCollectionActivity extends BaseTitleBarActivity {
    private CollectionRepository collectionRepository;
    CollectionAdapter collectionAdapter;

    private LRecyclerViewAdapter refreshAdapter;
    /**
     * Page last requested by a refresh or load-more event; starts at 1 and is read by the success
     * callback to choose between replacing and appending.
     */
    int pageNumber = 1;
    /**
     * isRefreshing drops repeated pull events while a refresh is in flight; hasMoreData is true
     * only when the last successful page was non-empty, and starts false.
     */
    boolean isRefreshing, hasMoreData;
    private Subscription timerSubscription;

    @BindView(R.id.collections_rv)
    LRecyclerView mCollectionsRv;

    @BindView(R.id.data_null_tv)
    TextView mDataNullTv;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_collection;
    }

    @Override
    protected void initTitleBar() {
        titleBar.setLeftImageResource(R.mipmap.black_back_btn);
        titleBar.setBackgroundColor(getResources().getColor(R.color.white));
        titleBar.setLeftTextColor(getResources().getColor(R.color.match_normal_tv));
        titleBar.setLeftText("我的收藏");
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        // The same repository goes to the adapter, which uses it for deletions, so it must exist
        // before setupRecyclerView runs.
        collectionRepository = new CollectionRepository();

        setupRecyclerView();
        loadInitialData();

    }

    private void setupRecyclerView() {
        mCollectionsRv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));

        collectionAdapter = new CollectionAdapter(context, collectionRepository);
        // The list gets the wrapping adapter, while the activity keeps collectionAdapter to push
        // data into.
        refreshAdapter = new LRecyclerViewAdapter(collectionAdapter);

        RecycleViewDivider decoration = new RecycleViewDivider(
                context, LinearLayoutManager.HORIZONTAL, 2, getResources().getColor(R.color.gray_f5f5f5));
        mCollectionsRv.addItemDecoration(decoration);

        mCollectionsRv.setAdapter(refreshAdapter);

        mCollectionsRv.setLoadMoreEnabled(false);
        mCollectionsRv.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (isRefreshing) {
                    return;
                }
                isRefreshing = true;
                // A refresh always restarts from page 1, so the success callback replaces the list
                // instead of appending.
                pageNumber = 1;
                scheduleLoad(pageNumber);
            }
        });

        mCollectionsRv.setLScrollListener(new LRecyclerView.LScrollListener() {
            @Override
            public void onLoadMore() {
                // When the last page came back empty, the list is marked as having no more data
                // and no request is made; pageNumber only advances when another page will be
                // requested.
                if (!hasMoreData) {
                    mCollectionsRv.setNoMore(true);
                    return;
                }
                pageNumber++;
                scheduleLoad(pageNumber);
            }

            @Override
            public void onScroll(RecyclerView rv, int firstVisibleItem, int dx, int dy) {

            }

            @Override
            public void onScrollUp(RecyclerView rv, int firstVisibleItem) {

            }

            @Override
            public void onScrollDown(RecyclerView rv, int firstCompletelyVisibleItem) {

            }

            @Override
            public void onBottom() {

            }

            @Override
            public void onScrolled(int distanceX, int distanceY) {

            }
        });

    }

    public void showEmptyView() {
        mCollectionsRv.setVisibility(View.GONE);
        mDataNullTv.setVisibility(View.VISIBLE);
    }

    private void loadInitialData() {
        // The first page is fetched directly, without the delay that refresh and load-more go
        // through.
        requestPage(1);
    }

    @Override
    protected void onDestroy() {
        // Cancelling here stops a pending timer from calling requestPage after the activity is
        // destroyed.
        if (timerSubscription != null && !timerSubscription.isUnsubscribed()) {
            timerSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    // Waits one second on the main thread before requesting the page.
    private void scheduleLoad(final int page) {
        timerSubscription = Observable
                .timer(1L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        requestPage(page);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ToolsUtil.log("MyCollectionsActivity - load page error: " + throwable.getMessage());
                    }
                });

    }

    final void requestPage(final int page) {

        // Builds the request body from the page number, a fixed page size of 20 and a collection
        // query whose only argument is an empty string.
        String json = new Gson().toJson(
                new BaseQueryInfo(
                        page,
                        20,
                        new QueryTopicCollectionParams(""))
        );

        collectionRepository.queryCollections(context, json,
                new SimpleCallback<List<TopicBean>>() {
                    @Override
                    public void onSuccess(List<TopicBean> payload) {
                        isRefreshing = false;
                        // The branch reads the shared pageNumber rather than the page argument:
                        // page 1 replaces the whole list, any later page appends below the current
                        // items.
                        if (pageNumber == 1) {
                            collectionAdapter.setTopics(payload);
                        } else {
                            collectionAdapter.appendTopics(payload);
                        }

                        // A null or empty page ends paging; for example a page of 20 topics
                        // reports 20 to refreshComplete and keeps hasMoreData true, while an empty
                        // page reports 0.
                        hasMoreData = !ToolsUtil.isListNullOrEmpty(payload);
                        mCollectionsRv.refreshComplete(hasMoreData ? payload.size() : 0);
                        // The count comes from the topics adapter rather than the wrapper, so the
                        // empty text appears only when no topic is held, such as after a first
                        // page of zero items.
                        if (refreshAdapter.getInnerAdapter().getItemCount() == 0) {
                            showEmptyView();
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // Failure also clears the flag and completes the refresh with 0, so a
                        // later pull can start a new request.
                        isRefreshing = false;
                        mCollectionsRv.refreshComplete(0);
                        ToolsUtil.showToast(context, e.getMessage());
                    }


                });
    }


}
