/*
 * Shows the newest circles on the home page in a vertical list. It uses the same layout ids and
 * CircleListAdapter setup as the hot-circle holder but reads newCircles from the HomeItem. The
 * adapter is built once in setupViews, called from the constructor after view binding, and
 * bindData only feeds it data or asks it to refresh. Tapping the more frame opens
 * OrgCircleActivity.
 */
package com.priratix.csda_as.home.yorghome.viewholder;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.priratix.csda_as.R;
import com.priratix.csda_as.base.adapter.holder.BaseViewHolder2;
import com.priratix.csda_as.circle.adapter.CircleListAdapter;
import com.priratix.csda_as.circle.entity.CircleListBean;
import com.priratix.csda_as.home.yorghome.adapter.HomeItem;
import com.priratix.csda_as.home.yorghome.item.OrgCircleNewItem;
import com.priratix.csda_as.home.yorghome.mvp.view.OrgCircleActivity;
import com.priratix.csda_as.tools.tool.ActivityNavigator;
import com.priratix.csda_as.tools.tool.TitleStyler;

import java.util.List;

/**
 * 首页-微社群 最新
 */
public class OrgCircleNewHolder extends BaseViewHolder2<OrgCircleNewItem, HomeItem> {

    @BindView(R.id.org_circle_rv)
    RecyclerView mRecyclerView;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.topic_home_fl)
    FrameLayout mMoreAcFl;

    private CircleListAdapter circleAdapter;
    private Context context;

    public OrgCircleNewHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
        ButterKnife.bind(this, itemView);
        setupViews();
    }

    /**
     * Needs the bound mTitle and mRecyclerView, so it must run after ButterKnife.bind.
     */
    private void setupViews() {
        /* 标题样式 */
        TitleStyler.setTitleIcon(context, mTitle, R.mipmap.ic_title_tag, 32, 44, 20, 2);

        LinearLayoutManager verticalLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(verticalLayoutManager);
        circleAdapter = new CircleListAdapter(context);
        mRecyclerView.setAdapter(circleAdapter);
    }

    /**
     * A null or empty newCircles list keeps the adapter's current data. refreshCircles is read
     * independently, so a refresh can run with or without new data.
     */
    @Override
    public void bindData(OrgCircleNewItem item, int position, HomeItem entity) {
        List<CircleListBean.ResultBean> circles = entity.newCircles;
        if (circles != null && circles.size() > 0) {
            circleAdapter.setData(circles);
        }

        if (entity.refreshCircles) {
            circleAdapter.refresh();
        }
    }

    /**
     * Passes null extras to the activity.
     */
    @OnClick(R.id.topic_home_fl)
    public void onClick() {
        ActivityNavigator.start(context, OrgCircleActivity.class, null);
    }
}
