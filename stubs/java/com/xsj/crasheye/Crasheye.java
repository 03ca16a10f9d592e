// Stand-in for the Crasheye crash-report SDK (not served by Maven Central): no-op statics, sends nothing.
package com.xsj.crasheye;

import android.content.Context;

public class Crasheye {
    public static void init(Context context, String appKey) {
    }

    public static void setChannelID(String channel) {
    }

    public static void setAppVersion(String version) {
    }

    public static void setUserIdentifier(String user) {
    }
}
