package com.priratix.csda_as.discover;

import android.view.View;

/**
 * The popularity list's back button: closes the screen.
 */
class MoreTalentBackClickListener implements View.OnClickListener {
    private final MoreTalentActivity activity;

    MoreTalentBackClickListener(MoreTalentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
