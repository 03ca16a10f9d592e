/*
 * Builds a support AlertDialog with title and message, then adds 确定 and 取消 buttons that pass that
 * dialog to the listener's confirm or cancel.
 */
package com.priratix.csda_as.tools.tool;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

/**
 * An alert with 确定 and 取消; the listener hears which one closed it.
 */
public class DialogUtil {

    public static void showAlert(Context context, String title, String message, final MDialogOnClickListener listener) {
        // create() instead of show() so that buttons can be added and the final dialog captured
        // for the click handlers.
        final AlertDialog dialog = new AlertDialog.Builder(context).setTitle(title).setMessage(message).create();
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                // Passes the outer AlertDialog rather than d because the listener takes that type.
                // The listener must not be null. The button closes the dialog by itself.
                listener.confirm(dialog);
            }
        });
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                listener.cancel(dialog);
            }
        });
        dialog.show();
    }

    public interface MDialogOnClickListener {
        void confirm(AlertDialog dialog);

        void cancel(AlertDialog dialog);
    }
}
