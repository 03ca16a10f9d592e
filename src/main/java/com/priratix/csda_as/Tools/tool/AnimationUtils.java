package com.priratix.csda_as.Tools.tool;

import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.ScaleAnimation;

/**
 * 动画
 */
public class AnimationUtils {

    /**
     * @param view         要做动画的控件
     * @param scale        放大倍率
     * @param isfill       执行完后是否停留
     * @param interpolator 插值器
     */
    public static void ScaleViewBySelf(View view, float scale, boolean isfill, Interpolator interpolator) {
        // 以控件中心（像素坐标）为轴心，从原始大小缩放到 scale 倍
        ScaleAnimation scaleAnimation = new ScaleAnimation(
                1.0f, scale, 1.0f, scale,
                view.getWidth() / 2, view.getHeight() / 2);
        // Integer halves in pixels; before layout both sizes are 0, so the pivot falls on the
        // top-left corner.
        scaleAnimation.setInterpolator(interpolator);
        scaleAnimation.setDuration(200);
        // Without fill-after the view snaps back to its original size once the 200 ms run ends.
        scaleAnimation.setFillAfter(isfill);

        // Only drawing is scaled; layout bounds and touch area stay as they were.
        view.startAnimation(scaleAnimation);
    }
}
