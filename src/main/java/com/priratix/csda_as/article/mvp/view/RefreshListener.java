/*
 * Pull-to-refresh restarts paging: the page counter goes back to 1 and the first page loads at
 * once.
 */
package com.priratix.csda_as.article.mvp.view;

import com.priratix.csda_as.custom.lrecycleview.interfaces.OnRefreshListener;

/**
 * Pull to refresh: the first page again.
 */
class RefreshListener implements OnRefreshListener {
    private final ArticleActivity activity;

    RefreshListener(ArticleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // Clears the loading flag, so the scroll listener may ask for page 2 later.
        activity.refreshing = false;
        activity.page = 1;
        activity.loadPage(1);
    }
}
