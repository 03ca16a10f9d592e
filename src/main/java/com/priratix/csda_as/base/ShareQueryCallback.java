/*
 * Logs the share task list returned for task index under the tag share_info, prefixed with the
 * activity's class name. Nothing is parsed or shown.
 */
package com.priratix.csda_as.base;

import android.app.Activity;
import android.util.Log;

import com.priratix.csda_as.tools.HttpTask;

/**
 * Receives the share task list queried for share task i.
 */
public class ShareQueryCallback implements HttpTask.SuccessListener {
    private final Activity activity;
    /**
     * Used only in the log line.
     */
    private final int index;

    public ShareQueryCallback(Activity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onSuccess(String result) {
        Log.d("share_info", activity.getLocalClassName() + " task " + index + ": " + result);
    }
}
