/*
 * Lists organization circle posts in a pull-to-refresh recycler. onCreate binds views, sets up the
 * recycler, starts the first page load and subscribes to RefreshOrgCircleRx events on the RxBus so
 * other code can ask for a refresh. loadPage does not request data itself: it waits on a
 * one-second timer whose action runs on the main thread. requestCircleList builds a JSON page
 * request with success and fail listeners. Listener classes get this activity and can reach its
 * package-visible fields and methods. onDestroy ends both subscriptions and releases the adapter.
 */
package com.priratix.csda_as.home.yorghome.mvp.view;

import android.content.Intent;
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
import com.priratix.csda_as.base.model.RefreshOrgCircleRx;
import com.priratix.csda_as.base.utils.RxBus;
import com.priratix.csda_as.circle.adapter.CircleListAdapter;
import com.priratix.csda_as.circle.entity.CircleListBean;
import com.priratix.csda_as.circle.entity.QueryCircleConditions;
import com.priratix.csda_as.circle.util.GroupSelectDialog;
import com.priratix.csda_as.custom.lrecycleview.recyclerview.LRecyclerView;
import com.priratix.csda_as.custom.lrecycleview.recyclerview.LRecyclerViewAdapter;
import com.priratix.csda_as.home.HomeConstants;
import com.priratix.csda_as.login.LoginActivity;
import com.priratix.csda_as.tools.HttpTask;
import com.priratix.csda_as.Tools.tool.ToolsUtil;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class OrgCircleActivity extends BaseTitleBarActivity {

    /**
     * Holds the circle items; the LRecyclerViewAdapter below wraps it and is the one set on the
     * recycler.
     */
    CircleListAdapter circleAdapter;
    LRecyclerViewAdapter adapter;
    @BindView(R.id.org_circle_rv)
    LRecyclerView mOrgCircleRv;
    private Subscription refreshSubscription;
    /**
     * Starts at 1, so pages are numbered from one and the first load asks for page 1.
     */
    int pageIndex = 1;
    /**
     * These two flags are package-visible and are not read or written inside this class.
     */
    boolean isLoadingMore;
    boolean isRefreshing;
    private Subscription rxSubscription;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initRecycler, because mOrgCircleRv stays null until ButterKnife binds
        // it.
        ButterKnife.bind(this);
        initRecycler();
        loadPage(pageIndex);
        subscribeRefreshEvent();
    }

    private void initRecycler() {
        circleAdapter = new CircleListAdapter(context);
        mOrgCircleRv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        adapter = new LRecyclerViewAdapter(circleAdapter);
        mOrgCircleRv.setAdapter(adapter);
        // Load-more starts off; refresh and scroll events go to listeners that hold this activity.
        mOrgCircleRv.setLoadMoreEnabled(false);
        mOrgCircleRv.setOnRefreshListener(new OrgCircleRefreshListener(this));
        mOrgCircleRv.setLScrollListener(new OrgCircleScrollListener(this));
    }


    @Override
    protected void initTitleBar() {
        titleBar.setLeftImageResource(R.mipmap.black_back_btn);
        titleBar.setBackgroundColor(getResources().getColor(R.color.white));
        titleBar.setLeftTextColor(getResources().getColor(R.color.match_normal_tv));
        titleBar.setLeftText("机构圈");
        titleBar.addAction(new OrgCircleTitleAction(this));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_org_circle;
    }

    private void subscribeRefreshEvent() {
        // Kept so onDestroy can unsubscribe. The error action is passed because an RxJava 1
        // subscribe without onError throws when the stream errors.
        rxSubscription = RxBus.getInstance().toObservable(RefreshOrgCircleRx.class)
                .subscribe(new OrgCircleRefreshEventAction(this),
                        new OrgCircleRefreshEventErrorAction(this)
                );
    }

    /**
     * When logged out it only opens LoginActivity. When logged in it shows a group dialog whose
     * select listener receives a bundle with ENTRY_TYPE_FROM set to GROUP.
     */
    final void checkLoginAndOpenGroup() {
        if (!ToolsUtil.logininfo.isLogin()) {
            Intent intent = new Intent(context, LoginActivity.class);
            context.startActivity(intent);
        } else {
            //说明可能显示机构圈
            GroupSelectDialog dialog = new GroupSelectDialog(context);
            Bundle bundle = new Bundle();
            bundle.putString("ENTRY_TYPE_FROM", "GROUP");
            dialog.setOnSelectListener(new OrgCircleGroupSelectListener(this, bundle));
            dialog.show();
        }
    }

    /**
     * Each call replaces refreshSubscription, so onDestroy holds only the latest timer for
     * cancelling; the action is built with the page number it will load.
     */
    void loadPage(int page) {
        refreshSubscription = Observable
                .timer(1L, TimeUnit.SECONDS)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new OrgCircleTimerAction(this, page),
                        new OrgCircleTimerErrorAction(this));
    }

    /**
     * 请求圈子列表
     */
    final void requestCircleList(int index) {
        com.google.gson.Gson gson = new com.google.gson.Gson();
        // The page size is fixed at 10, with an empty keyword, in the org circle scope. For
        // example, index 2 asks for the second block of 10.
        String params = gson.toJson(new BaseQueryInfo(index, 10, new QueryCircleConditions("", HomeConstants.ORG_CIRCLE_TYPE)));

        // The last argument is 3 when logged in and 1 otherwise.
        HttpTask task = new HttpTask(context, HomeConstants.circleListUrl, params, ToolsUtil.logininfo.isLogin() ? 3 : 1);
        task.setOnSuccessListener(new OrgCircleSuccessListener(this));
        task.setOnFailListener(new OrgCircleFailListener(this));
    }

    /**
     * 根据动态中的资源属性来为圈子分类
     *
     * @param data
     */
    public static void setCircleTypes(List<CircleListBean.ResultBean> data) {
        // A null or empty list is left unchanged.
        if (data != null && data.size() > 0) {
            for (int i = 0; i < data.size(); i++) {
                // Checks run in order: more than one attachment gives type 0 even if videos exist,
                // then any video gives 1, else 2. For example, 3 images with 1 video gives 0, 1
                // image with 1 video gives 1, and 1 image with no video gives 2.
                if (data.get(i).getTendencyAttachs() != null && data.get(i).getTendencyAttachs().size() > 1) {
                    //包含多张图像
                    data.get(i).setType(0);
                } else if (data.get(i).getVedioInfos() != null && data.get(i).getVedioInfos().size() > 0) {
                    data.get(i).setType(1);
                } else {
                    data.get(i).setType(2);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //取消定时器
        if (refreshSubscription != null && !refreshSubscription.isUnsubscribed()) {
            refreshSubscription.unsubscribe();
        }
        if (rxSubscription != null && !rxSubscription.isUnsubscribed()) {
            rxSubscription.unsubscribe();
        }
        // circleAdapter is non-null here because initRecycler runs in onCreate.
        circleAdapter.release();
    }
}
