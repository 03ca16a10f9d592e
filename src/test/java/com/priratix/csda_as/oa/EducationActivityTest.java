/*
 * Covers the member's course home screen in three tests. The first waits for the user name and
 * five day cards, then checks the period counts, the notice count and text, and that days two back
 * and two ahead are listed. The second feeds the adapter three of its own rows and expects only
 * three cards to keep a date. The third asks for leave on tomorrow's card through its dialog:
 * first with no reason, which is refused, then with a reason. It then cancels the leave. waitLaid
 * idles the main looper on each check so the nested lists lay out, and pause spaces the repeated
 * taps.
 */
package com.priratix.csda_as.oa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.priratix.csda_as.R;
import com.priratix.csda_as.oa.adapter.EducationAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** 我的课程 of a member: the card, the notices, five days of lessons; leave asked and cancelled from a day card. */
@RunWith(RobolectricTestRunner.class)
public class EducationActivityTest extends OaTest {
    @Test
    public void showsTheMembersCardNoticesAndFiveDays() throws Exception {
        login();
        EducationActivity a = Robolectric.setupActivity(EducationActivity.class);
        waitLaid(() -> "王小明".equals(text(a, R.id.user_name_tv)) && all(a, R.id.course_date_tv).size() == 5);
        assertEquals("(北京街舞协会)", text(a, R.id.own_org_tv));
        // six lessons, one learned (l1) and one missed (l2)
        assertEquals("全部课时: 6", text(a, R.id.all_period_tv));
        assertEquals("旷课: 1", text(a, R.id.escape_period_tv));
        // Remaining periods are 6 total less the learned one and the missed one: 6 - 1 - 1 = 4.
        assertEquals("剩余课时: 4", text(a, R.id.else_period_tv));
        assertEquals("2", text(a, R.id.message_count_tv));
        // Only one notice is shown and it may be either one, so the text is matched against both
        // titles.
        assertTrue(text(a, R.id.org_notice_tv).matches("寒假课程安排|考级报名开始"));
        List<String> dates = new ArrayList<>();
        for (View d : all(a, R.id.course_date_tv)) dates.add(((TextView) d).getText().toString());
        // Dates are formatted the same way as the date views, so the strings compare directly.
        assertTrue(dates.contains(date(-2, "yyyy-MM-dd")));
        assertTrue(dates.contains(date(2, "yyyy-MM-dd")));
        // Only four lesson type views exist across the five day cards.
        assertEquals(4, all(a, R.id.course_type_tv).size());
    }

    @Test
    public void fewerThanFiveDaysFillTheirCardsOnly() throws Exception {
        login();
        EducationActivity a = Robolectric.setupActivity(EducationActivity.class);
        waitLaid(() -> all(a, R.id.course_date_tv).size() == 5);
        EducationAdapter rows = (EducationAdapter) ((RecyclerView) a.findViewById(R.id.education_recycler_view)).getAdapter();
        // Rebinding with the first three of the adapter's own rows gives it fewer than five days.
        rows.updateCourseDetail(rows.mResultMessageBeen.subList(0, 3));
        // Counts date views with non-empty text; all five cards stay, but only three should be
        // dated.
        Callable<Long> dated = () -> all(a, R.id.course_date_tv).stream().filter(d -> ((TextView) d).length() > 0).count();
        waitLaid(() -> dated.call() == 3);
        assertEquals(3L, (long) dated.call());
    }

    @Test
    public void asksLeaveFromTomorrowsCardThenCancelsIt() throws Exception {
        login();
        EducationActivity a = Robolectric.setupActivity(EducationActivity.class);
        // All four leave buttons must exist before tomorrow's card is searched.
        waitLaid(() -> all(a, R.id.course_leave_tv).size() == 4);
        leaveButton(a).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        ask.findViewById(R.id.apply_leave_action_vtn).performClick();
        // Submitting with no reason only shows a toast, and the dialog stays open for the reason
        // to be typed.
        assertEquals("请输入请假理由", ShadowToast.getTextOfLatestToast());
        ((EditText) ask.findViewById(R.id.leave_reason_et)).setText("发烧");
        pause();
        ask.findViewById(R.id.apply_leave_action_vtn).performClick();
        // The button label switches to 撤销 once the request is accepted.
        waitLaid(() -> "撤销".equals(leaveButton(a).getText().toString()));
        assertEquals("请假信息已发送，等待教练确认", ShadowToast.getTextOfLatestToast());

        leaveButton(a).performClick();
        // A second tap on the same button opens the cancel dialog instead of the ask dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel_leave_action_vtn).performClick();
        waitLaid(() -> "请假".equals(leaveButton(a).getText().toString()));
        assertEquals("请假已撤销", ShadowToast.getTextOfLatestToast());
    }

    /** The leave button of tomorrow's lesson (l4). */
    private static TextView leaveButton(EducationActivity a) {
        String tomorrow = date(1, "yyyy-MM-dd");
        // Walks every date view for the one reading tomorrow; if none does, the test fails with an
        // AssertionError.
        for (View date : all(a, R.id.course_date_tv)) {
            if (((TextView) date).getText().toString().equals(tomorrow)) {
                return (TextView) all(date.getRootView(), R.id.course_leave_tv).get(0);
            }
        }
        throw new AssertionError("no card of " + tomorrow);
    }
}
