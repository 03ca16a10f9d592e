package com.priratix.csda_as.shieldabout.danceshield.Viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.priratix.csda_as.R;

/**
 * One of places four to eight of the shield ranking: name, shields, avatar and its place as text.
 */
public class talent2ViewHolder {
    public TextView username, talent_mark;
    public ImageView user_icon;
    public TextView markimage;

    public talent2ViewHolder(View view) {
        username = (TextView) view.findViewById(R.id.username);
        talent_mark = (TextView) view.findViewById(R.id.talent_mark);
        user_icon = (ImageView) view.findViewById(R.id.user_icon);
        markimage = (TextView) view.findViewById(R.id.markimage);
    }
}
