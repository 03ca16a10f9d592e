/*
 * Runs LeaderActivity twice in one test to check that the guide appears only on the first run for
 * a version. startAndWait builds each run and then advances the main looper three seconds, so any
 * delayed step has fired before the asserts. The first run moves to the last of four pages and
 * taps enter, finishing with RESULT_OK. The second run finishes at once with RESULT_OK, which
 * relies on what the first run stored lasting between the two activities.
 */
package com.priratix.csda_as.leader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.priratix.csda_as.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The guide shows once per version name (the manifest's): three images and the enter page, then never again.
 */
@RunWith(RobolectricTestRunner.class)
public class LeaderActivityTest {

    private LeaderActivity startAndWait() {
        LeaderActivity activity = Robolectric.buildActivity(LeaderActivity.class).setup().get();
        // idleFor runs every task posted within the next three seconds of the fake clock; without
        // it, a delayed finish or page setup would not have happened yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return activity;
    }

    @Test
    public void firstRunOfAVersionShowsTheGuideOnlyOnce() {
        LeaderActivity first = startAndWait();
        assertFalse(first.isFinishing());
        ViewPager pager = (ViewPager) first.findViewById(R.id.guide_pager);
        assertEquals(4, pager.getAdapter().getCount());
        // Index 3 is the fourth page, the enter page, and the looper is idled so the page change
        // settles before enter is clicked.
        pager.setCurrentItem(3);
        shadowOf(Looper.getMainLooper()).idle();
        first.findViewById(R.id.enter).performClick();
        assertTrue(first.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(first).getResultCode());

        LeaderActivity second = startAndWait();
        assertTrue(second.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(second).getResultCode());
    }
}
