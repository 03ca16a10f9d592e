package com.priratix.csda_as.home.yorghome.mvp.view;

import rx.functions.Action1;

/**
 * The refresh timer has run: the org circle is loaded again.
 */
public class TimerAction implements Action1<Long> {
    private final YOrgFragment fragment;

    public TimerAction(YOrgFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Long tick) {
        fragment.loadCircleList();
    }
}
