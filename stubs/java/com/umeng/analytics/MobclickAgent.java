// Stand-in for the Umeng analytics SDK (not served by Maven Central): no-op statics, reports nothing.
package com.umeng.analytics;

import android.content.Context;

import java.util.Map;

/**
 * Every method is empty; Umeng's SDK records and uploads these sessions, pages and events.
 */
public class MobclickAgent {
    public enum EScenarioType { E_UM_NORMAL }

    public static void setCatchUncaughtExceptions(boolean enable) {
    }

    public static void setScenarioType(Context context, EScenarioType type) {
    }

    public static void openActivityDurationTrack(boolean enable) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onPageStart(String page) {
    }

    public static void onPageEnd(String page) {
    }

    public static void onEvent(Context context, String eventId) {
    }

    public static void onEvent(Context context, String eventId, String label) {
    }

    public static void onEvent(Context context, String eventId, Map<String, String> values) {
    }

    public static void onEventValue(Context context, String eventId, Map<String, String> values, int value) {
    }
}
