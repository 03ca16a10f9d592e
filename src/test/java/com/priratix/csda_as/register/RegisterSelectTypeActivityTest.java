/*
 * Covers the member-type chooser and the student confirmation screen. The first test waits for
 * four type buttons, starts StudentEnsureActivity from the student button, and checks that back is
 * ignored while skip finishes the screen with result 1. The second test wraps the server's
 * completeUserInfo handler so that it records the email field it receives, then forwards the
 * request. This shows that the stored email reaches the server unchanged.
 */
package com.priratix.csda_as.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priratix.csda_as.App;
import com.priratix.csda_as.OldServerTest;
import com.priratix.csda_as.R;
import com.priratix.csda_as.Tools.tool.ToolsUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.server.StandInServer;

/** Choosing the member identity: one button per type from the server, student goes on and sends the profile as it stands, "skip" closes with result 1. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class RegisterSelectTypeActivityTest extends OldServerTest {

    @Test
    public void listsTheTypesAndSkips() throws Exception {
        login();
        RegisterSelectTypeActivity a = Robolectric.setupActivity(RegisterSelectTypeActivity.class);
        assertEquals("会员建档", ((TextView) a.findViewById(R.id.register_title_txt)).getText().toString());
        LinearLayout types = (LinearLayout) a.findViewById(R.id.layout_btn_selectType);
        // The rows are added when the server's type list arrives, so their count is polled until
        // all four are there.
        waitFor(() -> types.getChildCount() == 4);
        Button student = (Button) types.getChildAt(0).findViewById(R.id.btn_sele);
        assertEquals("学员", student.getText().toString());
        student.performClick();
        assertEquals(StudentEnsureActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        // Back is sent straight to onKeyDown; the screen must stay open, so skip is the only way
        // out.
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(a.isFinishing());
        a.findViewById(R.id.jump).performClick();
        assertTrue(a.isFinishing());
        // Skip finishes with result code 1.
        assertEquals(1, shadowOf(a).getResultCode());
    }

    @Test
    public void aStudentsEmailIsSentAsItIs() throws Exception {
        login();
        ToolsUtil.logininfo.setEmail("xiaoming+dance@example.com");
        String path = "/csda-web/member/user/ma/completeUserInfo.spv";
        // The existing handler is kept so that the wrapper below can still produce the normal
        // reply.
        StandInServer.Handler complete = server.old.get(path);
        // A one-element array lets the lambda store the field, because a captured local must be
        // effectively final.
        String[] sent = new String[1];
        server.old.put(path, f -> {
            sent[0] = f.get("email");
            return complete.handle(f);
        });
        Robolectric.setupActivity(StudentEnsureActivity.class).findViewById(R.id.btn_register).performClick();
        waitFor(() -> sent[0] != null);
        // The plus sign and dot must arrive exactly as stored.
        assertEquals("xiaoming+dance@example.com", sent[0]);
    }
}
