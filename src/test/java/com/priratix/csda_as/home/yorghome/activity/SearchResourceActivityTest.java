/*
 * Types queries into SearchResourceActivity and reads each tab's results from the ViewPager's
 * fragments. The query "Locking" gives one video in tab 0. The query "舞协" then gives one
 * organisation in tab 4 and empties tab 0, and that organisation's row opens OrgazoneActivity with
 * orgId "1". The tab helper finds each page's fragment by the tag its pager adapter assigns.
 */
package com.priratix.csda_as.home.yorghome.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.ListView;

import com.priratix.csda_as.OldServerTest;
import com.priratix.csda_as.R;
import com.priratix.csda_as.zone.OrgazoneActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Typing searches every tab; each tab lists what matches and opens it. */
@RunWith(RobolectricTestRunner.class)
public class SearchResourceActivityTest extends OldServerTest {

    @Test
    public void typingListsMatchesInEachTabAndOpensOne() throws Exception {
        SearchResourceActivity a = Robolectric.setupActivity(SearchResourceActivity.class);
        ViewPager pager = a.findViewById(R.id.viewPager);
        // Idling the main looper lets the pager attach its first fragments before tab() looks them
        // up.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) a.findViewById(R.id.et_input)).setText("Locking");
        ListView videos = tab(a, 0);
        waitFor(() -> videos.getCount() == 1);
        assertEquals("精选：Locking 基本功", videos.getItemAtPosition(0));

        ((EditText) a.findViewById(R.id.et_input)).setText("舞协");
        // With ViewPager's default offscreen limit of one, tab 4 is not built while tab 0 is
        // showing, so it is selected and the looper idled first.
        pager.setCurrentItem(4);
        shadowOf(Looper.getMainLooper()).idle();
        ListView orgs = tab(a, 4);
        waitFor(() -> orgs.getCount() == 1);
        // The second query also reaches tab 0, whose earlier match disappears.
        waitFor(() -> videos.getCount() == 0);
        orgs.performItemClick(null, 0, 0);
        Intent open = shadowOf(a).getNextStartedActivity();
        assertEquals(OrgazoneActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("1", open.getStringExtra("orgId"));
    }

    /**
     * The lookup matches the tag FragmentPagerAdapter gives each page, for example
     * "android:switcher:" + R.id.viewPager + ":4" for tab 4. The cast assumes the page's root view
     * is its ListView.
     */
    private static ListView tab(SearchResourceActivity a, int i) {
        return (ListView) a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + i).getView();
    }
}
