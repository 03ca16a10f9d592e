/*
 * Error callback of the enrolment request: shows the error text after a 报名失败 prefix as a short
 * toast. The activity is not finished, so the entries stay for another try.
 */
package com.priratix.csda_as.home.yorghome.activity;

import android.widget.Toast;
import com.priratix.csda_as.tools.HttpTask;

/**
 * An enrolment refused: says why; the form stays as filled.
 */
public class EnrollErrorListener implements HttpTask.ErrorListener {
    private final ApplyActivity activity;

    public EnrollErrorListener(ApplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(String errorString) {
        Toast.makeText(activity, "报名失败：" + errorString, Toast.LENGTH_SHORT).show();
    }
}
