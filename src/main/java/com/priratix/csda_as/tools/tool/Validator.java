/*
 * Checks form input and returns the result without needing a Context.
 */
package com.priratix.csda_as.tools.tool;

import com.priratix.csda_as.Tools.tool.RegexUtils;

/**
 * Form checks without a context, after {@link RegexUtils}.
 */
public class Validator {

    /* 18位身份证，末位为校验码 */
    public static ValidationResult checkIdCard(String idCard) {
        // Rejects anything but 17 digits followed by a digit, X or x. A null idCard throws here.
        if (!idCard.matches("^\\d{17}[\\dXx]$")) {
            return new ValidationResult(false, "身份证号应为18位");
        }
        // The last character is upper-cased first, so 'x' and 'X' both match an expected X from
        // checkCode.
        if (RegexUtils.checkCode(idCard) != Character.toUpperCase(idCard.charAt(17))) {
            return new ValidationResult(false, "身份证号校验位有误");
        }
        return new ValidationResult(true, null);
    }

    public static boolean isPhoneNumber(String phone) {
        return RegexUtils.isMobileNO(phone);
    }

    /* 课时编证号：字母与数字 */
    public static boolean isClassCardNo(String classCardNo) {
        // Empty text fails because + needs at least one character.
        return classCardNo.matches("^[A-Za-z0-9]+$");
    }
}
