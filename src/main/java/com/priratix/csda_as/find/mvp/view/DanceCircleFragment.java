/*
 * Shows a hot-topic section and a paged list of circle posts, with pull-to-refresh and loading of
 * the next page when the user scrolls to the bottom. onCreateView binds the view, builds the list,
 * attaches a DanceCirclePresenter, starts the first load and subscribes to three RxBus event
 * types. Paging state is shared through pageIndex, loading and loadingMore. The scroll listener
 * moves to the next page and schedules a delayed load, showCircleResult appends or replaces
 * according to loadingMore, and showError steps the page back. Bus events refresh one item, reload
 * from page 1, or remove a post by id, and onDestroy cancels all four subscriptions.
 */
package com.priratix.csda_as.find.mvp.view;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priratix.csda_as.R;
import com.priratix.csda_as.base.BaseFragment;
import com.priratix.csda_as.base.model.BaseQueryInfo;
import com.priratix.csda_as.base.model.BaseRefreshRx;
import com.priratix.csda_as.base.model.RefreshCircleRx;
import com.priratix.csda_as.base.utils.RxBus;
import com.priratix.csda_as.circle.entity.CircleListBean;
import com.priratix.csda_as.circle.entity.DelCircleByIdRx;
import com.priratix.csda_as.circle.entity.QueryCircleConditions;
import com.priratix.csda_as.custom.lrecycleview.interfaces.OnRefreshListener;
import com.priratix.csda_as.custom.lrecycleview.recyclerview.LRecyclerView;
import com.priratix.csda_as.custom.lrecycleview.recyclerview.LRecyclerViewAdapter;
import com.priratix.csda_as.find.mvp.FindConstants;
import com.priratix.csda_as.find.mvp.adapter.DanceCircleAdapter;
import com.priratix.csda_as.find.mvp.presenter.FindContract;
import com.priratix.csda_as.find.mvp.presenter.impl.DanceCirclePresenter;
import com.priratix.csda_as.find.mvp.topic.entity.ActivityHotTopic;
import com.priratix.csda_as.find.mvp.topic.entity.QueryTopicParams;
import com.priratix.csda_as.Tools.tool.ToolsUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class DanceCircleFragment extends BaseFragment implements FindContract.DanceCircleView{
    @BindView(R.id.find_dance_circle_rv)
    LRecyclerView mFindDanCircleRv;
    private Context context;
    /**
     * Page last requested: set to 1 by refreshes, raised before each scroll load, and lowered
     * again by showError when that load fails.
     */
    int pageIndex = 1;
    /**
     * True while a circle-list request is pending. It keeps pull-to-refresh, loadData and the
     * scroll listener from starting overlapping loads, and is cleared by showCircleResult,
     * showError and the timer's error action.
     */
    boolean loading ;
    /**
     * Marks the pending load as a next page, so its result is appended and a failure moves
     * pageIndex back.
     */
    boolean loadingMore;
    private final String tag = "DanceCircleFragment";

    private DanceCirclePresenter presenter;
    DanceCircleAdapter adapter;
    private Subscription baseRefreshSubscription;
    private Subscription refreshCircleSubscription;
    private Subscription delCircleSubscription;
    /**
     * The one-second delay timer before a next-page load; RefreshCircleRx events and onDestroy
     * cancel it.
     */
    private Subscription loadSubscription;
    private LRecyclerViewAdapter wrapperAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        context = getContext();
        View v = LayoutInflater.from(context).inflate(R.layout.fragment_find_dance_circle, container, false);
        // Order matters: binding fills mFindDanCircleRv for initRecyclerView, and the adapter and
        // presenter must exist before loadData and the bus subscriptions use them.
        ButterKnife.bind(this, v);
        initRecyclerView();
        presenter = new DanceCirclePresenter();
        presenter.attachView(this);
        loadData();
        subscribeBaseRefresh();
        subscribeCircleEvents();
        return v;
    }

    private void initRecyclerView() {
        adapter = new DanceCircleAdapter(context);
        wrapperAdapter = new LRecyclerViewAdapter(adapter);
        mFindDanCircleRv.setAdapter(wrapperAdapter);
        mFindDanCircleRv.setLoadMoreEnabled(false);
        ((SimpleItemAnimator) mFindDanCircleRv.getItemAnimator()).setSupportsChangeAnimations(false);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context, OrientationHelper.VERTICAL, false);
        mFindDanCircleRv.setLayoutManager(mLayoutManager);
        ((SimpleItemAnimator) mFindDanCircleRv.getItemAnimator()).setSupportsChangeAnimations(false);
        mFindDanCircleRv.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull during a running load only ends the refresh indicator. Resetting pageIndex
                // to 1 means the next scroll load asks for page 2.
                if(!loading){
                    pageIndex = 1;
                    loadData();
                } else {
                    mFindDanCircleRv.refreshComplete(0);
                }
            }
        });
        mFindDanCircleRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // reached the bottom: load the next page
                if (dy > 0 && !loading && !recyclerView.canScrollVertically(1)) {
                    // dy > 0 skips upward scrolls and zero-offset callbacks, and
                    // canScrollVertically(1) is false once nothing is left below. For example,
                    // from pageIndex 1 this sets it to 2 and, a second later, loadCircles(2) runs.
                    // loading is set at once, so further scroll events cannot queue a second
                    // timer.
                    loading = true;
                    loadingMore = true;
                    pageIndex++;
                    scheduleLoad(pageIndex);
                }
            }
        });
    }

    /**
     * The topic requests always go out; the first circle page is requested only when no circle
     * load is pending, and loading is set before it is sent.
     */
    private void loadData() {
        presenter.loadTopicList(context,FindConstants.HOT_TOPIC_CODE);
        loadTopics();
        if(!loading){
            loading = true;
            loadCircles(1);
        }
    }

    /**
     * idx is captured by the timer action, so the page is fixed when the load is scheduled. The
     * new subscription replaces the reference held in loadSubscription.
     */
    private void scheduleLoad(int idx){
        loadSubscription = Observable.timer(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        loadCircles(idx);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        loading = false;
                    }
                });
    }

    final void loadTopics() {
        // Asks for the first page of 10 topics, with an empty string as the QueryTopicParams
        // argument.
        String param = new Gson().toJson(new BaseQueryInfo(1,10,new QueryTopicParams("")));
        presenter.queryTopics(context, param);
    }

    /*
    订阅刷新事件，刷新UI
     */
    private void subscribeBaseRefresh() {
        // Drops any earlier subscription first, so calling this again does not deliver each event
        // twice.
        if(baseRefreshSubscription != null && !baseRefreshSubscription.isUnsubscribed()) baseRefreshSubscription.unsubscribe();
        baseRefreshSubscription = RxBus.getInstance().toObservable(BaseRefreshRx.class)
                .subscribe(new Action1<BaseRefreshRx>() {
                               @Override
                               public void call(BaseRefreshRx tab) {
                                   adapter.refreshItem(tab,false);
                               }
                           }, new Action1<Throwable>() {
                               // With RxJava 1, an error ends the subscription, so after one error
                               // no further refresh events reach this fragment.
                               @Override
                               public void call(Throwable tab) {}});
    }

    /*
    订阅刷新圈子/删除圈子的事件，刷新UI
     */
    private void subscribeCircleEvents() {
        // Calls loadCircles(1) without checking the loading flag; a pending page timer is cancelled
        // and paging restarts from page 1.
        if(refreshCircleSubscription != null && !refreshCircleSubscription.isUnsubscribed()) refreshCircleSubscription.unsubscribe();
        if(delCircleSubscription != null && !delCircleSubscription.isUnsubscribed()) delCircleSubscription.unsubscribe();
        refreshCircleSubscription = RxBus.getInstance().toObservable(RefreshCircleRx.class)
                .subscribe(new Action1<RefreshCircleRx>() {
                               @Override
                               public void call(RefreshCircleRx tab) {
                                   if(loadSubscription != null && !loadSubscription.isUnsubscribed()) loadSubscription.unsubscribe();
                                   pageIndex = 1;
                                   // loadingMore is false, so showCircleResult replaces the list
                                   // instead of appending. loading is true, so pulls and bottom
                                   // scrolls are ignored until the reply arrives.
                                   loadingMore = false;
                                   loading = true;
                                   loadCircles(1);
                               }
                           }, new Action1<Throwable>() {
                               @Override
                               public void call(Throwable tab) {
                               }
                           }
                );
        delCircleSubscription = RxBus.getInstance().toObservable(DelCircleByIdRx.class)
                .subscribe(new Action1<DelCircleByIdRx>() {

                               @Override
                               public void call(DelCircleByIdRx tab) {
                                   // Removes the post whose id matches the event's getObjId.
                                   adapter.removeItem(tab.getObjId());
                               }
                           }, new Action1<Throwable>() {
                               @Override
                               public void call(Throwable tab) {

                               }
                           }
                );
    }

    /**
     * Requests page idx with 20 items per page, an empty first condition and CIRCLE_CODE. For
     * example, idx 3 sends a query for page 3 of size 20. The last argument to queryCircles is 3
     * for a logged-in user and 1 otherwise.
     */
    protected void loadCircles(int idx) {
        //请求圈子列表CODE
        String json = new Gson().toJson(new BaseQueryInfo(idx, 20, new QueryCircleConditions("", FindConstants.CIRCLE_CODE)));
        if(ToolsUtil.logininfo.isLogin()){
            presenter.queryCircles(context, json,3);
        }else{
            presenter.queryCircles(context, json,1);
        }
    }

    @Override
    public void showTopics(String json) {
        // The TypeToken subclass keeps the generic element type so Gson can build
        // List<ActivityHotTopic>.
        Type collectionType = new TypeToken<List<ActivityHotTopic>>() {}.getType();
        List<ActivityHotTopic> topicssList = new Gson().fromJson(json,collectionType);
        if(topicssList != null && topicssList.size()>0){
            adapter.setTopics(topicssList);
        }
    }

    /**
     * Parses the result field and appends any posts to the adapter. It leaves loading, loadingMore
     * and pageIndex untouched, and a JSONException is dropped without changing the list.
     */
    @Override
    public void appendCircles(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            if(jsonObject != null){
                String codeList = jsonObject.getString("result");
                Type collectionType = new TypeToken<List<CircleListBean.ResultBean>>() {}.getType();
                List<CircleListBean.ResultBean> beanlist = new Gson().fromJson(codeList, collectionType);
                if(beanlist != null && beanlist.size() > 0){
                    adapter.appendList(beanlist);
                }
            }
        } catch (JSONException e) {
        }
    }

    @Override
    public void showCircleResult(String json) {
        loading = false;
        // Read before it is cleared, so the branch below uses the mode of the request this reply
        // answers.
        boolean more = loadingMore;
        loadingMore = false;
        CircleListBean data = new Gson().fromJson(json, CircleListBean.class);
        // Gson returns null for null or empty input, which skips the update.
        if(data != null){
            List<CircleListBean.ResultBean> circleList = data.getResult();
            // With no posts, the adapter and the refresh indicator are left unchanged.
            if(circleList != null && circleList.size() >0){
                // Item types are set before the adapter receives the list, so each bean already
                // carries its view type.
                setItemTypes(circleList);
                if (more) {
                    adapter.addCircles(circleList);
                } else {
                    // Only a first-page reply ends the refresh indicator; appended pages do not
                    // call it.
                    mFindDanCircleRv.refreshComplete(circleList.size());
                    adapter.setCircles(circleList);
                }
            }
        }
    }

    /**
     * Sets each bean's type in place. Attachments are checked before videos: two attachments plus
     * a video give 0, one attachment with a video gives 1, and one attachment without video gives
     * 2. A null or empty list is left as it is.
     */
    public static void setItemTypes(List<CircleListBean.ResultBean> circleList){
        if(circleList !=null && circleList.size() > 0){
            for (int i = 0; i < circleList.size(); i++) {
                //0:多图，1：视频，2：其他
                //TendencyAttachs多图，VedioInfos小视频
                if(circleList.get(i).getTendencyAttachs() != null && circleList.get(i).getTendencyAttachs().size()>1){
                    circleList.get(i).setType(0);
                }else if(circleList.get(i).getVedioInfos() != null && circleList.get(i).getVedioInfos().size() >0) {
                    circleList.get(i).setType(1);
                }else{
                    circleList.get(i).setType(2);
                }
            }
        }
    }

    @Override
    public void showError(String msg) {
        loading = false;
        // Undoes the increment from the scroll listener. If page 3 fails, pageIndex goes back to 2
        // and the next bottom scroll asks for page 3 again.
        if (loadingMore) pageIndex--;
        loadingMore =false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each subscription is checked for null because any of them may not have been created yet.
        if(baseRefreshSubscription != null && !baseRefreshSubscription.isUnsubscribed()) baseRefreshSubscription.unsubscribe();
        if(loadSubscription != null && !loadSubscription.isUnsubscribed()) loadSubscription.unsubscribe();
        if(refreshCircleSubscription != null && !refreshCircleSubscription.isUnsubscribed()) refreshCircleSubscription.unsubscribe();
        if(delCircleSubscription != null && !delCircleSubscription.isUnsubscribed()) delCircleSubscription.unsubscribe();
    }
}
