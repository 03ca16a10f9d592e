/*
 * Keeps every link that the article page follows inside the same WebView.
 */
package com.priratix.csda_as.article.mvp.view;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Links open inside the article's own view.
 */
class ArticleWebViewClient extends WebViewClient {
    private final ArticleInnerActivity activity;

    ArticleWebViewClient(ArticleInnerActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true reports that the load was handled here, so no outside browser is opened.
        view.loadUrl(url);
        return true;
    }
}
