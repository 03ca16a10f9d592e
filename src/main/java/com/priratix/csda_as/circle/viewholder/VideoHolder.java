/*
 * Holds the thumbnail view of a video post, looked up once when the row view is created.
 */
package com.priratix.csda_as.circle.viewholder;

import android.view.View;
import android.widget.ImageView;

import com.priratix.csda_as.R;

/**
 * A video post, shown by its thumbnail.
 */
public class VideoHolder extends BaseViewHolder {
    public ImageView thumbnail;

    public VideoHolder(View convertView) {
        super(convertView);
        thumbnail = convertView.findViewById(R.id.videoimage);
    }
}
