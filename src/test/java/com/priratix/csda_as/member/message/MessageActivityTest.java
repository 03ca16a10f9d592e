/*
 * Logs in against a StandInServer during setup, then opens the signed-in user's system message
 * list. It waits for two entries, taps the first and checks the Intent that opens
 * MessageDetailActivity. Last, it fetches the URL that the detail WebView loaded through a plain
 * URL stream and looks for the message text in the page. catchLoginUserInfo stores the login reply
 * in ToolsUtil.logininfo before any activity is built.
 */
package com.priratix.csda_as.member.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.priratix.csda_as.member.message.bean.MessageInfo;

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

/** The system messages of the signed-in user; a tap opens the message page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class MessageActivityTest {
    /**
     * Holds the login reply; only its first element is read.
     */
    private final List<Object> got = new ArrayList<>();
    private StandInServer server;

    @Before
    public void start() throws Exception {
        server = StandInServer.start(0);
        // Only a success listener is set. If the login fails, got stays empty and got.get(0) below
        // throws, which fails the setup.
        new Post(RuntimeEnvironment.getApplication(), HttpUtil.HTTP_POST_LOGIN,
                "{\"name\":\"13800000001\",\"password\":\"123456\"}", 1).setOnSucessLisener(got::add);
        // Up to 2000 rounds, each idling the main looper and sleeping 10 ms.
        for (int i = 0; i < 2000 && got.isEmpty(); i++) idle();
        ToolsUtil.catchLoginUserInfo(RuntimeEnvironment.getApplication(), (String) got.get(0));
    }

    @After
    public void stop() {
        server.stop();
    }

    private void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(10);
    }

    @Test
    public void listsTheUsersMessagesAndOpensOne() throws Exception {
        MessageActivity a = Robolectric.setupActivity(MessageActivity.class);
        ListView list = (ListView) a.findViewById(R.id.listview);
        // The adapter fills asynchronously, so the test polls until it holds at least two rows.
        for (int i = 0; i < 2000 && list.getAdapter().getCount() < 2; i++) idle();
        assertEquals("您的实名认证已提交", ((MessageInfo) list.getItemAtPosition(0)).getContent());
        // A null view at position 0 still reaches the list's item click listener, the same as a
        // tap on the first row.
        list.performItemClick(null, 0, 0);
        // Robolectric only records the started intent; the detail screen is built by hand below
        // from that intent.
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(MessageDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The read address and the message id travel as extras; "1" is the id of the first
        // message.
        assertEquals(HttpUtil.HTTP_POST_MESSAGE_READ, detail.getStringExtra("readurl"));
        assertEquals("1", detail.getStringExtra("id"));
        // The WebView asks for the page without the login headers.
        MessageDetailActivity page = Robolectric.buildActivity(MessageDetailActivity.class, detail).setup().get();
        String url = shadowOf((android.webkit.WebView) page.findViewById(R.id.progress_webview)).getLastLoadedUrl();
        // The \A delimiter makes next() return the whole stream, so html is the complete page
        // body.
        String html = new java.util.Scanner(new java.net.URL(url).openStream(), "UTF-8").useDelimiter("\\A").next();
        assertTrue(html, html.contains("您的实名认证已提交"));
    }
}
