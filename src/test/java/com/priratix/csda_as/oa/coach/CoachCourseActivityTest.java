/*
 * Follows a coach through one lesson in order. Today's lesson is opened and started, and one
 * attendee is marked. The finish screen is then built from the Intent the lesson screen started
 * for a result, and summary and homework are entered there. The result is handed back by hand, and
 * the lesson screen must switch to its finished state showing both. A second test opens tomorrow's
 * lesson and expects the start button disabled. Lessons are chosen by id through the
 * post.course.id.key extra set in open.
 */
package com.priratix.csda_as.oa.coach;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.priratix.csda_as.R;
import com.priratix.csda_as.oa.OaTest;
import com.priratix.csda_as.oa.coach.tool.common;
import com.priratix.csda_as.oa.coach.view.CoachCourseActivity;
import com.priratix.csda_as.oa.coach.view.FinishCourseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A coach's lesson: started on its day only, attendance taken, finished with summary and homework. */
@RunWith(RobolectricTestRunner.class)
public class CoachCourseActivityTest extends OaTest {

    @Test
    public void todaysLessonStartsTakesAttendanceAndFinishes() throws Exception {
        coach();
        CoachCourseActivity a = open("l3");
        // The start button is looked up on each check because the list may not have built it yet.
        waitLaid(() -> "未上课程".equals(text(a, R.id.register_title_txt)) && a.findViewById(R.id.sumbit_button) != null);
        assertTrue(a.findViewById(R.id.sumbit_button).isEnabled());
        a.findViewById(R.id.sumbit_button).performClick();
        // 赵小红 asked for leave: the leave grid; 王小明 is to arrive, and is marked absent
        waitLaid(() -> all(a, R.id.name).size() == 2);
        // Searches only inside the arrival list so the leave grid's name is not picked.
        TextView arrive = (TextView) all(a.findViewById(R.id.arrive_recycleview), R.id.name).get(0);
        assertEquals("王小明", arrive.getText().toString());
        // Tapping the name marks the member absent, as the finish screen then reports.
        arrive.performClick();
        a.findViewById(R.id.submit_button).performClick();

        // The lesson screen starts the finish screen for a result; that same Intent builds the
        // finish screen here and is handed back later.
        Intent finish = shadowOf(a).getNextStartedActivityForResult().intent;
        FinishCourseActivity f = Robolectric.buildActivity(FinishCourseActivity.class, finish).setup().get();
        assertEquals("旷课:王小明", text(f, R.id.unattendance_text));
        assertEquals("请假:赵小红", text(f, R.id.leave_text));
        ((EditText) f.findViewById(R.id.summarize_text)).setText("今天练习了地板动作");
        ((EditText) f.findViewById(R.id.homework_text)).setText("拉伸十分钟");
        f.findViewById(R.id.submit).performClick();
        waitLaid(f::isFinishing);
        // Finishing must set the result code that the lesson screen is given below.
        assertEquals(common.RequestCode, shadowOf(f).getResultCode());

        // The result is delivered to the lesson screen by hand, since the two activities were
        // built separately.
        shadowOf(a).receiveResult(finish, common.RequestCode, null);
        waitLaid(() -> "已上课程".equals(text(a, R.id.register_title_txt)) && a.findViewById(R.id.tip) != null
                && "今天练习了地板动作".equals(text(a, R.id.tip)));
        // the summary's own load rebuilds the list after the title shows, so the scroll is repeated until the row stays
        waitLaid(() -> {
            ((RecyclerView) a.findViewById(R.id.recycleview)).scrollToPosition(3);
            return a.findViewById(R.id.homework_text) != null && "拉伸十分钟".equals(text(a, R.id.homework_text));
        });
        // The absence recorded at start must still show in the finished view.
        assertEquals("旷课:王小明", text(a, R.id.unattendance));
    }

    @Test
    public void tomorrowsLessonCannotStart() throws Exception {
        coach();
        CoachCourseActivity a = open("l4");
        waitLaid(() -> a.findViewById(R.id.sumbit_button) != null);
        // A lesson dated tomorrow must not be startable.
        assertFalse(a.findViewById(R.id.sumbit_button).isEnabled());
    }

    private static CoachCourseActivity open(String lesson) {
        // l3 is today's seeded lesson and l4 is tomorrow's.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CoachCourseActivity.class).putExtra("post.course.id.key", lesson);
        return Robolectric.buildActivity(CoachCourseActivity.class, intent).setup().get();
    }
}
