package com.priratix.csda_as.music.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/**
 * A waiting dialog: a spinning progress bar, shown while a song loads.
 */
public class CusProgressDialog extends Dialog {
    public CusProgressDialog(Context context, int theme) {
        super(context, theme);
        setContentView(new ProgressBar(context));
        setCanceledOnTouchOutside(false);
    }
}
