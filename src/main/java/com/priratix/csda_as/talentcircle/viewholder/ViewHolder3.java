/*
 * Adds one large image view to the shared post holder and looks it up after the base fields are
 * bound.
 */
package com.priratix.csda_as.talentcircle.viewholder;

import android.view.View;
import android.widget.ImageView;

import com.priratix.csda_as.R;

public class ViewHolder3 extends BaseViewHolder {
    //显示一张大图
    public ImageView BigImage;
    public ViewHolder3(View itemView) {
        super(itemView);
        BigImage = itemView.findViewById(R.id.bigimage);
    }
}
