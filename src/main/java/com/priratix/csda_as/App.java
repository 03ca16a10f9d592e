package com.priratix.csda_as;

import android.app.Activity;

import com.priratix.csda_as.Tools.tool.ToolsUtil;
import com.priratix.csda_as.music.utils.Preferences;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import basicinfo.BaseApplication;

/**
 * The application as the older screens reach it (CsdaApplication extends it): the process
 * context, the folder the older code caches files in (downloaded updates among them), the
 * preferences of the music player and sign-in, and the
 * screens of a multi-step flow that clearActivitys closes together.
 */
public class App extends BaseApplication {
    private final List<Activity> activitys = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        File cacheDir = getExternalCacheDir();
        if (cacheDir == null) {
            cacheDir = getCacheDir();
        }
        ToolsUtil.FileCachePath = cacheDir.getPath();
        Preferences.init(this);
    }

    public static App getInstance() {
        return (App) getContext();
    }

    public void addActivity(Activity activity) {
        activitys.add(activity);
    }

    public void clearActivitys() {
        for (Activity activity : activitys) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activitys.clear();
    }
}
