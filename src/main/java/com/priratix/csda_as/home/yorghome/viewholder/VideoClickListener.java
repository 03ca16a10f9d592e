/*
 * Opens the picked-video player for the micro-class video set at creation, passing its id, its
 * name as the title, and a start position of "0".
 */
package com.priratix.csda_as.home.yorghome.viewholder;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import com.priratix.csda_as.home.yorghome.entity.MicroVideosBean;
import com.priratix.csda_as.videos.PickedVideoPlayActivity;

/**
 * A micro class: plays its video.
 */
public class VideoClickListener implements View.OnClickListener {
    private final MicroVideosBean.ResultBean.VedioInfoBean video;

    public VideoClickListener(MicroClassHolder.MicroAdapter microAdapter, MicroVideosBean.ResultBean.VedioInfoBean video) {
        this.video = video;
    }

    @Override
    public void onClick(View v) {
        // A row made without a video ignores taps instead of opening the player.
        if (video == null) return;
        Context context = v.getContext();
        context.startActivity(new Intent(context, PickedVideoPlayActivity.class).putExtra("id", video.getId())
                .putExtra("title", video.getVedioName()).putExtra("position", "0"));
    }
}
