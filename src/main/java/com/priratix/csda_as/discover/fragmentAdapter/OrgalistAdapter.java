/*
 * Binds organization data to a RecyclerView whose position 0 is a carousel header and whose later
 * positions each show one organization. The main list and the carousel list are held separately.
 * UpdateDatas, addDatas and removeAll change the main list and refresh all rows. UpdateLunbo
 * rebuilds the carousel pages through initViews, and those pages reach the screen only if the
 * header holder already exists. List rows sit one position after their list index, click listeners
 * keep list indices and open the organization or coach page with the chosen id, and initStart
 * draws the star ratings for both rows and carousel halves.
 */
package com.priratix.csda_as.discover.fragmentAdapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.priratix.csda_as.R;
import com.priratix.csda_as.Tools.HttpUtil;
import com.priratix.csda_as.Tools.tool.ToolsUtil;
import com.priratix.csda_as.Utils.Animation.ItemAnimHelper;
import com.priratix.csda_as.custom.CycleViewPage;
import com.priratix.csda_as.discover.fragmentModel.Result_AroundOrgModel;
import com.priratix.csda_as.zone.OrgazoneActivity;
import com.priratix.csda_as.zone.PersonzoneActivity;

import java.util.ArrayList;

/**
 * 机构列表的适配器，第0项为轮播图头部
 */

