package com.priratix.csda_as.find.mvp.topic.mvp.view;

import com.priratix.csda_as.custom.lrecycleview.interfaces.OnRefreshListener;

/**
 * Pull to refresh: the topic info and the first page again.
 */
class TopicDetailRefreshListener implements OnRefreshListener {
    private final TopicDetailActivity activity;

    TopicDetailRefreshListener(TopicDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.page = 1;
        activity.loadingMore = false;
        activity.loadAll();
    }
}
