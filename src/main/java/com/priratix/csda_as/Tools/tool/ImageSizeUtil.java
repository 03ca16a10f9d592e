/*
 * Works out width and height independently, each through the same fallback order in pick.
 */
package com.priratix.csda_as.Tools.tool;

import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * 取ImageView的显示尺寸，未测量时依次退回布局参数、最大尺寸、屏幕尺寸
 */
public class ImageSizeUtil {

    public static class ImageSize {
        public int width;
        public int height;
    }

    public static ImageSize getImageViewSize(ImageView imageView) {
        ImageSize size = new ImageSize();
        DisplayMetrics metrics = imageView.getContext().getResources().getDisplayMetrics();
        ViewGroup.LayoutParams lp = imageView.getLayoutParams();
        size.width = pick(imageView.getWidth(), lp == null ? 0 : lp.width, imageView.getMaxWidth(), metrics.widthPixels);
        size.height = pick(imageView.getHeight(), lp == null ? 0 : lp.height, imageView.getMaxHeight(), metrics.heightPixels);
        return size;
    }

    /**
     * The first positive value wins. An unmeasured view with MATCH_PARENT (-1) params and no max
     * set (getMaxWidth gives Integer.MAX_VALUE) falls through to the screen size. A null
     * LayoutParams counts as 0.
     */
    private static int pick(int measured, int param, int max, int screen) {
        if (measured > 0) return measured;
        if (param > 0) return param;
        if (max > 0 && max < Integer.MAX_VALUE) return max;
        return screen;
    }
}
