/*
 * Opens the organisation member list with an org id and a type string. One type lists coaches with
 * their dance certificates, and the other lists students. Clicking a student row must start an
 * activity carrying that student's talentId, and an org id the server does not know must end in a
 * toast. The h2000dp qualifier makes the screen tall, so the ListView lays out more rows at once.
 */
package com.priratix.csda_as.zone;

import static com.priratix.csda_as.shop.ShopActivityTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.priratix.csda_as.OldServerTest;
import com.priratix.csda_as.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** An organisation's coaches and students, as its page opens them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class OrgaMemberListActivityTest extends OldServerTest {

    /**
     * Builds and fully sets up the activity; callers still wait for rows, since the rows arrive
     * after setup returns.
     */
    private OrgaMemberListActivity open(String org, String type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrgaMemberListActivity.class).putExtra("org", org).putExtra("type", type);
        return Robolectric.buildActivity(OrgaMemberListActivity.class, intent).setup().get();
    }

    @Test
    public void listsTheCoachesWithCertificatesAndTheStudents() throws Exception {
        OrgaMemberListActivity coaches = open("1", "教练员缴费");
        ListView list = coaches.findViewById(R.id.listview);
        waitFor(() -> texts(list).contains("教练小美"));
        String shown = texts(list);
        assertTrue(shown, shown.contains("教练阿杰") && shown.contains("Hip-Hop") && shown.contains("Locking"));

        OrgaMemberListActivity students = open("1", "大众考级缴费");
        ListView rows = students.findViewById(R.id.listview);
        waitFor(() -> texts(rows).contains("学员小刚"));
        assertTrue(texts(rows).contains("舞者小明"));
        // Row 1 is expected to open the person page for talent 10004.
        shadowOf(rows).performItemClick(1);
        assertEquals("10004", shadowOf(students).getNextStartedActivity().getStringExtra("talentId"));
    }

    @Test
    public void anUnknownOrganisationIsRefused() throws Exception {
        open("9", "教练员缴费");
        waitFor(() -> "机构不存在".equals(ShadowToast.getTextOfLatestToast()));
    }
}
