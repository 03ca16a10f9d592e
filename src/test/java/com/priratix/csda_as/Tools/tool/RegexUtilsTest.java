/*
 * Checks RegexUtils validators. The judge* methods take a Context and show a toast with the reason
 * on failure, which ShadowToast exposes, while isMobileNO and isNumeric only return a boolean.
 */
package com.priratix.csda_as.Tools.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RegexUtilsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void phoneNumbersAreElevenDigitsStartingWith13To19() {
        assertTrue(RegexUtils.isMobileNO("13800138000"));
        assertTrue(RegexUtils.judgePhoneNums(context, "19912345678"));
        // Eleven digits, but the second digit 2 is below the allowed 3 to 9.
        assertFalse(RegexUtils.isMobileNO("12800138000"));
        // Only ten digits, one short.
        assertFalse(RegexUtils.isMobileNO("1380013800"));
        assertFalse(RegexUtils.judgePhoneNums(context, ""));
        // The empty number fails with a toast naming the missing field.
        assertEquals("手机号码不能为空", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void idCardNeedsItsCheckDigitAndFormChecksToastTheReason() {
        assertTrue(RegexUtils.judgeIdCard(context, "11010519491231002X"));
        // A lowercase x is accepted as the check character too.
        assertTrue(RegexUtils.judgeIdCard(context, "11010519491231002x"));
        // Differs from the valid number only in the last character, so the check digit fails.
        assertFalse(RegexUtils.judgeIdCard(context, "110105194912310021"));
        assertEquals("身份证号码有误", ShadowToast.getTextOfLatestToast());
        assertTrue(RegexUtils.judgePwd(context, "abc123"));
        // Five characters are rejected, while six pass above.
        assertFalse(RegexUtils.judgePwd(context, "abc12"));
        assertTrue(RegexUtils.judgeRealName(context, "张三"));
        // Latin letters fail the real-name check that two Chinese characters pass.
        assertFalse(RegexUtils.judgeRealName(context, "Zhang"));
        assertTrue(RegexUtils.isNumeric("2017"));
        // Two dots make the string non-numeric.
        assertFalse(RegexUtils.isNumeric("2.0.1"));
    }
}
