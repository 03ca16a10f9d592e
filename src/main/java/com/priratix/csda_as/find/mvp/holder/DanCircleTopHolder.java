/*
 * Shows an auto-scrolling banner with a circle indicator at the top of a list. Unlike the other
 * holders, it does not bind through BaseViewHolder2: callers pass banners through setBanners,
 * which keeps the list and rebuilds the pager with a fresh DanCircleTopBannerAdapter. Each banner
 * page carries a DanCircleBannerClickListener that calls openNews, which records an analytics
 * event and opens LunboNewsActivity for the tapped item.
 */
package com.priratix.csda_as.find.mvp.holder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priratix.csda_as.R;
import com.priratix.csda_as.base.BaseListAdapter;
import com.priratix.csda_as.common.LunboNewsActivity;
import com.priratix.csda_as.custom.autolooper.AutoLoopViewPager;
import com.priratix.csda_as.custom.autolooper.indicator.AnimatorCircleIndicator;
import com.priratix.csda_as.find.mvp.entity.TurnNews;
import com.priratix.csda_as.tools.tool.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DanCircleTopHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.ad_viewpage)
    AutoLoopViewPager mLoopViewPager;
    @BindView(R.id.indicator_ll)
    AnimatorCircleIndicator mIndicatorLl;

    private Context context;
    private DanCircleTopBannerAdapter bannerAdapter;
    /**
     * Starts as an empty list, so the field is never null, even before setBanners succeeds.
     */
    private List<TurnNews> banners = new ArrayList<>();

    public DanCircleTopHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
        ButterKnife.bind(this, itemView);

    }

    /**
     * Null or empty input is ignored, and the previous banners and pager stay as they were.
     */
    public void setBanners(List<TurnNews> banners){
        if (banners != null && banners.size() > 0){
            // Keeps the caller's list reference itself; no copy is made here.
            this.banners = banners;
            initBanner();
        }
    }
    private void initBanner() {
        // Asks the pager's parent not to intercept touch events, a flag the platform clears again
        // when a new touch gesture begins.
        mLoopViewPager.getParent().requestDisallowInterceptTouchEvent(true);
        mLoopViewPager.setCurrentItem(0);
        mLoopViewPager.setAutoScrollDurationFactor(8.0);
        mLoopViewPager.setInterval(3000);
        mLoopViewPager.startAutoScroll();
        bannerAdapter = new DanCircleTopBannerAdapter(context, banners);
        mLoopViewPager.setAdapter(bannerAdapter);
        mIndicatorLl.setViewPager(mLoopViewPager);
    }
    class DanCircleTopBannerAdapter extends BaseListAdapter<TurnNews> {

        public DanCircleTopBannerAdapter(Context context, List<TurnNews> items) {
            super(context, items);
        }

        @Override
        public View createView(int position) {
            ImageView iv = (ImageView) LayoutInflater.from(context).inflate(R.layout.item_oa_image_looping_vp, null, false);
            ImageLoader.getInstance().loadImage(context, items.get(position).getThumbnail(), iv);
            iv.setOnClickListener(new DanCircleBannerClickListener(this,position));
            return iv;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the ViewPager treat every page as stale, so all pages are
            // rebuilt on a data-set change.
            return POSITION_NONE;
        }
    }

    private void openNews(TurnNews news){

        Map<String,String> map=new HashMap<>();
        map.put("title", news.getTitle());
        map.put("ID", news.getId());
        MobclickAgent.onEvent(context, "新闻", map);
        Log.e("新闻", news.getId());
        // Uses the same extras keys as ChoiceTopHolder.openNews: title, id and Thumbnail1.
        Intent intent = new Intent(context, LunboNewsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("title", news.getTitle());
        bundle.putString("id", news.getId());
        bundle.putString("Thumbnail1", news.getThumbnail());
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * A tapped banner page opens its news item.
     */
    class DanCircleBannerClickListener implements View.OnClickListener {
        private final DanCircleTopBannerAdapter adapter;
        private final int position;

        DanCircleBannerClickListener(DanCircleTopBannerAdapter adapter, int position) {
            this.adapter = adapter;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // The item is read from the adapter's list at tap time, using the position fixed when
            // the page was created.
            openNews(adapter.items.get(position));
        }
    }
}
