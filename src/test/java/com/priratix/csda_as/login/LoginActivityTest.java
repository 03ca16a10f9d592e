/*
 * Tests LoginActivity against a StandInServer that each test starts and stops. The shared
 * ToolsUtil.logininfo is cleared before and after each test, so no test sees another's sign-in.
 * The class does not extend OldServerTest and has its own polling helpers, login() and waitFor().
 * The password test signs in as 13800000002, first with a wrong password and then with the right
 * one. The loginbyqq test binds a phone through BindThirdActivity once, hands the result back to
 * LoginActivity, and then shows that a second login with the same account finishes without
 * binding.
 */
package com.priratix.csda_as.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.priratix.csda_as.App;
import com.priratix.csda_as.R;
import com.priratix.csda_as.Tools.tool.ToolsUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StandInServer;

/**
 * Logging in with phone and password: a wrong password is refused, the right one signs in. QQ login:
 * the first time binds a phone number, then the QQ account signs in at once.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class LoginActivityTest {
    /**
     * Shared by start() and stop(), so each test runs against its own server.
     */
    private StandInServer server;

    @Before
    public void start() throws Exception {
        server = StandInServer.start(0);
        // Clearing the static login info first keeps a sign-in left by an earlier test from
        // counting.
        ToolsUtil.logininfo.clear();
    }

    @After
    public void stop() {
        ToolsUtil.logininfo.clear();
        server.stop();
    }

    /**
     * Fills in the fixed user 13800000002 and the given password. The password box is nested
     * inside view_pwd, so it is found through that view.
     */
    private LoginActivity login(String password) throws Exception {
        LoginActivity a = Robolectric.setupActivity(LoginActivity.class);
        ((EditText) a.findViewById(R.id.edit_username)).setText("13800000002");
        ((EditText) a.findViewById(R.id.view_pwd).findViewById(R.id.edit_pwd)).setText(password);
        a.findViewById(R.id.sign).performClick();
        // Polls up to 1500 times with 10 ms sleeps, about 15 seconds, idling the main looper each
        // round. It stops early when the activity finishes (success) or any toast appears
        // (refusal), and returns either way, leaving the caller to assert which happened.
        for (int i = 0; i < 1500 && !a.isFinishing() && ShadowToast.getLatestToast() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return a;
    }

    /**
     * The same loop as login() but for any condition; it fails through assertTrue if the condition
     * still does not hold after the last round.
     */
    private void waitFor(java.util.function.BooleanSupplier ok) throws Exception {
        for (int i = 0; i < 1500 && !ok.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(ok.getAsBoolean());
    }

    @Test
    public void qqLoginBindsAPhoneFirstThenSignsInAtOnce() throws Exception {
        LoginActivity first = Robolectric.setupActivity(LoginActivity.class);
        first.findViewById(R.id.loginbyqq).performClick();
        // peek waits for the asynchronous start without taking the intent, which
        // getNextStartedActivity then takes.
        waitFor(() -> shadowOf(first).peekNextStartedActivity() != null);
        Intent asked = shadowOf(first).getNextStartedActivity();
        BindThirdActivity bind = Robolectric.buildActivity(BindThirdActivity.class, asked).setup().get();
        ((EditText) bind.findViewById(R.id.bind_phonenum)).setText("13800000002");
        bind.findViewById(R.id.check_phone).performClick();
        waitFor(() -> bind.findViewById(R.id.sure).isEnabled());
        assertEquals(View.VISIBLE, bind.findViewById(R.id.condition2).getVisibility());
        View code = bind.findViewById(R.id.condition3_phoneCode);
        code.findViewById(R.id.btn_getrecapcha).performClick();
        String log = ShadowLog.getLogsForTag("SMSSDK").get(0).msg;
        ((EditText) code.findViewById(R.id.edit_recapcha)).setText(log.substring(log.length() - 4));
        bind.findViewById(R.id.sure).performClick();
        waitFor(bind::isFinishing);
        // receiveResult hands the bind screen's result code and intent to LoginActivity as
        // onActivityResult would, since Robolectric does not link the two activities;
        // LoginActivity then finishes with the bound user.
        shadowOf(first).receiveResult(asked, shadowOf(bind).getResultCode(), shadowOf(bind).getResultIntent());
        assertTrue(first.isFinishing());
        assertEquals("教练阿杰", ToolsUtil.logininfo.getNickName());

        // With the login info cleared, the second login finishes on its own, which shows the
        // binding was kept.
        ToolsUtil.logininfo.clear();
        LoginActivity again = Robolectric.setupActivity(LoginActivity.class);
        again.findViewById(R.id.loginbyqq).performClick();
        waitFor(again::isFinishing);
        assertEquals("教练阿杰", ToolsUtil.logininfo.getNickName());
    }

    @Test
    public void wrongPasswordIsRefusedRightOneSignsIn() throws Exception {
        LoginActivity refused = login("wrong1");
        assertFalse(refused.isFinishing());
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(ToolsUtil.logininfo.isLogin());

        // Without this reset, the refusal toast would still be the latest one and login()'s loop
        // would stop at once.
        ShadowToast.reset();
        LoginActivity signed = login("abc123");
        assertTrue(signed.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(signed).getResultCode());
        assertEquals("教练阿杰", ToolsUtil.logininfo.getNickName());
        // The signed-in user id is also stored under "X-User-ID" in the "USER_INFO" preferences.
        assertEquals(ToolsUtil.logininfo.getUserid(),
                signed.getSharedPreferences("USER_INFO", 0).getString("X-User-ID", ""));
    }
}
