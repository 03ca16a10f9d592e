package com.priratix.csda_as;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import basicinfo.BaseApplication;

/**
 * The application as the older screens reach it: the running CsdaApplication, and the stack of
 * screens of a multi-step flow that clearActivitys closes together.
 */
public class App extends BaseApplication {
    private static App instance;
    private final List<Activity> activitys = new ArrayList<>();

    public App() {
        instance = this;
    }

    public static App getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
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
