/*
 * Logs in, opens YOrgActivity and checks the notice ticker, the class-hour counts with the ring
 * total, and the day strip of its ExcelPanel. The strip starts with 14 days beginning today.
 * Scrolling to its right end adds the next 14 days, and scrolling back to 0 adds the 14 days
 * before, so the days are compared with date offsets from -14 to 27.
 */
package com.priratix.csda_as.home.oa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.TextView;

import com.priratix.csda_as.R;
import com.priratix.csda_as.home.oa.widget.RationRingView;
import com.priratix.csda_as.home.oa.widget.excelpanel.ExcelPanel;
import com.priratix.csda_as.oa.OaTest;
import com.priratix.csda_as.oa.orgnotice.OrgNoticeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** 我的课程 (course overview) of a member: the notices, the class-hour ring, two weeks of days; scrolled, the weeks before and after join; the ticker opens the notices. */
@RunWith(RobolectricTestRunner.class)
public class YOrgActivityTest extends OaTest {
    @Test
    public void showsNoticesRingAndDaysThatGrowBothWays() throws Exception {
        login();
        YOrgActivity a = Robolectric.setupActivity(YOrgActivity.class);
        ExcelPanel panel = a.findViewById(R.id.excel_course_rp);
        ViewGroup days = (ViewGroup) panel.getChildAt(0);
        // Both the 14 day cells and a non-empty leave count are awaited before any count or day is
        // read.
        waitLaid(() -> days.getChildCount() == 14 && !text(a, R.id.leavePeriodIv).isEmpty());
        // The ticker may show either of the two notices, so a regex alternation accepts either
        // one.
        assertTrue(text(a, R.id.org_notice_tv).matches("寒假课程安排|考级报名开始"));
        // six lessons, one learned (l1) and one missed (l2)
        assertEquals("1", text(a, R.id.escapePeriodIv));
        assertEquals("1", text(a, R.id.learnedPeriodIv));
        // The remaining 4 are the six lessons less the one learned and the one missed: 6 - 1 - 1 =
        // 4.
        assertEquals("4", text(a, R.id.elsePeriodIv));
        assertEquals(6, a.<RationRingView>findViewById(R.id.ration_view_rrv).getTotal());
        assertEquals(date(0, "dd"), day(days, 0));

        // Scrolling by the full strip width reaches its right end, which appends days 14 to 27 and
        // brings the count to 28.
        panel.scrollTo(days.getWidth(), 0);
        waitLaid(() -> days.getChildCount() == 28);
        assertEquals(date(14, "dd"), day(days, 14));
        panel.scrollTo(0, 0);
        waitLaid(() -> days.getChildCount() == 42);
        // After the strip grows backwards, index 0 is 14 days before today and index 41 is 27 days
        // after, so 42 cells cover the offsets -14 to +27.
        assertEquals(date(-14, "dd"), day(days, 0));
        assertEquals(date(27, "dd"), day(days, 41));

        a.findViewById(R.id.org_notice_tv).performClick();
        assertEquals(OrgNoticeActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Each cell shows the day of the month on its first line, so only the text before the first
     * newline is compared.
     */
    private static String day(ViewGroup days, int i) {
        return ((TextView) days.getChildAt(i)).getText().toString().split("\n")[0];
    }
}
