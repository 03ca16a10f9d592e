/*
 * Offers eight names for one operation. Every method passes all seven arguments unchanged to
 * DrawableUtil.drawTextViewPic, so they differ only in name, and any change in behavior belongs in
 * DrawableUtil.
 */
package com.priratix.csda_as.tools.tool;

import android.content.Context;
import android.widget.TextView;

import com.priratix.csda_as.Tools.tool.DrawableUtil;

/**
 * The newer modules' names for {@link DrawableUtil#drawTextViewPic}: an icon of width x height
 * beside the text, padding apart, on the side gravity names (0 top, 1 bottom, 2 left, 3 right).
 */
public class TitleStyler {

    /**
     * No argument is checked here. A gravity outside 0 to 3, a zero size or a negative padding
     * goes on to DrawableUtil as given, and what follows is decided there.
     */
    public static void applyIcon(Context context, TextView textView, int resId, int width, int height, int padding, int gravity) {
        DrawableUtil.drawTextViewPic(context, textView, resId, width, height, padding, gravity);
    }

    public static void applyStyle(Context context, TextView textView, int resId, int width, int height, int padding, int gravity) {
        DrawableUtil.drawTextViewPic(context, textView, resId, width, height, padding, gravity);
    }

    public static void setCompoundDrawable(Context context, TextView textView, int resId, int width, int height, int padding, int gravity) {
        DrawableUtil.drawTextViewPic(context, textView, resId, width, height, padding, gravity);
    }

    public static void setDrawable(Context context, TextView textView, int resId, int width, int height, int padding, int gravity) {
        DrawableUtil.drawTextViewPic(context, textView, resId, width, height, padding, gravity);
    }

    public static void setTextIcon(Context context, TextView textView, int resId, int width, int height, int padding, int gravity) {
        DrawableUtil.drawTextViewPic(context, textView, resId, width, height, padding, gravity);
    }

    public static void setTitleIcon(Context context, TextView textView, int resId, int width, int height, int padding, int gravity) {
        DrawableUtil.drawTextViewPic(context, textView, resId, width, height, padding, gravity);
    }

    public static void style(Context context, TextView textView, int resId, int width, int height, int padding, int gravity) {
        DrawableUtil.drawTextViewPic(context, textView, resId, width, height, padding, gravity);
    }

    /**
     * Same call as applyIcon above; renaming or removing any of these aliases affects only the
     * callers that use that name.
     */
    public static void styleTitle(Context context, TextView textView, int resId, int width, int height, int padding, int gravity) {
        DrawableUtil.drawTextViewPic(context, textView, resId, width, height, padding, gravity);
    }
}
