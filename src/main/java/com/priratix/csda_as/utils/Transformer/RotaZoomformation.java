/*
 * ViewPager page transformer that scales pages and turns them around the vertical axis according
 * to their distance from the centre.
 */
package com.priratix.csda_as.Utils.Transformer;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 旋转效果
 */

public class RotaZoomformation implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.85f;
    private static final float MIN_ALPHA = 0.5f;
    private static final float MAX_ROTATE = 30.0f;
    @Override
    public void transformPage(View page, float position) {
        float mRotate = 20;
        float mCenter = page.getWidth() / 2;
        float mVertical = page.getHeight() / 2;
        // Scale is the larger of 0.85 and 1 - |position|, then moved by 0.1: a centred page (0)
        // gets 1.1, and one at 0.5 gets 0.85 - 0.1 = 0.75 with a 20-degree-per-unit turn of 10
        // degrees.
        float mScale = Math.max(MIN_SCALE, 1 - Math.abs(position));
        if (mScale < 1) {
            mScale = mScale - (float) 0.1;
        } else {
            mScale = mScale + (float) 0.1;
        }
        float mRotateY = Math.abs(position) * mRotate;
        // Pages beyond -1 are left as they are; the rotation sign flips between the left and right
        // sides.
        if (position < -1) { // 最左边
        } else if (position < 0) {// 往左滑
            page.setScaleX(mScale);
            page.setScaleY(mScale);
            page.setRotationY(mRotateY);
        } else if (position >= 0 && position < 1) {// 往右滑
            page.setScaleX(mScale);
            page.setScaleY(mScale);
            page.setRotationY(-mRotateY);
        } else if (position >= 1) { // 最右边

            page.setScaleX(mScale);
            page.setScaleY(mScale);
            page.setRotationY(-mRotateY);
        }
    }
}
