package com.priratix.csda_as.home.yorghome.activity;

import android.content.DialogInterface;

/**
 * 取 消 of the birthday: the form keeps the date it had.
 */
public class DateNegativeListener implements DialogInterface.OnClickListener {
    private final ApplyActivity activity;

    public DateNegativeListener(ApplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
