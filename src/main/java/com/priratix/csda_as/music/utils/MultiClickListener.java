package com.priratix.csda_as.music.utils;

import android.view.View;

/**
 * A click listener that lets through one tap in a short time: repeated taps within it are dropped.
 */
public abstract class MultiClickListener implements View.OnClickListener {
    private static final long MIN_CLICK_DELAY = 800;
    private long lastClickTime;

    @Override
    public void onClick(View v) {
        long now = System.currentTimeMillis();
        if (lastClickTime == 0 || now - lastClickTime >= MIN_CLICK_DELAY) {
            lastClickTime = now;
            onMultiClick(v);
        }
    }

    public abstract void onMultiClick(View v);
}
