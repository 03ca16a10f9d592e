/*
 * Failure handler of the share report: it shows the server's error text as a short toast on the
 * activity.
 */
package com.priratix.csda_as.base;

import android.app.Activity;
import android.widget.Toast;

import com.priratix.csda_as.tools.HttpTask;

/**
 * The server refused the share task: shows its message.
 */
public class ShareFailureCallback implements HttpTask.ErrorListener {
    private final Activity activity;

    public ShareFailureCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(String errorString) {
        Toast.makeText(activity, errorString, Toast.LENGTH_SHORT).show();
    }
}
