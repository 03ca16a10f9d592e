/*
 * Signs in, opens MatchActivity, and waits for one match video and two phase buttons in
 * grade_view. Tapping the first phase, 初赛, reloads the list empty and shows the face_null view.
 * The test also checks that the activity's dispatchKeyEvent does not consume a volume key.
 */
package com.priratix.csda_as.match;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priratix.csda_as.OldServerTest;
import com.priratix.csda_as.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MatchActivityTest extends OldServerTest {

    @Test
    public void listsTheMatchVideosAndAPhaseFiltersThem() throws Exception {
        login();
        MatchActivity activity = Robolectric.buildActivity(MatchActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.swipe_target);
        LinearLayout phases = activity.findViewById(R.id.grade_view);
        // Both parts are polled in one condition, so neither is asserted before its data has
        // arrived.
        waitFor(() -> list.getAdapter().getItemCount() == 1 && phases.getChildCount() == 2);
        assertEquals("初赛", ((TextView) phases.getChildAt(0)).getText().toString());

        phases.getChildAt(0).performClick();
        // The filtered load is awaited through the empty view becoming visible, and only then is
        // the list checked to be empty.
        waitFor(() -> activity.findViewById(R.id.face_null).getVisibility() == View.VISIBLE);
        assertEquals(0, list.getAdapter().getItemCount());

        // A volume key is left to the system.
        assertFalse(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
    }
}
