package com.priratix.csda_as.discover;

import android.support.v4.widget.SwipeRefreshLayout;

/**
 * Pull to refresh: asks for the first page again, which replaces the list.
 */
class MoreTalentRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    private final MoreTalentActivity activity;

    MoreTalentRefreshListener(MoreTalentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.queryModel.pageNo = 1;
        activity.requestData(activity.queryModel);
    }
}
