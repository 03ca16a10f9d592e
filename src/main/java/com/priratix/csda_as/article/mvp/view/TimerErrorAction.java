/*
 * If the delay timer fails, clears the loading flag, so the next scroll to the bottom can try
 * again.
 */
package com.priratix.csda_as.article.mvp.view;

import rx.functions.Action1;

class TimerErrorAction implements Action1<Throwable> {
    private final ArticleActivity activity;

    TimerErrorAction(ArticleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Throwable throwable) {
        activity.refreshing = false;
    }
}
