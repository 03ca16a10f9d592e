/*
 * Builds the top block of the ChoiceAdapter list: an auto-scrolling banner pager with a circle
 * indicator, and three menu entries for music, video and articles. bindData rebuilds the banner
 * from the parent adapter's bannerList and creates a fresh ChoiceTopBannerAdapter each time. Every
 * banner page gets a ChoiceTopBannerClickListener that calls back into openNews, which logs an
 * analytics event and opens LunboNewsActivity with that item's title, id and thumbnail. Menu taps
 * go through onMenuClick, where only the music entry requires login.
 */
package com.priratix.csda_as.find.mvp.holder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.priratix.csda_as.R;
import com.priratix.csda_as.article.mvp.view.ArticleActivity;
import com.priratix.csda_as.base.BaseListAdapter;
import com.priratix.csda_as.base.adapter.holder.BaseViewHolder2;
import com.priratix.csda_as.common.LunboNewsActivity;
import com.priratix.csda_as.custom.autolooper.AutoLoopViewPager;
import com.priratix.csda_as.custom.autolooper.indicator.AnimatorCircleIndicator;
import com.priratix.csda_as.find.mvp.adapter.ChoiceAdapter;
import com.priratix.csda_as.find.mvp.item.ChoiceItemHeader;
import com.priratix.csda_as.find.mvp.entity.TurnNews;
import com.priratix.csda_as.login.LoginActivity;
import com.priratix.csda_as.music.MusicActivity;
import com.priratix.csda_as.pickedVideos.PickedVideoActivity;
import com.priratix.csda_as.tools.tool.ActivityNavigator;
import com.priratix.csda_as.tools.tool.ImageLoader;
import com.priratix.csda_as.tools.tool.TitleStyler;
import com.priratix.csda_as.Tools.tool.ToolsUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChoiceTopHolder extends BaseViewHolder2<ChoiceItemHeader, ChoiceAdapter> {
    @BindView(R.id.ad_viewpage)
    AutoLoopViewPager mLoopViewPager;
    @BindView(R.id.menu_music_tv)
     TextView mMusicMenu;
    @BindView(R.id.menu_video_tv)
     TextView mVideoMenu;
    @BindView(R.id.menu_article_tv)
     TextView mArticleMenu;
    @BindView(R.id.indicator_ll)
    AnimatorCircleIndicator mIndicatorLl;

    private Context context;
    /**
     * Replaced on every bind that has banners, so it always refers to the adapter for the latest
     * bannerList.
     */
    private ChoiceTopBannerAdapter bannerAdapter;

    public ChoiceTopHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
        ButterKnife.bind(this, itemView);
        initMenus();
    }

    @Override
    public void bindData(ChoiceItemHeader item, int pos, ChoiceAdapter parentAdapter) {
        // With a null or empty bannerList nothing changes, so a recycled holder keeps its earlier
        // banner and scrolling state.
        if (parentAdapter.bannerList != null && parentAdapter.bannerList.size() > 0){
            // Resets to the first page and restarts auto-scrolling with these settings each time
            // banners are bound.
            mLoopViewPager.setCurrentItem(0);
            mLoopViewPager.setAutoScrollDurationFactor(8.0);
            mLoopViewPager.setInterval(3000);
            mLoopViewPager.startAutoScroll();
            bannerAdapter = new ChoiceTopBannerAdapter(context, parentAdapter.bannerList);
            mLoopViewPager.setAdapter(bannerAdapter);
            // The indicator is given the pager after setAdapter, once the new pages are in place.
            mIndicatorLl.setViewPager(mLoopViewPager);
        }
    }

    /**
     * A non-static inner class, so createView can use the holder's context and its click listener
     * can reach openNews.
     */
    class ChoiceTopBannerAdapter extends BaseListAdapter<TurnNews>{

        public ChoiceTopBannerAdapter(Context context, List<TurnNews> items) {
            super(context, items);
        }

        @Override
        public View createView(int position) {
            // Inflated with no parent, so the layout's root element must be an ImageView or this
            // cast throws ClassCastException.
            ImageView iv = (ImageView) LayoutInflater.from(context).inflate(R.layout.item_oa_image_looping_vp, null, false);
            ImageLoader.getInstance().loadImage(context, items.get(position).getThumbnail(), iv);
            // Each page gets its own listener that holds its position, and that position is read
            // again at tap time.
            iv.setOnClickListener(new ChoiceTopBannerClickListener(this,position));
            return iv;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE tells the ViewPager that every existing page is stale, so each
            // data-set change destroys and recreates all pages rather than keeping the old ones.
            return POSITION_NONE;
        }
    }

    private void openNews(TurnNews news){

        Map<String,String> map=new HashMap<>();
        map.put("title", news.getTitle());
        map.put("ID", news.getId());
        MobclickAgent.onEvent(context, "新闻", map);
        Log.e("新闻", news.getId());
        // LunboNewsActivity receives the values under the keys title, id and Thumbnail1, so these
        // key strings are the contract with whatever reads the extras.
        Intent intent = new Intent(context, LunboNewsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("title", news.getTitle());
        bundle.putString("id", news.getId());
        bundle.putString("Thumbnail1", news.getThumbnail());
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    private void initMenus() {
        TitleStyler.setDrawable(context,mMusicMenu, R.mipmap.icons_jiewuyinyue,100,100, 15,0);
        TitleStyler.setDrawable(context,mVideoMenu, R.mipmap.icons_jingxuanshipin,100,100, 15,0);
        TitleStyler.setDrawable(context,mArticleMenu, R.mipmap.ic_article,100,100, 15,0);
    }

    @OnClick({R.id.menu_music_tv,R.id.menu_video_tv,R.id.menu_article_tv})
    public void onMenuClick(View v){
        switch (v.getId()){
            case R.id.menu_music_tv:
                // A logged-out user is sent to login, and the return skips both the home_music
                // event and the opening of MusicActivity.
                if(!ToolsUtil.logininfo.isLogin()){
                    openLogin();
                    return;
                }
                MobclickAgent.onEvent(context, "home_music");
                Intent intent = new Intent(context,
                        MusicActivity.class);
                context.startActivity(intent);
                break;
            case R.id.menu_video_tv:
                MobclickAgent.onEvent(context, "点击精选视频");
                Intent intent1 = new Intent(context,
                        PickedVideoActivity.class);
                context.startActivity(intent1);
                break;
            case R.id.menu_article_tv:
                ActivityNavigator.startActivity(context, ArticleActivity.class,null);
                break;
        }
    }

    /**
     * 跳转至登陆界面
     */
    private void openLogin() {
        // The context must be an Activity or the cast throws. Request code 129 matches
        // ChoiceMusicHolder.
        Intent intent = new Intent(context,
                LoginActivity.class);
        ((Activity)context).startActivityForResult(intent,129);
    }

    /**
     * A tapped banner page opens its news item.
     */
    class ChoiceTopBannerClickListener implements View.OnClickListener {
        /**
         * The adapter reference and position are fixed when the page is created, and the item is
         * looked up only when the page is tapped.
         */
        private final ChoiceTopBannerAdapter adapter;
        private final int position;

        ChoiceTopBannerClickListener(ChoiceTopBannerAdapter adapter, int position) {
            this.adapter = adapter;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            openNews(adapter.items.get(position));
        }
    }
}
