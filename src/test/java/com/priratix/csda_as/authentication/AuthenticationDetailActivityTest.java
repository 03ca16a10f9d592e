/*
 * Submits an identity authentication through AuthenticationDetailActivity against a StandInServer.
 * Before each test it signs in by posting the login request directly and stores the reply through
 * ToolsUtil.catchLoginUserInfo; stop clears that stored login again. Listener results land in got
 * and are taken in order by await, which runs the main looper while it waits. The test first
 * checks that back from the detail page leaves the real-info form open. It then submits, waits for
 * the verify screen to start, and reads the user's authentication back from the server.
 */
package com.priratix.csda_as.authentication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.priratix.csda_as.App;
import com.priratix.csda_as.R;
import com.priratix.csda_as.Tools.Get;
import com.priratix.csda_as.Tools.HttpUtil;
import com.priratix.csda_as.Tools.Post;
import com.priratix.csda_as.Tools.tool.ToolsUtil;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import stubs.server.StandInServer;

/** Submitting an identity authentication: the request is stored under review and the review screen opens. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class AuthenticationDetailActivityTest {
    /**
     * Collects each result the Post and Get listeners deliver; await removes them oldest first.
     */
    private final List<Object> got = new ArrayList<>();
    private StandInServer server;

    @Before
    public void start() throws Exception {
        server = StandInServer.start(0);
        new Post(RuntimeEnvironment.getApplication(), HttpUtil.HTTP_POST_LOGIN,
                "{\"name\":\"13800000001\",\"password\":\"123456\"}", 1).setOnSucessLisener(got::add);
        // Whatever the login request returned is handed on as the login info string.
        ToolsUtil.catchLoginUserInfo(RuntimeEnvironment.getApplication(), (String) await());
    }

    @After
    public void stop() {
        // logininfo is a static field on ToolsUtil, so it is cleared here to keep the login from
        // carrying into the next test.
        ToolsUtil.logininfo.clear();
        server.stop();
    }

    private Object await() throws InterruptedException {
        // Runs the main looper and sleeps 10 ms per round, up to 2000 rounds (about 20 seconds).
        // If nothing has arrived by then, remove(0) throws IndexOutOfBoundsException.
        for (int i = 0; i < 2000 && got.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return got.remove(0);
    }

    @Test
    public void submitsTheRequestForReview() throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), AuthenticationDetailActivity.class)
                .putExtra("typeid", "2").putExtra("typeseq", "2").putExtra("typetitle", "教练员认证")
                .putExtra("realName", "王小明").putExtra("cardtype", "1").putExtra("cardno", "110101199003078515");
        // Back from this page leaves the real-info form before it open, as it was.
        AuthenticationRealInfoActivity form = Robolectric.buildActivity(AuthenticationRealInfoActivity.class, open).setup().get();
        ActivityController<AuthenticationDetailActivity> back = Robolectric.buildActivity(AuthenticationDetailActivity.class, open).setup();
        back.get().findViewById(R.id.back).performClick();
        // Takes the detail page through pause, stop and destroy after back, so the check below
        // sees the form after the page has fully gone.
        back.pause().stop().destroy();
        assertFalse(form.isFinishing());
        AuthenticationDetailActivity a = Robolectric.buildActivity(AuthenticationDetailActivity.class, open).setup().get();
        ((EditText) a.findViewById(R.id.describe_area_et)).setText("持有二级教练证");
        a.findViewById(R.id.commit).performClick();
        Intent next = null;
        // Up to 1500 rounds of 10 ms, about 15 seconds, checking after each idle whether the
        // commit started an activity.
        for (int i = 0; i < 1500 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
            next = shadowOf(a).getNextStartedActivity();
        }
        assertEquals(AuthenticationVerifyActivity.class.getName(), next.getComponent().getClassName());
        new Get(a, HttpUtil.HTTP_GET_MY_AUTHENTICATION, true).setOnSuccessLisener(got::add);
        JSONObject mine = new JSONObject((String) await());
        // The stored request must be under review, with the type title passed in the intent
        // extras.
        assertEquals("APPROVING", mine.getString("status"));
        assertEquals("教练员认证", mine.getJSONObject("userAuthenType").getString("typeName"));
    }
}
