/*
 * Exercises a person page, the follow list and the fans list for the logged-in user 10001, the id
 * the self-follow test treats as oneself. Following 10002 must turn the button to followed, raise
 * the fan count from 1 to 2 on a freshly opened page, and put both coaches in 10001's follow list;
 * unfollowing takes the count back to 1. Other tests follow a fan back from the fans list and
 * refuse a self-follow. They also check that a page with no talentId starts no activity from its
 * avatar or share menu, and that both pages rebuild after recreate.
 */
package com.priratix.csda_as.zone;

import static com.priratix.csda_as.shop.ShopActivityTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.priratix.csda_as.OldServerTest;
import com.priratix.csda_as.R;
import com.priratix.csda_as.member.fans.FansPageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Following and unfollowing a person, the follow lists and the fans, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class PersonzoneActivityTest extends OldServerTest {

    /**
     * Each call builds a new activity and waits until the follow button has text and is visible,
     * so the caller sees data loaded from the server.
     */
    private PersonzoneActivity open(String id) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonzoneActivity.class).putExtra("talentId", id);
        PersonzoneActivity page = Robolectric.buildActivity(PersonzoneActivity.class, intent).setup().get();
        TextView follow = page.findViewById(R.id.guanzhu);
        waitFor(() -> follow.getText().length() > 0 && follow.getVisibility() == View.VISIBLE);
        return page;
    }

    @Test
    public void followAndUnfollowChangeTheFansAndTheFollowLists() throws Exception {
        login();
        PersonzoneActivity coach = open("10002");
        TextView follow = coach.findViewById(R.id.guanzhu), fans = coach.findViewById(R.id.fansnum);
        assertEquals("关注", follow.getText().toString());
        assertEquals("1", fans.getText().toString());
        follow.performClick();
        waitFor(() -> "已关注".equals(follow.getText().toString()));
        // A second page opened now reads the count afresh, showing that the follow was stored and
        // not only drawn.
        assertEquals("2", open("10002").<TextView>findViewById(R.id.fansnum).getText().toString());

        Intent lists = new Intent(RuntimeEnvironment.getApplication(), FocuspageActivity.class).putExtra("userid", "10001");
        FocuspageActivity focus = Robolectric.buildActivity(FocuspageActivity.class, lists).setup().get();
        waitFor(() -> texts(focus.getWindow().getDecorView()).contains("教练阿杰"));
        assertTrue(texts(focus.getWindow().getDecorView()).contains("教练小美"));

        // Clicking the same button again unfollows.
        follow.performClick();
        waitFor(() -> "关注".equals(follow.getText().toString()));
        assertEquals("1", open("10002").<TextView>findViewById(R.id.fansnum).getText().toString());
    }

    /** The row of the fan of the nickname, once the fans list shows it. */
    private View fan(String nick) throws Exception {
        // Each call opens a new fans page, so the row reflects the server's current state.
        ViewGroup list = Robolectric.buildActivity(FansPageActivity.class).setup().get().findViewById(R.id.fans_list_rv);
        waitFor(() -> texts(list).contains(nick));
        // Scans the list's children in order until one holds the nickname; the wait above makes
        // sure such a child is present.
        for (int i = 0; ; i++) if (texts(list.getChildAt(i)).contains(nick)) return list.getChildAt(i);
    }

    @Test
    public void aFanIsFollowedBackFromTheFansList() throws Exception {
        login();
        assertEquals(View.VISIBLE, fan("教练小美").findViewById(R.id.focus_mutual_tv).getVisibility());
        View row = fan("学员小刚");
        assertEquals(View.GONE, row.findViewById(R.id.focus_mutual_tv).getVisibility());
        row.findViewById(R.id.focus_action_tv).performClick();
        waitFor(() -> row.findViewById(R.id.focus_mutual_tv).getVisibility() == View.VISIBLE);
        // Reopening the fans list shows that the mutual mark persisted.
        assertEquals(View.VISIBLE, fan("学员小刚").findViewById(R.id.focus_mutual_tv).getVisibility());
    }

    @Test
    public void oneCannotFollowOneself() throws Exception {
        login();
        PersonzoneActivity self = open("10001");
        self.findViewById(R.id.guanzhu).performClick();
        waitFor(() -> "不能关注自己".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aPageOpenedWithoutAPersonNeitherSharesNorShowsAnAvatar() throws Exception {
        PersonzoneActivity page = Robolectric.buildActivity(PersonzoneActivity.class).setup().get();
        waitFor(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));
        // Neither the avatar click nor the share menu item may start an activity when no person
        // was loaded.
        page.findViewById(R.id.materialup_profile_image).performClick();
        page.<android.support.v7.widget.Toolbar>findViewById(R.id.materialup_toolbar).getMenu().performIdentifierAction(R.id.action_share, 0);
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void theProfileAndTheFollowListsAreRebuiltWhenRecreated() throws Exception {
        login();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonzoneActivity.class).putExtra("talentId", "10002");
        ActivityController<PersonzoneActivity> page = Robolectric.buildActivity(PersonzoneActivity.class, intent).setup();
        waitFor(() -> page.get().<TextView>findViewById(R.id.nickname).getText().length() > 0);
        // After recreate, the new activity instance must load the profile again, so the same wait
        // is repeated on page.get().
        page.recreate();
        waitFor(() -> page.get().<TextView>findViewById(R.id.nickname).getText().length() > 0);
        waitFor(() -> texts(page.get().getWindow().getDecorView()).contains("李杰"));
        Intent lists = new Intent(RuntimeEnvironment.getApplication(), FocuspageActivity.class).putExtra("userid", "10001");
        // Calling recreate straight after setup must still leave the follow list filled.
        ActivityController<FocuspageActivity> focus = Robolectric.buildActivity(FocuspageActivity.class, lists).setup().recreate();
        waitFor(() -> texts(focus.get().getWindow().getDecorView()).contains("教练小美"));
    }
}
