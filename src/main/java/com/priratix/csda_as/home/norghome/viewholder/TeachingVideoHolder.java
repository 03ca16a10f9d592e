/*
 * Shows the teaching-video row as a two-column grid of videos under a styled title. bindData takes
 * the videos stored on HomeOrgAdapter and, depending on the adapter's refreshed flag, either
 * replaces the grid contents or sets them; a null or empty list leaves the grid unchanged.
 */
package com.priratix.csda_as.home.norghome.viewholder;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priratix.csda_as.R;
import com.priratix.csda_as.base.adapter.holder.BaseViewHolder2;
import com.priratix.csda_as.home.norghome.adapter.HomeOrgAdapter;
import com.priratix.csda_as.home.norghome.adapter.TeachingVideoAdapter;
import com.priratix.csda_as.home.norghome.entity.HotRecomBean;
import com.priratix.csda_as.home.norghome.item.TeachingVideoItem;
import com.priratix.csda_as.tools.tool.TitleStyler;

import java.util.List;

public class TeachingVideoHolder extends BaseViewHolder2<TeachingVideoItem, HomeOrgAdapter> {
      private Context context;
      private TeachingVideoAdapter videoAdapter;

      @BindView(R.id.teaching_video_rv)
      RecyclerView mRecyclerView;
      @BindView(R.id.title)
      TextView mTitle;

      public TeachingVideoHolder(View itemView) {
            super(itemView);

            context = itemView.getContext();
            ButterKnife.bind(this, itemView);
            setupViews();
      }

      private void setupViews() {
            TitleStyler.setCompoundDrawable(context, mTitle, R.mipmap.ic_title_tag, 32, 44, 20, 2);
            GridLayoutManager manager = new GridLayoutManager(context, 2, GridLayoutManager.VERTICAL, false);
            // Every cell takes one of the two spans, so videos are laid out two per row; for
            // example, 5 videos give three rows, with the last row half filled.
            manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                  @Override
                  public int getSpanSize(int i) {
                        return 1;
                  }
            });

            videoAdapter = new TeachingVideoAdapter(context);
            mRecyclerView.setLayoutManager(manager);
            mRecyclerView.setAdapter(videoAdapter);
      }

      @Override
      public void bindData(TeachingVideoItem item, int position, HomeOrgAdapter adapter) {
            List<HotRecomBean> videos = adapter.teachingVideos;
            if (videos == null || videos.size() <= 0) return;
            // The adapter's refreshed flag decides between replaceVideos and setVideos on the
            // inner adapter.
            if (adapter.refreshed) {
                  videoAdapter.replaceVideos(videos);
            } else {
                  videoAdapter.setVideos(videos);
            }
      }
}
