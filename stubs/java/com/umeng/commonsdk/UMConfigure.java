// Stand-in for the Umeng common SDK (not served by Maven Central): no-op statics.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static void init(Context context, int deviceType, String pushSecret) {
    }
}
