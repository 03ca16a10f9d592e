/*
 * Handles the push service's registration result: it logs the device token, or the failure code
 * and message, under the tag device_token with the activity's class name.
 */
package com.priratix.csda_as.base;

import android.app.Activity;
import android.util.Log;

import com.umeng.message.IUmengRegisterCallback;

/**
 * Logs the outcome of the push registration that BaseActivity starts.
 */
public class PushRegisterCallback implements IUmengRegisterCallback {
    private final Activity activity;

    public PushRegisterCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String deviceToken) {
        // getLocalClassName gives the class name without the app's package prefix.
        Log.d("device_token", activity.getLocalClassName() + " " + deviceToken);
    }

    @Override
    public void onFailure(String code, String message) {
        Log.e("device_token", activity.getLocalClassName() + " " + code + " " + message);
    }
}
