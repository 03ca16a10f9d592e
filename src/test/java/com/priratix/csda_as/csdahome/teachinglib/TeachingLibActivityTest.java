/*
 * Covers the teaching library screen: its first list, the level picker, and the dance-type pages
 * that open a course in VideoPlayActivity. It also covers the shop and textbook entries, and
 * replies that come in after the screen has stopped or been destroyed. The second test holds the
 * dictionary request on a latch inside the server's handler until both screens are in the
 * background, then lets it answer.
 */
package com.priratix.csda_as.csdahome.teachinglib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.priratix.csda_as.OldServerTest;
import com.priratix.csda_as.R;
import com.priratix.csda_as.csdahome.teachinglib.Bean.CourseInfo;
import com.priratix.csda_as.shop.GoodsWebActivity;
import com.priratix.csda_as.shop.ShopActivity;
import com.priratix.csda_as.videos.VideoPlayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.CountDownLatch;

import stubs.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class TeachingLibActivityTest extends OldServerTest {

    @Test
    public void listsEveryCourseThenALevelByDanceTypeAndOpensTheCourse() throws Exception {
        TeachingLibActivity lib = Robolectric.buildActivity(TeachingLibActivity.class).setup().get();
        // Every expected count is the course count plus 2 (3 + 2 here, 1 + 2 on the Locking page),
        // so each list has two rows beyond its courses.
        waitFor(() -> lib.fragment != null && lib.fragment.getView() != null
                && ((ListView) lib.fragment.getView()).getCount() == 3 + 2);

        lib.findViewById(R.id.cover_spinner).performClick();
        ListView levels = lib.listView;
        shadowOf(levels).populateItems();
        // Position 1 of the level list is 一级, which the label then shows.
        shadowOf(levels).performItemClick(1);
        assertEquals("一级", ((TextView) lib.findViewById(R.id.level_text)).getText().toString());

        ViewPager pager = lib.findViewById(R.id.teachinglib_pager);
        assertEquals(2, pager.getAdapter().getCount());
        pager.setCurrentItem(1);
        // instantiateItem hands back the fragment for page 1, the page just made current.
        TeachingLibFragment locking = (TeachingLibFragment) pager.getAdapter().instantiateItem(pager, 1);
        waitFor(() -> locking.getView() != null && ((ListView) locking.getView()).getCount() == 1 + 2);
        ListView list = (ListView) locking.getView();
        // With one course and two other rows, the course sits at position 1.
        assertEquals("少儿 Locking 一级", ((CourseInfo) list.getItemAtPosition(1)).getName());
        shadowOf(list).performItemClick(1);
        Intent course = shadowOf(lib).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), course.getComponent().getClassName());
        assertEquals("oc2", course.getStringExtra("CourseID"));

        lib.findViewById(R.id.purchase_book_entry).performClick();
        assertEquals(ShopActivity.class.getName(), shadowOf(lib).getNextStartedActivity().getComponent().getClassName());
    }

    /** The lists arrive after the screen went to the background, or was left: it shows them on return, or drops them. */
    @Test
    public void listsArrivingAfterTheScreenStoppedDoNotCrashIt() throws Exception {
        String path = "/csda-web/base/dictionary/getDictionary.spv";
        // Keeps the original handler so the held request still gets its usual answer.
        StandInServer.Handler lists = server.old.get(path);
        CountDownLatch stopped = new CountDownLatch(1);
        // The replacement blocks the request until the latch is released, then answers through the
        // original handler.
        server.old.put(path, f -> {
            try {
                stopped.await();
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            return lists.handle(f);
        });
        ActivityController<TeachingLibActivity> left = Robolectric.buildActivity(TeachingLibActivity.class).setup();
        ActivityController<TeachingLibActivity> screen = Robolectric.buildActivity(TeachingLibActivity.class).setup();
        // left is destroyed and screen is only stopped with its state saved, both before any list
        // has arrived.
        left.pause().stop().destroy();
        screen.pause().saveInstanceState(new Bundle()).stop();
        // Releases the held request, so the lists reach one destroyed screen and one stopped
        // screen.
        stopped.countDown();
        TeachingLibActivity lib = screen.get();
        // The fragment is set while the screen is still stopped; its list is only checked after
        // restart and resume.
        waitFor(() -> lib.fragment != null);
        screen.restart().resume();
        waitFor(() -> lib.fragment.getView() != null && ((ListView) lib.fragment.getView()).getCount() == 3 + 2);
    }

    @Test
    public void theTextbookEntryListsTheTextbooks() throws Exception {
        TeachingLibActivity lib = Robolectric.buildActivity(TeachingLibActivity.class).setup().get();
        lib.findViewById(R.id.purchase_book_entry_default).performClick();
        Intent open = shadowOf(lib).getNextStartedActivity();
        GoodsWebActivity page = Robolectric.buildActivity(GoodsWebActivity.class, open).setup().get();
        // The URL loaded into the goods WebView is read over HTTP to check the listed textbooks.
        String url = shadowOf((WebView) page.findViewById(R.id.goods_web_wv)).getLastLoadedUrl();
        String html = new java.util.Scanner(new java.net.URL(url).openStream(), "UTF-8").useDelimiter("\\A").next();
        assertTrue(html, html.contains("街舞基础教程") && html.contains("Popping 进阶教材"));
    }
}
