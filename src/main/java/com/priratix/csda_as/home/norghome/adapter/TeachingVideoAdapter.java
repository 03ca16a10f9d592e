/*
 * Shows teaching videos in a RecyclerView. Position 0 uses the first item layout and every later
 * position uses the second, chosen through the VideoType ordinals returned by getItemViewType.
 * Each row shows the name, intro and thumbnail. A debounced click opens PickedVideoPlayActivity
 * with the video's title and object id. setVideos and replaceVideos both copy the given elements
 * into the adapter's own list and rebind every row.
 */
package com.priratix.csda_as.home.norghome.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priratix.csda_as.R;
import com.priratix.csda_as.home.norghome.entity.HotRecomBean;
import com.priratix.csda_as.music.utils.DebounceClickListener;
import com.priratix.csda_as.tools.tool.ActivityNavigator;
import com.priratix.csda_as.tools.tool.ImageLoader;
import com.priratix.csda_as.Tools.tool.ToolsUtil;
import com.priratix.csda_as.videos.PickedVideoPlayActivity;

import java.util.ArrayList;
import java.util.List;

public class TeachingVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    // 视频数据
    private List<HotRecomBean> videos = new ArrayList<>();
    private Context context;

    public TeachingVideoAdapter(Context context){
        this.context =context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View view;
        // viewType comes from getItemViewType, so only the row at position 0 gets the first
        // layout.
        if (VideoType.TYPE_1.ordinal() == viewType) {
            view = LayoutInflater.from(context).inflate(R.layout.item1_home_norg_teaching_video, parent, false);
            holder = new VideoHolder(view);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.item2_home_norg_teaching_video, parent, false);
            holder = new VideoHolder(view);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The element is read before the type check. A null element leaves the recycled row's old
        // content in place.
        HotRecomBean bean = videos.get(position);
        if (holder instanceof VideoHolder) {
            VideoHolder videoHolder = ((VideoHolder) holder);
            if (bean != null) {
                // Rows from position 1 onward get a full-width frame 300 pixels high, while
                // position 0 keeps its layout's size. For example, position 1 becomes MATCH_PARENT
                // by 300. Holders of the second type only ever serve positions of 1 or more, so
                // this override never needs undoing.
                if(position >= 1) {
                    ViewGroup.LayoutParams layoutParams = videoHolder.mVideoLayout.getLayoutParams();
                    // 宽度
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    // 高度
                    layoutParams.height = 300;
                    // Setting the params back is what makes the view re-lay out with the new size.
                    videoHolder.mVideoLayout.setLayoutParams(layoutParams);
                }
                // 视频名称
                videoHolder.videoName.setText(ToolsUtil.getNullString(bean.getName()));
                // 视频简介
                videoHolder.videoIntro.setText(ToolsUtil.getNullString(bean.getIntro()));
                // 加载图片
                ImageLoader.getInstance().loadThumb(context, ToolsUtil.getNullString(bean.getThumbnail()), videoHolder.videoCover);

                // 详情点击事件
                videoHolder.itemView.setOnClickListener(new VideoClickListener(bean));

            }
        }
    }

    @Override
    public int getItemCount() {
        return videos != null ? videos.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 maps to ordinal 0 (TYPE_1); every other position maps to ordinal 1 (TYPE_2).
        return position == 0 ? VideoType.TYPE_1.ordinal() : VideoType.TYPE_2.ordinal();
    }

    /**
     * Only the ordinals are used, as view type ids, and they are compared within this class in
     * both directions.
     */
    enum VideoType {
        TYPE_1,
        TYPE_2,
    }

    /**
     * 设置视频
     */
    public void setVideos(List<HotRecomBean> list) {
        // Clearing and then adding copies the elements, so later changes to the caller's list do
        // not reach the adapter. A null list makes addAll throw a NullPointerException.
        videos.clear();
        videos.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * 替换掉以前的数据
     */
    public void replaceVideos(List<HotRecomBean> list) {
        // Does exactly what setVideos does: the old videos are dropped and every row is rebound.
        videos.clear();
        videos.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * 视频持有者
     */
    class VideoHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.video_layout)
        FrameLayout mVideoLayout;
        @BindView(R.id.choice_video_name_tv)
        TextView videoName;
        @BindView(R.id.choice_video_cover_iv)
        ImageView videoCover;
        @BindView(R.id.choice_video_intro_tv)
        TextView videoIntro;

        public VideoHolder(View view) {
            super(view);
            // The same holder serves both layouts, so each layout needs all four bound ids.
            ButterKnife.bind(this, view);
        }
    }

    /**
     * 视频监听点击器
     */
    private class VideoClickListener extends DebounceClickListener {

        private HotRecomBean video = null;

        public VideoClickListener(HotRecomBean video) {
            this.video = video;
        }

        @Override
        public void onSingleClick(View view) {
            // A null video makes the click do nothing.
            if (video != null) {
                Bundle bundle = new Bundle();
                // 视频标题
                bundle.putString("title", video.getName());
                // The video's object id goes under "id", next to its name under "title", in the
                // bundle handed to ActivityNavigator.
                bundle.putString("id", video.getObjId());
                ActivityNavigator.navigate(context, PickedVideoPlayActivity.class, bundle);
            }
        }
    }
}
