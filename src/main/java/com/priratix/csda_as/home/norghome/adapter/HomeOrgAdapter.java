package com.priratix.csda_as.home.norghome.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.priratix.csda_as.R;
import com.priratix.csda_as.base.adapter.holder.BaseViewHolder2;
import com.priratix.csda_as.base.adapter.item.BaseItem;
import com.priratix.csda_as.find.mvp.entity.TurnNews;
import com.priratix.csda_as.home.norghome.entity.AroundOrgModel;
import com.priratix.csda_as.home.norghome.entity.HotRecomBean;
import com.priratix.csda_as.home.norghome.item.AdItem;
import com.priratix.csda_as.home.norghome.item.RoundOrgItem;
import com.priratix.csda_as.home.norghome.viewholder.AdVpHolder;
import com.priratix.csda_as.home.norghome.viewholder.RoundOrgHolder;
import com.priratix.csda_as.home.norghome.viewholder.TeachingVideoHolder;

import java.util.List;

/**
 * The sections of the home tab without an organisation (organisations around, banners, teaching
 * videos), one row each in the order of the items given; the rows read what they show from the
 * public fields.
 */
public class HomeOrgAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final List<BaseItem> items;
    public List<AroundOrgModel.ResultBean> aroundOrgs;
    public List<TurnNews> banners;
    public List<HotRecomBean> teachingVideos;
    /** Set once the videos have been replaced by a refresh. */
    public boolean refreshed;

    public HomeOrgAdapter(Context context, List<BaseItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemViewType(int position) {
        BaseItem item = items.get(position);
        return item instanceof RoundOrgItem ? R.layout.item_home_norg_around : item instanceof AdItem ? R.layout.item_home_banner
                : R.layout.item_home_norg_videos;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(viewType, parent, false);
        if (viewType == R.layout.item_home_norg_around) return new RoundOrgHolder(v);
        if (viewType == R.layout.item_home_banner) return new AdVpHolder(v);
        return new TeachingVideoHolder(v);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((BaseViewHolder2<BaseItem, HomeOrgAdapter>) holder).bindData(items.get(position), position, this);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setAroundOrgs(List<AroundOrgModel.ResultBean> orgs) {
        aroundOrgs = orgs;
        notifyDataSetChanged();
    }

    public void setBanners(List<TurnNews> banners) {
        this.banners = banners;
        notifyDataSetChanged();
    }

    /** The videos; after the first list, each list replaces the one before (a refresh). */
    public void setTeachingVideos(List<HotRecomBean> videos) {
        refreshed = teachingVideos != null;
        teachingVideos = videos;
        notifyDataSetChanged();
    }

    /** Drops the data the rows show, when the tab goes. */
    public void release() {
        aroundOrgs = null;
        banners = null;
        teachingVideos = null;
    }
}
