package com.priratix.csda_as.home.yorghome.activity;

import android.os.Handler;

/**
 * The enrolment form's handler on the main thread.
 */
public class ApplyHandler extends Handler {
    private final ApplyActivity activity;

    public ApplyHandler(ApplyActivity activity) {
        this.activity = activity;
    }
}
