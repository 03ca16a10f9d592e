/*
 * RecyclerView adapter for the org home tab. Each item's class picks a view type by its index in
 * SECTIONS, and that index picks both the layout in LAYOUTS and the holder in onCreateViewHolder.
 * Holders that extend BaseViewHolder2 are bound with the item, its position and this adapter. Each
 * setter stores its data and then redraws every row with notifyDataSetChanged. release only nulls
 * the list fields.
 */
package com.priratix.csda_as.home.yorghome.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.priratix.csda_as.R;
import com.priratix.csda_as.base.adapter.holder.BaseViewHolder2;
import com.priratix.csda_as.base.adapter.item.BaseItem;
import com.priratix.csda_as.circle.entity.CircleListBean;
import com.priratix.csda_as.find.mvp.entity.TurnNews;
import com.priratix.csda_as.home.yorghome.entity.CourseDetailBean;
import com.priratix.csda_as.home.yorghome.entity.MicroVideosBean;
import com.priratix.csda_as.home.yorghome.item.FiveItem;
import com.priratix.csda_as.home.yorghome.item.FourItem;
import com.priratix.csda_as.home.yorghome.item.MicroItem;
import com.priratix.csda_as.home.yorghome.item.OneItem;
import com.priratix.csda_as.home.yorghome.item.OrgCircleHotItem;
import com.priratix.csda_as.home.yorghome.item.OrgCircleNewItem;
import com.priratix.csda_as.home.yorghome.item.ThreeHolderData;
import com.priratix.csda_as.home.yorghome.item.TwoHolderData;
import com.priratix.csda_as.home.yorghome.viewholder.FiveHolder;
import com.priratix.csda_as.home.yorghome.viewholder.FourHolder;
import com.priratix.csda_as.home.yorghome.viewholder.MicroClassHolder;
import com.priratix.csda_as.home.yorghome.viewholder.OneHolder;
import com.priratix.csda_as.home.yorghome.viewholder.OrgCircleHotHolder;
import com.priratix.csda_as.home.yorghome.viewholder.OrgCircleNewHolder;
import com.priratix.csda_as.home.yorghome.viewholder.ThreeHolder;
import com.priratix.csda_as.home.yorghome.viewholder.TwoHolder;
import com.priratix.csda_as.oa.orgnotice.model.AdEntity;
import com.priratix.csda_as.oa.student.model.CourseResultModel;

import java.util.List;

/**
 * The sections of the org home tab, one row each in the order of the items given. The rows read
 * what they show from the public fields; each setter rebinds the rows that show it. An item of no
 * known section (SixItem) is an empty row.
 */
