/*
 * Click listener for the back control of a notice's detail screen: any click finishes the
 * TestGradeDetailActivity.
 */
package com.priratix.csda_as.home.yorghome.activity;

import android.view.View;

/**
 * The back of the notice: closes it.
 */
public class TestGradeBackClickListener implements View.OnClickListener {
    private final TestGradeDetailActivity activity;

    public TestGradeBackClickListener(TestGradeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
