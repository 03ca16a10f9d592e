package com.priratix.csda_as.find.mvp.topic.mvp.view;

import android.support.v7.widget.RecyclerView;

/**
 * At the bottom of the list, loads the next page once a second has passed.
 */
class TopicDetailScrollListener extends RecyclerView.OnScrollListener {
    private final TopicDetailActivity activity;

    TopicDetailScrollListener(TopicDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (dy > 0 && !recyclerView.canScrollVertically(1) && !activity.loading) {
            activity.loadingMore = true;
            activity.page++;
            activity.loadDelayed(activity.page);
        }
    }
}
