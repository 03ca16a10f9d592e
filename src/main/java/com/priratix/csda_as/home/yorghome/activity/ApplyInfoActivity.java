/*
 * Shows the notices for an organization whose id comes from the launching intent, under a list
 * header that holds a grid and a "more" icon. onCreate binds the views, then loadNotices builds a
 * query for the first 20 notices and hands it to an HttpTask with response and error listeners.
 * Tapping the icon opens MoreNoticeActivity with the same organization id.
 */
package com.priratix.csda_as.home.yorghome.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

import com.priratix.csda_as.R;
import com.priratix.csda_as.base.BaseActivity;
import com.priratix.csda_as.custom.CustomGridview;
import com.priratix.csda_as.home.HomeConstants;
import com.priratix.csda_as.home.yorghome.adapter.GridAdapter;
import com.priratix.csda_as.home.yorghome.adapter.NoticeAdapter;
import com.priratix.csda_as.home.yorghome.entity.OrgAreaNoticeParam;
import com.priratix.csda_as.home.yorghome.entity.QueryConditionsBean;
import com.priratix.csda_as.home.yorghome.entity.ResultBean;
import com.priratix.csda_as.tools.ApiUrls;
import com.priratix.csda_as.tools.HttpTask;
import com.priratix.csda_as.tools.tool.ActivityNavigator;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class ApplyInfoActivity extends BaseActivity implements View.OnClickListener {
    private FrameLayout backLayout;
    private ImageView moreNoticeIcon;
    private ListView noticeList;
    private CustomGridview gridView;
    private String orgId;

    List<ResultBean> notices = new ArrayList<>();
    List<ResultBean> gridItems = new ArrayList<>();

    NoticeAdapter noticeAdapter;
    GridAdapter gridAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_info);
        initViews();
        loadNotices();
    }

    private void initViews() {
        backLayout = (FrameLayout) findViewById(R.id.back_fl);
        // The back frame has its own listener; this activity's onClick handles only the more icon.
        backLayout.setOnClickListener(new ApplyInfoBackListener(this));
        noticeList = (ListView) findViewById(R.id.listView);
        noticeAdapter = new NoticeAdapter(context, notices);
        View headerView = View.inflate(context, R.layout.header_apply_info, null);
        moreNoticeIcon = (ImageView) headerView.findViewById(R.id.iv_more_notice);
        gridView = (CustomGridview) headerView.findViewById(R.id.cg_gridView);
        gridAdapter = new GridAdapter(context, gridItems);
        gridView.setAdapter(gridAdapter);
        // The header is added before setAdapter, which older ListView versions require; the header
        // therefore occupies position 0 of the list.
        noticeList.addHeaderView(headerView);
        noticeList.setAdapter(noticeAdapter);
        moreNoticeIcon.setOnClickListener(this);
        gridView.setOnItemClickListener(new ApplyInfoItemClickListener(this));
    }

    private void loadNotices() {
        Bundle extras = getIntent().getExtras();
        // With no extras the request still goes out with a null org id, while extras whose org id
        // is null or empty stop here and send nothing.
        if (extras != null) {
            orgId = extras.getString(HomeConstants.ORG_ID);

            if (TextUtils.isEmpty(orgId)) {
                return;
            }
        }
        OrgAreaNoticeParam param = new OrgAreaNoticeParam();
        // Only the first page of 20 is requested; no code here asks for later pages.
        param.setPageNo(1);
        param.setPageSize(20);
        QueryConditionsBean bean = new QueryConditionsBean();
        bean.setOrgId(this.orgId);
        param.setQueryConditions(bean);
        Gson gson = new Gson();
        String body = gson.toJson(param);
        // Built from the inherited context with the notice list URL, the JSON query and the value
        // 3; the response and error listeners receive this activity.
        HttpTask task = new HttpTask(context, ApiUrls.NOTICE_LIST_URL, body, 3);
        task.setResponseListener(new ApplyInfoResponseListener(this));
        task.setErrorListener(new ApplyInfoErrorListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_more_notice:
                Bundle bundle = new Bundle();
                // Passes orgId as loaded, which is still null when the activity was started
                // without extras.
                bundle.putString(HomeConstants.ORG_ID, orgId);
                ActivityNavigator.start(context, MoreNoticeActivity.class, bundle);
                break;
        }
    }
}
