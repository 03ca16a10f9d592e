/*
 * Exercises the two discover tabs, OrgaFragment and TalentFragment, each hosted in a plain
 * FragmentActivity through host. Each tap is followed into the activity it starts by rebuilding
 * that activity from the recorded intent. RecyclerView rows are read through row, which binds a
 * holder without any layout pass. Replies arrive asynchronously, so every check on a list size
 * goes through waitFor. login from the base class comes before the follow request.
 */
package com.priratix.csda_as.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.priratix.csda_as.OldServerTest;
import com.priratix.csda_as.R;
import com.priratix.csda_as.Tools.HttpUtil;
import com.priratix.csda_as.Tools.Post;
import com.priratix.csda_as.Tools.tool.ToolsUtil;
import com.priratix.csda_as.discover.fragment.OrgaFragment;
import com.priratix.csda_as.discover.fragment.TalentFragment;
import com.priratix.csda_as.shieldabout.danceshield.model.constant;
import com.priratix.csda_as.talentcircle.activity.MyCircleActivity;
import com.priratix.csda_as.talentcircle.model.UserInfoBean;
import com.priratix.csda_as.zone.OrgazoneActivity;
import com.priratix.csda_as.zone.PersonzoneActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The discover tabs (organizations, talents) and the screens they open, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class DiscoverTest extends OldServerTest {

    /**
     * commitNow adds the tab synchronously into the content view, so tab.getView() can be used as
     * soon as this returns.
     */
    private FragmentActivity host(Fragment tab) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        return host;
    }

    /**
     * Creates a fresh holder of the row's view type and binds it at position, so the bound texts
     * can be read without the list being measured or laid out; the holder is never attached to the
     * list.
     */
    private static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(position));
        list.getAdapter().bindViewHolder(holder, position);
        return holder;
    }

    @Test
    public void provincePickedWithNoLocationYetReloadsTheOrganizationsAround() throws Exception {
        // With the location cleared the tab still loads two organizations, and the second one is
        // checked by name.
        ToolsUtil.setLocation(null);
        OrgaFragment tab = new OrgaFragment();
        FragmentActivity host = host(tab);
        RecyclerView orgs = tab.getView().findViewById(R.id.recyclerview);
        waitFor(() -> orgs.getAdapter().getItemCount() == 2);
        assertEquals("北京街舞协会", ((TextView) row(orgs, 1).itemView.findViewById(R.id.organization_name)).getText().toString());

        tab.getView().findViewById(R.id.location_linear).performClick();
        // The picker is built from the intent the tab started, so it receives the extras the tab
        // passed; its row 0 shows the current-location text and is checked before the wait for the
        // three-row list.
        CItyActivity picker = Robolectric.buildActivity(CItyActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        ListView provinces = picker.findViewById(R.id.listview);
        assertEquals("当前位置：北京", ((TextView) provinces.getAdapter().getView(0, null, provinces).findViewById(R.id.cityname)).getText().toString());
        waitFor(() -> provinces.getAdapter().getCount() == 3);
        // Picking row 2 reaches the tab only after the picker has closed, so the label and the
        // list are awaited rather than read at once.
        shadowOf(provinces).performItemClick(2);
        TextView location = tab.getView().findViewById(R.id.location_tv);
        // The label, the row count and the second row's name are checked together, so the wait
        // ends only once the rows for the new province have replaced the old ones.
        waitFor(() -> "上海市".equals(location.getText().toString()) && orgs.getAdapter().getItemCount() == 2
                && "上海舞蹈中心".equals(((TextView) row(orgs, 1).itemView.findViewById(R.id.organization_name)).getText().toString()));
    }

    @Test
    public void organizationSearchFiltersByNameAndOpensTheOrganization() throws Exception {
        OrgaFragment tab = new OrgaFragment();
        FragmentActivity host = host(tab);
        tab.getView().findViewById(R.id.searchlinear).performClick();
        // The search screen is built from the intent the tab started, in the same way as the
        // picker.
        SearchOrgActivity search = Robolectric.buildActivity(SearchOrgActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        ListView list = search.findViewById(R.id.listview);
        waitFor(() -> list.getAdapter().getCount() == 3);
        ((EditText) search.findViewById(R.id.edit_search)).setText("上海");
        // Typing "上海" narrows the three organizations to one.
        waitFor(() -> list.getAdapter().getCount() == 1);
        // The row view comes from getView and is clicked directly, so the test relies on the click
        // handling attached to the row view itself rather than on a ListView item click.
        list.getAdapter().getView(0, null, list).performClick();
        Intent org = shadowOf(search).getNextStartedActivity();
        assertEquals(OrgazoneActivity.class.getName(), org.getComponent().getClassName());
        // The organization id travels as a String extra, so it is compared as "2" and not as a
        // number.
        assertEquals("2", org.getStringExtra("orgId"));

        ((EditText) search.findViewById(R.id.edit_search)).setText("无此机构");
        // A name with no match must empty the list, not leave the previous match showing.
        waitFor(() -> list.getAdapter().getCount() == 0);
    }

    @Test
    public void talentSearchFindsByNicknameAndOpensTheTalentsCircle() throws Exception {
        TalentFragment tab = new TalentFragment();
        FragmentActivity host = host(tab);
        // Tapping the tab's search field starts DisSearchActivity instead of letting the user type
        // in place.
        tab.getView().findViewById(R.id.edit_search).performClick();
        DisSearchActivity search = Robolectric.buildActivity(DisSearchActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        ListView list = search.findViewById(R.id.listview);
        // All eight talents are listed before any text is typed.
        waitFor(() -> list.getAdapter().getCount() == 8);
        ((EditText) search.findViewById(R.id.edit_search)).setText("阿杰");
        waitFor(() -> list.getAdapter().getCount() == 1);
        View talent = list.getAdapter().getView(0, null, list);
        assertEquals("教练阿杰", ((TextView) talent.findViewById(R.id.txt_username)).getText().toString());
        talent.performClick();
        Intent circle = shadowOf(search).getNextStartedActivity();
        assertEquals(MyCircleActivity.class.getName(), circle.getComponent().getClassName());
        UserInfoBean user = (UserInfoBean) circle.getSerializableExtra(constant.BEAN);
        assertEquals("10002", user.getId());
        // The photo path from the reply arrives in the bean as a full address on the server, so it
        // is compared with server.url() plus that path.
        assertEquals(server.url() + "/img/user2.png", user.getMainPhoto());

        // Typed on while "阿" is still searched: the last text is searched once that reply comes.
        ((EditText) search.findViewById(R.id.edit_search)).setText("阿");
        ((EditText) search.findViewById(R.id.edit_search)).setText("无此达人");
        // The end state must be empty, which proves that the matches from the earlier "阿" reply
        // were not left in the list.
        waitFor(() -> list.getAdapter().getCount() == 0);
    }

    @Test
    public void popularityListPutsTheMostFollowedFirstAndOpensTheirPage() throws Exception {
        TalentFragment tab = new TalentFragment();
        FragmentActivity host = host(tab);
        RecyclerView sections = tab.getView().findViewById(R.id.recyclerview);
        // The talent tab shows nine sections; the "more" control of section 1 opens the popularity
        // list.
        waitFor(() -> sections.getAdapter().getItemCount() == 9);
        row(sections, 1).itemView.findViewById(R.id.more_tv).performClick();
        MoreTalentActivity popular = Robolectric.buildActivity(MoreTalentActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        RecyclerView list = popular.findViewById(R.id.recyclerview);
        // The first page holds eight talents, and row 0 is the one with the most followers (2).
        waitFor(() -> list.getAdapter().getItemCount() == 8);
        RecyclerView.ViewHolder first = row(list, 0);
        assertEquals("舞者小明", ((TextView) first.itemView.findViewById(R.id.talent_nickname)).getText().toString());
        assertEquals("2人关注", ((TextView) first.itemView.findViewById(R.id.talent_focus)).getText().toString());
        assertEquals("学员小刚", ((TextView) row(list, 3).itemView.findViewById(R.id.talent_nickname)).getText().toString());
        first.itemView.findViewById(R.id.talent_iv).performClick();
        Intent person = shadowOf(popular).getNextStartedActivity();
        assertEquals(PersonzoneActivity.class.getName(), person.getComponent().getClassName());
        assertEquals("10001", person.getStringExtra("talentId"));

        // Following 舞者小林 as the person page does; pulling to refresh asks for the first page
        // again: the rows are replaced, not doubled, and 小林 has moved up with the new follower.
        login();
        // A one-element array lets the success lambda set the flag, because a local boolean could
        // not be assigned from inside the lambda.
        boolean[] followed = new boolean[1];
        // The followed user's id is appended to HTTP_POST_FOCUSUSER, and the request body is
        // empty.
        new Post(popular, HttpUtil.HTTP_POST_FOCUSUSER + "10005", "", 3).setOnSucessLisener(r -> followed[0] = true);
        waitFor(() -> followed[0]);
        // Setting pageNo back to 1 asks for the first page again; pageNo reaching 2 marks that
        // this reply has been handled.
        popular.queryModel.pageNo = 1;
        popular.requestData(popular.queryModel);
        waitFor(() -> popular.queryModel.pageNo == 2);
        // The count is still 8, not 16, because the refreshed page replaces the rows instead of
        // being appended to them.
        assertEquals(8, list.getAdapter().getItemCount());
        assertEquals("舞者小林", ((TextView) row(list, 3).itemView.findViewById(R.id.talent_nickname)).getText().toString());
        assertEquals("1人关注", ((TextView) row(list, 3).itemView.findViewById(R.id.talent_focus)).getText().toString());
    }

    @Test
    public void talentCarouselOpensTheInterview() throws Exception {
        TalentFragment tab = new TalentFragment();
        FragmentActivity host = host(tab);
        RecyclerView sections = tab.getView().findViewById(R.id.recyclerview);
        waitFor(() -> sections.getAdapter().getItemCount() == 9);
        // The cast gives access to initViews, which holds the carousel pages.
        com.priratix.csda_as.discover.fragmentAdapter.TalentListAdapter adapter =
                (com.priratix.csda_as.discover.fragmentAdapter.TalentListAdapter) sections.getAdapter();
        // initViews stays null until the carousel data has arrived, so the test waits before it
        // clicks.
        waitFor(() -> adapter.initViews() != null);
        ((android.view.ViewGroup) adapter.initViews().get(1)).getChildAt(0).performClick();
        Intent interview = shadowOf(host).getNextStartedActivity();
        assertEquals(LunboTalentActivity.class.getName(), interview.getComponent().getClassName());
        assertEquals("tm1", interview.getStringExtra("id"));
        LunboTalentActivity page = Robolectric.buildActivity(LunboTalentActivity.class, interview).setup().get();
        // The shadow WebView records the last URL it was asked to load without fetching it, so the
        // test fetches that URL itself.
        String url = shadowOf((android.webkit.WebView) page.findViewById(R.id.myWebView)).getLastLoadedUrl();
        assertEquals(server.url() + "/csda-web/master/showMaster.spv?trunMasterId=tm1", url);
        java.net.URLConnection c = new java.net.URL(url).openConnection();
        // The content type and the body are joined so that one assertion checks both; the "\A"
        // delimiter makes Scanner return the whole stream as one token.
        String html = c.getContentType() + new java.util.Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next();
        assertTrue(html, html.startsWith("text/html") && html.contains("对话教练阿杰：十年街舞路") && html.contains("从街头到舞台"));
    }
}
