/*
 * Binds ChoiceFragment's list view: the constructor finds the view with id find_choise_rv as an
 * LRecyclerView and stores it in mFindChoiceRv. unbind clears that field and the target. A second
 * call does nothing because target is then null.
 */
package com.priratix.csda_as.find.mvp.view;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priratix.csda_as.R;
import com.priratix.csda_as.custom.lrecycleview.recyclerview.LRecyclerView;

public class ChoiceFragment_ViewBinding<T extends ChoiceFragment> implements Unbinder {
    protected T target;

    @UiThread
    public ChoiceFragment_ViewBinding(T target, View content) {
        this.target = target;

        target.mFindChoiceRv = Utils.findRequiredViewAsType(content, R.id.find_choise_rv, "field 'mFindChoiceRv'", LRecyclerView.class);
    }

    @Override
    public void unbind() {
        if (target != null) {
            target.mFindChoiceRv = null;
            target = null;
        }
    }
}
