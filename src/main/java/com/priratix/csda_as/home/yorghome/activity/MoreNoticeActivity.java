/*
 * Lists the notices for the organization whose id comes from the launching intent, using a single
 * request for the first page of 20. onCreate binds the list and its adapter before loadNotices
 * builds an HttpTask with response and error listeners, so the adapter exists before the request
 * is built. Item taps and the back frame each have their own listener classes.
 */
package com.priratix.csda_as.home.yorghome.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.priratix.csda_as.R;
import com.priratix.csda_as.base.BaseActivity;
import com.priratix.csda_as.home.HomeConstants;
import com.priratix.csda_as.home.yorghome.adapter.NoticeListAdapter;
import com.priratix.csda_as.home.yorghome.entity.OrgAreaNoticeParam;
import com.priratix.csda_as.home.yorghome.entity.QueryConditionsBean;
import com.priratix.csda_as.home.yorghome.entity.ResultBean;
import com.priratix.csda_as.tools.ApiUrls;
import com.priratix.csda_as.tools.HttpTask;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class MoreNoticeActivity extends BaseActivity {

    private FrameLayout backLayout;
    private ListView noticeList;
    /**
     * The adapter is built over this list.
     */
    List<ResultBean> notices = new ArrayList<>();
    NoticeListAdapter noticeAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_notice);
        initViews();
        loadNotices();
    }

    private void loadNotices() {
        Bundle extras = getIntent().getExtras();
        // A local variable rather than a field, so no other code in this class can see which
        // organization was queried.
        String orgId = null;
        // With no extras the query goes out with a null org id; extras with an empty or missing
        // org id stop here with no request at all.
        if (extras != null) {
            orgId = extras.getString(HomeConstants.ORG_ID);
            if (TextUtils.isEmpty(orgId)) {
                return;
            }
        }
        OrgAreaNoticeParam param = new OrgAreaNoticeParam();
        // Always the first page of 20, the same query as on the apply info screen.
        param.setPageNo(1);
        param.setPageSize(20);
        QueryConditionsBean bean = new QueryConditionsBean();
        bean.setOrgId(orgId);
        param.setQueryConditions(bean);
        Gson gson = new Gson();
        String body = gson.toJson(param);
        HttpTask task = new HttpTask(context, ApiUrls.NOTICE_LIST_URL, body, 3);
        task.setResponseListener(new MoreNoticeResponseListener(this));
        task.setErrorListener(new MoreNoticeErrorListener(this));
    }

    private void initViews() {
        backLayout = (FrameLayout) findViewById(R.id.back_fl);
        backLayout.setOnClickListener(new MoreNoticeBackListener(this));
        noticeList = (ListView) findViewById(R.id.listView);
        // The list comes before the context here, the reverse of NoticeAdapter's constructor in
        // the apply info screen.
        noticeAdapter = new NoticeListAdapter(notices, context);
        noticeList.setAdapter(noticeAdapter);
        // Item taps go to MoreNoticeItemClickListener, which receives this activity.
        noticeList.setOnItemClickListener(new MoreNoticeItemClickListener(this));
    }
}
