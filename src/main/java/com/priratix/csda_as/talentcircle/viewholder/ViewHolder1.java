/*
 * Adds a nested RecyclerView for a picture grid to the shared post holder. Only that RecyclerView
 * is looked up here; the adapter, layout manager and decoration fields start null until they are
 * assigned elsewhere.
 */
package com.priratix.csda_as.talentcircle.viewholder;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.priratix.csda_as.R;
import com.priratix.csda_as.Utils.ItemDecoration.CirclePictureDecoration;
import com.priratix.csda_as.talentcircle.adapter.CirclePictureAdapter;

public class ViewHolder1 extends BaseViewHolder{

    public RecyclerView recyclerView;
    public CirclePictureAdapter adapter;
    public GridLayoutManager gridLayoutManager;
    public CirclePictureDecoration decoration;


    public ViewHolder1(View itemView) {
        super(itemView);
        recyclerView = itemView.findViewById(R.id.image_recyclerview);

    }
}
