package com.priratix.csda_as.custom;

import android.app.Dialog;
import android.content.Context;

/**
 * Dialog for choosing among options (held by TopicDetailAdapter).
 */
public class WindowChooseDialog extends Dialog {
    public WindowChooseDialog(Context context) {
        super(context);
    }
}
