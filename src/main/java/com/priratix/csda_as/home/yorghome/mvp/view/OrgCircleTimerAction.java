/*
 * Requests the page it was built with once the timer fires, so the page number is fixed when the
 * timer starts, not when it runs.
 */
package com.priratix.csda_as.home.yorghome.mvp.view;

import rx.functions.Action1;

/**
 * The page timer has run: the page is requested.
 */
public class OrgCircleTimerAction implements Action1<Long> {
    private final OrgCircleActivity activity;
    private final int page;

    public OrgCircleTimerAction(OrgCircleActivity activity, int page) {
        this.activity = activity;
        this.page = page;
    }

    @Override
    public void call(Long tick) {
        activity.requestCircleList(page);
    }
}
