/*
 * Click listener for the back control of the notice screen: any click finishes the
 * ApplyInfoActivity it was built with.
 */
package com.priratix.csda_as.home.yorghome.activity;

import android.view.View;

/**
 * The back of the notices: closes them.
 */
public class ApplyInfoBackListener implements View.OnClickListener {
    private final ApplyInfoActivity activity;

    public ApplyInfoBackListener(ApplyInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
