package com.priratix.csda_as.home.yorghome.activity;

import android.widget.Toast;
import com.priratix.csda_as.tools.HttpTask;

/**
 * The enrolment stored (it shows under my registrations): says so and closes the form.
 */
public class EnrollResponseListener implements HttpTask.SuccessListener {
    private final ApplyActivity activity;

    public EnrollResponseListener(ApplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        Toast.makeText(activity, "报名成功", Toast.LENGTH_SHORT).show();
        activity.finish();
    }
}
