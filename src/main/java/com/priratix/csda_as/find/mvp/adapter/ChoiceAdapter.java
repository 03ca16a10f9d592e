/*
 * Drives the curated page's RecyclerView from a list of marker items, where each item's class
 * picks one of four row kinds and a matching holder layout. Row content does not come from the
 * items. Each holder's bindData receives this adapter and reads the public banner, music, video
 * and article lists. The setters swap in new data and redraw every row, and the top holder is kept
 * so that release can stop its banner loop.
 */
package com.priratix.csda_as.find.mvp.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.priratix.csda_as.R;
import com.priratix.csda_as.base.adapter.holder.BaseViewHolder2;
import com.priratix.csda_as.base.adapter.item.BaseItem;
import com.priratix.csda_as.custom.autolooper.AutoLoopViewPager;
import com.priratix.csda_as.find.mvp.entity.ChoiceBannerModel;
import com.priratix.csda_as.find.mvp.entity.ChoiceResultModel;
import com.priratix.csda_as.find.mvp.entity.TurnNews;
import com.priratix.csda_as.find.mvp.holder.ChoiceArticleHolder;
import com.priratix.csda_as.find.mvp.holder.ChoiceMusicHolder;
import com.priratix.csda_as.find.mvp.holder.ChoiceTopHolder;
import com.priratix.csda_as.find.mvp.holder.ChoiceVideoHolder;
import com.priratix.csda_as.find.mvp.item.ChoiceItemActivity;
import com.priratix.csda_as.find.mvp.item.ChoiceItemHeader;
import com.priratix.csda_as.find.mvp.item.ChoiceItemTopic;

import java.util.ArrayList;
import java.util.List;

/**
 * The curated page's rows, one holder per row marker: banner and menu, music (the "topic"
 * recommendations), videos (the "activity" ones) and articles. The holders read the lists below.
 */
public class ChoiceAdapter extends RecyclerView.Adapter<BaseViewHolder2> {
    private static final int TYPE_TOP = 0;
    private static final int TYPE_MUSIC = 1;
    private static final int TYPE_VIDEO = 2;
    private static final int TYPE_ARTICLE = 3;
    /**
     * These start empty, so rows bound before any setter runs see no data instead of null.
     */
    public List<TurnNews> bannerList = new ArrayList<>();
    public List<ChoiceResultModel> articleList = new ArrayList<>();
    public List<ChoiceResultModel> musicList = new ArrayList<>();
    public List<ChoiceResultModel> videoList = new ArrayList<>();
    private final Context context;
    /**
     * Kept by reference, so a change to it from outside shows only after a notify call.
     */
    private final List<BaseItem> items;
    private ChoiceTopHolder topHolder;

    public ChoiceAdapter(Context context, List<BaseItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemViewType(int position) {
        BaseItem item = items.get(position);
        // Any item that is not a header, topic or activity marker falls through to an article row;
        // for example, [header, topic, activity, other] gives types 0, 1, 2, 3.
        return item instanceof ChoiceItemHeader ? TYPE_TOP : item instanceof ChoiceItemTopic ? TYPE_MUSIC
                : item instanceof ChoiceItemActivity ? TYPE_VIDEO : TYPE_ARTICLE;
    }

    @Override
    public BaseViewHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        switch (viewType) {
            case TYPE_TOP:
                // Only the latest top holder is kept, so release cannot reach an earlier one.
                return topHolder = new ChoiceTopHolder(inflater.inflate(R.layout.item_choice_top, parent, false));
            case TYPE_MUSIC:
                return new ChoiceMusicHolder(inflater.inflate(R.layout.item_choice_music, parent, false));
            case TYPE_VIDEO:
                return new ChoiceVideoHolder(inflater.inflate(R.layout.item_choice_video, parent, false));
            default:
                return new ChoiceArticleHolder(inflater.inflate(R.layout.item_choice_article, parent, false));
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(BaseViewHolder2 holder, int position) {
        holder.bindData(items.get(position), position, this);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setBanners(List<ChoiceBannerModel> banners) {
        // The banners are copied into a new list. This compiles only because each banner model is
        // a TurnNews. The other setters keep the caller's list.
        bannerList = new ArrayList<TurnNews>(banners);
        notifyDataSetChanged();
    }

    public void setArticles(List<ChoiceResultModel> articles) {
        articleList = articles;
        notifyDataSetChanged();
    }

    public void setTopics(List<ChoiceResultModel> topics) {
        musicList = topics;
        notifyDataSetChanged();
    }

    public void setActivities(List<ChoiceResultModel> activities) {
        videoList = activities;
        notifyDataSetChanged();
    }

    /**
     * Stops the banner's auto scroll.
     */
    public void release() {
        // If no top row was ever created, there is no banner to stop and this does nothing.
        if (topHolder != null) {
            ((AutoLoopViewPager) topHolder.itemView.findViewById(R.id.ad_viewpage)).stopAutoScroll();
        }
    }
}
