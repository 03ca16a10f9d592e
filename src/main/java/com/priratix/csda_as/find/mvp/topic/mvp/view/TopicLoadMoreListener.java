package com.priratix.csda_as.find.mvp.topic.mvp.view;

import com.priratix.csda_as.custom.lrecycleview.interfaces.OnLoadMoreListener;

/**
 * At the end of the list, the next page of all topics a second later.
 */
class TopicLoadMoreListener implements OnLoadMoreListener {
    private final TopicActivity activity;

    TopicLoadMoreListener(TopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        if (activity.loadingMore) return;
        activity.loadingMore = true;
        activity.page++;
        activity.loadDelayed(activity.page);
    }
}
