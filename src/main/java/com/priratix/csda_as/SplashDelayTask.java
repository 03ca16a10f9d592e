package com.priratix.csda_as;

import android.content.Intent;

import com.priratix.csda_as.activity.WelcomeActivity;

/**
 * Runs after the splash delay: opens WelcomeActivity, which loads the startup config and then the
 * main screen, and closes the splash.
 */
public class SplashDelayTask implements Runnable {

    private final SplashActivity activity;

    public SplashDelayTask(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.isFinishing()) return;
        activity.startActivity(new Intent(activity, WelcomeActivity.class));
        activity.finish();
    }
}
