/*
 * Asks the TopicActivity for more topics at the page fixed at construction each time it is called;
 * the tick is ignored.
 */
package com.priratix.csda_as.find.mvp.topic.mvp.view;

import rx.functions.Action1;

class TopicLoadAction implements Action1<Long> {
    private final TopicActivity activity;
    private final int page;

    TopicLoadAction(TopicActivity activity, int page) {
        this.activity = activity;
        this.page = page;
    }

    @Override
    public void call(Long tick) {
        activity.requestMoreTopics(page);
    }
}
