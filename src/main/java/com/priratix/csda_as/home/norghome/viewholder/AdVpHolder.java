/*
 * Shows the banner-carousel row of the home list: an auto-scrolling ViewPager of thumbnail images
 * with a circle indicator. bindData reads the banners stored on HomeOrgAdapter and, when there are
 * any, sets up scrolling, builds a pager adapter over them and links the indicator. Tapping a page
 * records an analytics event and opens LunboNewsActivity for that news item.
 */
package com.priratix.csda_as.home.norghome.viewholder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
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
import com.priratix.csda_as.home.norghome.adapter.HomeOrgAdapter;
import com.priratix.csda_as.home.norghome.item.AdItem;
import com.priratix.csda_as.tools.tool.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Desc: 广告viewpager holder
 */

public class AdVpHolder extends BaseViewHolder2<AdItem, HomeOrgAdapter> {
      /**
       * Context of the item view, used for the pager adapter, analytics and starting activities.
       */
      private Context context;
      private TurnNewsPagerAdapter pagerAdapter;

      @BindView(R.id.ad_viewpage)
      AutoLoopViewPager mLoopViewPager;
      @BindView(R.id.indicator_ll)
      AnimatorCircleIndicator mIndicatorLl;
      @BindView(R.id.ad_layout)
      FrameLayout mAdLayout;

      public AdVpHolder(View itemView) {
            super(itemView);
            this.context = itemView.getContext();
            ButterKnife.bind(this, itemView);
      }

      @Override
      public void bindData(AdItem item, int position, HomeOrgAdapter adapter) {
            // With no banners nothing is configured, so the pager keeps what it showed before.
            // Each bind that has banners creates a new pager adapter over the adapter's list.
            if (adapter.banners != null && adapter.banners.size() > 0) {
                  mLoopViewPager.setCurrentItem(0);
                  //设置滚动的时间因子
                  mLoopViewPager.setAutoScrollDurationFactor(8);
                  // 3 * 1000 milliseconds, so the pager moves to the next page every three
                  // seconds.
                  mLoopViewPager.setInterval(3 * 1000);//循环时间
                  mLoopViewPager.startAutoScroll();
                  pagerAdapter = new TurnNewsPagerAdapter(context, adapter.banners);
                  mLoopViewPager.setAdapter(pagerAdapter);
                  mIndicatorLl.setViewPager(mLoopViewPager);//indicator 和 viewpager 绑定

            }
      }

      /**
       * Shows one image view per banner. Returning POSITION_NONE from getItemPosition makes the
       * ViewPager rebuild every page on notifyDataSetChanged instead of keeping old images.
       */
      class TurnNewsPagerAdapter extends BaseListAdapter<TurnNews> {
            public TurnNewsPagerAdapter(Context c, List<TurnNews> list) {
                  super(c, list);
            }

            @Override
            public int getItemPosition(Object object) {
                  return POSITION_NONE;
            }

            @Override
            public View createItemView(final int position) {
                  // 将布局文件转换成View对象
                  ImageView iv = (ImageView) LayoutInflater.from(mContext).inflate(R.layout.item_oa_image_looping_vp, null, false);
                  // Loads the banner's thumbnail into the image.
                  ImageLoader.getInstance().displayImage(mContext, mList.get(position).getThumbnail(), iv);
                  // 添加子View点击事件
                  iv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                              // Reads mList when the click happens, using the position captured
                              // when the page was built.
                              openNews(mList.get(position));
                        }
                  });
                  return iv;
            }
      }

      /**
       * Logs a MobclickAgent event with the title and id, then opens LunboNewsActivity with the
       * title, id and thumbnail as extras under the keys "title", "id" and "Thumbnail1".
       */
      private void openNews(TurnNews item) {
            //这是友盟统计新闻
            Map<String, String> map = new HashMap<String, String>();
            map.put("title", item.getTitle());
            map.put("ID", item.getId());
            MobclickAgent.onEvent(context, "新闻", map);//统计新闻
            Log.e("新闻", item.getId());
            Intent intent = new Intent(context, LunboNewsActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("title", item.getTitle());
            bundle.putString("id", item.getId());
            bundle.putString("Thumbnail1", item.getThumbnail());
            intent.putExtras(bundle);
            context.startActivity(intent);
      }
}
