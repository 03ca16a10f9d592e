/*
 * Checks the password-change screen against a StandInServer: the account logs in with its first
 * password, an empty or wrong old password must leave the screen open, a correct one must close
 * it, and afterwards only the new password logs in. The Post listeners fill got and await takes
 * replies out one at a time. ToolsUtil.logininfo is static, so it is emptied before and after each
 * test and no login carries over between tests.
 */
package com.priratix.csda_as.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.priratix.csda_as.App;
import com.priratix.csda_as.R;
import com.priratix.csda_as.Tools.HttpUtil;
import com.priratix.csda_as.Tools.Post;
import com.priratix.csda_as.Tools.tool.ToolsUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import stubs.server.StandInServer;

/** Changing the password: an empty field or a wrong old one changes nothing, then only the new one logs in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class RevisePwdActivityTest {
    /**
     * Replies in arrival order: the raw success body as a String, or false when a request fails.
     */
    private final List<Object> got = new ArrayList<>();
    private StandInServer server;

    @Before
    public void start() throws Exception {
        server = StandInServer.start(0);
        // logininfo is static and outlives a test, so each test starts signed out.
        ToolsUtil.logininfo.clear();
    }

    @After
    public void stop() {
        ToolsUtil.logininfo.clear();
        server.stop();
    }

    /**
     * Each round idles the main looper and then sleeps 10 ms, for up to 2000 rounds (about 20 s).
     * On a timeout it returns null rather than throwing, and the instanceof check in login turns
     * that null into false.
     */
    private Object await() throws InterruptedException {
        for (int i = 0; i < 2000 && got.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return got.isEmpty() ? null : got.remove(0);
    }

    /**
     * Returns true only if a String reply arrives and catchLoginUserInfo accepts it. A failure
     * reply (false), a timeout (null) or a body that is turned down all give false. The password
     * goes into the JSON unescaped, so callers pass plain digits.
     */
    private boolean login(String password) throws Exception {
        Post post = new Post(RuntimeEnvironment.getApplication(), HttpUtil.HTTP_POST_LOGIN,
                "{\"name\":\"13800000001\",\"password\":\"" + password + "\"}", 1);
        post.setOnSucessLisener(got::add);
        post.setOnFailLisener(f -> got.add(false));
        Object r = await();
        return r instanceof String && ToolsUtil.catchLoginUserInfo(RuntimeEnvironment.getApplication(), (String) r);
    }

    /**
     * Both included views contain a field with the id edit_pwd, so the outer id picks the old or
     * the new field. A change that is turned down leaves the activity open, so that case waits the
     * full 1500 rounds (about 15 s) before returning false.
     */
    private boolean revise(String oldPwd, String newPwd) throws Exception {
        RevisePwdActivity a = Robolectric.setupActivity(RevisePwdActivity.class);
        ((EditText) a.findViewById(R.id.view_pwd).findViewById(R.id.edit_pwd)).setText(oldPwd);
        ((EditText) a.findViewById(R.id.view_pwd_new).findViewById(R.id.edit_pwd)).setText(newPwd);
        a.findViewById(R.id.btn).performClick();
        for (int i = 0; i < 1500 && !a.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return a.isFinishing();
    }

    @Test
    public void oldPasswordMustMatchThenTheNewOneLogsIn() throws Exception {
        assertTrue(login("123456"));
        assertFalse(revise("", "654321"));
        assertFalse(revise("999999", "654321"));
        assertTrue(revise("123456", "654321"));
        // The old password must now fail, which shows the server changed it and the screen did not
        // just close.
        assertFalse(login("123456"));
        assertTrue(login("654321"));
        // The nickname shows that the login with the new password filled logininfo with this
        // account.
        assertEquals("舞者小明", ToolsUtil.logininfo.getNickName());
    }
}
