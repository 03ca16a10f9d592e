/*
 * Drives the login screens under Robolectric against a StandInServer, a new instance for each
 * test. The password test reaches LoginActivity through the mine tab: it turns the intent that the
 * mine header click starts into the login screen. It then types a wrong password and the right
 * one. It hands the login result back to MainActivity by hand, and then checks that the headline
 * tab's list reloads for the signed-in user. The SMS test switches the login screen to code mode
 * and asks for a code. It reads the code the server recorded for the number, types a code sure to
 * be wrong, then the real one.
 */
package com.priratix.csda_as.activity.login;

import static com.priratix.csda_as.Jobs.text;
import static com.priratix.csda_as.Jobs.typeLogin;
import static com.priratix.csda_as.Jobs.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TabHost;

import com.priratix.csda_as.Jobs;
import com.priratix.csda_as.R;
import com.priratix.csda_as.RealTabHost;
import com.priratix.csda_as.activity.MainActivity;
import com.priratix.csda_as.fragment.HotFragment;
import com.priratix.csda_as.utils.CommonUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.server.StandInServer;

/** Login from the mine tab: password wrong and right, then the headline tab; SMS code login of a new number. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.Spec.class})
public class LoginTest {
    // Set in serve before each test and stopped in stop after it, so each test talks to its own
    // server instance.
    private StandInServer server;

    @Before
    public void serve() throws Exception {
        server = StandInServer.start(0);
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void passwordLoginFromMineTabThenHeadlineTabReloads() throws Exception {
        // Only this test calls Jobs.init, before MainActivity is built; the SMS test builds
        // LoginActivity without it.
        Jobs.init();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabHost tabs = main.findViewById(android.R.id.tabhost);
        // Switches to the fourth tab, the one holding the mine header. The header may not exist
        // right after the switch, so the next line polls until it is found before clicking.
        tabs.setCurrentTab(3);
        assertTrue(until(() -> main.findViewById(R.id.mine_header) != null));
        main.findViewById(R.id.mine_header).performClick();
        // The intent the header click started is used twice: once to build LoginActivity, and
        // again in receiveResult, which needs that same intent to match the result to the request.
        Intent asked = shadowOf(main).getNextStartedActivity();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, asked).setup().get();

        // Wrong password first: the error view must become visible, the screen must stay open, and
        // no user model may be stored yet.
        typeLogin(login, "13800000001", "wrong1");
        assertTrue(until(() -> login.findViewById(R.id.dialog_login_error).getVisibility() == View.VISIBLE));
        assertEquals("密码错误", text(login, R.id.dialog_login_error));
        assertFalse(login.isFinishing());
        assertEquals(null, CommonUtils.getUserModel());

        typeLogin(login, "13800000001", "123456");
        assertTrue(until(login::isFinishing));
        // Activities built one by one do not pass results to each other, so the test feeds login's
        // result code and intent to main itself; without it mine_nick would keep its signed-out
        // text.
        shadowOf(main).receiveResult(asked, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        assertEquals("舞者小明", text(main, R.id.mine_nick));

        // The headline tab sees the new user and loads again (showing its progress once).
        tabs.setCurrentTab(0);
        // The list must reach five items, with the third marked liked (getIsliked() == 1), showing
        // it was loaded again with the new user's state.
        HotFragment hot = (HotFragment) main.getSupportFragmentManager().findFragmentByTag("HOMEPAGE");
        assertTrue(until(() -> hot.getHotOnlyList().size() == 5 && hot.getHotOnlyList().get(2).getIsliked() == 1));
    }

    @Test
    public void smsCodeSignsInANewNumber() throws Exception {
        // Built with no intent and no Jobs.init, so the screen starts signed out.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.dialog_login_none).performClick();
        assertEquals("验证码登录", text(login, R.id.textView));
        ((EditText) login.findViewById(R.id.dialog_login_phone)).setText("139 0000 0003");
        login.findViewById(R.id.dialog_login_get).performClick();
        assertTrue(until(() -> server.smsCode("13900000003") != null));

        // Picks a code sure to differ from the sent one: if the server sent 000000 the test types
        // 111111, otherwise it types 000000.
        typeLogin(login, "13900000003", "000000".equals(server.smsCode("13900000003")) ? "111111" : "000000");
        assertTrue(until(() -> login.findViewById(R.id.dialog_login_phone_error).getVisibility() == View.VISIBLE));
        assertEquals("验证码错误", text(login, R.id.dialog_login_phone_error));

        typeLogin(login, "13900000003", server.smsCode("13900000003"));
        assertTrue(until(login::isFinishing));
        // A number with no account yet is signed in as a new user whose nick ends in the number's
        // last four digits, 0003 for 13900000003.
        assertEquals("用户0003", CommonUtils.getUserModel().getNick());
    }
}
