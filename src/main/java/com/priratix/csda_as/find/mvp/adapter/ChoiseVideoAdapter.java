/*
 * Shows recommendation results as video rows, the first with one layout and the rest with another.
 * getItemViewType gives position 0 TYPE_1 and the others TYPE_2. onCreateViewHolder inflates the
 * matching layout into a VideoHolder, and onBindViewHolder fills it from the result's video info,
 * showing the recommendation reason only when there is one. Tapping a row goes through
 * VideoClickListener, which opens the player activity with the video's title and id.
 */
package com.priratix.csda_as.find.mvp.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priratix.csda_as.R;
import com.priratix.csda_as.find.mvp.entity.ChoiceResultModel;
import com.priratix.csda_as.find.mvp.entity.ChoiceVideoBean;
import com.priratix.csda_as.music.utils.DebounceClickListener;
import com.priratix.csda_as.tools.tool.ImageLoader;
import com.priratix.csda_as.Tools.tool.ToolsUtil;
import com.priratix.csda_as.videos.PickedVideoPlayActivity;

import java.util.ArrayList;
import java.util.List;

public class ChoiseVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Starts empty so zero rows are reported before setItems; a null list also counts as zero in
     * getItemCount.
     */
    private List<ChoiceResultModel> items = new ArrayList<>();

    enum VideoViewType {
        TYPE_1, TYPE_2
    }

    private int viewType;
    /**
     * Used for inflating rows, loading covers and starting the player activity.
     */
    private Context context;

    public ChoiseVideoAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder h;
        // Both branches make a VideoHolder, so both layouts must have the four ids it binds.
        if (VideoViewType.TYPE_1.ordinal() == viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item1_find_choise_video, parent, false);
            h = new VideoHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.item2_find_choise_video, parent, false);
            h = new VideoHolder(view);
        }
        return h;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Read before the holder check, so the list must have an entry for every counted position.
        ChoiceResultModel choiceResultModel = items.get(position);
        if (holder instanceof VideoHolder) {
            VideoHolder h = (VideoHolder) holder;
            ChoiceVideoBean choiceVideoBean = choiceResultModel.getVedioInfoVo();
            // A result without video info gets empty views, no reason and no listener.
            if (choiceVideoBean != null) {
                h.videoName.setText(ToolsUtil.getNullString(choiceVideoBean.getVedioName()));
                h.videoIntro.setText(ToolsUtil.getNullString(choiceVideoBean.getIntro()));
                // Unlike the music rows, both video row types load the same thumbnail field.
                ImageLoader.getInstance().displayCoverImage(context, ToolsUtil.getNullString(choiceVideoBean.getThumbnail1()), h.videoCover);
                // A new listener on each bind makes a recycled row open the video it now shows.
                h.itemView.setOnClickListener(new VideoClickListener(choiceVideoBean));
                // An empty or null reason hides the reason view,
                // so a recycled row never shows a previous item's reason.
                if (!"".equals(ToolsUtil.getNullString(choiceResultModel.getRecommendReason()))) {
                    h.mRecommendReasonTv.setText(ToolsUtil.getNullString(choiceResultModel.getRecommendReason()));
                    h.mRecommendReasonTv.setVisibility(View.VISIBLE);
                } else {
                    h.mRecommendReasonTv.setVisibility(View.GONE);
                }
            } else {
                h.videoName.setText("");
                h.videoIntro.setText("");
                h.videoCover.setImageDrawable(null);
                // Hidden here as well, so a recycled row never shows the reason of the item it
                // held before.
                h.mRecommendReasonTv.setVisibility(View.GONE);
                h.itemView.setOnClickListener(null);
            }

        }
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    /**
     * Stores the given list by reference and redraws every row.
     */
    public void setItems(List<ChoiceResultModel> items) {
        this.items = null;
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        int i;
        // For example, with three items positions 0, 1 and 2 get types 0, 1 and 1, so only the top
        // row uses the first layout.
        if (position == 0) {
            this.viewType = VideoViewType.TYPE_1.ordinal();
            i = VideoViewType.TYPE_1.ordinal();
        } else {
            this.viewType = VideoViewType.TYPE_2.ordinal();
            i = VideoViewType.TYPE_2.ordinal();
        }
        return i;

    }


    /**
     * Shared by both layouts; ButterKnife.bind fills its four fields by id when the holder is
     * built.
     */
    class VideoHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.choice_video_name_tv)
        TextView videoName;
        @BindView(R.id.choice_video_cover_iv)
        ImageView videoCover;
        @BindView(R.id.choice_video_intro_tv)
        TextView videoIntro;
        @BindView(R.id.recommend_reason_tv)
        TextView mRecommendReasonTv;

        public VideoHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Made once per bind and holding that row's video, so a tap opens the video the row is
     * showing; it uses the adapter's context to start the activity.
     */
    private class VideoClickListener extends DebounceClickListener {

        private ChoiceVideoBean video;

        public VideoClickListener(ChoiceVideoBean video) {
            this.video = video;
        }

        @Override
        public void onDebouncedClick(View v) {
            // The video's name and id go in a Bundle under the keys "title" and "id", which are
            // the keys the receiving activity must read.
            Intent intent = new Intent(context, PickedVideoPlayActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("title", video.getVedioName());
            bundle.putString("id", video.getId());
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }

}
