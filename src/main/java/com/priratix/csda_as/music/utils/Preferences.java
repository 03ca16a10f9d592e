/*
 * Static wrapper over the app's default SharedPreferences that stores the current music id, a URL
 * per music id and the mobile-network-play setting. init must run first, because every read and
 * write resolves the preferences through the stored context. Missing string values come back as
 * "-1".
 */
package com.priratix.csda_as.music.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.priratix.csda_as.R;

/**
 * SharedPreferences封装
 */
public class Preferences {

    /**
     * Set only by init; enableMobileNetWorkPlay and saveMobileNetWorkPlay dereference it directly,
     * so calling them before init throws a NullPointerException.
     */
    private static Context mContext;
    private final static String SPLASH_URL = "splash_url";
    private final static String MUSIC_ID = "music_id";
    private static String sLong;
    private static boolean enableNetWorkPlay;

    public static void init(Context context) {
        // Keeping the application context stops this static field from holding on to an Activity.
        mContext = context.getApplicationContext();
    }



    /**
     * 保存单曲播放数据
     * @param id
     */
    public static void saveCurrentMusicId(String id) {
        saveString(MUSIC_ID, id);
    }


    /**
     * 获取单曲播放数据
     * @return
     */
    public static String getCurrentMusicId() {
        // "-1" is the sentinel for "nothing saved yet", so callers must compare against it rather
        // than against null.
        return getString(MUSIC_ID, "-1");
    }

    public static void saveCurrentMusicUrl(String id, String url) {
        // The music id itself is the preference key, so each id gets its own URL entry in the same
        // file as MUSIC_ID and the settings keys.
        saveString(id, url);
    }

    /**
     * 获取存储的歌曲文件链接地址
     * @param id
     * @return
     */
    public static String getCurrentMusicUrl(String id) {
        return getString(id, "-1");
    }


    /**
     * 是否允许移动网络播放（设置项）
     * @return
     */
    public static boolean enableMobileNetWorkPlay() {
        return getBoolean(
                mContext.getString(R.string.setting_key_mobile_network_play), false);
    }

    public static void saveMobileNetWorkPlay(boolean enable) {
        saveBoolean(mContext.getString(R.string.setting_key_mobile_network_play), enable);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return getPreferences().getBoolean(key, defValue);
    }

    public static void saveBoolean(String key, boolean value) {
        // apply() writes asynchronously, so a read right after it still sees the new value in
        // memory, but the disk write may not have finished.
        getPreferences().edit().putBoolean(key, value).apply();
    }

    public static void saveString(String key, String id) {
        getPreferences().edit().putString(key, id).apply();
    }

    public static String getString(String key, String defaultId) {
        return getPreferences().getString(key, defaultId);
    }

    /**
     * Wipes every key in the default preferences, the playback setting included, and uses the
     * passed context rather than mContext. commit() blocks until the write finishes.
     */
    public static void clear(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.clear();
        editor.commit();
    }

    private static SharedPreferences getPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(mContext);
    }
}
