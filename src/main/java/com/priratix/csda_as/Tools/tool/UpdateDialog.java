/*
 * Builds and shows a version-update alert. Set the callback, version, body text and
 * positive-button label first, then call show, which reads those fields at that moment. The
 * positive button runs the callback if one is set, and the negative button only closes the dialog.
 */
package com.priratix.csda_as.Tools.tool;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 版本更新提示框：版本号、更新内容、一个确认按钮（下载或安装）和取消
 */
public class UpdateDialog {
    private final Context context;
    private Dialogcallback dialogcallback;
    private String version = "";
    private String content = "";
    /**
     * Label of the positive button until setchoice replaces it.
     */
    private String choice = "确定";

    public UpdateDialog(Context context) {
        this.context = context;
    }

    public void setDialogCallback(Dialogcallback dialogcallback) {
        this.dialogcallback = dialogcallback;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setchoice(String choice) {
        this.choice = choice;
    }

    public void show() {
        new AlertDialog.Builder(context)
                .setTitle("发现新版本 " + version)
                .setMessage(content)
                .setPositiveButton(choice, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Without a callback the positive button only closes the dialog, as every
                        // AlertDialog button does by default.
                        if (dialogcallback != null) dialogcallback.dialogdo();
                    }
                })
                .setNegativeButton("以后再说", null)
                .show();
    }

    /**
     * Run when the positive button is tapped.
     */
    public interface Dialogcallback {
        void dialogdo();
    }
}
