/*
 * Shows a two-item list dialog and reports the choice to the callback: item 0 (pictures) calls
 * dia_upPic, item 1 (video) calls dia_upVideo. 取消 only closes the dialog.
 */
package com.priratix.csda_as.talentcircle.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Asks what to publish: pictures or a video.
 */
public class CHooseDialog {
    private final Context context;
    /**
     * Must be set before the user taps an item, or onClick throws on the null callback.
     */
    private Dialogcallback dialogcallback;

    public CHooseDialog(Context context) {
        this.context = context;
    }

    public void setDialogCallback(Dialogcallback dialogcallback) {
        this.dialogcallback = dialogcallback;
    }

    public void show() {
        new AlertDialog.Builder(context)
                .setItems(new String[]{"发布图片", "发布视频"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Any index but 0 counts as video; with two items that can only be index
                        // 1.
                        if (which == 0) {
                            dialogcallback.dia_upPic();
                        } else {
                            dialogcallback.dia_upVideo();
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    public interface Dialogcallback {
        void dia_upVideo();

        void dia_upPic();
    }
}
