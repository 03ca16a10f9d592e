package com.priratix.csda_as.Tools.tool;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

public class StringUtil {
    //设置字体颜色

    /**
     * @param context
     * @param message
     * @param id     颜色ID
     * @param start 开始字符串的位置
     * @param end    结束的位置
     * @param flags
     * @return
     */
    public static SpannableString updateForeColor(Context context, String message, int id, int start, int end, int flags) {
        // start and end are char indexes with end exclusive; out-of-range indexes make setSpan
        // throw. flags decide whether text inserted at the edges takes the colour.
        SpannableString spannableString = new SpannableString(message);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(context.getResources().getColor(id));
        spannableString.setSpan(colorSpan, start, end, flags);
        return spannableString;
    }
}
