/*
 * Requests the activity's dynamics for the page fixed at construction whenever it is called; the
 * Long tick passed in goes unused.
 */
package com.priratix.csda_as.find.mvp.topic.mvp.view;

import rx.functions.Action1;

class TopicDetailLoadAction implements Action1<Long> {
    private final TopicDetailActivity activity;
    private final int page;

    TopicDetailLoadAction(TopicDetailActivity activity, int page) {
        this.activity = activity;
        this.page = page;
    }

    @Override
    public void call(Long tick) {
        activity.requestDynamics(page);
    }
}
