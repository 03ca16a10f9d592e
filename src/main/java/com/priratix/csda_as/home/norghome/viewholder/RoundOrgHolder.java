/*
 * Shows the nearby-organisations row: a title with a tag icon, a vertical nested list backed by
 * AroundOrgAdapter, and a view-all area that opens OrganizationQueryActivity. The inner list is
 * set up once in the constructor; bindData only passes in the organisations the fragment stored on
 * HomeOrgAdapter.
 */
package com.priratix.csda_as.home.norghome.viewholder;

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
import com.priratix.csda_as.home.norghome.adapter.AroundOrgAdapter;
import com.priratix.csda_as.home.norghome.adapter.HomeOrgAdapter;
import com.priratix.csda_as.home.norghome.entity.AroundOrgModel;
import com.priratix.csda_as.home.norghome.item.RoundOrgItem;
import com.priratix.csda_as.csdahome.query.OrganizationQueryActivity;
import com.priratix.csda_as.tools.tool.ActivityNavigator;
import com.priratix.csda_as.tools.tool.TitleStyler;

import java.util.List;

public class RoundOrgHolder extends BaseViewHolder2<RoundOrgItem, HomeOrgAdapter> {
      private Context context;
      private AroundOrgAdapter aroundAdapter;

      @BindView(R.id.around_org_rv)
      RecyclerView mRecyclerView;
      @BindView(R.id.title)
      TextView mTitle;
      @BindView(R.id.about_home_fl)
      FrameLayout mLoadAllOrg;

      public RoundOrgHolder(View itemView) {
            super(itemView);
            this.context = itemView.getContext();
            ButterKnife.bind(this, itemView);
            setupViews();
      }

      private void setupViews() {
            TitleStyler.setCompoundDrawable(context, mTitle, R.mipmap.ic_title_tag, 32, 44, 20, 2);
            LinearLayoutManager manager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
            aroundAdapter = new AroundOrgAdapter(context);
            mRecyclerView.setLayoutManager(manager);
            mRecyclerView.setAdapter(aroundAdapter);
      }

      /**
       * A null or empty list is skipped, so the inner list keeps its previous rows.
       */
      @Override
      public void bindData(RoundOrgItem item, int position, HomeOrgAdapter adapter) {
            List<AroundOrgModel.ResultBean> data = adapter.aroundOrgs;
            if (data != null && data.size() > 0) {
                  aroundAdapter.setOrgs(data);
            }
      }

      /**
       * Connected through RoundOrgHolder_ViewBinding; opens the activity with a null bundle.
       */
      @OnClick({R.id.about_home_fl})
      public void onClick() {
            //跳转到全部附近机构界面
            ActivityNavigator.start(context, OrganizationQueryActivity.class, null);
      }
}
