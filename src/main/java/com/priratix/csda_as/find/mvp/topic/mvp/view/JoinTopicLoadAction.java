/*
 * Requests from the activity the page number fixed at construction each time it is called; the
 * Long tick it receives goes unused.
 */
package com.priratix.csda_as.find.mvp.topic.mvp.view;

import rx.functions.Action1;

class JoinTopicLoadAction implements Action1<Long> {
    private final JoinTopicActivity activity;
    private final int page;

    JoinTopicLoadAction(JoinTopicActivity activity, int page) {
        this.activity = activity;
        this.page = page;
    }

    @Override
    public void call(Long tick) {
        activity.requestTopics(page);
    }
}
