/*
 * Adds only a player container frame to the shared post holder and looks up no thumbnail image.
 */
package com.priratix.csda_as.talentcircle.viewholder;

import android.view.View;
import android.widget.FrameLayout;

import com.priratix.csda_as.R;

public class ViewHolder2_Video extends BaseViewHolder {

    //把播放器的容器添加进来
    public FrameLayout video_capture;

    public ViewHolder2_Video(View itemView) {
        super(itemView);
        video_capture = itemView.findViewById(R.id.video_capture);
    }
}
