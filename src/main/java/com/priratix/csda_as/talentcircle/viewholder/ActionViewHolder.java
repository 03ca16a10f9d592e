/*
 * Holds the praise, comment and delete controls and the icon layout of one list row. Each is
 * looked up once by view id, so binding does not search the view tree again.
 */
package com.priratix.csda_as.talentcircle.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priratix.csda_as.R;

public class ActionViewHolder extends RecyclerView.ViewHolder{

    /**
     * All four fields are set in the constructor and stay null if the inflated row lacks their id.
     */
    public ImageView praise,comment;


    public TextView delete;

    public LinearLayout icons_Layout;

    public ActionViewHolder(View itemView) {
        super(itemView);
        praise = itemView.findViewById(R.id.praise);
        comment = itemView.findViewById(R.id.comment);
        delete = itemView.findViewById(R.id.delete);
        icons_Layout = itemView.findViewById(R.id.icon_layout);
    }
}
