/*
 * Error callback for the full notice request of MoreNoticeActivity: shows the error text from
 * HttpTask as a short toast, and leaves the list as it was.
 */
package com.priratix.csda_as.home.yorghome.activity;

import android.widget.Toast;
import com.priratix.csda_as.tools.HttpTask;

/**
 * Notices that failed to load: says why.
 */
public class MoreNoticeErrorListener implements HttpTask.ErrorListener {
    private final MoreNoticeActivity activity;

    public MoreNoticeErrorListener(MoreNoticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(String errorString) {
        Toast.makeText(activity, errorString, Toast.LENGTH_SHORT).show();
    }
}
