/*
 * Fills the holder's only bound field, the micro-class RecyclerView, which must exist in the item
 * layout. The holder's constructor uses it right after binding to set up the grid.
 */
package com.priratix.csda_as.home.yorghome.viewholder;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priratix.csda_as.R;

public class MicroClassHolder_ViewBinding<T extends MicroClassHolder> implements Unbinder {
    protected T target;

    @UiThread
    public MicroClassHolder_ViewBinding(T target, View source) {
        this.target = target;

        //微课列表
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.micro_class_rv, "field 'mRecyclerView'", RecyclerView.class);
    }

    /**
     * Clears the holder reference only; a second call throws.
     */
    @Override
    public void unbind() {
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;
    }
}