public class HomeItem extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The caller's list is kept as given: row count and order follow it, and a change to it shows
     * only after a notify call.
     */
    private final List<BaseItem> items;
    public List<AdEntity> ads;
    public CourseResultModel courseResult;
    public String messageCount;
    public List<CourseDetailBean.WeekVoBean> weekVos;
    /**
     * year and week are set only together with weekVos, in setWeekCourses.
     */
    public int year;
    public int week;
    public List<TurnNews> newsList;
    public List<MicroVideosBean.ResultBean> microVideos;
    public List<CircleListBean.ResultBean> hotCircles;
    public List<CircleListBean.ResultBean> newCircles;
    /** Set once circles have come: the circle rows redraw their posts on their next bind. */
    public boolean refreshCircles;

    public HomeItem(List<BaseItem> items) {
        this.items = items;
    }

    /** The sections by item class, in view type order; an item of none of them is an empty row. */
    private static final Class<?>[] SECTIONS = {OneItem.class, TwoHolderData.class, ThreeHolderData.class, FourItem.class,
            FiveItem.class, MicroItem.class, OrgCircleHotItem.class, OrgCircleNewItem.class};
    /**
     * Index-aligned with SECTIONS: entry i is the layout for view type i, and the two circle
     * sections share one layout. A new section needs an entry in both arrays and a case in the
     * switch.
     */
    private static final int[] LAYOUTS = {R.layout.activity_layout_education_item1, R.layout.item_home_yorg_ring,
            R.layout.item_home_yorg_group, R.layout.item_home_yorg_schedule, R.layout.item_home_banner,
            R.layout.item_home_yorg_micro, R.layout.item_home_org_circle, R.layout.item_home_org_circle};

    @Override
    public int getItemViewType(int position) {
        // indexOf matches exact classes, so a OneItem gives 0 and an OrgCircleNewItem gives 7. Any
        // other class, a subclass of a section item included, gives -1.
        return java.util.Arrays.asList(SECTIONS).indexOf(items.get(position).getClass());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A negative type gets a bare View wrapped in an anonymous holder, because
        // RecyclerView.ViewHolder is abstract. It is not a BaseViewHolder2, so onBindViewHolder
        // never binds it.
        if (viewType < 0) return new RecyclerView.ViewHolder(new View(parent.getContext())) {
        };
        // Past the check, viewType is 0 to 7, so it is always a valid LAYOUTS index.
        View v = LayoutInflater.from(parent.getContext()).inflate(LAYOUTS[viewType], parent, false);
        switch (viewType) {
            case 0:
                return new OneHolder(v);
            case 1:
                return new TwoHolder(v);
            case 2:
                return new ThreeHolder(v);
            case 3:
                return new FourHolder(v);
            case 4:
                return new FiveHolder(v);
            case 5:
                return new MicroClassHolder(v);
            case 6:
                return new OrgCircleHotHolder(v);
            // Types come only from the eight SECTIONS indexes, so default is reached only by type
            // 7, the newest-circles section.
            default:
                return new OrgCircleNewHolder(v);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast is unchecked: each holder receives the item at its position as a BaseItem.
        // Holders outside BaseViewHolder2 are left unbound.
        if (holder instanceof BaseViewHolder2) {
            ((BaseViewHolder2<BaseItem, HomeItem>) holder).bindData(items.get(position), position, this);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setAds(List<AdEntity> ads) {
        this.ads = ads;
        // Like every setter here, this redraws all rows, not just the row that shows the new data.
        notifyDataSetChanged();
    }

    public void setCourseResult(CourseResultModel courseResult) {
        this.courseResult = courseResult;
        notifyDataSetChanged();
    }

    /** The count of unread OA messages. */
    public void setText(String messageCount) {
        this.messageCount = messageCount;
        notifyDataSetChanged();
    }

    /** The news of the carousel. */
    public void setWeekList(List<TurnNews> newsList) {
        this.newsList = newsList;
        notifyDataSetChanged();
    }

    /**
     * All three values arrive in one call, so the schedule row never sees courses from one week
     * paired with another week's numbers.
     */
    public void setWeekCourses(List<CourseDetailBean.WeekVoBean> weekVos, int year, int week) {
        this.weekVos = weekVos;
        this.year = year;
        this.week = week;
        notifyDataSetChanged();
    }

    public void setMicroVideos(List<MicroVideosBean.ResultBean> microVideos) {
        this.microVideos = microVideos;
        notifyDataSetChanged();
    }

    public void setCircleTop(List<CircleListBean.ResultBean> top) {
        hotCircles = top;
        // Either circle list sets refreshCircles. This class never clears it, so after the first
        // circle data it stays true unless something outside resets it.
        refreshCircles = true;
        notifyDataSetChanged();
    }

    public void setCircleList(List<CircleListBean.ResultBean> list) {
        newCircles = list;
        refreshCircles = true;
        notifyDataSetChanged();
    }

    /** Drops the data the rows show, when the tab goes. */
    public void release() {
        // Only the list fields are nulled, and no notify is sent; courseResult, messageCount and
        // weekVos keep their values.
        ads = null;
        newsList = null;
        microVideos = null;
        hotCircles = null;
        newCircles = null;
    }
}
