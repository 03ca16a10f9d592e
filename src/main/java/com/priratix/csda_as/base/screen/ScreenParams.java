/*
 * Reads the system display metrics on every call. getScale divides the shorter side by 720, so a
 * 1080 x 1920 screen gives 1.5 in portrait and in landscape alike.
 */
package com.priratix.csda_as.base.screen;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * The display size, and its scale against the 720 px wide design.
 */
public class ScreenParams {
    private static final float DESIGN_WIDTH = 720f;

    private DisplayMetrics metrics() {
        return Resources.getSystem().getDisplayMetrics();
    }

    public int getWidth() {
        return metrics().widthPixels;
    }

    public int getHeight() {
        return metrics().heightPixels;
    }

    public float getScale() {
        return Math.min(getWidth(), getHeight()) / DESIGN_WIDTH;
    }
}
