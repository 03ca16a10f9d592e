package com.priratix.csda_as.circle.viewholder;

import android.view.View;
import android.widget.ImageView;

import com.priratix.csda_as.R;

/**
 * A text post with at most one picture.
 */
public class ImageAttachHolder extends BaseViewHolder {
    public ImageView image;

    public ImageAttachHolder(View convertView) {
        super(convertView);
        image = convertView.findViewById(R.id.bigimage);
    }
}
