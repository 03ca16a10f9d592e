/*
 * Binds DanceCircleFragment's list view: the constructor finds the view with id
 * find_dance_circle_rv as an LRecyclerView and stores it in mFindDanCircleRv. unbind nulls that
 * field and the target. No listeners are set, so there is nothing else to detach.
 */
package com.priratix.csda_as.find.mvp.view;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priratix.csda_as.R;
import com.priratix.csda_as.custom.lrecycleview.recyclerview.LRecyclerView;

public class DanceCircleFragment_ViewBinding<T extends DanceCircleFragment> implements Unbinder {
    protected T target;

    @UiThread
    public DanceCircleFragment_ViewBinding(T target, View content) {
        this.target = target;

        target.mFindDanCircleRv = Utils.findRequiredViewAsType(content, R.id.find_dance_circle_rv, "field 'mFindDanCircleRv'", LRecyclerView.class);
    }

    @Override
    public void unbind() {
        if (target != null) {
            target.mFindDanCircleRv = null;
            target = null;
        }
    }
}
