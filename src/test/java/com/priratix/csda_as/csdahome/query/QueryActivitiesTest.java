/*
 * Drives the two searches of the query hub. The coach list loads by itself and opens
 * CoachAbstractActivity with the coach id; the organisation search runs on the typed text and
 * opens OrganizationAbstractActivity. A third test builds CoachAdapter rows directly to check that
 * a reused row loses the sex icon of its earlier coach.
 */
package com.priratix.csda_as.csdahome.query;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.priratix.csda_as.OldServerTest;
import com.priratix.csda_as.R;
import com.priratix.csda_as.csdahome.query.Adapter.CoachAdapter;
import com.priratix.csda_as.csdahome.query.bean.CoachInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;

/** The coach and organisation searches of the query hub and the summaries they open. */
@RunWith(RobolectricTestRunner.class)
public class QueryActivitiesTest extends OldServerTest {

    @Test
    public void coachSearchListsTheCoachAndItsSummaryShowsTheCertificate() throws Exception {
        CoachQueryActivity search = Robolectric.buildActivity(CoachQueryActivity.class).setup().get();
        ListView list = search.findViewById(R.id.listview);
        // The adapter, a row count and a non-null first item must all be in place before a click
        // can hit a real coach.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0 && list.getItemAtPosition(0) != null);
        shadowOf(list).performItemClick(0);
        Intent next = shadowOf(search).getNextStartedActivity();
        // The first coach's id, 10002, travels as the id extra.
        assertEquals("10002", next.getStringExtra("id"));

        CoachAbstractActivity coach = Robolectric.buildActivity(CoachAbstractActivity.class, next).setup().get();
        TextView realName = coach.findViewById(R.id.realname);
        // The summary fetches its own data, so the name is awaited rather than read at once.
        waitFor(() -> realName.getText().toString().contains("李杰"));
    }

    @Test
    public void aRecycledCoachRowOfNoKnownSexShowsNoSexIcon() {
        ArrayList<CoachInfo> coaches = new ArrayList<>();
        coaches.add(new CoachInfo("1", "", "男", "李杰", "李杰", new HashMap<String, String>()));
        coaches.add(new CoachInfo("2", "", "", "王芳", "王芳", new HashMap<String, String>()));
        CoachAdapter adapter = new CoachAdapter(RuntimeEnvironment.getApplication(), coaches);
        ListView parent = new ListView(RuntimeEnvironment.getApplication());
        // Row 0 is built fresh for a coach of sex 男, then handed back as convertView for row 1,
        // whose sex is empty, so the view is reused the way a scrolling list reuses it.
        View row = adapter.getView(1, adapter.getView(0, null, parent), parent);
        // Index 0 of getCompoundDrawables is the left drawable; it must be null, not the icon left
        // over from row 0.
        assertNull(((TextView) row.findViewById(R.id.txt_username)).getCompoundDrawables()[0]);
    }

    @Test
    public void organisationSearchFindsByNameAndItsSummaryShowsTheOrganisation() throws Exception {
        OrganizationQueryActivity search = Robolectric.buildActivity(OrganizationQueryActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.edit_search)).setText("北京");
        search.findViewById(R.id.enter).performClick();
        ListView list = search.findViewById(R.id.listview);
        // Typed while the first search was out: that reply is dropped and "北京" is searched.
        waitFor(() -> search.adapter.getCount() == 1);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0 && list.getItemAtPosition(0) != null);
        shadowOf(list).performItemClick(0);
        Intent next = shadowOf(search).getNextStartedActivity();

        OrganizationAbstractActivity org = Robolectric.buildActivity(OrganizationAbstractActivity.class, next).setup().get();
        TextView code = org.findViewById(R.id.orgcode);
        waitFor(() -> code.getText().toString().contains("ORG001"));
        // The name must match exactly, whereas the code is only checked to contain ORG001.
        assertEquals("北京街舞协会", ((TextView) org.findViewById(R.id.orgName)).getText().toString());
    }
}
