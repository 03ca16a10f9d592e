/*
 * Hosts FindFragment in a plain FragmentActivity and checks its two child pages. On the curated
 * page, the banner, the menu entries and the music, video and article rows must start the matching
 * activities. On the dance-circle page, publishing sends guests to LoginActivity and offers
 * members a choice of what to post. openFind settles the looper and lays out the fragment before
 * the child pages are used. next reads each started activity and idles the looper.
 */
package com.priratix.csda_as.find.mvp.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.priratix.csda_as.OldServerTest;
import com.priratix.csda_as.R;
import com.priratix.csda_as.article.mvp.view.ArticleActivity;
import com.priratix.csda_as.article.mvp.view.ArticleInnerActivity;
import com.priratix.csda_as.circle.GroupSelectActivity;
import com.priratix.csda_as.common.LunboNewsActivity;
import com.priratix.csda_as.login.LoginActivity;
import com.priratix.csda_as.music.MusicActivity;
import com.priratix.csda_as.pickedVideos.PickedVideoActivity;
import com.priratix.csda_as.talentcircle.activity.SendPictureCircleActivity;
import com.priratix.csda_as.videos.PickedVideoPlayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The find tab: its curated page and its dance-circle page with publishing, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class FindFragmentTest extends OldServerTest {
    /**
     * Set by openFind; next reads the activities started from this host.
     */
    private FragmentActivity host;
    private FindFragment find;

    private void openFind() {
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        find = new FindFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, find).commitNow();
        // Idling the main looper runs the work posted while the fragment started, and the layout
        // and executePendingTransactions that follow put the child pages and their views in place.
        shadowOf(Looper.getMainLooper()).idle();
        laidOut(find.getView());
        find.getChildFragmentManager().executePendingTransactions();
    }

    /** Lays the page out tall enough for every row, and its inner lists with it. */
    private static View laidOut(View page) {
        // Exact specs of 1080 by 8000 make the nested lists create every row as a child, which the
        // later getChildAt calls depend on.
        page.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        page.layout(0, 0, 1080, 8000);
        return page;
    }

    /**
     * Lays the page out again on every call so that newly loaded rows are counted, and returns 0
     * while the list does not exist yet, so waitFor can poll early.
     */
    private static int count(View page, int list) {
        RecyclerView rv = laidOut(page).findViewById(list);
        return rv == null ? 0 : rv.getAdapter().getItemCount();
    }

    /** The screen the last tap opened; the looper then runs, so a debounced control takes taps again. */
    private Intent next() {
        // getNextStartedActivity removes the intent it returns, so consecutive calls give the
        // started screens in order.
        Intent next = shadowOf(host).getNextStartedActivity();
        shadowOf(Looper.getMainLooper()).idle();
        return next;
    }

    private void assertOpened(Class<?> screen) {
        assertEquals(screen.getName(), next().getComponent().getClassName());
    }

    @Test
    public void curatedPageShowsEachSectionAndOpensWhatIsTapped() throws Exception {
        openFind();
        View page = find.getChildFragmentManager().getFragments().get(0).getView();
        waitFor(() -> count(page, R.id.choice_music_rv) == 2 && count(page, R.id.choice_video_rv) == 2 && count(page, R.id.choice_article_rv) == 2);
        ViewPager banners = page.findViewById(R.id.ad_viewpage);
        // laidOut never returns null, so the first condition only forces a fresh layout before the
        // banner children are counted.
        waitFor(() -> laidOut(page) != null && banners.getChildCount() > 0);
        banners.getChildAt(0).performClick();
        Intent news = next();
        assertEquals(LunboNewsActivity.class.getName(), news.getComponent().getClassName());
        assertEquals("n1", news.getStringExtra("id"));

        page.findViewById(R.id.menu_video_tv).performClick();
        assertOpened(PickedVideoActivity.class);
        page.findViewById(R.id.menu_article_tv).performClick();
        assertOpened(ArticleActivity.class);
        page.findViewById(R.id.menu_music_tv).performClick();
        // While logged out, the music menu opens LoginActivity, and so does the music row until
        // login is called below.
        assertOpened(LoginActivity.class);

        RecyclerView music = page.findViewById(R.id.choice_music_rv);
        assertEquals("Popping 混音", ((TextView) music.getChildAt(1).findViewById(R.id.choice_album_name_tv)).getText().toString());
        music.getChildAt(0).performClick();
        assertOpened(LoginActivity.class);
        login();
        music.getChildAt(0).performClick();
        Intent player = next();
        assertEquals(MusicActivity.class.getName(), player.getComponent().getClassName());
        // After login the same row opens MusicActivity with the record id r1 under the
        // "Ttodaymusic" key.
        assertEquals("r1", player.getStringExtra("Ttodaymusic"));

        ((RecyclerView) laidOut(page).findViewById(R.id.choice_video_rv)).getChildAt(1).performClick();
        Intent video = next();
        assertEquals(PickedVideoPlayActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("cv2", video.getStringExtra("id"));

        // The list is laid out again before its children are read, so they match the adapter's
        // current rows.
        RecyclerView articles = laidOut(page).findViewById(R.id.choice_article_rv);
        assertEquals("少儿街舞等级考试说明", ((TextView) articles.getChildAt(1).findViewById(R.id.article_name)).getText().toString());
        articles.getChildAt(1).performClick();
        Intent article = next();
        assertEquals(ArticleInnerActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("n2", article.getStringExtra("id"));
    }

    @Test
    public void circlePagePublishAsksGuestsToLogInAndMembersWhatToPost() throws Exception {
        openFind();
        // Switching to the circle page is what makes the publish action visible.
        find.getView().findViewById(R.id.dan_ciecle_action_fl).performClick();
        View publish = find.getView().findViewById(R.id.publish_action);
        assertEquals(View.VISIBLE, publish.getVisibility());
        // The circle page is child fragment index 1, and its adapter holds four items once loaded.
        DanceCircleFragment circle = (DanceCircleFragment) find.getChildFragmentManager().getFragments().get(1);
        waitFor(() -> circle.adapter.getItemCount() == 4);

        publish.performClick();
        assertOpened(LoginActivity.class);

        login();
        publish.performClick();
        // Item 0 of the publish dialog is the choice that leads to GroupSelectActivity.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent choice = next();
        assertEquals(GroupSelectActivity.class.getName(), choice.getComponent().getClassName());
        // GroupSelectActivity, once set up, starts SendPictureCircleActivity with ENTRY_TYPE_FROM
        // set to "CIRCLE" and finishes, without any tap in between.
        GroupSelectActivity select = Robolectric.buildActivity(GroupSelectActivity.class, choice).setup().get();
        Intent post = shadowOf(select).getNextStartedActivity();
        assertEquals(SendPictureCircleActivity.class.getName(), post.getComponent().getClassName());
        assertEquals("CIRCLE", post.getStringExtra("ENTRY_TYPE_FROM"));
        assertTrue(select.isFinishing());
    }
}
