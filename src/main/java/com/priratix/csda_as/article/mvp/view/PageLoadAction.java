package com.priratix.csda_as.article.mvp.view;

import com.priratix.csda_as.article.mvp.model.ArticleEvent;

import rx.functions.Action1;

/**
 * An article was read: its row shows one more reading.
 */
class PageLoadAction implements Action1<ArticleEvent> {
    private final ArticleActivity activity;

    PageLoadAction(ArticleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(ArticleEvent event) {
        activity.adapter.incrementViewCount(event.getArticleId());
    }
}
