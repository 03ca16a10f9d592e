/*
 * Opens CircleDetailActivity for post c1 and counts its adapter items: the post, an action bar and
 * the comments. Sending a typed comment must add a fourth item. The second test makes the comment
 * request wait on a latch until the private scrollListener has been called with a downward scroll,
 * so a load-more fires while the first comments are still pending. After the reply and a further
 * wait, the count must still be 3, with no repeated copy.
 */
package com.priratix.csda_as.talentcircle.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.priratix.csda_as.OldServerTest;
import com.priratix.csda_as.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.concurrent.CountDownLatch;

import stubs.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class CircleDetailActivityTest extends OldServerTest {

    @Test
    public void showsThePostAndAPostedCommentJoinsTheList() throws Exception {
        login();
        // The id extra names the post to show; c1 has one comment.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CircleDetailActivity.class).putExtra("id", "c1");
        CircleDetailActivity activity = Robolectric.buildActivity(CircleDetailActivity.class, intent).setup().get();
        // the post, the action bar, then its one comment
        waitFor(() -> activity.adapter != null && activity.adapter.getItemCount() == 3);

        ((EditText) activity.findViewById(R.id.team_singlechat_id_edit)).setText("一起练");
        activity.findViewById(R.id.team_singlechat_id_send).performClick();
        // The comment is appended to the list after sending, so the count goes from 3 to 4.
        waitFor(() -> activity.adapter.getItemCount() == 4);
    }

    @Test
    public void aScrollWhileTheFirstCommentsLoadAddsNoCopyOfThem() throws Exception {
        // the comments come back once the user has scrolled
        CountDownLatch scrolled = new CountDownLatch(1);
        StandInServer.Handler comments = server.old.get("/csda-web/tendency/queryCommentReplys.spv");
        server.old.put("/csda-web/tendency/queryCommentReplys.spv", f -> {
            try {
                scrolled.await();
            } catch (InterruptedException e) {
                // The handler lambda cannot throw a checked exception, so an interruption is
                // wrapped in an unchecked one.
                throw new IllegalStateException(e);
            }
            return comments.handle(f);
        });
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CircleDetailActivity.class).putExtra("id", "c1");
        CircleDetailActivity activity = Robolectric.buildActivity(CircleDetailActivity.class, intent).setup().get();
        waitFor(() -> activity.adapter != null);
        // scrollListener is private, so reflection is used to call its onScrolled directly with a
        // 10 px downward scroll.
        Field listener = CircleDetailActivity.class.getDeclaredField("scrollListener");
        listener.setAccessible(true);
        ((RecyclerView.OnScrollListener) listener.get(activity)).onScrolled(activity.recyclerView, 0, 10);
        // Releases the held comment request only after the scroll, so both loads overlap.
        scrolled.countDown();
        waitFor(() -> activity.adapter.getItemCount() == 3);
        // The sleep and idle let any second copy of the comments arrive before the final count.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, activity.adapter.getItemCount());
    }
}
