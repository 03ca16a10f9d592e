/*
 * Drives the book flow through Robolectric in three tests. In the first, the logged-in user on
 * wifi opens the book grid, a wrong code is refused and the book stays closed, and the right code
 * binds the first book. Its course list then leads to a playing video. Each screen is built from
 * the Intent the one before it started, so the steps must run in this order. The second test opens
 * the player straight on a course of an unbound book and expects a refusal. The third checks that
 * the purchase screen builds one card per book.
 */
package com.priratix.csda_as.mybook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.priratix.csda_as.OldServerTest;
import com.priratix.csda_as.R;
import com.priratix.csda_as.csdahome.teachinglib.Bean.CourseInfo;
import com.priratix.csda_as.mybook.Bean.Book;
import com.priratix.csda_as.videos.VideoPlayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MybookActivityTest extends OldServerTest {

    /**
     * Asks the adapter for a fresh cell at position 0 instead of a laid-out child, so the grid
     * need not be laid out, then types the code and taps submit in that cell.
     */
    private static void bind(GridView grid, String code) {
        View cell = grid.getAdapter().getView(0, null, grid);
        ((EditText) cell.findViewById(R.id.bookcode)).setText(code);
        cell.findViewById(R.id.submitbutton).performClick();
    }

    @Test
    public void aBookBindsOnlyWithItsCodeAndThenItsCoursePlays() throws Exception {
        login();
        onWifi();
        MybookActivity books = Robolectric.buildActivity(MybookActivity.class).setup().get();
        GridView grid = books.findViewById(R.id.bookgridview);
        // Waits on the adapter count rather than on child views, so layout does not matter; more
        // than two books must arrive before the first is checked.
        waitFor(() -> grid.getAdapter().getCount() > 2);
        assertEquals("街舞教材一级", ((Book) grid.getAdapter().getItem(0)).getName());

        bind(grid, "CSDA02");
        waitFor(() -> "激活码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A tap on the still unbound first book must start no activity.
        grid.performItemClick(null, 0, 0);
        assertEquals(null, shadowOf(books).getNextStartedActivity());

        bind(grid, "CSDA01");
        waitFor(() -> "激活成功".equals(ShadowToast.getTextOfLatestToast()) && ((Book) grid.getAdapter().getItem(0)).getIfBingding());
        // The first cell is passed as convertView for position 1, so a recycled view must be reset
        // for the second book.
        View recycled = grid.getAdapter().getView(1, grid.getAdapter().getView(0, null, grid), grid);
        assertEquals(View.VISIBLE, recycled.findViewById(R.id.background_book).getVisibility()); // book 2 is still unbound
        // Once bound, a tap on the first book opens its course list with the book id b1.
        grid.performItemClick(null, 0, 0);
        Intent next = shadowOf(books).getNextStartedActivity();
        assertEquals("b1", next.getStringExtra("bookid"));

        MyBookCourseActivity courses = Robolectric.buildActivity(MyBookCourseActivity.class, next).setup().get();
        ListView list = courses.findViewById(R.id.refreshlistview_teachlib);
        // Waits for four rows; position 2 is checked by name and position 1 is the one tapped.
        waitFor(() -> list.getCount() == 2 + 2);
        assertEquals("少儿 Locking 一级", ((CourseInfo) list.getItemAtPosition(2)).getName());
        shadowOf(list).performItemClick(1);
        Intent play = shadowOf(courses).getNextStartedActivity();
        assertEquals("oc1", play.getStringExtra("CourseID"));

        VideoPlayActivity video = Robolectric.buildActivity(VideoPlayActivity.class, play).setup().get();
        // The play button is tapped only after the video info has loaded; then the player view
        // must become visible.
        waitFor(() -> video.getVedioInfoVo() != null);
        video.findViewById(R.id.play_btn).performClick();
        waitFor(() -> video.findViewById(R.id.mSuperVideoPlayer).getVisibility() == View.VISIBLE);
    }

    @Test
    public void anUnboundBooksCourseDoesNotPlay() throws Exception {
        login();
        // The Intent is built by hand with the course id of a book this user has not bound,
        // skipping the book screens.
        Intent play = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), VideoPlayActivity.class).putExtra("CourseID", "oc3");
        VideoPlayActivity video = Robolectric.buildActivity(VideoPlayActivity.class, play).setup().get();
        video.findViewById(R.id.play_btn).performClick();
        waitFor(() -> video.findViewById(R.id.tiptext).getVisibility() == View.VISIBLE);
        assertEquals("没有权限观看,请购买教材！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void thePurchaseScreenShowsACardPerBook() throws Exception {
        login();
        PurchaseBookActivity buy = Robolectric.buildActivity(PurchaseBookActivity.class).setup().get();
        LinearLayout cards = buy.findViewById(R.id.hscroll_book);
        // The horizontal strip must hold two cards, and the second must carry its number editor.
        waitFor(() -> cards.getChildCount() == 2);
        assertTrue(cards.getChildAt(1).findViewById(R.id.editnum_view) != null);
    }
}
