/*
 * Detail screen for one topic: a header built from the topic's details, with a paged list of its
 * dynamics below. establish starts it with the topic id and title as extras. onCreate reads them
 * in initData and builds the list, then loadAll asks the presenter for the detail and page 1 of
 * dynamics, and last it listens on RxBus for DelCircleByIdRx events. showTopicDetail and
 * showDynamics turn responses into beans with Gson and feed the adapter, and loadingMore decides
 * between append and replace. onDestroy calls adapter.unsubscribe and ends the delayed load and
 * the bus subscription.
 */
package com.priratix.csda_as.find.mvp.topic.mvp.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.SimpleItemAnimator;
import android.widget.TextView;

import rx.Observable;
import rx.Subscription;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priratix.csda_as.R;
import com.priratix.csda_as.base.BaseTitleBarActivity;
import com.priratix.csda_as.base.utils.RxBus;
import com.priratix.csda_as.base.model.BaseQueryInfo;
import com.priratix.csda_as.circle.entity.CircleListBean;
import com.priratix.csda_as.circle.entity.DelCircleByIdRx;
import com.priratix.csda_as.custom.lrecycleview.recyclerview.LRecyclerView;
import com.priratix.csda_as.custom.lrecycleview.recyclerview.LRecyclerViewAdapter;
import com.priratix.csda_as.find.mvp.FindConstants;
import com.priratix.csda_as.find.mvp.topic.adapter.TopicDetailAdapter;
import com.priratix.csda_as.find.mvp.topic.entity.QueryTopicDynaParams;
import com.priratix.csda_as.find.mvp.topic.entity.TopicBean;
import com.priratix.csda_as.find.mvp.topic.entity.TopicDetailBean;
import com.priratix.csda_as.find.mvp.topic.mvp.contract.TopicContract;
import com.priratix.csda_as.find.mvp.topic.mvp.presenter.TopicPresenter;
import com.priratix.csda_as.Tools.tool.ToolsUtil;
import com.google.gson.Gson;

