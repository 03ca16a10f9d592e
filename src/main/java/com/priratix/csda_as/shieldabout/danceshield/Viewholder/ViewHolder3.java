/*
 * Caches a row's title, a second text and a nested RecyclerView. The adapter field is never set
 * here, so whoever binds the row must create and attach a GooditemAdapter.
 */
package com.priratix.csda_as.shieldabout.danceshield.Viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.priratix.csda_as.R;
import com.priratix.csda_as.shieldabout.danceshield.adapter.GooditemAdapter;

public class ViewHolder3 extends BaseHolder {
    public TextView title;
    public TextView more_tv;
    public RecyclerView recycleview;
    public GooditemAdapter adapter;

    public ViewHolder3(View itemView) {
        super(itemView);
        title = (TextView) itemView.findViewById(R.id.title);
        more_tv = (TextView) itemView.findViewById(R.id.more_tv);
        recycleview = (RecyclerView) itemView.findViewById(R.id.recycleview);
    }
}
