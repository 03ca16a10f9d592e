/*
 * Tests the message centre against OldServerTest's server after the inherited login(). The unread
 * notice count falls from 2 to 1 once a notice is opened. The system message count disappears
 * after its message is read and the centre is paused and resumed. Comment messages move from the
 * new list to the read list. Counts are read from a freshly built centre or after pause and
 * resume, and waitFor pumps the looper until each reply shows. The h2000dp qualifier gives a tall
 * screen, so every list row lays out and texts can see it.
 */
package com.priratix.csda_as.member.message;

import static com.priratix.csda_as.shop.ShopActivityTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.priratix.csda_as.OldServerTest;
import com.priratix.csda_as.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The message centre: system messages and notices with their unread counts, and the comment messages on one's posts. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class MessageInfoActivityTest extends OldServerTest {

    private String unreadNotices() throws Exception {
        MessageInfoActivity centre = Robolectric.buildActivity(MessageInfoActivity.class).setup().get();
        TextView count = centre.findViewById(R.id.notice_num);
        waitFor(() -> count.getText().length() > 0); // the frame starts hidden, so only a count shows the reply
        return count.getText().toString();
    }

    @Test
    public void readingANoticeLowersTheUnreadCount() throws Exception {
        login();
        assertEquals("2", unreadNotices());
        MessageInfoActivity centre = Robolectric.buildActivity(MessageInfoActivity.class).setup().get();
        centre.findViewById(R.id.notice).performClick();
        // The started intent from the tap is used to build the notice list by hand.
        NoticeActivity notices = Robolectric.buildActivity(NoticeActivity.class, shadowOf(centre).getNextStartedActivity()).setup().get();
        View list = notices.findViewById(R.id.listview);
        waitFor(() -> texts(list).contains("2027 春季考级报名开始"));
        // Checks the order of the list: the first title must come before the second in the
        // flattened text.
        assertTrue(texts(list).indexOf("会员服务升级公告") < texts(list).indexOf("2027 春季考级报名开始"));

        // Opens the top notice; its page is then fetched to check the body text.
        shadowOf((android.widget.ListView) list).performItemClick(0);
        Intent open = shadowOf(notices).getNextStartedActivity();
        MessageDetailActivity detail = Robolectric.buildActivity(MessageDetailActivity.class, open).setup().get();
        String page = fetch(shadowOf((WebView) detail.findViewById(R.id.progress_webview)).getLastLoadedUrl());
        assertTrue(page, page.contains("舞盾商城新增兑换商品"));
        // The read is recorded asynchronously, so the count is polled through fresh centres until
        // it shows 1.
        waitFor(() -> "1".equals(unreadNotices()));
    }

    @Test
    public void readingTheSystemMessageTakesItsCountAway() throws Exception {
        login();
        ActivityController<MessageInfoActivity> opened = Robolectric.buildActivity(MessageInfoActivity.class).setup();
        MessageInfoActivity centre = opened.get();
        TextView count = centre.findViewById(R.id.message_num);
        // The count view becomes visible only after the reply, so it is waited on before the texts
        // are read.
        waitFor(count::isShown);
        // All texts on the screen, joined by |, in view order: labels first, then 1 unread system
        // message and 2 unread notices.
        assertEquals("返回|通知|系统消息|1|通知公告|2|评论", com.priratix.csda_as.Jobs.texts(centre.findViewById(android.R.id.content)));

        centre.findViewById(R.id.message).performClick();
        MessageActivity messages = Robolectric.buildActivity(MessageActivity.class, shadowOf(centre).getNextStartedActivity()).setup().get();
        ListView list = messages.findViewById(R.id.listview);
        waitFor(() -> list.getItemAtPosition(0) instanceof com.priratix.csda_as.member.message.bean.MessageInfo);
        list.performItemClick(null, 0, 0);
        Robolectric.buildActivity(MessageDetailActivity.class, shadowOf(messages).getNextStartedActivity()).setup();
        // Waits until a broadcast with the read-message action has been sent after the detail
        // screen opened.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> "com.priratix.homepage.readmessage".equals(i.getAction())));
        // Pausing and resuming the same centre refreshes it; the count view must then hide.
        opened.pause().resume();
        waitFor(() -> !count.isShown());
    }

    @Test
    public void commentMessagesAreListedNewThenAsRead() throws Exception {
        login();
        DynamicActivity fresh = Robolectric.buildActivity(DynamicActivity.class).setup().get();
        waitFor(() -> texts(fresh.findViewById(R.id.listview)).contains("教练阿杰：律动很稳"));
        assertTrue(texts(fresh.findViewById(R.id.listview)).contains("教练小美：谢谢，下周一起练"));

        // Opening the read list is what takes the comments out of the new list, as the next
        // activity shows.
        DynamicHaveReadActivity read = Robolectric.buildActivity(DynamicHaveReadActivity.class).setup().get();
        waitFor(() -> texts(read.findViewById(R.id.listview)).contains("教练阿杰：律动很稳"));
        DynamicActivity again = Robolectric.buildActivity(DynamicActivity.class).setup().get();
        // Only the end-of-list text is left, and the comment from before must be gone.
        waitFor(() -> texts(again.findViewById(R.id.listview)).contains("没有了"));
        assertFalse(texts(again.findViewById(R.id.listview)).contains("律动很稳"));
    }

    /**
     * Reads the whole body as UTF-8 in one next(), because of the \A delimiter.
     */
    private static String fetch(String url) throws Exception {
        return new java.util.Scanner(new java.net.URL(url).openStream(), "UTF-8").useDelimiter("\\A").next();
    }
}
