/*
 * Called with a Throwable, clears both the refreshing and loading-more flags so the activity's
 * refresh and load-more listeners accept a new request again.
 */
package com.priratix.csda_as.find.mvp.topic.mvp.view;

import rx.functions.Action1;

class JoinTopicErrorAction implements Action1<Throwable> {
    private final JoinTopicActivity activity;

    JoinTopicErrorAction(JoinTopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Throwable throwable) {
        activity.refreshing = false;
        activity.loadingMore = false;
    }
}
