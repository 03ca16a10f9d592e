/*
 * On pull to refresh, drops any load-more state, resets paging to page 1 and schedules its delayed
 * load; the refreshing flag ignores repeat pulls until a reply clears it.
 */
package com.priratix.csda_as.find.mvp.topic.mvp.view;

import com.priratix.csda_as.custom.lrecycleview.interfaces.OnRefreshListener;

class JoinTopicRefreshListener implements OnRefreshListener {
    private final JoinTopicActivity activity;

    JoinTopicRefreshListener(JoinTopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        if (activity.refreshing) return;
        activity.refreshing = true;
        activity.loadingMore = false;
        activity.page = 1;
        activity.loadDelayed(1);
    }
}
