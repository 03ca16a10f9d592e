/*
 * Reads the active network from ConnectivityManager and reports whether it is connected, and
 * whether it is Wi-Fi or mobile.
 */
package com.priratix.csda_as.Tools.tool;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态检查
 */
public class NetCheckUtil {

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when the service or an active network is missing, and every check below then
        // returns false.
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    /* 是否有可用网络 */
    public static boolean checkNetworkConnection(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    /* 当前网络是否为WIFI */
    public static boolean isWifi(Context context) {
        NetworkInfo info = activeNetwork(context);
        // A connection of another type, such as Ethernet, passes checkNetworkConnection but
        // neither type check.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /* 当前网络是否为移动网络 */
    public static boolean isMobileConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }
}
