/*
 * Offers four names (start, startActivity, navigate and open) for one call. Each passes its
 * arguments unchanged to IntentUtil.intentSkip, so they behave identically and any change belongs
 * there.
 */
package com.priratix.csda_as.tools.tool;

import android.content.Context;
import android.os.Bundle;

import com.priratix.csda_as.Tools.tool.IntentUtil;

/**
 * The newer modules' names for {@link IntentUtil#intentSkip}: open cls with the bundle's extras.
 */
public class ActivityNavigator {

    public static void start(Context context, Class<?> cls, Bundle bundle) {
        IntentUtil.intentSkip(context, cls, bundle);
    }

    public static void startActivity(Context context, Class<?> cls, Bundle bundle) {
        IntentUtil.intentSkip(context, cls, bundle);
    }

    public static void navigate(Context context, Class<?> cls, Bundle bundle) {
        IntentUtil.intentSkip(context, cls, bundle);
    }

    public static void open(Context context, Class<?> cls, Bundle bundle) {
        IntentUtil.intentSkip(context, cls, bundle);
    }
}
