package com.priratix.csda_as.tools.tool;

import com.priratix.csda_as.Tools.tool.TimeUtil;

/**
 * The newer modules' name for {@link TimeUtil#mills2FormatTime}.
 */
public class DateUtil {

    public static String formatDate(long milliseconds, String pattern) {
        return TimeUtil.mills2FormatTime(milliseconds, pattern);
    }
}
