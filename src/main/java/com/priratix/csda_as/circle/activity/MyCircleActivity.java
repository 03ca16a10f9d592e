/*
 * Lists circle posts for either the logged-in user or another user, chosen by the TYPE extra:
 * TYPE3 uses ToolsUtil.logininfo and shows a publish button, any other type reads a UserInfoBean
 * from the BEAN extra and hides publishing. onCreate runs readIntentExtras, initViews,
 * subscribeEvents and loadPage in that order, since the later steps read userType and userInfo.
 * loadPage posts paged queries of 20 through HttpTask, guarded by the loading flag. Scroll,
 * pull-refresh, broadcast and RxBus listeners react to updates, and onDestroy unregisters the
 * receiver and ends both subscriptions.
 */
package com.priratix.csda_as.circle.activity;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.priratix.csda_as.R;
import com.priratix.csda_as.base.BaseActivity;
import com.priratix.csda_as.base.utils.RxBus;
import com.priratix.csda_as.base.model.BaseQueryInfo;
import com.priratix.csda_as.base.model.RefreshCircleRx;
import com.priratix.csda_as.circle.adapter.MyCircleAdapter;
import com.priratix.csda_as.circle.entity.CircleListBean;
import com.priratix.csda_as.circle.entity.DelCircleByIdRx;
import com.priratix.csda_as.circle.entity.QueryCircleConditions;
import com.priratix.csda_as.circle.entity.UserInfoBean;
import com.priratix.csda_as.circle.util.GroupSelectDialog;
import com.priratix.csda_as.custom.CusListView;
import com.priratix.csda_as.shieldabout.danceshield.model.constant;
import com.priratix.csda_as.tools.ApiUrls;
import com.priratix.csda_as.tools.HttpTask;
import com.priratix.csda_as.Tools.tool.ToolsUtil;
import com.google.gson.Gson;

import java.util.List;

/**
 * 我的或他人展示台
 */
public class MyCircleActivity extends BaseActivity implements View.OnClickListener {

    CusListView listView;
    MyCircleAdapter adapter;
    /**
     * Next page number to request, starting at 1 and advanced by loadPage with each request
     * issued.
     */
    int page = 1;
    /**
     * loading blocks overlapping requests in loadPage.
     */
    boolean loading = false, hasMore = true;//是否正在加载,是否有更多

    UserInfoBean userInfo;
    private TextView titleText;
    private FrameLayout backButton;
    private String userType;
    private String nickName;

    private rx.Subscription refreshSubscription;
    private rx.Subscription deleteSubscription;

