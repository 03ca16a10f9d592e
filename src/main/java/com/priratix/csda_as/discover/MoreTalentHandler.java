package com.priratix.csda_as.discover;

import android.os.Handler;
import android.os.Message;

/**
 * The popularity list's handler: what 0 stops the refresh spinner, what 1 lets the next page load.
 */
class MoreTalentHandler extends Handler {
    private final MoreTalentActivity activity;

    MoreTalentHandler(MoreTalentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            activity.refreshLayout.setRefreshing(false);
        } else if (msg.what == 1) {
            activity.isLoading = false;
        }
    }
}
