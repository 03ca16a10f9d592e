package com.priratix.csda_as.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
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
import org.robolectric.shadows.ShadowToast;

import stubs.server.StandInServer;

/** Logging in with phone and password: a wrong password is refused, the right one signs in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class LoginActivityTest {
    private StandInServer server;

    @Before
    public void start() throws Exception {
        server = StandInServer.start(0);
        ToolsUtil.logininfo.clear();
    }

    @After
    public void stop() {
        ToolsUtil.logininfo.clear();
        server.stop();
    }

    private LoginActivity login(String password) throws Exception {
        LoginActivity a = Robolectric.setupActivity(LoginActivity.class);
        ((EditText) a.findViewById(R.id.edit_username)).setText("13800000002");
        ((EditText) a.findViewById(R.id.view_pwd).findViewById(R.id.edit_pwd)).setText(password);
        a.findViewById(R.id.sign).performClick();
        for (int i = 0; i < 300 && !a.isFinishing() && ShadowToast.getLatestToast() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return a;
    }

    @Test
    public void wrongPasswordIsRefusedRightOneSignsIn() throws Exception {
        LoginActivity refused = login("wrong1");
        assertFalse(refused.isFinishing());
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(ToolsUtil.logininfo.isLogin());

        ShadowToast.reset();
        LoginActivity signed = login("abc123");
        assertTrue(signed.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(signed).getResultCode());
        assertEquals("教练阿杰", ToolsUtil.logininfo.getNickName());
        assertEquals(ToolsUtil.logininfo.getUserid(),
                signed.getSharedPreferences("USER_INFO", 0).getString("X-User-ID", ""));
    }
}
