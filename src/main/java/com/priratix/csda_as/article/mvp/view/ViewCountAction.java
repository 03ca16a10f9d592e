package com.priratix.csda_as.article.mvp.view;

import com.priratix.csda_as.article.mvp.model.ArticleEvent;

import rx.functions.Action1;

/**
 * An article was read: its row shows one more reading.
 */
class ViewCountAction implements Action1<ArticleEvent> {
    private final ArticleActivity activity;

    ViewCountAction(ArticleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(ArticleEvent event) {
        activity.adapter.incrementViewCount(event.getArticleId());
    }
}
