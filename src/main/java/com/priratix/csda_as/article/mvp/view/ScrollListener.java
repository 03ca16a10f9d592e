/*
 * Asks for the next page when the list is scrolled down to its end.
 */
package com.priratix.csda_as.article.mvp.view;

import android.support.v7.widget.RecyclerView;

/**
 * At the bottom of the list, the next page a second later.
 */
class ScrollListener extends RecyclerView.OnScrollListener {
    private final ArticleActivity activity;

    ScrollListener(ArticleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // dy above 0 means a downward scroll, and canScrollVertically(1) false means the end is
        // reached. The flag blocks a second request while one is pending.
        if (dy > 0 && !recyclerView.canScrollVertically(1) && !activity.refreshing) {
            // Set before loading, so the many scroll events at the bottom request one page only.
            activity.refreshing = true;
            activity.page++;
            activity.loadPageLater(activity.page);
        }
    }
}
