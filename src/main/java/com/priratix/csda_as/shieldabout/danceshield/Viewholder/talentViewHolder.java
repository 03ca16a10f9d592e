package com.priratix.csda_as.shieldabout.danceshield.Viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.priratix.csda_as.R;

/**
 * One of the first three of the shield ranking: name, shields, avatar and the medal of its place.
 */
public class talentViewHolder {
    public TextView username, talent_mark;
    public ImageView user_icon;
    public ImageView markimage;

    public talentViewHolder(View view) {
        username = (TextView) view.findViewById(R.id.username);
        talent_mark = (TextView) view.findViewById(R.id.talent_mark);
        user_icon = (ImageView) view.findViewById(R.id.user_icon);
        markimage = (ImageView) view.findViewById(R.id.markimage);
    }
}
