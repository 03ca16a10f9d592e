/*
 * Handles a tap on the dance-circle topic holder's home control: the debouncing base drops taps
 * made in quick succession, then target.onClick() runs.
 */
package com.priratix.csda_as.find.mvp.holder;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class TopicHomeClickListener extends DebouncingOnClickListener {
    private final DanCircleTopicHolder target;

    TopicHomeClickListener(DanCircleTopicHolder_ViewBinding<?> binding, DanCircleTopicHolder target) {
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        target.onClick();
    }
}
