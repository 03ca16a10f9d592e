/*
 * On a Throwable, clears the TopicActivity's loadingMore flag so its load-more listener accepts
 * the next request.
 */
package com.priratix.csda_as.find.mvp.topic.mvp.view;

import rx.functions.Action1;

class TopicErrorAction implements Action1<Throwable> {
    private final TopicActivity activity;

    TopicErrorAction(TopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Throwable throwable) {
        activity.loadingMore = false;
    }
}
