/*
 * Starts the article detail screen for one curated article when its view is tapped.
 */
package com.priratix.csda_as.find.mvp.adapter;

import android.content.Intent;
import android.view.View;

import com.priratix.csda_as.article.ArticleUrls;
import com.priratix.csda_as.article.mvp.view.ArticleInnerActivity;
import com.priratix.csda_as.find.mvp.entity.ChoiceArticleBean;

/**
 * Opens the tapped curated article.
 */
class ArticleClickListener implements View.OnClickListener {
    private final ChoiseArticleAdapter adapter;
    private final ChoiceArticleBean article;

    ArticleClickListener(ChoiseArticleAdapter adapter, ChoiceArticleBean article) {
        this.adapter = adapter;
        this.article = article;
    }

    @Override
    public void onClick(View v) {
        // The clicked view's context starts the screen, so no context needs to be stored.
        Intent intent = new Intent(v.getContext(), ArticleInnerActivity.class);
        // For id "42" the url is detailBaseUrl followed by "42"; the id and title are also passed
        // on their own.
        intent.putExtra("url", ArticleUrls.detailBaseUrl + article.getId());
        intent.putExtra("id", article.getId());
        intent.putExtra("title", article.getTitle());
        v.getContext().startActivity(intent);
    }
}
