package com.priratix.csda_as.article.mvp.model;

/**
 * RxBus event: the article articleId was read once more.
 */
public class ArticleEvent {
    private final String articleId;

    public ArticleEvent(String articleId) {
        this.articleId = articleId;
    }

    public String getArticleId() {
        return articleId;
    }
}
