package com.priratix.csda_as.utils;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.priratix.csda_as.model.UserModel;

import java.util.regex.Pattern;

import basicinfo.utils.Base64;
import basicinfo.utils.BaseUtils;
import basicinfo.utils.Constants;
import basicinfo.utils.SharedPreferencesUtils;

/**
 * App-wide helpers: the logged-in user, toasts, network state, settings stored from INIT and
 * device facts.
 */
public class CommonUtils {

    /** 1 in the released app. */
    public static int is_production = 0;

    /**
     * The user stored under Constants.USER at login, or null when nobody is logged in.
     */
    public static UserModel getUserModel() {
        String user = SharedPreferencesUtils.getUtils().getString(Constants.USER);
        if (TextUtils.isEmpty(user) || "null".equals(user)) return null;
        try {
            return new Gson().fromJson(user, UserModel.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void showToast(Context context, String text) {
        if (context == null || TextUtils.isEmpty(text)) return;
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, int resId) {
        if (context == null) return;
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public static boolean isNetworkAvailable(Context context) {
        return getNetType(context) != 1;
    }

    /**
     * 1 no network, 2 wifi, 3 any other connection.
     */
    public static int getNetType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) return 1;
        return info.getType() == ConnectivityManager.TYPE_WIFI ? 2 : 3;
    }

    /**
     * The manifest meta-data value under key, or "" when there is none.
     */
    public static String getChannel(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.get(key) != null) {
                return String.valueOf(info.metaData.get(key));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getVersionName(Context context) {
        return BaseUtils.getVersionName(context);
    }

    public static String getDeviceId(Context context) {
        return BaseUtils.getDeviceId(context);
    }

    /**
     * A value stored from the INIT config sections, "" when absent.
     */
    public static String getSettingOneInfo(String key) {
        return SharedPreferencesUtils.getUtils().getString(key);
    }

    /**
     * Signature sent with an SMS code request: MD5 of the mobile and the device id.
     */
    public static String getSmsSign(String mobile, Context context) {
        return Base64.MD5(mobile + getDeviceId(context));
    }

    /**
     * An 11-digit mainland mobile number starting with 1.
     */
    public static boolean isMobile(String mobile) {
        return !TextUtils.isEmpty(mobile) && Pattern.matches("^1\\d{10}$", mobile);
    }

    /**
     * True when the text holds a character other than letters, digits and underscore.
     */
    public static boolean compileExChar(String text) {
        return !TextUtils.isEmpty(text) && Pattern.compile("[^a-zA-Z0-9_]").matcher(text).find();
    }

    /**
     * Since Android 9 WebView data can't be shared between processes: processes other than the
     * main one get their own data directory.
     */
    public static void webViewSetPath(Context context) {
        if (Build.VERSION.SDK_INT >= 28) {
            String processName = Application.getProcessName();
            if (processName != null && !context.getPackageName().equals(processName)) {
                WebView.setDataDirectorySuffix(processName);
            }
        }
    }
}
