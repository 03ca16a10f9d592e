/*
 * Places a resource drawable beside a TextView's text, with size and padding multiplied by the
 * shared ToolsUtil.screenParams scale, and wraps a drawable so a tint list can be applied.
 */
package com.priratix.csda_as.Tools.tool;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.widget.TextView;

/**
 * Tool:图像编辑
 */
public class DrawableUtil {
      /**
       * Gravity codes for drawTextViewPic; any other value matches no case, so no drawable is set,
       * yet the padding is still applied.
       */
      public static final int TOP = 0;
    public static final int BOTTOM = 1;
    public static final int LEFT = 2;
    public static final int  RIGHT = 3;

    /**
     * 动态调整图标位置
     */
    public static void drawTextViewPic(Context context, TextView textView, int resId,
                                       int width, int hight, int padding, int gravity) {
        Drawable drawable = context.getResources().getDrawable(resId);
        // setCompoundDrawables needs bounds set first or the drawable has no size; each size is
        // scaled then truncated, e.g. width 20 at scale 1.5 gives 30 px and at 1.33 gives 26 px.
        drawable.setBounds(0, 0, (int) (width * ToolsUtil.screenParams.getScale()),
                (int) (hight * ToolsUtil.screenParams.getScale()));

        switch (gravity) {
            case TOP:
                textView.setCompoundDrawables(null, drawable, null, null);
                break;
            case BOTTOM:
                textView.setCompoundDrawables(null, null, null, drawable);
                break;
            case LEFT:
                textView.setCompoundDrawables(drawable, null, null, null);
                break;
            case RIGHT:
                textView.setCompoundDrawables(null, null, drawable, null);
                break;
        }

        textView.setCompoundDrawablePadding((int) (padding * ToolsUtil.screenParams.getScale()));
    }

    /**
     * Callers must use the returned wrapped drawable, since the tint is set on the wrapper.
     */
    public static Drawable tintDrawable(Drawable drawable, ColorStateList colors) {
        final Drawable wrappedDrawable = DrawableCompat.wrap(drawable);
        DrawableCompat.setTintList(wrappedDrawable, colors);
        return wrappedDrawable;
    }
}
