/*
 * Walks an organisation's exam notices through Robolectric-built activities. ApplyInfoActivity for
 * org "1" loads two notices into its grid, and its more-notice button leads to MoreNoticeActivity,
 * whose first row opens notice "n1" in TestGradeDetailActivity. Each next screen is built from the
 * intent the previous one recorded on its shadow, so no real activity start takes place. The enrol
 * button is clicked twice, first with the login info cleared and then after login(), to check both
 * routes.
 */
package com.priratix.csda_as.home.yorghome.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.priratix.csda_as.OldServerTest;
import com.priratix.csda_as.R;
import com.priratix.csda_as.Tools.tool.ToolsUtil;
import com.priratix.csda_as.home.HomeConstants;
import com.priratix.csda_as.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** An organisation's exam notices, all of them, one opened; 报名 asks a logged-out user to log in, then for the form. */
@RunWith(RobolectricTestRunner.class)
public class ExamNoticesTest extends OldServerTest {

    @Test
    public void listsOpensAndEnrolsAfterLogin() throws Exception {
        login();
        Intent org = new Intent(RuntimeEnvironment.getApplication(), ApplyInfoActivity.class).putExtra(HomeConstants.ORG_ID, "1");
        ApplyInfoActivity info = Robolectric.buildActivity(ApplyInfoActivity.class, org).setup().get();
        // The notices load asynchronously; asserting the grid count before they arrive would see
        // an empty adapter.
        waitFor(() -> info.notices.size() == 2);
        assertEquals(2, ((GridView) info.findViewById(R.id.cg_gridView)).getAdapter().getCount());
        info.findViewById(R.id.iv_more_notice).performClick();
        // getNextStartedActivity takes the recorded intent off the queue, so each later call sees
        // only starts that came after it.
        MoreNoticeActivity more = Robolectric.buildActivity(MoreNoticeActivity.class, shadowOf(info).getNextStartedActivity()).setup().get();
        ListView list = more.findViewById(R.id.listView);
        waitFor(() -> list.getCount() == 2);

        list.performItemClick(null, 0, 0);
        Intent open = shadowOf(more).getNextStartedActivity();
        assertEquals("n1", open.getStringExtra("noticeid"));
        TestGradeDetailActivity notice = Robolectric.buildActivity(TestGradeDetailActivity.class, open).setup().get();
        assertEquals("2027 春季大众考级", ((TextView) notice.findViewById(R.id.register_title_txt)).getText().toString());
        assertEquals("北京考站", ((TextView) notice.findViewById(R.id.grade_address)).getText().toString());
        // Clearing the shared login info makes the notice screen treat the user as a guest for the
        // next click.
        ToolsUtil.logininfo.clear();
        notice.findViewById(R.id.sumbit).performClick();
        // A guest's click starts LoginActivity for a result, so it is read with
        // getNextStartedActivityForResult.
        assertEquals(LoginActivity.class.getName(), shadowOf(notice).getNextStartedActivityForResult().intent.getComponent().getClassName());

        login();
        notice.findViewById(R.id.sumbit).performClick();
        Intent form = shadowOf(notice).getNextStartedActivity();
        assertEquals(ApplyActivity.class.getName(), form.getComponent().getClassName());
        // The form gets the same notice id that opened the detail.
        assertEquals("n1", form.getStringExtra("noticeid"));
    }
}
