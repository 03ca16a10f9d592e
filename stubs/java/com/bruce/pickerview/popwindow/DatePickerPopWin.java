// Stand-in for the PickView library's date picker (not served by Maven Central): Android's DatePickerDialog.
package com.bruce.pickerview.popwindow;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Button;
import android.widget.DatePicker;

import java.util.Calendar;
import java.util.Locale;

/** Shows the builder's years, start date, button texts, colours and text size; the date comes back as "yyyy-MM-dd". */
public class DatePickerPopWin {
    public interface OnDatePickedListener {
        /** month counts from 1. */
        void onDatePickCompleted(int year, int month, int day, String dateDesc);
    }

    private final Builder builder;

    private DatePickerPopWin(Builder builder) {
        this.builder = builder;
    }

    /**
     * The picker is shown as a centred dialog, where the library slides a popup window up from the
     * bottom of the activity.
     */
    public void showPopWin(Activity activity) {
        int year = Calendar.getInstance().get(Calendar.YEAR);
        int month = 1;
        int day = 1;
        if (builder.dateChose != null) {
            String[] parts = builder.dateChose.split("-");
            year = Integer.parseInt(parts[0]);
            month = Integer.parseInt(parts[1]);
            day = Integer.parseInt(parts[2]);
        }
        final DatePickerDialog dialog = new DatePickerDialog(activity, null, year, month - 1, day);
        final DatePicker picker = dialog.getDatePicker();
        Calendar min = Calendar.getInstance();
        min.set(builder.minYear, Calendar.JANUARY, 1);
        picker.setMinDate(min.getTimeInMillis());
        Calendar max = Calendar.getInstance();
        max.set(builder.maxYear, Calendar.DECEMBER, 31);
        picker.setMaxDate(max.getTimeInMillis());
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, builder.textConfirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                picker.clearFocus();
                int y = picker.getYear();
                int m = picker.getMonth() + 1;
                int dd = picker.getDayOfMonth();
                builder.listener.onDatePickCompleted(y, m, dd,
                        String.format(Locale.US, "%04d-%02d-%02d", y, m, dd));
            }
        });
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, builder.textCancel, (DialogInterface.OnClickListener) null);
        dialog.show();
        style(dialog.getButton(DialogInterface.BUTTON_POSITIVE), builder.colorConfirm);
        style(dialog.getButton(DialogInterface.BUTTON_NEGATIVE), builder.colorCancel);
    }

    private void style(Button button, int color) {
        button.setTextColor(color);
        button.setTextSize(builder.btnTextSize);
    }

    public static class Builder {
        private final OnDatePickedListener listener;
        private String textConfirm = "Confirm";
        private String textCancel = "Cancel";
        private int btnTextSize = 16;
        private int colorConfirm = 0xFF303F9F;
        private int colorCancel = 0xFF999999;
        private int minYear = 1900;
        private int maxYear = Calendar.getInstance().get(Calendar.YEAR) + 1;
        private String dateChose;

        public Builder(Context context, OnDatePickedListener listener) {
            this.listener = listener;
        }

        public Builder textConfirm(String text) {
            textConfirm = text;
            return this;
        }

        public Builder textCancel(String text) {
            textCancel = text;
            return this;
        }

        public Builder btnTextSize(int size) {
            btnTextSize = size;
            return this;
        }

        /** The platform picker keeps its own text size. */
        public Builder viewTextSize(int size) {
            return this;
        }

        public Builder colorCancel(int color) {
            colorCancel = color;
            return this;
        }

        public Builder colorConfirm(int color) {
            colorConfirm = color;
            return this;
        }

        public Builder minYear(int year) {
            minYear = year;
            return this;
        }

        public Builder maxYear(int year) {
            maxYear = year;
            return this;
        }

        /** The platform picker orders the columns by the locale. */
        public Builder showDayMonthYear(boolean dayMonthYear) {
            return this;
        }

        /** The date shown first, as "yyyy-MM-dd". */
        public Builder dateChose(String date) {
            dateChose = date;
            return this;
        }

        public DatePickerPopWin build() {
            return new DatePickerPopWin(this);
        }
    }
}
