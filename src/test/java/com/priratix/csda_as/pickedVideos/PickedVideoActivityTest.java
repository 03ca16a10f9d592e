/*
 * Opens the picked videos screen without logging in and waits for a single item. It lays the list
 * out by hand so its child exists, then checks the title and that tapping the image starts the
 * player with the video id.
 */
package com.priratix.csda_as.pickedVideos;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.priratix.csda_as.OldServerTest;
import com.priratix.csda_as.R;
import com.priratix.csda_as.videos.PickedVideoPlayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PickedVideoActivityTest extends OldServerTest {

    @Test
    public void listsTheFirstTypesVideosAndATapOpensItsPlayer() throws Exception {
        PickedVideoActivity activity = Robolectric.buildActivity(PickedVideoActivity.class).setup().get();
        RecyclerView[] list = new RecyclerView[1];
        // The array holder lets the lambda keep the list it finds; the adapter must hold one item.
        waitFor(() -> (list[0] = activity.findViewById(R.id.recyclerview)) != null && list[0].getAdapter().getItemCount() == 1);
        // The list is measured and laid out by hand at a 1080 by 1920 frame so the RecyclerView
        // creates its first child.
        list[0].measure(0, 0);
        list[0].layout(0, 0, 1080, 1920);
        assertEquals("精选：Locking 基本功", ((TextView) list[0].getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        list[0].getChildAt(0).findViewById(R.id.frame_image).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PickedVideoPlayActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("cv1", next.getStringExtra("id"));
    }
}
