/*
 * Fills the article screen's title bar with the page's own title, but only while the bar is still
 * empty.
 */
package com.priratix.csda_as.article.mvp.view;

import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import com.priratix.csda_as.R;

/**
 * Shows the page's title when the article was opened without one.
 */
class ArticleWebChromeClient extends WebChromeClient {
    private final ArticleInnerActivity activity;

    ArticleWebChromeClient(ArticleInnerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        // The view is looked up on every title event, so the screen must contain
        // register_title_txt or this throws.
        TextView titleView = (TextView) activity.findViewById(R.id.register_title_txt);
        // A title handed in by the list is kept, and later page titles never replace a filled bar.
        if (titleView.getText().length() == 0) titleView.setText(title);
    }
}
