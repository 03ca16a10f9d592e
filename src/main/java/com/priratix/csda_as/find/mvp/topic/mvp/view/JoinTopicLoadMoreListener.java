/*
 * At the list's end, moves to the next page and schedules its delayed load; the loadingMore flag
 * drops further calls until a result or an error clears it.
 */
package com.priratix.csda_as.find.mvp.topic.mvp.view;

import com.priratix.csda_as.custom.lrecycleview.interfaces.OnLoadMoreListener;

class JoinTopicLoadMoreListener implements OnLoadMoreListener {
    private final JoinTopicActivity activity;

    JoinTopicLoadMoreListener(JoinTopicActivity activity) {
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