    /**
     * Created during construction and attached to the list in initViews.
     */
    private AbsListView.OnScrollListener scrollListener = new PagingScrollListener(this);//分页加载监听

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mycircle);
        readIntentExtras();
        initViews();
        subscribeEvents();
        loadPage();

    }

    /**
     * Registered for the "UPDATE_CIRCLE" broadcast in subscribeEvents and unregistered in
     * onDestroy.
     */
    private BroadcastReceiver updateReceiver = new CircleUpdateReceiver(this);

    /**
     * 订阅消息
     */
    private void subscribeEvents() {
        registerReceiver(updateReceiver,new IntentFilter("UPDATE_CIRCLE"));
        // Each RefreshCircleRx event goes to RefreshCircleAction, errors to RefreshErrorAction.
        refreshSubscription = RxBus.getInstance().toObservable(RefreshCircleRx.class).subscribe(new RefreshCircleAction(this), new RefreshErrorAction(this));
        // Each DelCircleByIdRx event goes to DeleteCircleAction, errors to DeleteErrorAction.
        deleteSubscription = RxBus.getInstance().toObservable(DelCircleByIdRx.class).subscribe(new DeleteCircleAction(this), new DeleteErrorAction(this));
    }


    private void readIntentExtras() {
        Bundle bundle = getIntent().getExtras();
        userType = bundle.getString(constant.TYPE);
        // For TYPE3, userInfo stays null, so code on that path reads the login info instead.
        if (!userType.equals(constant.TYPE3)) {
            userInfo = (UserInfoBean) bundle.getSerializable(constant.BEAN);
        }
    }

    public void initViews() {
        listView = (CusListView) findViewById(R.id.listview);
        listView.setRefreshListener(new PullRefreshListener(this));
        if (userType.equals(constant.TYPE3)) {
            nickName = ToolsUtil.logininfo.getNickName();
            listView.setUserIconUrl(ToolsUtil.logininfo.getIcon());
            listView.setUserName(ToolsUtil.getNullString(ToolsUtil.logininfo.getNickName()));
            // The personal sign is set only on the user's own page.
            listView.setPersonSign(ToolsUtil.getNullString(ToolsUtil.logininfo.getAuthenHoner()));
            listView.setHeadImageUrl(ToolsUtil.logininfo.getMainPhoto());
        } else {
            nickName = userInfo.getNickName();
            listView.setUserIconUrl(userInfo.getIcon());
            listView.setUserName(ToolsUtil.getNullString(userInfo.getNickName()));
            listView.setHeadImageUrl(userInfo.getMainPhoto());
        }
        listView.getUserIcon().setOnClickListener(new UserIconClickListener(this));
        listView.setOnScrollListener(scrollListener);
        adapter = new MyCircleAdapter(this);
        listView.setAdapter(adapter);
        backButton = (FrameLayout) findViewById(R.id.back);
        titleText = (TextView) findViewById(R.id.register_title_txt);
        titleText.setText(nickName);
        backButton.setOnClickListener(this);
        titleText.setOnClickListener(this);

        // Only the own page can publish; the button opens a GroupSelectDialog.
        if (userType.equals(constant.TYPE3)) {
            findViewById(R.id.publish).setOnClickListener(this);
        } else {
            findViewById(R.id.publish).setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.publish:
                GroupSelectDialog dialog = new GroupSelectDialog(this);
                dialog.setListener(new PublishResultListener(this));
                dialog.show();
                break;
            case R.id.back:
                this.finish();
                break;
        }
    }


    //////////////////////////////////////////网络请求//////////////////////////////////////////////
    public void loadPage() {
        // A call made while a request is in flight does nothing, and page is not advanced.
        if (!loading) {
            loading = true;
            String data;
            if (userType.equals(constant.TYPE3)) {
                // Own posts are queried by the logged-in name with an empty type.
                data = new Gson().toJson(new BaseQueryInfo(page++, 20, new QueryCircleConditions(ToolsUtil.logininfo.getName(), "")));
            } else {
                // Another user's posts are queried by that user's name and the userType from the
                // intent.
                data = new Gson().toJson(new BaseQueryInfo(page++, 20, new QueryCircleConditions(userInfo.getName(), userType)));
            }
            HttpTask httpTask = new HttpTask(this, ApiUrls.QUERY_CIRCLE_URL, data, 1);//查询圈子
            httpTask.setOnSuccessListener(new CirclePageCallback(this));
            httpTask.setOnErrorListener(new CirclePageErrorCallback(this));
        }
    }


    /**
     * 按内容设置每个条目的类型
     */
    public static void assignItemTypes(List<CircleListBean.ResultBean> list) {
        // Null or empty lists are left as they are.
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                // Images count only when there are more than one, so a post with one attachment
                // and no video becomes type 2, text.
                if (list.get(i).getTendencyAttachs() != null && list.get(i).getTendencyAttachs().size() > 1) {//图片类型
                    list.get(i).setType(0);
                } else if (list.get(i).getVedioInfos() != null && list.get(i).getVedioInfos().size() > 0) {//视频类型
                    list.get(i).setType(1);
                } else {//文本类型
                    list.get(i).setType(2);
                }
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Receiver and subscriptions are released here so no callbacks reach the destroyed
        // activity.
        unregisterReceiver(updateReceiver);
        if (refreshSubscription != null && !refreshSubscription.isUnsubscribed()) {
            refreshSubscription.unsubscribe();
        }
        if (deleteSubscription != null && !deleteSubscription.isUnsubscribed()) {
            deleteSubscription.unsubscribe();
        }
    }

}
