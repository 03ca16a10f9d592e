package com.priratix.csda_as.tools.tool;

import com.priratix.csda_as.Tools.tool.ToolsUtil;

/**
 * The newer modules' name for {@link ToolsUtil#getKNum}: 1500 reads "1.5K".
 */
public class NumberFormatter {

    public static String format(int number) {
        return ToolsUtil.getKNum(String.valueOf(number));
    }
}
