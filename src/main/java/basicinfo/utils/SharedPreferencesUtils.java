/*
 * Wraps one private preference file behind a single shared instance. Each call looks the file up
 * again through BaseApplication's context, so it works only once the application has started.
 * Reads fall back to "" or the given default, and writes use apply, which returns at once and
 * stores the value on disk later.
 */
package basicinfo.utils;

import android.content.Context;
import android.content.SharedPreferences;

import basicinfo.BaseApplication;

/**
 * The app's one preference file: INIT settings, the logged-in user and the switches.
 */
public class SharedPreferencesUtils {
    private static final String NAME = "basicinfo";
    private static final SharedPreferencesUtils utils = new SharedPreferencesUtils();

    public static SharedPreferencesUtils getUtils() {
        return utils;
    }

    public SharedPreferences getPreferences() {
        return BaseApplication.getContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        // "" when the key was never saved, so callers test for empty rather than null.
        return getPreferences().getString(key, "");
    }

    public int getInt(String key, int defValue) {
        return getPreferences().getInt(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return getPreferences().getBoolean(key, defValue);
    }

    public void saveStringValue(String key, String value) {
        // apply updates the in-memory values at once, so a read straight after sees the new value
        // even before it reaches disk.
        getPreferences().edit().putString(key, value).apply();
    }

    public void saveIntValue(String key, int value) {
        getPreferences().edit().putInt(key, value).apply();
    }

    public void saveBooleanValue(String key, boolean value) {
        getPreferences().edit().putBoolean(key, value).apply();
    }
}
