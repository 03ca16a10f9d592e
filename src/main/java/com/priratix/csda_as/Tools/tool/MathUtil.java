/*
 * Multiplies via decimal strings, so 0.1 times 3 gives 0.3, where plain double math gives
 * 0.30000000000000004.
 */
package com.priratix.csda_as.Tools.tool;

import java.math.BigDecimal;

/**
 * 精确的小数运算
 */
public class MathUtil {

    /* 乘法，避免double直接相乘的误差 */
    public static double mul(double v1, double v2) {
        return new BigDecimal(Double.toString(v1)).multiply(new BigDecimal(Double.toString(v2))).doubleValue();
    }
}
