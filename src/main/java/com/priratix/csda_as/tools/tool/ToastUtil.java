package com.priratix.csda_as.tools.tool;

import android.widget.Toast;

import basicinfo.BaseApplication;

/**
 * A short toast through the application's context.
 */
public class ToastUtil {

    public static void show(String text) {
        Toast.makeText(BaseApplication.getContext(), text, Toast.LENGTH_SHORT).show();
    }
}
