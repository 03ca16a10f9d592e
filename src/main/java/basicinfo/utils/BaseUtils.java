/*
 * Static helpers that read facts about the app and device (version, channel, network, ids,
 * location) and build the request signature. Every method takes its context from the caller except
 * getUid, which reads the stored user through SharedPreferencesUtils. Lookups that can fail return
 * "" or false instead of throwing, so callers can add the results to requests without checks.
 */
package basicinfo.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class BaseUtils {

    public static String getVersionName(Context context) {
        try {
            // Any failure, including a missing package entry, gives "" so the version field is
            // never null.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The value of the manifest meta-data metaKey, "" when absent.
     */
    public static String getChannel(Context context, String metaKey) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.get(metaKey) != null) {
                // String.valueOf because Android stores a meta-data value that looks like a number
                // as a number, not a String.
                return String.valueOf(info.metaData.get(metaKey));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing manager or no active network both count as offline.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * The plain text of the _secdata field sent with every request (XXTEA-encrypted by the
     * caller): a JSON object {"uid","device_id","version","channel","os","os_version","model",
     * "time"}. uid is the logged-in user's uid from the pref Constants.USER, 0 for a guest; time
     * is in seconds.
     */
    public static String getSign(Context context) {
        JsonObject sign = new JsonObject();
        // 0 when nobody is logged in.
        sign.addProperty("uid", getUid());
        // Settings.Secure.ANDROID_ID, which stays the same for this app on this device.
        sign.addProperty("device_id", Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
        sign.addProperty("version", getVersionName(context));
        sign.addProperty("channel", getChannel(context, "UMENG_CHANNEL"));
        sign.addProperty("os", "android");
        sign.addProperty("os_version", Build.VERSION.RELEASE);
        sign.addProperty("model", Build.MODEL);
        // Seconds, not milliseconds: 1700000000123 ms becomes 1700000000.
        sign.addProperty("time", System.currentTimeMillis() / 1000);
        return sign.toString();
    }

    private static int getUid() {
        // getString returns "" when no user is stored.
        String user = SharedPreferencesUtils.getUtils().getString(Constants.USER);
        try {
            JsonElement element = JsonParser.parseString(user);
            // Anything that is not a JSON object with a uid, or whose uid is not a number, ends as
            // the guest uid 0.
            if (element.isJsonObject() && element.getAsJsonObject().has("uid")) {
                return element.getAsJsonObject().get("uid").getAsInt();
            }
        } catch (RuntimeException e) {
            // not a user object: a guest
        }
        return 0;
    }

    public static void showToast(Context context, String text) {
        // Empty text is skipped so no blank toast appears.
        if (context != null && !TextUtils.isEmpty(text)) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }

    public static void showToast(Context context, int resId) {
        if (context != null) {
            Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The IMEI, "" where the system withholds it.
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getDeviceId(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // A missing telephony service and a null id both become "".
            String id = tm == null ? null : tm.getDeviceId();
            return id == null ? "" : id;
        } catch (RuntimeException e) {
            return "";
        }
    }

    /**
     * The last known position as "lat,lng", "" when there is none or no permission.
     */
    @SuppressLint("MissingPermission")
    public static String getLocation(Context context) {
        try {
            LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            // Only enabled providers are tried; the first with a stored fix wins, for example 31.2
            // and 121.5 give "31.2,121.5".
            for (String provider : lm.getProviders(true)) {
                Location location = lm.getLastKnownLocation(provider);
                if (location != null) {
                    return location.getLatitude() + "," + location.getLongitude();
                }
            }
        } catch (RuntimeException e) {
            // A SecurityException without location permission lands here and the result is "".
            e.printStackTrace();
        }
        return "";
    }
}
