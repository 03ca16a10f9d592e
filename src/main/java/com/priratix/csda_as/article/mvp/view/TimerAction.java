/*
 * Timer callback that loads the page number captured when the timer was made.
 */
package com.priratix.csda_as.article.mvp.view;

import rx.functions.Action1;

class TimerAction implements Action1<Long> {
    private final ArticleActivity activity;
    private final int page;

    TimerAction(ArticleActivity activity, int page) {
        this.activity = activity;
        // Fixed at construction, so later changes to the activity's counter don't affect it.
        this.page = page;
    }

    @Override
    public void call(Long tick) {
        activity.loadPage(page);
    }
}
