/*
 * Builds and at once shows support-library AlertDialogs; all but the view-based one carry the same
 * icon, and every dialog is non-cancelable, so it closes only through a button. The methods differ
 * in title, message and buttons: the plain ok-only dialogs pass a null listener, so their button
 * just dismisses, while the two confirm variants hand the caller's listener to the positive button
 * and add a cancel button with no action. Each call needs a Context that can host a window, such
 * as an Activity.
 */
package com.priratix.csda_as.Tools.tool;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.priratix.csda_as.R;

/**
 * dialog处理
 */

public class DialogUtils {

    /**
     * 普通对话框
     *
     * @param context
     * @param message
     */
    public static void showDialog(Context context, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setIcon(R.mipmap.icon)
                .setMessage(message).setCancelable(false)
                .setPositiveButton(R.string.sure, null);
        builder.create().show();
    }

    /**
     * 提示对话框
     *
     * @param context
     * @param message
     */
    public static void showPromptDialog(Context context, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setIcon(R.mipmap.icon)
                .setTitle(R.string.alertmain).setMessage(message).setPositiveButton(R.string.sure, null)
                .setCancelable(false);
        builder.create().show();
    }

    /**
     * 处理对话框
     *
     * @param context
     * @param message
     * @param listener
     */
    public static void dealDialog(Context context, String message, DialogInterface.OnClickListener listener) {
        // The positive button uses the play_tips_sure string rather than sure, unlike
        // customDialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setIcon(R.mipmap.icon)
                .setTitle(R.string.alertmain).setMessage(message).setCancelable(false)
                .setPositiveButton(R.string.play_tips_sure, listener).setNegativeButton(R.string.cancle, null);
        builder.create().show();
    }

    /**
     * 自定义对话框
     *
     * @param context
     * @param message
     * @param title
     * @param listener
     */
    public static void customDialog(Context context, String title, String message, DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setIcon(R.mipmap.icon)
                .setTitle(title).setMessage(message).setCancelable(false)
                .setPositiveButton(R.string.sure, listener).setNegativeButton(R.string.cancle, null);
        builder.create().show();
    }

    /**
     * 显示自定义对话框
     *
     * @param context
     * @param view
     */

    public static void showDialog(Context context, View view) {
        // No icon or title is set; the supplied view becomes the whole content, and it must not
        // already have a parent or adding it to the dialog fails.
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setView(view).setCancelable(false)
                .setPositiveButton(R.string.sure, null);
        builder.create().show();
    }


}
