package com.priratix.csda_as.base.baseviewholder;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

/**
 * Holder of a typed list row: setUpView binds the model; getView finds and keeps child views.
 */
public class BaseViewHolder<T, A> extends RecyclerView.ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public View getView(int id) {
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        return view;
    }

    public void setUpView(T model, int position, A adapter) {
    }
}
