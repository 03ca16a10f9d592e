/*
 * Click listener for the back control of the full notice list: any click finishes the
 * MoreNoticeActivity it was built with.
 */
package com.priratix.csda_as.home.yorghome.activity;

import android.view.View;

/**
 * The back of all notices: closes them.
 */
public class MoreNoticeBackListener implements View.OnClickListener {
    private final MoreNoticeActivity activity;

    public MoreNoticeBackListener(MoreNoticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
