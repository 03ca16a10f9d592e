/*
 * Holds the views of a post whose pictures fill a grid.
 */
package com.priratix.csda_as.circle.viewholder;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.priratix.csda_as.R;
import com.priratix.csda_as.circle.adapter.TendencyAttachAdapter;
import com.priratix.csda_as.utils.decoration.GridSpacingDecoration;

/**
 * A post with several pictures, shown in a grid.
 */
public class AttachGridHolder extends BaseViewHolder {
    /**
     * Only recyclerView is looked up here; the layout manager, decoration and adapter start null
     * and are left for the binding code to create and keep with the row.
     */
    public RecyclerView recyclerView;
    public GridLayoutManager layoutManager;
    public GridSpacingDecoration decoration;
    public TendencyAttachAdapter adapter;

    public AttachGridHolder(View convertView) {
        super(convertView);
        recyclerView = convertView.findViewById(R.id.image_recyclerview);
    }
}
