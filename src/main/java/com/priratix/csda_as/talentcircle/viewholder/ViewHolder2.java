/*
 * Adds a video thumbnail image and a frame container for a player to the shared post holder, and
 * looks both up after the base constructor runs.
 */
package com.priratix.csda_as.talentcircle.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.priratix.csda_as.R;

public class ViewHolder2 extends BaseViewHolder {

    //视频缩略图
    public ImageView videoimage;

    //把播放器的容器添加进来
    public FrameLayout video_capture;

    public ViewHolder2(View itemView) {
        super(itemView);
        video_capture = itemView.findViewById(R.id.video_capture);
        videoimage = itemView.findViewById(R.id.videoimage);
    }
}
