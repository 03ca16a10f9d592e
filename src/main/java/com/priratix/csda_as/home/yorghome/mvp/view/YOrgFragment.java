/*
 * Drives an organization home screen that shows a vertical LRecyclerView of nine fixed sections
 * and fills them from presenter results. onCreateView binds the layout views and runs init, which
 * creates the presenter, builds the section list and adapters, subscribes to RxBus events and
 * starts the loads. Results come back as JSON strings through the CourseView callbacks. Each
 * callback parses the string with Gson and hands the data to the shared HomeItem adapter.
 * onDestroy releases that adapter and every RxBus and timer subscription.
 */
package com.priratix.csda_as.home.yorghome.mvp.view;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;

import com.priratix.csda_as.R;
import com.priratix.csda_as.base.BaseFragment;
import com.priratix.csda_as.base.adapter.item.BaseItem;
import com.priratix.csda_as.base.utils.RxBus;
import com.priratix.csda_as.base.model.BaseQueryInfo;
import com.priratix.csda_as.base.model.BaseRefreshRx;
import com.priratix.csda_as.base.model.RefreshOrgCircleRx;
import com.priratix.csda_as.circle.entity.CircleListBean;
import com.priratix.csda_as.circle.entity.QueryCircleConditions;
import com.priratix.csda_as.custom.lrecycleview.recyclerview.LRecyclerView;
import com.priratix.csda_as.custom.lrecycleview.recyclerview.LRecyclerViewAdapter;
import com.priratix.csda_as.home.HomeConstants;
import com.priratix.csda_as.oa.orgnotice.model.AdEntity;
import com.priratix.csda_as.oa.student.model.CourseResultModel;
import com.priratix.csda_as.home.yorghome.adapter.HomeItem;
import com.priratix.csda_as.home.yorghome.item.FiveItem;
import com.priratix.csda_as.home.yorghome.item.FourItem;
import com.priratix.csda_as.home.yorghome.item.MicroItem;
import com.priratix.csda_as.home.yorghome.item.OneItem;
import com.priratix.csda_as.home.yorghome.item.OrgCircleHotItem;
import com.priratix.csda_as.home.yorghome.item.OrgCircleNewItem;
import com.priratix.csda_as.home.yorghome.item.SixItem;
import com.priratix.csda_as.home.yorghome.item.ThreeHolderData;
import com.priratix.csda_as.home.yorghome.item.TwoHolderData;
import com.priratix.csda_as.home.yorghome.util.AdManager;
import com.priratix.csda_as.home.yorghome.entity.ControlWeekBean;
import com.priratix.csda_as.home.yorghome.entity.CourseDetailBean;
import com.priratix.csda_as.home.yorghome.entity.MicroVideosBean;
import com.priratix.csda_as.home.yorghome.entity.QueryMicroClassParams;
import com.priratix.csda_as.home.yorghome.mvp.contract.CourseContract;
import com.priratix.csda_as.home.yorghome.mvp.presenter.CoursePresenterImpl;
import com.priratix.csda_as.tools.tool.ActivityNavigator;
import com.priratix.csda_as.tools.tool.ImageLoader;
import com.priratix.csda_as.Tools.tool.ToolsUtil;
import com.priratix.csda_as.zone.OrgazoneActivity;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class YOrgFragment extends BaseFragment implements CourseContract.CourseView {
    private String tag = "YOrgFragment";
    @BindView(R.id.education_recycler_view)
    LRecyclerView mRecyclerView;
    @BindView(R.id.org_ll)
    LinearLayout mOrgLl;
    /**
     * 我的机构简称
     */
    @BindView(R.id.own_org_tv)
    TextView mOwnOrgTv;
    /**
     * 机构Logo
     */
    @BindView(R.id.org_icon_iv)
    ImageView mOwnOrgIconIv;


    private CoursePresenterImpl presenter;
    private LRecyclerViewAdapter recyclerAdapter;
    private HomeItem contentAdapter;
    private List<BaseItem> itemList = new ArrayList<>();
    /**
     * Each subscription is kept so it can be cancelled before re-subscribing and again in
     * onDestroy.
     */
    private rx.Subscription refreshSubscription, weekSubscription,
            timerSubscription, orgCircleSubscription;
    /**
     * Cleared in onResume, onCircleListLoaded and onRefreshFailed, so a finished or failed circle
     * reload always ends the refreshing state.
     */
    boolean refreshing;
    private Context context;
    /**
     * Holds the week last reported by onCourseDetailLoaded, because that callback sets
     * WEEK_OF_YEAR from the server.
     */
    Calendar calendar;
    SimpleDateFormat yearFormat;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        context = getContext();
        calendar = Calendar.getInstance();
        yearFormat = new SimpleDateFormat("yyyy");
        View view =  LayoutInflater.from(context).inflate(R.layout.fragment_home_yorg, container, false);
        // Binding has to happen before init(), because initRecyclerView writes to mRecyclerView,
        // mOwnOrgTv and mOwnOrgIconIv and would hit null fields otherwise.
        ButterKnife.bind(this,view);
        init();
        return view;
    }
    public void onResume() {
        super.onResume();
        // User data is reloaded on every resume, not only on first creation, and the refresh flag
        // is reset at the same time.
        refreshing = false;
        presenter.refreshUserData(context);
    }
    /**
     * The order matters: initData creates the presenter and fills itemList, initRecyclerView
     * passes that list to HomeItem, and loadData uses the presenter last.
     */
    private void init(){
        initData();
        initLayout();
        subscribeRefreshEvent();
        subscribeWeekEvent();
        subscribeOrgCircleEvent();
        loadData();
    }

    private void initData() {
        presenter = new CoursePresenterImpl(this);
        // itemList is a field that outlives the view, so clearing it keeps a recreated view at
        // exactly nine sections rather than eighteen.
        itemList.clear();
        // The order of these adds is the order of the list handed to HomeItem.
        itemList.add(new OneItem());
        itemList.add(new TwoHolderData());
        itemList.add(new ThreeHolderData());
        itemList.add(new FourItem());
        itemList.add(new FiveItem());
        itemList.add(new SixItem());
        itemList.add(new MicroItem());
        itemList.add(new OrgCircleHotItem());
        itemList.add(new OrgCircleNewItem());
    }

    private void initLayout() {

        initRecyclerView();
    }

    @OnClick(R.id.org_ll)
    public void onClick() {
        // Navigation happens only when the org id, after the null-to-string conversion, is
        // non-empty; otherwise the tap does nothing.
        if(!"".equals(ToolsUtil.getNullString(ToolsUtil.logininfo.getOrgId()))){
            Bundle bundle =new Bundle();
            bundle.putString("orgId",ToolsUtil.logininfo.getOrgId());
            ActivityNavigator.startActivity(context, OrgazoneActivity.class,bundle);
        }
    }
    /**
     * 初始化列表
     */
    private void initRecyclerView() {
        contentAdapter = new HomeItem( itemList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);

        recyclerAdapter = new LRecyclerViewAdapter( contentAdapter);
        mRecyclerView.setAdapter(recyclerAdapter);
        // Only pull-to-refresh is enabled; the list never pages in more data.
        mRecyclerView.setLoadMoreEnabled(false);
        mRecyclerView.setOnRefreshListener(new RefreshListener(this));
        // The header is filled only for a logged-in user; otherwise it keeps the layout's
        // defaults.
        if (ToolsUtil.logininfo.isLogin()) {
            mOwnOrgTv.setText(ToolsUtil.getNullString(ToolsUtil.logininfo.getOrganizationName()));
            String iconPath = ToolsUtil.getNullString(ToolsUtil.logininfo.getOrganizationIcon());
            // An empty or null icon path falls back to the bundled logo instead of going to the
            // image loader.
            if ("".equals(iconPath)) {
                mOwnOrgIconIv.setImageResource(R.mipmap.ic_logo);
            } else {
                ImageLoader.getInstance().displayImage(context, iconPath, mOwnOrgIconIv);
            }
        }
    }

    /**
     * 加载Adapter数据
     */
    final void loadData() {
        // Org info is requested only with a non-empty org id, while the remaining loads below run
        // either way.
        if (!"".equals(ToolsUtil.getNullString(ToolsUtil.logininfo.getOrgId()))) {
            presenter.loadOrgInfo(context, ToolsUtil.logininfo.getOrgId());
        }

        presenter.loadHomeData(context);
        presenter.refreshUserData(context);
        // Requests the course detail for the calendar's current year with week flag 0.
        loadCourseForDate(yearFormat.format(calendar.getTime()),0);
        presenter.loadOrgCourses(context, ToolsUtil.logininfo.getOrgId());
        loadMicroClasses();
        loadCircleList();
    }

    /**
     * 订阅下拉刷新
     */
    private void subscribeRefreshEvent() {
        // Cancelling the old subscription first means a repeated call leaves only one active
        // handler for BaseRefreshRx events.
        if (refreshSubscription != null) refreshSubscription.unsubscribe();
        refreshSubscription = RxBus.getInstance().toObservable(BaseRefreshRx.class)
                .subscribe(new RefreshRxAction(this)
                        , new RefreshRxError(this));
    }

    private void subscribeOrgCircleEvent() {
        if (orgCircleSubscription != null) orgCircleSubscription.unsubscribe();
        orgCircleSubscription = RxBus.getInstance().toObservable(RefreshOrgCircleRx.class)
                .subscribe(new OrgCircleRxAction(this)
                        , new OrgCircleRxError(this));
    }

    private void subscribeWeekEvent() {
        if (weekSubscription != null) weekSubscription.unsubscribe();
        weekSubscription = RxBus.getInstance().toObservable(ControlWeekBean.class)
                .subscribe(new WeekRxAction(this)
                        , new WeekRxError(this));
    }

    /**
     * 开始计时
     */
    final void startTimer() {
        // Emits once, one second from now, and delivers to TimerAction on the Android main thread.
        timerSubscription = rx.Observable.timer(1L, TimeUnit.SECONDS)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new TimerAction(this)
                        , new TimerError(this));
    }

    void loadCourseForDate(String year, int weekFlag) {

        // Builds a query string of the form year-key=year&week-key=flag; with flag 0 the string
        // ends in "=0".
        String param = HomeConstants.PARAM_YEAR + "=" + year
                + "&" + HomeConstants.PARAM_WEEK + "=" + weekFlag;
        presenter.loadCourseDetail(context, param);
    }

    /**
     * 查询微课
     */
    private void loadMicroClasses() {
        if(!"".equals(ToolsUtil.logininfo.getOrgId())) {
            Gson gson = new Gson();
            // BaseQueryInfo with the arguments 1 and 20 and a condition holding the org id is
            // serialized to JSON and sent as the request body string.
            String para = gson.toJson(new BaseQueryInfo(1, 20, new QueryMicroClassParams(ToolsUtil.logininfo.getOrgId())));
            presenter.loadMicroClasses(context, para);
        }
    }

    /**
     * 查詢聖贊圈置頂
     */
    final void loadCircleTop() {
        Gson gson = new Gson();
        // Uses the same circle conditions as loadCircleList but with 1 as the second BaseQueryInfo
        // argument instead of 6.
        String para = gson.toJson(new BaseQueryInfo(1, 1,
                new QueryCircleConditions("", HomeConstants.ORG_CIRCLE_TYPE)));
        presenter.loadCircleTop(context, para, 3);
    }

    /**
     * 查询聖贊圈
     */
    final void loadCircleList() {
        Gson gson = new Gson();
        String para = gson.toJson(new BaseQueryInfo(1, 6,
                new QueryCircleConditions("", HomeConstants.ORG_CIRCLE_TYPE)));
        presenter.loadCircleList(context, para, 3);
    }

    @Override
    public void onAdsLoaded(String result) {
        // A null or empty parse result leaves the adapter's current ads in place.
        List<AdEntity> adList = AdManager.parseAds(result);
        if (adList != null && adList.size() > 0) {
            contentAdapter.setAds(adList);
        }
    }

    @Override
    public void onCourseResultLoaded (String result) {
        // A null result is ignored, so the adapter keeps its previous course result.
        if (result != null) {
            CourseResultModel resultBean = new Gson()
                    .fromJson(result,CourseResultModel.class);
            contentAdapter.setCourseResult(resultBean);
        }
    }

    @Override
    public void onTextLoaded(String result) {
        if(!"".equals(ToolsUtil.getNullString(result))) {
            contentAdapter.setText(result);
        }
    }

    @Override
    public void onWeekListLoaded(String result) {
        // The type token supplies the generic list type to Gson, which then returns a raw List
        // passed to the adapter as is.
        Type type = new TurnNewsListTypeToken(this).getType();
        List weekBeanList = new Gson()
                .fromJson(result , type);
        if (weekBeanList != null && weekBeanList.size() > 0) {
            contentAdapter.setWeekList(weekBeanList);
        }
    }

    @Override
    public void onCourseDetailLoaded(String result) {
        // Course details are shown only for a logged-in user.
        if (ToolsUtil.logininfo.isLogin() && result != null) {
            CourseDetailBean detailBean = new Gson()
                    .fromJson(result,CourseDetailBean.class);
            if (detailBean != null) {
                List<CourseDetailBean.WeekVoBean> weekList = detailBean.getWeekVo();
                contentAdapter.setWeekCourses(weekList, detailBean.getCurrYear(), detailBean.getWeekOfYear());
                // Moves the calendar to the week the server reported, keeping it in step with what
                // is displayed.
                calendar.set(Calendar.WEEK_OF_YEAR, detailBean.getWeekOfYear());
            }
        }
    }

    /**
     * 微课加载
     *
     * @param result
     */
    @Override
    public void onMicroVideosLoaded(String result) {
        // Gson returns null for a null or empty string, and the null check below then skips the
        // adapter update.
        MicroVideosBean microVideosBean = new Gson()
                .fromJson(result, MicroVideosBean.class);
        if (microVideosBean != null) {
            List<MicroVideosBean.ResultBean> list = microVideosBean.getResult();
            contentAdapter.setMicroVideos(list);
        }
    }

    /**
     * 圣赞圈置顶加载
     * @param result 返回结果
     */
    @Override
    public void onCircleTopLoaded(String result) {
        CircleListBean bean = new Gson()
                .fromJson(result, CircleListBean.class);
        if (bean != null) {
            List<CircleListBean.ResultBean> list = bean.getResult();
            if (list != null && list.size() > 0) {
                setItemTypes(list);
                contentAdapter.setCircleTop(list);
            }
        }
    }

    /**
     * 加载
     * @param result 返回结果
     */
    @Override
    public void onCircleListLoaded(String result) {
        // Reset first, so the flag is cleared even when the response cannot be parsed.
        refreshing = false;
        CircleListBean bean = new Gson()
                .fromJson(result, CircleListBean.class);
        if (bean != null) {
            List<CircleListBean.ResultBean> list = bean.getResult();
            if (list != null && list.size() > 0) {
                setItemTypes(list);
                // The refresh indicator gets the full count before the list is split below.
                mRecyclerView.refreshComplete(list.size());
                // The first entry becomes the pinned top item and the rest become the list; with
                // six results, one goes to the top and five remain.
                List<CircleListBean.ResultBean> top = new ArrayList<>();
                top.add(list.get(0));
                contentAdapter.setCircleTop(top);
                // This removes the first entry from the parsed list itself, so the adapter
                // receives the list without it.
                list.remove(0);
                contentAdapter.setCircleList(list);
            } else {
                // An empty or missing result list still ends the refresh but leaves both circle
                // sections unchanged.
                mRecyclerView.refreshComplete(0);
            }
        }
    }

    /**
     * 刷新失败
     * @param message 错误信息
     */
    @Override
    public void onRefreshFailed(String message) {
        refreshing = false;
        mRecyclerView.refreshComplete(0);
    }

    /**
     * Tags each entry in place. More than one attachment gives 0, otherwise any video gives 1,
     * otherwise 2. The checks run in that order, so an entry with two attachments and a video gets
     * 0, and one with a single attachment and no video gets 2.
     */
    public static void setItemTypes(List<CircleListBean.ResultBean> list) {
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getTendencyAttachs() != null && list.get(i)
                        .getTendencyAttachs().size() > 1) {
                    //多张
                    list.get(i).setType(0);
                } else if (list.get(i).getVedioInfos() != null && list.get(i)
                        .getVedioInfos().size() > 0) {
                    //视频
                    list.get(i).setType(1);
                } else {
                    //其它
                    list.get(i).setType(2);
                }
            }
        }
    }
    /**
     * The isUnsubscribed checks skip subscriptions that have already ended, such as a timer that
     * has fired.
     */
    public void onDestroy() {
        super.onDestroy();
        contentAdapter.release();
        if (refreshSubscription != null && !refreshSubscription.isUnsubscribed())
            refreshSubscription.unsubscribe();
        if (weekSubscription != null && !weekSubscription.isUnsubscribed())
            weekSubscription.unsubscribe();
        if (timerSubscription != null && !timerSubscription.isUnsubscribed())
            timerSubscription.unsubscribe();
        if (orgCircleSubscription != null && !orgCircleSubscription.isUnsubscribed())
            orgCircleSubscription.unsubscribe();
    }
}
