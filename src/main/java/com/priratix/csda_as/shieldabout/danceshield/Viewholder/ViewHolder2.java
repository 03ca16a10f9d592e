/*
 * Caches two container layouts and one image from a row. Each is found by id once in the
 * constructor, so binding code can reach them through the public fields.
 */
package com.priratix.csda_as.shieldabout.danceshield.Viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.priratix.csda_as.R;

public class ViewHolder2 extends BaseHolder {
    public LinearLayout top3layout;
    public LinearLayout otherlayout;
    public ImageView mPurchaseBookEntry;

    public ViewHolder2(View itemView) {
        super(itemView);
        top3layout = (LinearLayout) itemView.findViewById(R.id.top3layout);
        otherlayout = (LinearLayout) itemView.findViewById(R.id.otherlayout);
        mPurchaseBookEntry = (ImageView) itemView.findViewById(R.id.purchase_book_entry);
    }
}
