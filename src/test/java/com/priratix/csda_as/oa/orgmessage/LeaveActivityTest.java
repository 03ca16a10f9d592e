/*
 * Opens a coach's leave list for lesson l3, which holds one request. Approving with nothing ticked
 * is refused by a toast. Once the box is ticked, approving empties the list. The handled screen,
 * built from the Intent the list started, shows the request, and its own jump tap must empty that
 * list too.
 */
package com.priratix.csda_as.oa.orgmessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;

import com.priratix.csda_as.R;
import com.priratix.csda_as.oa.OaTest;
import com.priratix.csda_as.oa.orgmessage.view.LeaveActivity;
import com.priratix.csda_as.oa.orgmessage.view.LeavehandledActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** 请假列表 of a coach's lesson: nothing ticked is refused; a ticked request is approved and moves to the handled list. */
@RunWith(RobolectricTestRunner.class)
public class LeaveActivityTest extends OaTest {

    @Test
    public void approvesTheTickedRequestWhichMovesToHandled() throws Exception {
        coach();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LeaveActivity.class).putExtra("post.course.id.key", "l3");
        LeaveActivity a = Robolectric.buildActivity(LeaveActivity.class, intent).setup().get();
        RecyclerView list = a.findViewById(R.id.recycleview);
        waitLaid(() -> list.getChildCount() == 1);
        assertTrue(text(a, R.id.leaveperson).contains("赵小红"));
        // This first tap is made with no box ticked.
        a.findViewById(R.id.select_all).performClick();
        assertEquals("请勾选一项请假单！", ShadowToast.getTextOfLatestToast());

        ((CheckBox) a.findViewById(R.id.select_box)).setChecked(true);
        a.findViewById(R.id.select_all).performClick();
        // The approved request must leave the pending list.
        waitLaid(() -> list.getChildCount() == 0);
        assertEquals("请假已审批,右上角查看", ShadowToast.getTextOfLatestToast());

        a.findViewById(R.id.jump).performClick();
        LeavehandledActivity handled = Robolectric.buildActivity(LeavehandledActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        RecyclerView done = handled.findViewById(R.id.recycleview);
        waitLaid(() -> done.getChildCount() == 1);
        assertTrue(text(handled, R.id.leavedetail).contains("家里有事"));
        handled.findViewById(R.id.jump).performClick();
        // After the jump tap on the handled screen, its list must end up empty.
        waitLaid(() -> done.getChildCount() == 0);
    }
}
