/*
 * Walks the password and settings screens against a StandInServer, a new instance for each test.
 * The forgotten-password path goes from the login screen through code entry to setting a new
 * password, which a later sign-in must accept. The settings test checks the masked phone and that
 * a switch state survives a new screen. It also covers QQ binding and logging out. The
 * change-password path sends a code, types it on the code screen, then tries a wrong old password
 * before the right one. Screens are reached through next, which returns the screen a click
 * started.
 */
package com.priratix.csda_as.activity.set;

import static com.priratix.csda_as.Jobs.next;
import static com.priratix.csda_as.Jobs.text;
import static com.priratix.csda_as.Jobs.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.EditText;

import com.priratix.csda_as.Jobs;
import com.priratix.csda_as.R;
import com.priratix.csda_as.activity.login.LoginActivity;
import com.priratix.csda_as.utils.CommonUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StandInServer;

/** Forgot password, the settings screen, and changing the password through the code screen. */
@RunWith(RobolectricTestRunner.class)
public class SetTest {
    private StandInServer server;

    @Before
    public void serve() throws Exception {
        // Each test starts its own server, so accounts changed here do not reach other tests.
        server = StandInServer.start(0);
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void forgottenPasswordIsReplacedWithAnSmsCode() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.login_forget).performClick();
        RetrievePasswordActivity retrieve = next(RetrievePasswordActivity.class);
        ((EditText) retrieve.findViewById(R.id.input_phone)).setText("13800000002");
        retrieve.findViewById(R.id.get_code).performClick();
        // The server records the code it sent for the number, and the test types that same code.
        assertTrue(until(() -> server.smsCode("13800000002") != null));
        ((EditText) retrieve.findViewById(R.id.input_code)).setText(server.smsCode("13800000002"));
        retrieve.findViewById(R.id.retrieve_submit).performClick();

        AddPasswordActivity add = next(AddPasswordActivity.class);
        ((EditText) add.findViewById(R.id.input_pass)).setText("new#pw");
        // The error shows as soon as the text has a character other than letters, digits or
        // underscore ("#" here), without tapping done.
        assertEquals("密码只能包含字母、数字和下划线", text(add, R.id.add_error));
        ((EditText) add.findViewById(R.id.input_pass)).setText("newpw1");
        add.findViewById(R.id.add_done).performClick();
        assertTrue(until(add::isFinishing));
        assertEquals("成功", ShadowToast.getTextOfLatestToast());

        // Signing in with the new password proves the server stored it for 13800000002.
        Jobs.signIn("13800000002", "newpw1");
    }

    @Test
    public void settingsKeepSwitchesBindQqAndLogOut() throws Exception {
        Jobs.signIn("13800000001", "123456");
        SetActivity set = Robolectric.buildActivity(SetActivity.class).setup().get();
        assertEquals("设置", text(set.findViewById(R.id.set_title), R.id.base_title_text));
        // The middle four digits are masked: 13800000001 shows as 138****0001.
        assertEquals("138****0001", text(set, R.id.set_phone));
        ((SwitchCompat) set.findViewById(R.id.set_wifi_state)).setChecked(false);
        // A new SetActivity must show the wifi switch off, so the change was kept beyond the first
        // screen; the notice switch keeps its default on.
        SetActivity again = Robolectric.buildActivity(SetActivity.class).setup().get();
        assertFalse(((SwitchCompat) again.findViewById(R.id.set_wifi_state)).isChecked());
        assertTrue(((SwitchCompat) again.findViewById(R.id.set_notice_state)).isChecked());

        assertEquals("未绑定", text(again, R.id.bind_auth_qq));
        // Binding QQ must end with "已绑定" and not the unbind toast, and the stored user must then
        // have qq set to 1.
        again.findViewById(R.id.bind_auth_qq_layout).performClick();
        assertTrue(until(() -> "已绑定".equals(text(again, R.id.bind_auth_qq))));
        assertNotEquals("解绑成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, CommonUtils.getUserModel().getOpen_user().getQq());
        assertEquals("未绑定", text(again, R.id.bind_auth_wx));

        again.findViewById(R.id.set_exit).performClick();
        assertTrue(until(again::isFinishing));
        // Logging out clears the stored user, and a new settings screen hides the exit button.
        assertNull(CommonUtils.getUserModel());
        assertEquals(View.GONE, Robolectric.buildActivity(SetActivity.class).setup().get().findViewById(R.id.set_exit).getVisibility());
    }

    @Test
    public void changePasswordShowsTheTipOfAWrongOldPassword() throws Exception {
        Jobs.signIn("13800000001", "123456");
        SetActivity set = Robolectric.buildActivity(SetActivity.class).setup().get();
        set.findViewById(R.id.set_account).performClick();
        GetCodeActivity code = next(GetCodeActivity.class);
        // The code screen shows the number in full, not masked.
        assertEquals("验证码已发送至13800000001", text(code, R.id.set_send_phone));
        code.findViewById(R.id.set_pwd_get).performClick();
        assertTrue(until(() -> server.smsCode("13800000001") != null));
        ((EditText) code.findViewById(R.id.set_pwd_number)).setText(server.smsCode("13800000001"));
        code.findViewById(R.id.set_pwd_next).performClick();
        // peek leaves the started intent queued, so next can still take it on the following line.
        assertTrue(until(() -> shadowOf(code).peekNextStartedActivity() != null));

        SetPwdActivity pwd = next(SetPwdActivity.class);
        assertEquals("修改密码", text(pwd.findViewById(R.id.set_pwd_title), R.id.base_title_text));
        ((EditText) pwd.findViewById(R.id.set_pwd)).setText("000000");
        ((EditText) pwd.findViewById(R.id.set_pwd_new)).setText("654321");
        pwd.findViewById(R.id.set_pwd_compare).performClick();
        View tip = pwd.findViewById(R.id.set_error_tip);
        assertTrue(until(() -> tip.getVisibility() == View.VISIBLE && tip.isShown()));
        assertEquals("原密码错误", text(pwd, R.id.set_error_tip));
        assertFalse(pwd.isFinishing());

        // The tip hides itself after a while. The test waits for GONE before retrying, so the
        // later result is not confused with the earlier tip.
        assertTrue(until(() -> tip.getVisibility() == View.GONE));
        ((EditText) pwd.findViewById(R.id.set_pwd)).setText("123456");
        pwd.findViewById(R.id.set_pwd_compare).performClick();
        assertTrue(until(pwd::isFinishing));
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        // Signing in with 654321 proves the change reached the server.
        Jobs.signIn("13800000001", "654321");
    }
}
