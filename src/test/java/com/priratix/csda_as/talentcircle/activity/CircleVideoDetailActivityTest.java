/*
 * Opens the video detail screen for post c2 as a logged-in user on Wi-Fi and waits until both the
 * thumbnail view and the adapter's rows exist. It then reads the author mark, its text and the
 * share count from the adapter's video view holder. Clicking cover_view afterwards must take the
 * thumbnail out of the video_fragment frame and remove the cover itself.
 */
package com.priratix.csda_as.talentcircle.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;

import com.priratix.csda_as.OldServerTest;
import com.priratix.csda_as.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A video post opens on its thumbnail and the post; tapping the cover plays the video in place of the thumbnail. */
@RunWith(RobolectricTestRunner.class)
public class CircleVideoDetailActivityTest extends OldServerTest {

    @Test
    public void showsThePostAndPlaysItsVideo() throws Exception {
        login();
        onWifi();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CircleVideoDetailActivity.class).putExtra("id", "c2").putExtra("type", 1);
        CircleVideoDetailActivity a = Robolectric.buildActivity(CircleVideoDetailActivity.class, intent).setup().get();
        waitFor(() -> a.videoimage != null && a.adapter.getItemCount() > 0);
        ViewGroup frame = (ViewGroup) a.findViewById(R.id.video_fragment);
        // Before the click, the thumbnail is a direct child of the video_fragment frame.
        assertEquals(frame, a.videoimage.getParent());
        // The author's approved authentication and the post's shares, from the store.
        assertEquals(android.view.View.VISIBLE, a.adapter.videoviewholder.Auth_mark.getVisibility());
        assertEquals("教练员认证", a.adapter.videoviewholder.mark.getText().toString());
        assertEquals("2", a.adapter.videoviewholder.sharenum.getText().toString());
        a.findViewById(R.id.cover_view).performClick();
        // Both conditions must hold: the thumbnail has lost its parent, and cover_view can no
        // longer be found in the hierarchy.
        assertTrue(a.videoimage.getParent() == null && a.findViewById(R.id.cover_view) == null);
    }
}
