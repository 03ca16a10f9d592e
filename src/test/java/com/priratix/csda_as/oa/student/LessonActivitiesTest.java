/*
 * Exercises the member's lesson screens, each opened by lesson with a lesson id in the
 * post.course.id.key extra. Upcoming lesson l5 takes leave only with a reason, then shows the
 * reason and the cancel label. Cancelling restores the request label and hides the status row.
 * Finished lesson l1 shows the coach's summary and homework.
 */
package com.priratix.csda_as.oa.student;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.priratix.csda_as.R;
import com.priratix.csda_as.oa.OaTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A member's lesson pages: an upcoming one (leave asked with a reason, then cancelled), a finished one. */
@RunWith(RobolectricTestRunner.class)
public class LessonActivitiesTest extends OaTest {

    @Test
    public void upcomingLessonTakesLeaveWithAReasonAndCancelsIt() throws Exception {
        login();
        NoOnCourseActivity a = Robolectric.buildActivity(NoOnCourseActivity.class, lesson(NoOnCourseActivity.class, "l5")).setup().get();
        waitLaid(() -> "少儿街舞一班".equals(text(a, R.id.course_name_tv)));
        assertEquals("李杰", text(a, R.id.user_name_tv));
        a.findViewById(R.id.leave_btn).performClick();
        // An empty reason is refused by a toast, and the button label stays unchanged.
        assertEquals("请输入请假理由", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.leave_reason_et)).setText("要考试");
        // Each pause lets the next tap on the same button pass the double-tap guard.
        pause();
        a.findViewById(R.id.leave_btn).performClick();
        // The label becomes 撤销 once the leave is recorded, and the typed reason is then shown.
        waitLaid(() -> "撤销".equals(text(a, R.id.leave_btn)));
        assertEquals("要考试", text(a, R.id.leave_reason_tv));
        pause();
        a.findViewById(R.id.leave_btn).performClick();
        waitLaid(() -> "我要请假".equals(text(a, R.id.leave_btn)));
        // The status row is hidden as INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, a.findViewById(R.id.apply_leave_status_ll).getVisibility());
    }

    @Test
    public void finishedLessonShowsSummaryAndHomework() throws Exception {
        login();
        AlreadyOnCourseActivity a = Robolectric.buildActivity(AlreadyOnCourseActivity.class, lesson(AlreadyOnCourseActivity.class, "l1")).setup().get();
        // Waits on the summary text because it arrives after the screen is set up.
        waitLaid(() -> "律动练习完成得很好".equals(text(a, R.id.coach_sum_up_tv)));
        assertEquals("每天练习基础律动十分钟", text(a, R.id.job_tv));
    }

    private static Intent lesson(Class<?> screen, String id) {
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("post.course.id.key", id);
    }
}
