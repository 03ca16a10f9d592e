/*
 * Looks up the four views of one prize row once, when the holder is built, so an adapter can fill
 * them on every bind without searching the layout again.
 */
package com.priratix.csda_as.shieldabout.danceshield.Viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.priratix.csda_as.R;

/**
 * A prize of the shield mall's exchange or draw rows: picture, name, shields and its action.
 */
public class itemViewHolder extends RecyclerView.ViewHolder {
    public ImageView goods_thumb_iv;
    public TextView goods_name_iv, shield_count_tv, cash_action_tv;

    public itemViewHolder(View itemView) {
        super(itemView);
        // Each lookup searches only itemView; an id missing from the row's layout leaves that
        // field null.
        goods_thumb_iv = (ImageView) itemView.findViewById(R.id.goods_thumb_iv);
        goods_name_iv = (TextView) itemView.findViewById(R.id.goods_name_iv);
        shield_count_tv = (TextView) itemView.findViewById(R.id.shield_count_tv);
        cash_action_tv = (TextView) itemView.findViewById(R.id.cash_action_tv);
    }
}
