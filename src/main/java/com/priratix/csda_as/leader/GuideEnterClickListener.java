package com.priratix.csda_as.leader;

import android.app.Activity;
import android.view.View;

/**
 * The guide's enter button: closes the guide with RESULT_OK, as LeaderActivity's does.
 */
public class GuideEnterClickListener implements View.OnClickListener {
    private final Activity activity;

    public GuideEnterClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
