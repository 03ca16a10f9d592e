/*
 * Tests the phone-binding screens for a third-party login account. check() builds
 * BindThirdActivity with an OthersLoginInfo under "REGISTER_USER_BASE_INFO" and enters a number.
 * It then presses check and waits until the confirm button is enabled, which marks the server's
 * answer. The second test drives BindActivity. It reads the sent code from the "SMSSDK" log and
 * submits a wrong code, then the right one. Meanwhile asked() counts requests to the openIdLogin
 * path, showing the bind request goes out only after the code matches.
 */
package com.priratix.csda_as.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.priratix.csda_as.OldServerTest;
import com.priratix.csda_as.R;
import com.priratix.csda_as.login.Bean.OthersLoginInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicInteger;

/** Binding a QQ/WeChat account to a phone: a new number asks for a password, a member's number only for the code; BindActivity binds only after the right code. */
@RunWith(RobolectricTestRunner.class)
public class BindThirdActivityTest extends OldServerTest {

    private BindThirdActivity check(String phone) throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), BindThirdActivity.class)
                .putExtra("REGISTER_USER_BASE_INFO", new OthersLoginInfo("qq-openid-1", "QQ舞者", "", "qq"));
        BindThirdActivity bind = Robolectric.buildActivity(BindThirdActivity.class, open).setup().get();
        ((EditText) bind.findViewById(R.id.bind_phonenum)).setText(phone);
        bind.findViewById(R.id.check_phone).performClick();
        // An enabled confirm button is the sign that the check has come back; the visibility
        // asserts mean nothing before it.
        waitFor(() -> bind.findViewById(R.id.sure).isEnabled());
        return bind;
    }

    @Test
    public void theNumberDecidesWhatTheBindAsksFor() throws Exception {
        // A number the server does not know shows condition1, the branch that asks for a password.
        BindThirdActivity fresh = check("13912345678");
        assertEquals(View.VISIBLE, fresh.findViewById(R.id.condition1).getVisibility());
        assertEquals(View.GONE, fresh.findViewById(R.id.condition2).getVisibility());
        // A member's number shows condition2 instead; 13800000002 is also the account
        // LoginActivityTest signs in with.
        BindThirdActivity member = check("13800000002");
        assertEquals(View.VISIBLE, member.findViewById(R.id.condition2).getVisibility());
        assertEquals(View.GONE, member.findViewById(R.id.condition1).getVisibility());
    }

    @Test
    public void bindActivityBindsOnlyAfterTheRightCode() throws Exception {
        // The counter covers only that path from here on; it must read 0 after the wrong code and
        // 1 after the right one.
        AtomicInteger asked = asked("/csda-web/member/user/openIdLogin.spv");
        OthersLoginInfo info = new OthersLoginInfo("qq-openid-2", "QQ舞者", "", "qq");
        info.setPassword("abc123");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), BindActivity.class).putExtra("REGISTER_USER_BASE_INFO", info);
        BindActivity bind = Robolectric.buildActivity(BindActivity.class, open).setup().get();
        ((EditText) bind.findViewById(R.id.edit_phonenum)).setText("13912345679");
        // Typing the number enables the get-code button asynchronously, so the test waits for it
        // before clicking.
        waitFor(() -> bind.findViewById(R.id.btn_getrecapcha).isEnabled());
        bind.findViewById(R.id.btn_getrecapcha).performClick();
        // The sent code is the last four characters of the first SMSSDK log message.
        String log = ShadowLog.getLogsForTag("SMSSDK").get(0).msg, code = log.substring(log.length() - 4);
        EditText typed = bind.findViewById(R.id.edit_recapcha);
        // The wrong code is "1111" when the real one is "0000" and "0000" otherwise, so it can
        // never match by chance.
        typed.setText("0000".equals(code) ? "1111" : "0000");
        bind.findViewById(R.id.sure).performClick();
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // The wrong code is refused without any request to the path, and the screen stays open.
        assertEquals(0, asked.get());
        assertFalse(bind.isFinishing());

        typed.setText(code);
        bind.findViewById(R.id.sure).performClick();
        waitFor(bind::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(bind).getResultCode());
        assertEquals(1, asked.get());
    }
}
