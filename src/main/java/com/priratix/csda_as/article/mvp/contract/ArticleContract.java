package com.priratix.csda_as.article.mvp.contract;

/**
 * The article list's view: a page of articles as text, or the error message.
 */
public interface ArticleContract {
    interface ArticleView {
        void showArticles(String json);

        void showError(String error);
    }
}
