/*
 * Registers a new user on RegisterPageActivity against a fresh StandInServer, with the static
 * login info emptied first. The nickname checked at the end can therefore only come from this
 * registration. The test types a phone number, waits until the code button is enabled, and takes
 * the last four characters of the first SMSSDK log message as the code. After filling the
 * remaining fields it pumps the main looper until an activity is started.
 */
package com.priratix.csda_as.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.priratix.csda_as.App;
import com.priratix.csda_as.R;
import com.priratix.csda_as.Tools.tool.ToolsUtil;
import com.priratix.csda_as.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import stubs.server.StandInServer;

/** Registering with a phone number and the SMS code logs the new user in and opens the main screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class RegisterPageActivityTest {
    private StandInServer server;

    @Before
    public void start() throws Exception {
        server = StandInServer.start(0);
        // ToolsUtil.logininfo is static and outlives each test, so a user left over from an
        // earlier test would otherwise be read back at the end.
        ToolsUtil.logininfo.clear();
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Runs every task queued on the main looper, then sleeps 10 ms so that other threads can post
     * their replies for the next round.
     */
    private void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(10);
    }

    @Test
    public void registersLogsInAndOpensTheMainScreen() throws Exception {
        RegisterPageActivity a = Robolectric.setupActivity(RegisterPageActivity.class);
        ((EditText) a.findViewById(R.id.edit_phonenum)).setText("13800000009");
        // The code button starts disabled; up to 1500 rounds of idle() give it time to be enabled
        // for the typed number.
        for (int i = 0; i < 1500 && !a.findViewById(R.id.btn_getrecapcha).isEnabled(); i++) idle();
        a.findViewById(R.id.btn_getrecapcha).performClick();
        // The code is read from the first SMSSDK log entry; its last four characters are typed
        // into the code field.
        String log = ShadowLog.getLogsForTag("SMSSDK").get(0).msg;
        ((EditText) a.findViewById(R.id.edit_recapcha)).setText(log.substring(log.length() - 4));
        ((EditText) a.findViewById(R.id.edit_nickname)).setText("新舞者");
        ((EditText) a.findViewById(R.id.view_pwd).findViewById(R.id.edit_pwd)).setText("abc123");
        a.findViewById(R.id.btn_register).performClick();
        Intent main = null;
        // Up to 2000 rounds, stopping as soon as an activity has been started.
        for (int i = 0; i < 2000 && main == null; i++) {
            idle();
            main = shadowOf(a).getNextStartedActivity();
        }
        assertNotNull(main);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The default of 0 makes a missing resultcode extra fail here instead of passing by
        // chance.
        assertEquals(9, main.getIntExtra("resultcode", 0));
        assertEquals("新舞者", ToolsUtil.logininfo.getNickName());
    }
}