import rx.android.schedulers.AndroidSchedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class TopicDetailActivity extends BaseTitleBarActivity implements TopicContract.TopicDetailView {


    @BindView(R.id.topic_dyna_list)
    LRecyclerView mTopicDetailLrv;

    private LRecyclerViewAdapter lAdapter;
    private String topicName;
    private Subscription subscription;
    private Subscription eventSubscription;

    TopicDetailAdapter adapter;
    TopicPresenter presenter;
    /**
     * Read from the intent extras; it stays null when the intent has none and is sent as-is in the
     * detail and dynamics requests.
     */
    String topicId;

    int page = 1;
    /**
     * Set true by loadDelayed and cleared by showDynamics.
     */
    boolean loading;
    boolean loadingMore;

    /**
     * Opens the detail of topic; from names the opening screen and is not used.
     */
    public static void establish(Context context, TopicBean topic, String from) {
        Intent intent = new Intent(context, TopicDetailActivity.class);
        intent.putExtra(FindConstants.EXTRA_TOPIC_ID, topic.getId());
        intent.putExtra(FindConstants.EXTRA_TOPIC_NAME, topic.getTopicTitle());
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // initData must run first: it creates the presenter and sets topicId, and loadAll uses
        // both.
        initData();
        initList();
        loadAll();
        // Bus events go to TopicDetailDeleteAction and errors to TopicDetailErrorAction.
        subscribeEvents();
    }

    private void subscribeEvents() {
        eventSubscription = RxBus.getInstance().toObservable(DelCircleByIdRx.class)
                .subscribe(new TopicDetailDeleteAction(this),new TopicDetailErrorAction(this));
    }

    private void initData() {
        presenter = new TopicPresenter(this);
        Bundle bundle = getIntent().getExtras();
        // Without extras, topicId and topicName stay null and the title text is not set.
        if(bundle!=null){
            topicId = bundle.getString(FindConstants.EXTRA_TOPIC_ID);
            topicName = bundle.getString(FindConstants.EXTRA_TOPIC_NAME);
            titleBar.setLeftText(topicName);
        }
    }

    private void initList() {
        // The cast on the next line expects the list's item animator to be a SimpleItemAnimator;
        // turning off change animations stops changed items from flashing on update.
        mTopicDetailLrv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL,false));
        ((SimpleItemAnimator)mTopicDetailLrv.getItemAnimator()).setSupportsChangeAnimations(false);
        adapter = new TopicDetailAdapter(this);
        lAdapter = new LRecyclerViewAdapter(adapter);
        mTopicDetailLrv.setAdapter(lAdapter);

        mTopicDetailLrv.setOnRefreshListener(new TopicDetailRefreshListener(this));
        mTopicDetailLrv.addOnScrollListener(new TopicDetailScrollListener(this));
    }

    void loadAll() {
        loadTopicInfo();
        requestDynamics(1);
    }

    void loadDelayed(final int page) {
        // Set before the timer starts, so the flag holds during the one-second wait until
        // showDynamics clears it.
        loading = true;
        subscription = Observable.timer(1L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TopicDetailLoadAction(this, page),new TopicDetailLoadErrorAction(this));
    }

    private void loadTopicInfo() {
        presenter.requestTopicDetail(context,topicId);

    }

    void requestDynamics(int pageNumber){
        // Query for page pageNumber with a size argument of 10, filtered by topicId.
        QueryTopicDynaParams queryTopicParams = new QueryTopicDynaParams(topicId);
        BaseQueryInfo queryInfo = new BaseQueryInfo(pageNumber, 10, queryTopicParams);
        Gson gson = new Gson();
        String jsonParam = gson.toJson(queryInfo);
        // The last presenter argument is 3 for a logged-in user and 1 otherwise.
        if(ToolsUtil.logininfo.isLogin()){
            presenter.requestTopicDynamics(context,jsonParam,3);
        }else {
            presenter.requestTopicDynamics(context,jsonParam,1);
        }
    }



    @Override
    protected void initTitleBar() {
        titleBar.setLeftImageResource(R.mipmap.black_back_btn);
        titleBar.setBackgroundColor(getResources().getColor(R.color.white));
        titleBar.setLeftTextColor(getResources().getColor(R.color.match_normal_tv));
        titleBar.addAction(new TopicDetailActionListener(this));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_topic_detail;
    }

    @Override
    public void showTopicDetail(String result) {
        // A null bean, for example from a null result string, leaves the header unchanged.
        TopicDetailBean detail = new Gson().fromJson(result, TopicDetailBean.class);
        if(detail!=null){
            adapter.setTopicDetail(detail);
        }
    }

    @Override
    public void showDynamics(String result) {
        // Cleared on every response, whatever it holds.
        loading = false;
        CircleListBean detail = new Gson().fromJson(result, CircleListBean.class);
        if(detail!=null){
            List<CircleListBean.ResultBean> circles = detail.getResult();
            if(circles!=null&&circles.size()>0){
                // Types are set before the list reaches the adapter, so it sees them on the first
                // bind.
                markItemTypes(circles);
                // Not loading more means a first page or refresh: the list is replaced and
                // refreshComplete gets the count, for example refreshComplete(10) for 10 dynamics.
                // A load-more response is appended instead.
                if (!loadingMore) {
                    adapter.setCircleList(circles);
                    mTopicDetailLrv.refreshComplete(circles.size());
                } else {
                    loadingMore = false;
                    adapter.appendCircleList(circles);
                }
            }else {
                // An empty page only clears the load-more flag; refreshComplete is not called on
                // this path.
                loadingMore = false;
            }
        }else {
            loadingMore = false;
        }
    }

    //标记原来的动态item的类型，带vedio则为vedio,带图片则为图片,否则为文字
    static public void markItemTypes(List<CircleListBean.ResultBean> circles) {
        // Checks run in order and the first match wins: more than one attachment gives 0,
        // otherwise any video info gives 1, otherwise 2. For example, one attachment with one
        // video gives 1, and one attachment with no video gives 2. Null or empty input changes
        // nothing.
        if(circles!=null&&circles.size()>0){
            int size = circles.size();
            for(int i = 0; i<size;i++){
                if(circles.get(i).getTendencyAttachs()!=null&&circles.get(i).getTendencyAttachs().size()>1){
                    circles.get(i).setType(0);
                }else if(circles.get(i).getVedioInfos()!=null&&circles.get(i).getVedioInfos().size()>0){
                    circles.get(i).setType(1);
                }else {
                    circles.get(i).setType(2);
                }
            }
        }
    }

    @Override
    public void showCollectSuccess(String result) {
        // The Snackbar attaches to the view with id container, and its action button goes to
        // TopicDetailSnackbarAction.
        Snackbar snackbar = Snackbar.make(findViewById(R.id.container), "话题收藏成功", Snackbar.LENGTH_SHORT)
                .setAction("我的收藏", new TopicDetailSnackbarAction(this));
        //设置文字颜色
        setSnackbarTextColor(snackbar,getResources().getColor(R.color.credits_color));
        snackbar.show();
    }

    /**
     * Finds the Snackbar's own text view by the id snackbar_text and recolours it.
     */
    public static void setSnackbarTextColor(Snackbar snackbar, int color) {
        ((TextView) snackbar.getView().findViewById(R.id.snackbar_text)).setTextColor(color);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        adapter.unsubscribe();
        // subscription is null until loadDelayed runs, so the null check covers a screen that
        // never started a delayed load.
        if(subscription!=null&&!subscription.isUnsubscribed()){
            subscription.unsubscribe();
        }
        if(eventSubscription!=null&&!eventSubscription.isUnsubscribed()){
            eventSubscription.unsubscribe();
        }
    }
}
