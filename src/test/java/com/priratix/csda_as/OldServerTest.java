package com.priratix.csda_as;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.priratix.csda_as.Tools.HttpUtil;
import com.priratix.csda_as.Tools.Post;
import com.priratix.csda_as.Tools.tool.ToolsUtil;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

import stubs.server.StandInServer;

/** Screens of the older modules against the stand-in server: start it, sign in, wait for replies. */
public abstract class OldServerTest {
    protected StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start(0);
        ToolsUtil.logininfo.clear();
        // ButterKnife takes a bound tap only after the runnable that its last tap posted has run;
        // an earlier test's looper may have dropped it.
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the condition holds (at most 20 s); it is asked once a round, as it may run the looper itself. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        boolean held = condition.call();
        for (int i = 0; i < 2000 && !held; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
            held = condition.call();
        }
        assertTrue("timed out", held);
    }

    /** The device is on Wi-Fi, where the players start without asking. */
    protected static void onWifi() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** Counts the requests that reach the older-protocol path from now on; the server still answers them. */
    protected AtomicInteger asked(String path) {
        StandInServer.Handler handler = server.old.get(path);
        AtomicInteger asked = new AtomicInteger();
        server.old.put(path, f -> {
            asked.incrementAndGet();
            return handler.handle(f);
        });
        return asked;
    }

    /** Reads a number from the reply of an older-protocol GET, as the server holds it now. */
    protected int serverCount(String path, String key) throws Exception {
        java.net.URLConnection c = new java.net.URL(server.url() + path).openConnection();
        String body = new java.util.Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next();
        return new org.json.JSONObject(body).getJSONObject("resultMessage").getInt(key);
    }

    /** Signs in the seeded student 13800000001, as the login screen does. */
    protected static void login() throws Exception {
        login("13800000001", "123456");
    }

    protected static void login(String mobile, String password) throws Exception {
        final String[] reply = new String[1];
        new Post(RuntimeEnvironment.getApplication(), HttpUtil.HTTP_POST_LOGIN,
                "{\"name\":\"" + mobile + "\",\"password\":\"" + password + "\"}", 1).setOnSucessLisener(r -> reply[0] = r);
        waitFor(() -> reply[0] != null);
        assertTrue(ToolsUtil.catchLoginUserInfo(RuntimeEnvironment.getApplication(), reply[0]));
    }
}
