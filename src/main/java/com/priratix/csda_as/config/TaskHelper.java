/*
 * Returns the task_item string array from the context's resources. Its body matches the TaskHelper
 * in base.utils.
 */
package com.priratix.csda_as.config;

import android.content.Context;

import com.priratix.csda_as.R;

public class TaskHelper {
    public static String[] getShareContents(Context context) {
        String[] mTaskTitles = context.getResources().getStringArray(R.array.task_item);
        return mTaskTitles;
    }
}
