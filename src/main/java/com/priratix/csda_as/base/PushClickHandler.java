package com.priratix.csda_as.base;

import android.app.Activity;
import android.content.Context;

import com.umeng.message.UMessage;
import com.umeng.message.UmengNotificationClickHandler;

/**
 * A tap on a pushed notification opens the screen that its custom values name (see
 * BaseActivity.openByType).
 */
public class PushClickHandler extends UmengNotificationClickHandler {
    private final Activity activity;

    public PushClickHandler(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void dealWithCustomAction(Context context, UMessage message) {
        if (activity instanceof BaseActivity && message.extra.get("type") != null) {
            ((BaseActivity) activity).openByType(message.extra);
        }
    }
}
