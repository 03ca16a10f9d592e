/*
 * Feeds a RecyclerView with one row per nearby organization, from a list handed in through
 * setOrgs. bindOrg fills each row with the cover, name, main project, member and view counts, and
 * the first coach's avatar. Tapping the cover opens OrgazoneActivity with the organization id.
 * Tapping the coach frame opens PersonzoneActivity with that coach's id and icon. Rows are
 * recycled, so bindOrg resets the coach avatar and listener before setting them again.
 */
package com.priratix.csda_as.home.norghome.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priratix.csda_as.R;
import com.priratix.csda_as.home.norghome.entity.AroundOrgModel;
import com.priratix.csda_as.tools.tool.ImageLoader;
import com.priratix.csda_as.tools.tool.NumberFormatter;
import com.priratix.csda_as.tools.tool.TitleStyler;
import com.priratix.csda_as.Tools.tool.ToolsUtil;
import com.priratix.csda_as.zone.OrgazoneActivity;
import com.priratix.csda_as.zone.PersonzoneActivity;

import java.util.List;

public class AroundOrgAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Null until setOrgs is called. getItemCount then reports zero rows.
     */
    private List<AroundOrgModel.ResultBean> orgs = null;
    private Context context = null;

    public AroundOrgAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed only for layout parameters; attachToRoot is false because
        // RecyclerView attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_home_norg_round_org, parent, false);
        return new OrganizationHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder only ever creates OrganizationHolder, so this check passes for every
        // row this adapter creates.
        if (holder instanceof OrganizationHolder) {
            OrganizationHolder orgHolder = ((OrganizationHolder) holder);
            if (orgs != null) {
                bindOrg(orgHolder, orgs.get(position));
                // The listener stores only the position and reads orgs when tapped, so it uses
                // whatever list is current at that moment.
                orgHolder.mOrgCover.setOnClickListener(new OrgClickListener(position));
            }
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // 清除动画
        if (holder instanceof OrganizationHolder) {
            (holder).itemView.clearAnimation();
        }
    }

    /**
     * Keeps the caller's list itself rather than a copy, and rebinds every row. Passing null shows
     * an empty list.
     */
    public void setOrgs(List<AroundOrgModel.ResultBean> orgs) {
        this.orgs = orgs;
        notifyDataSetChanged();
    }

    /**
     * 绑定组织
     */
    private void bindOrg(OrganizationHolder holder, AroundOrgModel.ResultBean bean) {
        if (holder == null) return;
        // 加载封面
        ImageLoader.getInstance().load(context, bean.getThumbnail(), holder.mOrgCover);
        // 组织名称
        holder.mOrgName.setText(ToolsUtil.getNullString(bean.getOrgName()));
        // 组织简介
        holder.mOrgIntro.setText(ToolsUtil.getNullString(bean.getMainProject()));
        // 会员人数
        holder.mMemberCount.setText(NumberFormatter.format(Integer.valueOf(bean.getMemberCount())));
        // 浏览人数
        holder.mViewCount.setText(NumberFormatter.format(bean.getViewCount()));
        // Clears any coach listener left from an earlier binding of this recycled row. It is
        // re-attached below only when there is a coach.
        holder.mOrgNumber1.setOnClickListener(null);
        // 设置图标
        TitleStyler.applyIcon(context, holder.mMemberCount, R.mipmap.icon_member_count, 40, 40, 10, 2);
        TitleStyler.applyIcon(context, holder.mViewCount, R.mipmap.icon_org_view_count, 40, 40, 10, 2);
        // 重置教练头像
        ImageLoader.getInstance().load(context, "", holder.mOrgNumber1Header);
        // With a null or empty coach list, the frame stays unclickable and the avatar keeps the
        // reset load above.
        if (bean.getCoachs() != null) {
            // 第一位教练
            if (bean.getCoachs().size() >= 1) {
                // Only the first coach is shown: with three coaches, index 0 fills the avatar and
                // the other two are ignored.
                ImageLoader.getInstance().load(context, ToolsUtil.getNullString(bean.getCoachs().get(0).getIcon()), holder.mOrgNumber1Header);
                holder.mOrgNumber1.setOnClickListener(new CoachClickListener(bean.getCoachs().get(0)));
            }
        }
    }

    @Override
    public int getItemCount() {
        return orgs == null ? 0 : orgs.size();
    }

    /**
     * The fields are filled by ButterKnife.bind in the constructor, through the matching
     * ViewBinding class, using the same ids.
     */
    class OrganizationHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.organization_name)
        TextView mOrgName;
        @BindView(R.id.org_intro)
        TextView mOrgIntro;
        @BindView(R.id.organization_iv)
        ImageView mOrgCover;
        @BindView(R.id.title_tv)
        TextView mOrgTitle;
        @BindView(R.id.frame1)
        LinearLayout mOrgNumber1;
        @BindView(R.id.coach1)
        ImageView mOrgNumber1Header;
        @BindView(R.id.member_count)
        TextView mMemberCount;
        @BindView(R.id.view_count)
        TextView mViewCount;

        public OrganizationHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * 组织点击监听器
     *
     */
    public class OrgClickListener implements View.OnClickListener {

        /**
         * Position of the row at bind time, used as the index into orgs on click.
         */
        private int position = 0;

        public OrgClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            AroundOrgModel.ResultBean bean = orgs.get(position);
            Intent intent = new Intent(context, OrgazoneActivity.class);
            Bundle bundle = new Bundle();
            // The organization id travels to OrgazoneActivity under the key "orgId".
            bundle.putString("orgId", bean.getOrgId());
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }

    /**
     * 教练点击监听器
     *
     */
    class CoachClickListener implements  View.OnClickListener {

        /**
         * Captured when the row is bound, so a click opens the coach shown at that time.
         */
        AroundOrgModel.Coach coach;

        public CoachClickListener(AroundOrgModel.Coach coach) {
            this.coach = coach;
        }

        @Override
        public void onClick(View v) {
            String id = coach.getId();
            String icon = coach.getIcon();
            Intent intent = new Intent(context, PersonzoneActivity.class);
            Bundle bundle = new Bundle();
            // The coach's id and icon are sent under the keys "talentId" and "talentIcon".
            bundle.putString("talentId", id);
            bundle.putString("talentIcon", icon);
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }

}
