package com.priratix.csda_as.home.yorghome.mvp.view;

import com.priratix.csda_as.custom.lrecycleview.interfaces.OnRefreshListener;

/**
 * Pulling the home tab: reloads the org circle a second later, once at a time.
 */
public class RefreshListener implements OnRefreshListener {
    private final YOrgFragment fragment;

    public RefreshListener(YOrgFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        if (!fragment.refreshing) {
            fragment.startTimer();
            fragment.refreshing = true;
        }
    }
}
