/*
 * Binds OrgCircleActivity's mOrgCircleRv to the view with id org_circle_rv found in the given
 * source view. ButterKnife throws if that view is missing or is not an LRecyclerView. unbind may
 * succeed only once.
 */
package com.priratix.csda_as.home.yorghome.mvp.view;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;

import com.priratix.csda_as.R;
import com.priratix.csda_as.custom.lrecycleview.recyclerview.LRecyclerView;

public class OrgCircleActivity_ViewBinding<T extends OrgCircleActivity> implements Unbinder {
    protected T target;

    @UiThread
    public OrgCircleActivity_ViewBinding(T target, View source) {
        this.target = target;
        target.mOrgCircleRv = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.org_circle_rv, "field 'mOrgCircleRv'", LRecyclerView.class);
    }

    @Override
    public void unbind() {
        // A second call throws because target was already cleared; the bound view field itself is
        // left as it was.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;
    }
}
