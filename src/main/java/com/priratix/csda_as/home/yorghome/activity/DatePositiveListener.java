/*
 * Positive button of the birthday dialog: reads the DatePicker inside the dialog and writes its
 * date into the form's birthday field.
 */
package com.priratix.csda_as.home.yorghome.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.DatePicker;
import com.priratix.csda_as.R;
import java.util.Locale;

/**
 * 确 定 of the birthday: the date picked (yyyy-MM-dd) goes in the form.
 */
public class DatePositiveListener implements DialogInterface.OnClickListener {
    private final ApplyActivity activity;

    public DatePositiveListener(ApplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        DatePicker picker = (DatePicker) ((Dialog) dialog).findViewById(R.id.datePick);
        // getMonth is zero-based, hence the +1. Locale.US keeps the digits ASCII, so year 2001,
        // month 0, day 5 gives 2001-01-05.
        activity.birthdayView.setText(String.format(Locale.US, "%04d-%02d-%02d", picker.getYear(), picker.getMonth() + 1, picker.getDayOfMonth()));
    }
}
