// Stand-in for the Umeng push SDK (not served by Maven Central): handles a tap on a pushed notification.
package com.umeng.message;

import android.content.Context;

public class UmengNotificationClickHandler {
    public void dealWithCustomAction(Context context, UMessage message) {
    }
}
