/*
 * Adds a BaseFragment subclass that records each onVisibleChanged call as "visible/flag" to a real
 * FragmentActivity. It then drives the page through the hint, hide, show and pause, and checks the
 * whole sequence in order.
 */
package com.priratix.csda_as.base;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages hear when they are shown or left: on resume and pause, on hide and show, and by the
 * pager's visible hint.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseFragmentTest {

    public static class Page extends BaseFragment {
        final List<String> calls = new ArrayList<>();

        @Override
        public void onVisibleChanged(boolean isVisibleToUser, boolean invokedByFragmentVisible) {
            calls.add(isVisibleToUser + "/" + invokedByFragmentVisible);
        }
    }

    @Test
    public void reportsEachChangeOfVisibility() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        Page page = new Page();
        controller.get().getSupportFragmentManager().beginTransaction().add(page, "page").commitNow();
        // Runs the tasks queued on the main looper, so the report from adding and resuming the
        // page is recorded before the hint changes.
        shadowOf(Looper.getMainLooper()).idle();
        page.setUserVisibleHint(false);
        page.setUserVisibleHint(true);
        controller.get().getSupportFragmentManager().beginTransaction().hide(page).commitNow();
        controller.get().getSupportFragmentManager().beginTransaction().show(page).commitNow();
        controller.pause();
        // Reading the list in order: add and resume, hint false, hint true, hide, show, pause.
        // Only the two hint calls pass false as the second flag.
        assertEquals("[true/true, false/false, true/false, false/true, true/true, false/true]", page.calls.toString());
    }
}
