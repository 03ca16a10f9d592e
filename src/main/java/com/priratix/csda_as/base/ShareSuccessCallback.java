package com.priratix.csda_as.base;

import android.app.Activity;
import android.widget.Toast;

import com.priratix.csda_as.tools.HttpTask;

/**
 * The server counted the share task: tells the user the points were added.
 */
public class ShareSuccessCallback implements HttpTask.SuccessListener {
    private final Activity activity;

    public ShareSuccessCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        Toast.makeText(activity, "分享任务完成，舞盾+2", Toast.LENGTH_SHORT).show();
    }
}
