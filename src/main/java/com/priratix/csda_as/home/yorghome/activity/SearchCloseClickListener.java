/*
 * Click listener for the close control of a search screen: any click finishes the Activity it was
 * built with.
 */
package com.priratix.csda_as.home.yorghome.activity;

import android.app.Activity;
import android.view.View;

/**
 * The 取消 of the search screen: closes it.
 */
public class SearchCloseClickListener implements View.OnClickListener {
    private final Activity activity;

    public SearchCloseClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
