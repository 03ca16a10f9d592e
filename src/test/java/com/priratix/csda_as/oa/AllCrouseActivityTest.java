/*
 * Checks the monthly course timeline. It waits for day rows, then steps back month by month until
 * a month with no lessons shows a toast and keeps the earlier month on screen. Finally it taps the
 * first day and expects its date in the last broadcast and the screen finishing.
 */
package com.priratix.csda_as.oa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.priratix.csda_as.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** 我的所有课程: the month's course days; a month without any says so and stays; a day picked goes back to 我的课程. */
@RunWith(RobolectricTestRunner.class)
public class AllCrouseActivityTest extends OaTest {

    @Test
    public void listsTheMonthsCourseDaysAndSendsThePickedOne() throws Exception {
        login();
        AllCrouseActivity a = Robolectric.setupActivity(AllCrouseActivity.class);
        RecyclerView days = a.findViewById(R.id.course_timeline_rv);
        waitLaid(() -> days.getChildCount() > 0);
        String month = text(a, R.id.this_month_tv);
        // the month before has lessons only in a month's first days; the one before that has none
        a.findViewById(R.id.last_month_fl).performClick();
        // Stepping back either changes the month label or shows a toast when that month has no
        // lessons; either ends the wait.
        waitLaid(() -> ShadowToast.getTextOfLatestToast() != null || !month.equals(text(a, R.id.this_month_tv)));
        String shown = text(a, R.id.this_month_tv);
        // Without the wait, the second tap would fall inside the double-tap guard and be dropped.
        pause();
        a.findViewById(R.id.last_month_fl).performClick();
        // If the first step already toasted, the month is unchanged and this is the second toast;
        // otherwise it is the first. For example, shown equal to month means a count of 2 is
        // awaited.
        waitLaid(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.shownToastCount() == (shown.equals(month) ? 2 : 1));
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("没有课"));
        assertEquals(shown, text(a, R.id.this_month_tv));

        List<View> right = all(days, R.id.right_item_ll);
        String date = "" + ((TextView) all(right.get(0), R.id.course_of_date_right_tv).get(0)).getText();
        right.get(0).performClick();
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        String picked = sent.get(sent.size() - 1).getStringExtra(Consts.RECEIVER_SPECIAL_DATE_KEY);
        // The broadcast date is the shown label with 年 and 月 each turned into a dash, so Y年M月
        // becomes Y-M-, followed by the day text from its fourth character on.
        assertEquals(shown.replace("年", "-").replace("月", "-") + date.substring(3), picked);
        assertTrue(a.isFinishing());
    }
}