public class OrgalistAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Inflates every layout and starts the organization and coach pages from the click listeners.
     */
    private Context mContext;

    /**
     * Set on each header inflation so UpdateLunbo can push new pages into a header already on
     * screen; null until the header is first created.
     */
    private RecomOrgaHolder recomOrgaHolder;
    /**
     * Main list, where entry k is shown at adapter position k + 1. It starts null, so addDatas and
     * removeAll need UpdateDatas to have set it first.
     */
    private ArrayList<Result_AroundOrgModel.ResultBean> mOrganizationModels = null;
    /**
     * Carousel list, read by initViews and RecomOrgOnclickListener and replaced only by
     * UpdateLunbo.
     */
    private ArrayList<Result_AroundOrgModel.ResultBean> mOrgalunboModels = null;

    public OrgalistAdapter(Context mContext) {
        this.mContext = mContext;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view=null;
        RecyclerView.ViewHolder viewHolder = null;
        // viewType comes from getItemViewType: 0 only for position 0, which gets the carousel
        // header; any other value gets an organization row.
        switch (viewType) {
            case 0:
                view = LayoutInflater.from(mContext).inflate(R.layout.item_orglisttop, parent, false);
                // Each new header holder overwrites the stored one, so UpdateLunbo always targets
                // the most recently created header.
                recomOrgaHolder = new RecomOrgaHolder(view);
                viewHolder = recomOrgaHolder;
                break;
            default:
                view = LayoutInflater.from(mContext).inflate(R.layout.item_fragment_orga, parent, false);
                viewHolder = new OrganizationHolder(view);

                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The header's content is set when its holder is created and by UpdateLunbo, so binding
        // does nothing for position 0.
        switch (position) {
            case 0:
                //如果是0直接跳过
                break;
            default:
                if (mOrganizationModels != null) {
                    /**
                     * 这里要减一，因为position为0处作为轮播图的显示，
                     * 列表数据从position为1开始对应模型的第0项。
                     */
                    Result_AroundOrgModel.ResultBean organizationModel = mOrganizationModels.get(position - 1);
                    fillData((OrganizationHolder) holder, organizationModel);
                    // The listener stores the list index, not the adapter position; e.g. the row
                    // at position 3 opens entry 2.
                    final int temp = position - 1;
                    ((OrganizationHolder) holder).mOrgnization_iv.setOnClickListener(new SearchOrgOnclickListener(temp));
                }

                //初始化星星数量
                initStart(((OrganizationHolder) holder).start_linear, mOrganizationModels.get(position - 1).getOrgLevel());
                //开启动画

                ItemAnimHelper helper = new ItemAnimHelper();
                // The entry animation runs each time a row is bound, and onViewDetachedFromWindow
                // clears it when the row leaves the window.
                helper.showItemAnim(((OrganizationHolder) holder).getView(), position);
                break;
        }

    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Only organization rows get the animation, so the header holder is skipped.
        if (holder instanceof OrganizationHolder) {
            ((OrganizationHolder) holder).getView().clearAnimation();
        }
    }

    /**
     * 这里是刷新数据，不断添加内容
     *
     * @param OrganizationModels
     */
    public void addDatas(ArrayList<Result_AroundOrgModel.ResultBean> OrganizationModels) {
        // Appends a further page of results to the list already held and refreshes every row.
        mOrganizationModels.addAll(OrganizationModels);
        notifyDataSetChanged();
    }

    /**
     * 这里是替换列表数据
     *
     * @param OrganizationModels
     */
    public void UpdateDatas(ArrayList<Result_AroundOrgModel.ResultBean> OrganizationModels) {
        // Keeps the caller's list itself, not a copy, so later addDatas and removeAll calls change
        // that same list.
        mOrganizationModels = OrganizationModels;
        notifyDataSetChanged();
    }

    /**
     * 这里是替换轮播图数据
     *
     * @param OrganizationModels
     */
    public void UpdateLunbo(ArrayList<Result_AroundOrgModel.ResultBean> OrganizationModels) {
        mOrgalunboModels = OrganizationModels;
        // If the header does not exist yet, nothing more is needed, because its constructor calls
        // initViews and reads the new list then.
        if (recomOrgaHolder!=null) {
            recomOrgaHolder.viewPager.setViewPageViews(initViews(), false);
        }
    }

    /**
     * 这里是清除数据
     */
    public void removeAll() {
        // Empties the list in place, leaving only the header row, since getItemCount then returns
        // 1.
        mOrganizationModels.clear();
        notifyDataSetChanged();
    }

    /**
     * Maps null, the empty string and the literal text "null" all to ""; e.g.
     * getNullString("null") returns "".
     */
    public String getNullString(String str) {
        return (str == null || str.equals("") || str.equals("null")) ? "" : str;
    }

    private void fillData(OrganizationHolder holder, Result_AroundOrgModel.ResultBean OrganizationModel) {
        if (holder != null) {
            HttpUtil.Glide_loadimage(getNullString(OrganizationModel.getThumbnail()), holder.mOrgnization_iv, mContext, false);
            holder.mOrgnization_name.setText(getNullString(OrganizationModel.getOrgName()));
            // The view count is joined with "" to make a String before the text check.
            holder.scancount.setText(getNullString(OrganizationModel.getViewCount() + ""));
            holder.membercount.setText(getNullString(OrganizationModel.getMemberCount()));

            HttpUtil.Glide_loadimage(OrganizationModel.getThumbnail(), holder.mOrgnization_iv, mContext, false);
            holder.dance_type.setText(ToolsUtil.getNullString(OrganizationModel.getMainProject()));
            // Both coach slots are reset first because holders are recycled. Without this, a row
            // with fewer coaches would still show the names, icons and click targets of the
            // organization bound to it before.
            holder.coach1name.setText(null);
            holder.coach2name.setText(null);
            holder.coach2.setOnClickListener(null);
            holder.coach1.setOnClickListener(null);
            HttpUtil.Glide_loadimage("", holder.coach2, mContext, false);
            HttpUtil.Glide_loadimage("", holder.coach1, mContext, false);
            // Two or more coaches show only the first two, in slots 1 and 2. Exactly one coach
            // fills slot 1 and leaves slot 2 cleared. None or null leaves both slots cleared.
            if (OrganizationModel.getCoachs() != null && OrganizationModel.getCoachs().size() >= 2) {

                HttpUtil.Glide_loadimage(OrganizationModel.getCoachs().get(0).getIcon(), holder.coach1, mContext, false);
                HttpUtil.Glide_loadimage(OrganizationModel.getCoachs().get(1).getIcon(), holder.coach2, mContext, false);

                //这是网络数据,可能会出现空指针异常
                holder.coach1name.setText(getNullString(OrganizationModel.getCoachs().get(0).getNickName()));
                holder.coach2name.setText(getNullString(OrganizationModel.getCoachs().get(1).getNickName()));
                holder.coach2.setOnClickListener(new CoachClickListener(OrganizationModel.getCoachs().get(1)));
                holder.coach1.setOnClickListener(new CoachClickListener(OrganizationModel.getCoachs().get(0)));
            } else if (OrganizationModel.getCoachs() != null && OrganizationModel.getCoachs().size() == 1) {
                HttpUtil.Glide_loadimage(OrganizationModel.getCoachs().get(0).getIcon(), holder.coach1, mContext, false);
                holder.coach1name.setText(getNullString(OrganizationModel.getCoachs().get(0).getNickName()));
                holder.coach1.setOnClickListener(new CoachClickListener(OrganizationModel.getCoachs().get(0)));
            }
        }
    }

    @Override
    public int getItemCount() {
        // One extra row holds the header, and an empty or unset list still yields 1, so the header
        // always appears; e.g. 6 organizations give 7 rows.
        return mOrganizationModels != null && mOrganizationModels.size() > 0 ? mOrganizationModels.size() + 1 : 1;
    }

    /**
     * 重写的方法，返回int值
     *
     * @param position 坐标
     * @return 返回数值
     */
    @Override
    public int getItemViewType(int position) {
        // There are two types only: 0 for the header at position 0 and 1 for every organization
        // row.
        int result;
        switch (position) {
            case 0:
                result = 0;
                break;
            default:
                result = 1;
                break;
        }
        return result;
    }
    /**
     * 处理点击事件的类
     */
    public class SearchOrgOnclickListener implements View.OnClickListener {
        /**
         * Index into the main list, already shifted by one from the adapter position. The entry is
         * looked up at click time, so it comes from the list held then.
         */
        private int position = 0;

        public SearchOrgOnclickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            Result_AroundOrgModel.ResultBean orgmodel = mOrganizationModels.get(position);
            Intent intent = new Intent(mContext, OrgazoneActivity.class);
            Bundle bundle = new Bundle();
            // OrgazoneActivity receives the chosen organization through the "orgId" extra.
            bundle.putString("orgId", orgmodel.getOrgId());
            intent.putExtras(bundle);
            mContext.startActivity(intent);
        }
    }
    /**
     * 处理点击事件的类
     */
    public class RecomOrgOnclickListener implements View.OnClickListener {
        /**
         * Index into the carousel list for one half of a carousel page, set by initViews.
         */
        private int position = 0;

        public RecomOrgOnclickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            Result_AroundOrgModel.ResultBean orgmodel = mOrgalunboModels.get(position);
            Intent intent = new Intent(mContext, OrgazoneActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("orgId", orgmodel.getOrgId());
            intent.putExtras(bundle);
            mContext.startActivity(intent);
        }
    }

    /**
     * 这是用来点击舞者头像跳转之类用的
     */
    class CoachClickListener implements View.OnClickListener {
        /**
         * Captured when the row is bound and read only when the icon is clicked.
         */
        Result_AroundOrgModel.Coach coach;

        public CoachClickListener(Result_AroundOrgModel.Coach coach1) {
            coach = coach1;
        }

        @Override
        public void onClick(View v) {
            //当点击舞者的时候，跳转到舞者的个人空间页
            String userid, icon;
            userid = coach.getId();
            icon = coach.getIcon();
            Intent intent = new Intent(mContext, PersonzoneActivity.class);
            Bundle bundle = new Bundle();
            // The coach's id and icon reach PersonzoneActivity under "talentId" and "talentIcon".
            bundle.putString("talentId", userid);
            bundle.putString("talentIcon", icon);
            intent.putExtras(bundle);
            mContext.startActivity(intent);
        }
    }

    /**
     * 列表中每个机构项的控件
     */
    class OrganizationHolder extends RecyclerView.ViewHolder {
        private TextView membercount;
        private ImageView mOrgnization_iv;
        private TextView mOrgnization_name;
        private TextView scancount;
        private TextView dance_type;
        private ImageView coach1;
        private ImageView coach2;
        private LinearLayout start_linear;
        private TextView coach1name;
        private TextView coach2name;
        /**
         * Root of the row, used by the adapter to start and clear the item animation.
         */
        private View view;
        public View getView() {
            return view;
        }

        public OrganizationHolder(View itemView) {
            super(itemView);
            view=itemView;
            membercount=(TextView)itemView.findViewById(R.id.membercount);
            mOrgnization_iv = (ImageView) itemView.findViewById(R.id.organization_iv);
            mOrgnization_name = (TextView) itemView.findViewById(R.id.organization_name);
            scancount = (TextView) itemView.findViewById(R.id.scancount);
            coach1 = (ImageView) itemView.findViewById(R.id.coach1);
            coach2 = (ImageView) itemView.findViewById(R.id.coach2);
            start_linear = (LinearLayout) itemView.findViewById(R.id.start_linear);
            coach1name = (TextView) itemView.findViewById(R.id.coach1name);
            coach2name = (TextView) itemView.findViewById(R.id.coach2name);
            dance_type = (TextView) itemView.findViewById(R.id.dance_type);
        }
    }



    /**
     * 列表顶部的轮播图
     */
    class RecomOrgaHolder extends RecyclerView.ViewHolder {
        private CycleViewPage viewPager;

        /**
         * 初始化，里面去添加轮播图内容
         *
         * @param itemView
         */
        public RecomOrgaHolder(View itemView) {
            super(itemView);
            viewPager = (CycleViewPage) itemView.findViewById(R.id.viewpager);
            // Pages are built as soon as the header is created, from whatever carousel list is set
            // at that moment; if none is set, initViews returns null.
            viewPager.setViewPageViews(initViews(), false);
        }
    }

    /**
     * Holds the views of one carousel page only while initViews fills it; slot 0 is the left
     * organization and slot 1 the right.
     */
    class ViewHolder {
        public View view;
        public ImageView[] icon = new ImageView[2];
        public TextView[] name = new TextView[2];
        public TextView[] seenum = new TextView[2];
    }

    /**
     * 生成轮播图的页面，每页显示两个机构，首尾各多一页用于循环
     */
    public ArrayList<View> initViews() {
        ArrayList<View> views = new ArrayList<View>();
        // No carousel data gives null rather than an empty list, and that null is what the pager
        // receives.
        if (mOrgalunboModels == null || mOrgalunboModels.size() == 0) {
            views = null;
        } else {
            // 改变了这里就可以调整轮播图的个数了
            int length = (mOrgalunboModels.size() + 1) / 2;
            // Two extra pages wrap around the ends: page 0 repeats the last two organizations and
            // page length + 1 repeats the first two, so the cycling pager can loop. With 5
            // organizations the pages hold [3,4], [0,1], [2,3], [4,empty], [0,1].
            for (int i = 0; i < length + 2; i++) {
                ViewHolder viewHolder = new ViewHolder();
                viewHolder.view = LayoutInflater.from(mContext).inflate(R.layout.item_recom_orga, null);
                RelativeLayout left_relative = (RelativeLayout) viewHolder.view.findViewById(R.id.left_relative);
                RelativeLayout right_relative = (RelativeLayout) viewHolder.view.findViewById(R.id.right_relative);
                viewHolder.icon[0] = (ImageView) viewHolder.view.findViewById(R.id.organization_iv);
                viewHolder.name[0] = (TextView) viewHolder.view.findViewById(R.id.organization_name);
                viewHolder.icon[1] = (ImageView) viewHolder.view.findViewById(R.id.organization_iv2);
                viewHolder.name[1] = (TextView) viewHolder.view.findViewById(R.id.orga_name2);
                viewHolder.seenum[0] = (TextView) viewHolder.view.findViewById(R.id.scancount);
                viewHolder.seenum[1] = (TextView) viewHolder.view.findViewById(R.id.scancount2);
                if (mOrgalunboModels.size() == 1) {
                    // A single organization fills the left half of every page, the wrap pages included.
                    initStart((LinearLayout) viewHolder.view.findViewById(R.id.start_linear1), mOrgalunboModels.get(0).getOrgLevel());
                    left_relative.setOnClickListener(new RecomOrgOnclickListener(0));
                    HttpUtil.loadimage(mOrgalunboModels.get(0).getThumbnail(), viewHolder.icon[0], mContext, false);
                    viewHolder.name[0].setText(getNullString(mOrgalunboModels.get(0).getOrgName()));
                    viewHolder.seenum[0].setText(ToolsUtil.get0String(mOrgalunboModels.get(0).getViewCount() + ""));
                    right_relative.removeAllViews();
                } else if (i == 0) {
                    // Reached only with two or more organizations, so size - 2 is a valid index.
                    initStart((LinearLayout) viewHolder.view.findViewById(R.id.start_linear1), mOrgalunboModels.get(mOrgalunboModels.size() - 2).getOrgLevel());
                    initStart((LinearLayout) viewHolder.view.findViewById(R.id.start_linear2), mOrgalunboModels.get(mOrgalunboModels.size() - 1).getOrgLevel());
                    left_relative.setOnClickListener(new RecomOrgOnclickListener(mOrgalunboModels.size() - 2));
                    right_relative.setOnClickListener(new RecomOrgOnclickListener(mOrgalunboModels.size() - 1));
                    HttpUtil.loadimage(mOrgalunboModels.get(mOrgalunboModels.size() - 2).getThumbnail(), viewHolder.icon[0], mContext, false);
                    viewHolder.name[0].setText(getNullString(mOrgalunboModels.get(mOrgalunboModels.size() - 2).getOrgName()));
                    HttpUtil.loadimage(mOrgalunboModels.get(mOrgalunboModels.size() - 1).getThumbnail(), viewHolder.icon[1], mContext, false);
                    viewHolder.name[1].setText(getNullString(mOrgalunboModels.get(mOrgalunboModels.size() - 1).getOrgName()));
                    //浏览人数
                    viewHolder.seenum[0].setText(ToolsUtil.get0String(mOrgalunboModels.get(mOrgalunboModels.size() - 2).getViewCount() + ""));
                    viewHolder.seenum[1].setText(ToolsUtil.get0String(mOrgalunboModels.get(mOrgalunboModels.size() - 1).getViewCount() + ""));

                } else if (i == length + 1) {
                    initStart((LinearLayout) viewHolder.view.findViewById(R.id.start_linear1), mOrgalunboModels.get(0).getOrgLevel());
                    initStart((LinearLayout) viewHolder.view.findViewById(R.id.start_linear2), mOrgalunboModels.get(1).getOrgLevel());
                    left_relative.setOnClickListener(new RecomOrgOnclickListener(0));
                    right_relative.setOnClickListener(new RecomOrgOnclickListener(1));
                    HttpUtil.loadimage(mOrgalunboModels.get(0).getThumbnail(), viewHolder.icon[0], mContext, false);
                    viewHolder.name[0].setText(getNullString(mOrgalunboModels.get(0).getOrgName()));
                    HttpUtil.loadimage(mOrgalunboModels.get(1).getThumbnail(), viewHolder.icon[1], mContext, false);
                    viewHolder.name[1].setText(getNullString(mOrgalunboModels.get(1).getOrgName()));
                    viewHolder.seenum[0].setText(ToolsUtil.get0String(mOrgalunboModels.get(0).getViewCount() + ""));
                    viewHolder.seenum[1].setText(ToolsUtil.get0String(mOrgalunboModels.get(1).getViewCount() + ""));

                } else {
                    // Middle page i holds entries 2(i-1) and 2(i-1)+1, and a half with no entry
                    // has its contents removed; e.g. with an odd count, the right half of the last
                    // middle page is emptied.
                    if ((i - 1) * 2 < mOrgalunboModels.size()) {
                        initStart((LinearLayout) viewHolder.view.findViewById(R.id.start_linear1), mOrgalunboModels.get((i - 1) * 2).getOrgLevel());
                        left_relative.setOnClickListener(new RecomOrgOnclickListener((i - 1) * 2));
                        /**
                         * 设置左边的控件
                         */
                        HttpUtil.loadimage(mOrgalunboModels.get((i - 1) * 2).getThumbnail(), viewHolder.icon[0], mContext, false);
                        viewHolder.name[0].setText(getNullString(mOrgalunboModels.get((i - 1) * 2).getOrgName()));
                        viewHolder.seenum[0].setText(ToolsUtil.get0String(mOrgalunboModels.get((i - 1) * 2).getViewCount() + ""));
                    } else {
                        left_relative.removeAllViews();
                    }
                    if ((i - 1) * 2 + 1 < mOrgalunboModels.size()) {
                        initStart((LinearLayout) viewHolder.view.findViewById(R.id.start_linear2), mOrgalunboModels.get((i - 1) * 2 + 1).getOrgLevel());
                        right_relative.setOnClickListener(new RecomOrgOnclickListener((i - 1) * 2 + 1));
                        /**
                         * 设置右边的控件
                         */
                        HttpUtil.loadimage(mOrgalunboModels.get((i - 1) * 2 + 1).getThumbnail(), viewHolder.icon[1], mContext, false);

                        viewHolder.name[1].setText(getNullString(mOrgalunboModels.get((i - 1) * 2 + 1).getOrgName()));
                        viewHolder.seenum[1].setText(ToolsUtil.get0String(mOrgalunboModels.get((i - 1) * 2 + 1).getViewCount() + ""));
                    } else {
                        right_relative.removeAllViews();
                    }
                }
                views.add(viewHolder.view);
            }
        }
        return views;
    }


    /**
     * 这是用来初始化星星数量的代码
     */
    public void initStart(LinearLayout linearLayout, int num) {
        // Clears stars from an earlier call, since reused rows would otherwise gain more icons on
        // each bind.
        if (linearLayout.getChildCount() > 0) {
            linearLayout.removeAllViews();
        }
        //如果星级大于5，那么就表示为推广状态
        if (num > 5) {
            ImageView start = new ImageView(mContext);
            start.setImageResource(R.drawable.tuiguang);
            // Each icon is a square of 32 times the screen scale factor from
            // ToolsUtil.screenParams.
            LinearLayout.LayoutParams imageParam = new LinearLayout.LayoutParams((int) (ToolsUtil.screenParams.getScale() * 32), (int) (ToolsUtil.screenParams.getScale() * 32));
            start.setLayoutParams(imageParam);
            linearLayout.addView(start);
        } else {
            // Levels 0 to 5 draw num yellow stars and then 5 - num grey ones, five icons in all;
            // e.g. level 3 gives three yellow and two grey.
            for (int i = 0; i < num; i++) {
                ImageView start = new ImageView(mContext);
                start.setImageResource(R.drawable.star_yellow);
                LinearLayout.LayoutParams imageParam = new LinearLayout.LayoutParams((int) (ToolsUtil.screenParams.getScale() * 32), (int) (ToolsUtil.screenParams.getScale() * 32));
                start.setLayoutParams(imageParam);
                linearLayout.addView(start);
            }
            for (int i = 0; i < 5 - num; i++) {
                ImageView start = new ImageView(mContext);
                start.setImageResource(R.drawable.icons_star_grey);
                LinearLayout.LayoutParams imageParam = new LinearLayout.LayoutParams((int) (ToolsUtil.screenParams.getScale() * 32), (int) (ToolsUtil.screenParams.getScale() * 32));
                start.setLayoutParams(imageParam);
                linearLayout.addView(start);
            }
        }

    }

}
