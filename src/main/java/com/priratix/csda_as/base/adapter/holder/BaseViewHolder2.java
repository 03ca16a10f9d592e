package com.priratix.csda_as.base.adapter.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Holder of a multi-type list row: binds an item of type T, with the list's adapter P.
 */
public abstract class BaseViewHolder2<T, P> extends RecyclerView.ViewHolder {

    public BaseViewHolder2(View itemView) {
        super(itemView);
    }

    public abstract void bindData(T item, int position, P parent);

    public View findViewById(int id) {
        return itemView.findViewById(id);
    }
}
