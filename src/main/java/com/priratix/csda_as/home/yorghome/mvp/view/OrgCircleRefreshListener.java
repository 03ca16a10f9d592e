/*
 * Reloads page 1 of the org circle on a pull, but only when no refresh is already running; the
 * success listener lowers the flag again.
 */
package com.priratix.csda_as.home.yorghome.mvp.view;

import com.priratix.csda_as.custom.lrecycleview.interfaces.OnRefreshListener;

/**
 * Pulling the org circle: page 1 is loaded again.
 */
public class OrgCircleRefreshListener implements OnRefreshListener {
    private final OrgCircleActivity activity;

    public OrgCircleRefreshListener(OrgCircleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // The flag keeps a second pull from sending another request while one is out.
        if (!activity.isRefreshing) {
            activity.isRefreshing = true;
            activity.pageIndex = 1;
            activity.loadPage(1);
        }
    }
}
