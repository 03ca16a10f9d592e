/*
 * On a Throwable, clears the activity's loading flag so the scroll listener can start another page
 * load.
 */
package com.priratix.csda_as.find.mvp.topic.mvp.view;

import rx.functions.Action1;

class TopicDetailLoadErrorAction implements Action1<Throwable> {
    private final TopicDetailActivity activity;

    TopicDetailLoadErrorAction(TopicDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Throwable throwable) {
        activity.loading = false;
    }
}
