/*
 * Shows the home page's rotating news banner. bindData takes the news list from the shared
 * HomeItem, builds a BannerAdapter over it and hands that adapter to an auto-scrolling pager with
 * a circle indicator. Each page is an ImageView loaded from the item's thumbnail string and given
 * a click listener built from the adapter and its position. openNews logs an analytics event with
 * the item's title and ID, then starts LunboNewsActivity with the title, id and thumbnail in its
 * extras.
 */
package com.priratix.csda_as.home.yorghome.viewholder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priratix.csda_as.R;
import com.priratix.csda_as.base.BaseListAdapter;
import com.priratix.csda_as.base.adapter.holder.BaseViewHolder2;
import com.priratix.csda_as.common.LunboNewsActivity;
import com.priratix.csda_as.custom.autolooper.AutoLoopViewPager;
import com.priratix.csda_as.custom.autolooper.indicator.AnimatorCircleIndicator;
import com.priratix.csda_as.find.mvp.entity.TurnNews;
import com.priratix.csda_as.home.yorghome.adapter.HomeItem;
import com.priratix.csda_as.home.yorghome.item.FiveItem;
import com.priratix.csda_as.tools.tool.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页 轮播图
 */
public class FiveHolder extends BaseViewHolder2<FiveItem, HomeItem> {
    @BindView(R.id.ad_viewpage)
    AutoLoopViewPager mLoopViewPager;
    @BindView(R.id.indicator_ll)
    AnimatorCircleIndicator mIndicatorLl;
    private BannerAdapter bannerAdapter; /*首页轮播*/
    private Context context;

    public FiveHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
        ButterKnife.bind(this, itemView);
    }

    /**
     * A null or empty list leaves the pager untouched, so the last banner stays on screen until a
     * non-empty list arrives. Each non-empty bind builds a fresh adapter, and the indicator is
     * attached only after that adapter is set on the pager.
     */
    @Override
    public void bindData(FiveItem item, int position, HomeItem entity) {
        List<TurnNews> newsList = entity.newsList;

        /*轮播新闻*/
        if (newsList != null && newsList.size() > 0) {
            mLoopViewPager.setCurrentItem(0);
            mLoopViewPager.setAutoScrollDurationFactor(8); /*轮播翻页时长*/
            mLoopViewPager.setInterval(3000); /*轮播停留时长*/
            mLoopViewPager.startAutoScroll();
            bannerAdapter = new BannerAdapter(context, entity.newsList);
            mLoopViewPager.setAdapter(bannerAdapter);
            mIndicatorLl.setViewPager(mLoopViewPager);
        }
    }

    class BannerAdapter extends BaseListAdapter<TurnNews> {
        public BannerAdapter(Context context, List<TurnNews> origins) {
            super(context, origins);
        }

        /**
         * Every page answers POSITION_NONE, so on each data change the pager drops and recreates
         * all of its pages instead of keeping the old views.
         */
        @Override
        public int getItemPosition(Object object) {
            /* POSITION_NONE，数据变化时重建页面 */
            return -2;
        }

        @Override
        public View createItemView(int position) {
            // No parent is passed, so the inflated root gets no layout params from a parent. The
            // cast below needs the root of this layout to be an ImageView.
            View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_oa_image_looping_vp, null, false);
            ImageView iv = (ImageView) inflate;
            TurnNews news = mDataList.get(position);
            String thumbnail = news.getThumbnail();
            ImageLoader.getInstance().displayImage(mContext, thumbnail, iv);
            /*图片被点击*/
            iv.setOnClickListener(new BannerClickListener(this, position));
            return inflate;
        }
    }

    /**
     * 首页-轮播图被点击
     * 跳转到新闻详情界面
     */
    private void openNews(TurnNews news) {
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("title", news.getTitle());
        hashMap.put("ID", news.getId());
        MobclickAgent.onEvent(context, "新闻", hashMap);
        Intent intent = new Intent(context, LunboNewsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("title", news.getTitle());
        bundle.putString("id", news.getId());
        bundle.putString("Thumbnail1", news.getThumbnail());
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
}
