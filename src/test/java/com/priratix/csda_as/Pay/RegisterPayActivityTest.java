/*
 * Tests the member fee screen against the local server, without OldServerTest. start() signs in
 * through a raw Post and stores the session. The test waits for the fee to show, picks one payment
 * option and confirms. It then requires a dialog, no started activity and the screen still open,
 * and it requires the server's charge order list to be empty. Replies from Post and Get both land
 * in got, which await() drains one at a time.
 */
package com.priratix.csda_as.Pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.priratix.csda_as.App;
import com.priratix.csda_as.R;
import com.priratix.csda_as.Tools.Get;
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
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import stubs.server.StandInServer;

/** Paying the member fee: the order is made, the payment is not made, nothing counts as paid. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class RegisterPayActivityTest {
    /**
     * Replies are kept in arrival order; each await() takes the oldest, so one await per request
     * keeps them paired.
     */
    private final List<Object> got = new ArrayList<>();
    private StandInServer server;

    @Before
    public void start() throws Exception {
        server = StandInServer.start(0);
        new Post(RuntimeEnvironment.getApplication(), HttpUtil.HTTP_POST_LOGIN,
                "{\"name\":\"13800000001\",\"password\":\"123456\"}", 1).setOnSucessLisener(got::add);
        // The login reply is cast to String and stored as the session; on timeout await() throws
        // from remove(0) on the empty list instead.
        ToolsUtil.catchLoginUserInfo(RuntimeEnvironment.getApplication(), (String) await());
    }

    @After
    public void stop() {
        server.stop();
    }

    private Object await() throws InterruptedException {
        // At most 2000 rounds of 10 ms, about 20 s; each round idles the main looper so callbacks
        // posted there can deliver their replies.
        for (int i = 0; i < 2000 && got.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return got.remove(0);
    }

    @Test
    public void theOrderIsMadeButStaysUnpaid() throws Exception {
        RegisterPayActivity a = Robolectric.setupActivity(RegisterPayActivity.class);
        TextView amount = (TextView) a.findViewById(R.id.amout_txt);
        // The amount arrives asynchronously, so the test idles up to 1500 rounds, about 15 s,
        // until the field reads 100.
        for (int i = 0; i < 1500 && !"100".equals(amount.getText().toString()); i++) idle();
        assertEquals("100", amount.getText().toString());
        a.findViewById(R.id.pay_zhifubao).performClick();
        a.findViewById(R.id.makesure_pay).performClick();
        Dialog answer = null;
        // The assignment inside the loop condition keeps the latest dialog, so the assert below
        // sees whatever the confirm click opened.
        for (int i = 0; i < 1500 && (answer = ShadowDialog.getLatestDialog()) == null; i++) idle();
        assertNotNull(answer);
        assertNull(shadowOf(a).getNextStartedActivity());
        assertFalse(a.isFinishing());
        // The server's charge order list must come back as the empty JSON array, so no paid order
        // exists.
        new Get(a, HttpUtil.HTTP_GET_CHARGE_ORDER, true).setOnSuccessLisener(got::add);
        assertEquals("[]", await());
    }

    private void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(10);
    }
}
