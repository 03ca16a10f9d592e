package com.priratix.csda_as.find.mvp.topic.mvp.view;

import com.priratix.csda_as.custom.lrecycleview.interfaces.OnRefreshListener;

/**
 * Pull to refresh: hot topics and the first page of all topics again.
 */
class TopicRefreshListener implements OnRefreshListener {
    private final TopicActivity activity;

    TopicRefreshListener(TopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        if (activity.refreshing) return;
        activity.refreshing = true;
        activity.loadingMore = false;
        activity.page = 1;
        activity.loadFirstPage();
    }
}
