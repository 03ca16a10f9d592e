/*
 * Loads the topic list of JoinTopicActivity from the server and drives its listeners directly,
 * without views. A chosen topic through JoinTopicItemListener must set an OK result carrying the
 * topic id and name. For JoinTopicLoadMoreListener, a wrapping server handler records each
 * requested pageNo and fails the second request, so the test can check that the failed page is
 * asked for again.
 */
package com.priratix.csda_as.find.mvp.topic.mvp.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.priratix.csda_as.OldServerTest;
import com.priratix.csda_as.tools.tool.IntentKeys;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import stubs.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class JoinTopicActivityTest extends OldServerTest {

    @Test
    public void aChosenTopicGoesBackToThePublishingScreen() throws Exception {
        JoinTopicActivity activity = Robolectric.buildActivity(JoinTopicActivity.class).setup().get();
        waitFor(() -> activity.adapter.getItemCount() == 3);
        // The listener is built around the activity and called just as a tap would call it.
        new JoinTopicItemListener(activity).onTopicChosen("t3", "新手提问");
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("t3", result.getStringExtra(IntentKeys.TOPIC_ID));
        assertEquals("新手提问", result.getStringExtra(IntentKeys.TOPIC_NAME));
    }

    /** A page that fails to come is asked for again by the next load-more, not skipped. */
    @Test
    public void aPageThatFailedIsAskedForAgain() throws Exception {
        String path = "/csda-web/topic/queryTopicPage.spv";
        // The original handler is kept so the wrapper can pass every request except the failing
        // one on to it.
        StandInServer.Handler topics = server.old.get(path);
        // The server handler may add entries on another thread than the one where the test reads
        // them, so a concurrent list is used.
        List<String> pages = new CopyOnWriteArrayList<>();
        server.old.put(path, f -> {
            pages.add(f.get("pageNo"));
            // Only the second request, which is page 2, fails with status 500; the third request
            // goes through to the real handler.
            if (pages.size() == 2) throw new StandInServer.Fail(500, "服务器忙");
            return topics.handle(f);
        });
        JoinTopicActivity activity = Robolectric.buildActivity(JoinTopicActivity.class).setup().get();
        waitFor(() -> activity.adapter.getItemCount() == 3);
        JoinTopicLoadMoreListener more = new JoinTopicLoadMoreListener(activity);
        more.onLoadMore();
        // Waiting for loadingMore to clear as well keeps the second onLoadMore from being made
        // while the failed load is still marked as in progress.
        waitFor(() -> pages.size() == 2 && !activity.loadingMore);
        more.onLoadMore();
        waitFor(() -> pages.size() == 3);
        // Pages 1, 2 and 2 show that the failed page 2 was requested again rather than skipped to
        // page 3.
        assertEquals(Arrays.asList("1", "2", "2"), pages);
    }
}
