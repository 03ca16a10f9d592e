/*
 * Converts sp to pixels with scaledDensity, rounding half up: 15sp at 1.5 is 22.5, which becomes
 * 23.
 */
package com.priratix.csda_as.tools.tool;

import android.content.Context;

/**
 * Unit conversion.
 */
public class DisplayUtil {

    public static int sp2px(Context context, float spValue) {
        return (int) (spValue * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }
}
