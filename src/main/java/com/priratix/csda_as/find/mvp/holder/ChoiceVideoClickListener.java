/*
 * Handles a tap on a curated video holder: the debouncing base drops taps made in quick
 * succession, then doClick passes the tapped view to target.onClick(v).
 */
package com.priratix.csda_as.find.mvp.holder;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ChoiceVideoClickListener extends DebouncingOnClickListener {
    private final ChoiceVideoHolder target;

    ChoiceVideoClickListener(ChoiceVideoHolder_ViewBinding<?> binding, ChoiceVideoHolder target) {
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        target.onClick(v);
    }
}
