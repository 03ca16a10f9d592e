/*
 * isMobileNO, isNumeric and checkCode only test their input. Each judge* method also shows a toast
 * naming the problem and returns false when the input fails.
 */
package com.priratix.csda_as.Tools.tool;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * 输入校验：手机号、密码、身份证、姓名；judge* 不通过时提示原因
 */
public class RegexUtils {

    /* 11位手机号，1开头，第二位3-9 */
    public static boolean isMobileNO(String mobiles) {
        // For example, 13812345678 passes, 12812345678 fails on its second digit, and any 10-digit
        // input fails on length.
        return mobiles != null && mobiles.matches("^1[3-9]\\d{9}$");
    }

    /* 全部为数字（非空） */
    public static boolean isNumeric(String str) {
        return str != null && str.matches("\\d+");
    }

    public static boolean judgePhoneNums(Context context, String phoneNums) {
        // Empty numbers and malformed numbers get separate toasts.
        if (TextUtils.isEmpty(phoneNums)) {
            Toast.makeText(context, "手机号码不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (!isMobileNO(phoneNums)) {
            Toast.makeText(context, "手机号码输入有误！", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /* 密码6-16位，字母或数字 */
    public static boolean judgePwd(Context context, String pwd) {
        if (pwd == null || !pwd.matches("^[A-Za-z0-9]{6,16}$")) {
            Toast.makeText(context, "密码须为6-16位字母或数字", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /* 18位身份证：前17位数字，最后一位为按GB 11643计算的校验码 */
    public static boolean judgeIdCard(Context context, String idCard) {
        // The regex is checked first, so checkCode only runs on 18 characters whose first 17 are
        // digits. A lowercase x is upper-cased before the comparison.
        if (idCard == null || !idCard.matches("^\\d{17}[\\dXx]$") || checkCode(idCard) != Character.toUpperCase(idCard.charAt(17))) {
            Toast.makeText(context, "身份证号码有误", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Expects at least 17 leading digits. Each digit is multiplied by its weight, and the sum
     * modulo 11 indexes the character string: remainder 0 gives '1' and remainder 2 gives 'X'.
     */
    public static char checkCode(String idCard) {
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idCard.charAt(i) - '0') * weights[i];
        }
        return "10X98765432".charAt(sum % 11);
    }

    /* 真实姓名：2-15个汉字，可含间隔号· */
    public static boolean judgeRealName(Context context, String name) {
        if (name == null || !name.matches("^[\\u4e00-\\u9fa5·]{2,15}$")) {
            Toast.makeText(context, "请输入真实姓名", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }
}
