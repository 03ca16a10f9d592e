/*
 * Tests the member centre, MemberFragment, and its record screens. played() posts a play record
 * straight to the server through Post and waits until the success listener runs, so the watch
 * history holds known entries. opens() clicks an entry in the centre and returns the class name of
 * the activity it started. The tests cover the guest and signed-in routes from the centre, the
 * history listing distinct plays with the latest first, and the points screen's total and entries.
 */
package com.priratix.csda_as.member;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;
import android.widget.TextView;

import com.priratix.csda_as.OldServerTest;
import com.priratix.csda_as.R;
import com.priratix.csda_as.Tools.HttpUtil;
import com.priratix.csda_as.Tools.Post;
import com.priratix.csda_as.homepage.Bean.TvInfo;
import com.priratix.csda_as.login.LoginActivity;
import com.priratix.csda_as.mybook.MybookActivity;
import com.priratix.csda_as.videos.MatchVideoPlayActivity;
import com.priratix.member.Bean.RecordsInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The member centre's record screens: what I watched, and my points. */
@RunWith(RobolectricTestRunner.class)
public class MemberRecordsTest extends OldServerTest {

    /**
     * The request URL is HTTP_POST_addPlayRecord followed by the id, playSeconds=3 and the video
     * type. The one-element array lets the lambda set the done flag.
     */
    private static void played(String id, String type) throws Exception {
        final boolean[] done = new boolean[1];
        new Post(RuntimeEnvironment.getApplication(), HttpUtil.HTTP_POST_addPlayRecord + id + "&playSeconds=3&vedioType=" + type, null, 3)
                .setOnSucessLisener(r -> done[0] = true);
        waitFor(() -> done[0]);
    }

    private static String opens(MemberFragment centre, int entry) {
        centre.getView().findViewById(entry).performClick();
        // getNextStartedActivity takes the intent off the queue, so each call reports only the
        // start caused by its own click.
        return shadowOf(centre.getActivity()).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void theMemberCentreAsksForALoginThenShowsTheUserAndOpensItsEntries() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MemberFragment centre = new MemberFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, centre).commitNow();
        // As a guest, the watch-record entry leads to LoginActivity.
        assertEquals(LoginActivity.class.getName(), opens(centre, R.id.btn_watchRecord));

        login();
        // A new host and fragment are built after login, so the centre starts out as the signed-in
        // user's.
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MemberFragment mine = new MemberFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mine).commitNow();
        TextView name = mine.getView().findViewById(R.id.name);
        // The name appears once the user's profile has loaded.
        waitFor(() -> "舞者小明".equals(name.getText().toString()));
        assertEquals(WatchedRecordsActivity.class.getName(), opens(mine, R.id.btn_watchRecord));
        assertEquals(MybookActivity.class.getName(), opens(mine, R.id.btn_my_books));
        assertEquals(MyRegisterActivity.class.getName(), opens(mine, R.id.btn_myregister));
        assertEquals(MyShieldActivity.class.getName(), opens(mine, R.id.btn_Mycredits));
    }

    @Test
    public void theWatchHistoryListsWhatIPlayedLatestFirstAndPlaysItAgain() throws Exception {
        login();
        // The plays are cv1, mv1, then cv1 again. The list shows two rows: the replayed cv1 first
        // as the latest, and mv1 second.
        played("cv1", "choice");
        played("mv1", "match");
        played("cv1", "choice");
        WatchedRecordsActivity history = Robolectric.buildActivity(WatchedRecordsActivity.class).setup().get();
        ListView list = history.findViewById(R.id.listview);
        waitFor(() -> list.getAdapter() != null && list.getCount() == 2);
        assertEquals("精选：Locking 基本功", ((TvInfo) list.getItemAtPosition(0)).getTitle());
        // Row 1 is the match video mv1, which opens MatchVideoPlayActivity with its id.
        shadowOf(list).performItemClick(1);
        Intent again = shadowOf(history).getNextStartedActivity();
        assertEquals(MatchVideoPlayActivity.class.getName(), again.getComponent().getClassName());
        assertEquals("mv1", again.getStringExtra("id"));
    }

    @Test
    public void thePointsRecordShowsTheTotalAndEachEntry() throws Exception {
        login();
        IntegralRecordsActivity points = Robolectric.buildActivity(IntegralRecordsActivity.class).setup().get();
        ListView list = points.findViewById(R.id.listview);
        // The test waits for three point entries, then checks the total in total_integral and the
        // first entry's amount.
        waitFor(() -> list.getCount() == 3);
        assertEquals("250", ((TextView) points.findViewById(R.id.total_integral)).getText().toString());
        assertEquals("500积分", ((RecordsInfo) list.getItemAtPosition(0)).getAmount());
    }
}
