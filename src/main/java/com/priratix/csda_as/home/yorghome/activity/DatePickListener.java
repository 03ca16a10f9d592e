package com.priratix.csda_as.home.yorghome.activity;

import android.widget.DatePicker;

/**
 * The birthday being picked: it stays on the picker until 确 定.
 */
public class DatePickListener implements DatePicker.OnDateChangedListener {
    private final ApplyActivity activity;

    public DatePickListener(ApplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
    }
}
