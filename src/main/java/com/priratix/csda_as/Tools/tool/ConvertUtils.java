/*
 * Converts between dp, px and sp using the display density of the given context.
 */
package com.priratix.csda_as.Tools.tool;

import android.content.Context;

/**
 * 单位换算
 */
public class ConvertUtils {

    public static int dp2px(Context context, float dpValue) {
        // Adding 0.5 before truncating rounds non-negative results to the nearest int: 10dp at
        // density 2.75 is 27.5, giving 28.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int px2dp(Context context, float pxValue) {
        return (int) (pxValue / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int px2sp(Context context, float pxValue) {
        return (int) (pxValue / context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }
}
