/*
 * Shrinks and fades ViewPager pages by their distance from the centre, reaching the floor values
 * one page away.
 */
package com.priratix.csda_as.Utils.Transformer;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 缩小效果: pages beside the current one shrink to 85% and fade to half.
 */
public class ZoomOutPageTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.85f;
    private static final float MIN_ALPHA = 0.5f;

    @Override
    public void transformPage(View page, float position) {
        // The offset is clamped at 1, so farther pages stay at the floor values. Position -0.5
        // gives scale 0.925 and alpha 0.75.
        float offset = Math.min(Math.abs(position), 1f);
        float scale = 1 - (1 - MIN_SCALE) * offset;
        page.setScaleX(scale);
        page.setScaleY(scale);
        page.setAlpha(1 - (1 - MIN_ALPHA) * offset);
    }
}
