/*
 * Exercises the screens behind the mine tab, each test starting signed in as 13800000001 against a
 * fresh StandInServer. The helpers stand in for the system parts these screens call out to.
 * picture downloads a PNG from the server into the app's cache. pick answers the image picker's
 * started intent with that file's path. The test writes the crop output itself. watch wraps a
 * server API handler so the test can read each form that reached it. The tests cover profile edits
 * and the avatar upload, feedback validation and sending, courses listed only once paid, watch
 * history order, and the message and notice pages.
 */
package com.priratix.csda_as.activity.mine;

import static com.priratix.csda_as.Jobs.next;
import static com.priratix.csda_as.Jobs.rows;
import static com.priratix.csda_as.Jobs.text;
import static com.priratix.csda_as.Jobs.texts;
import static com.priratix.csda_as.Jobs.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;

import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.priratix.csda_as.Jobs;
import com.priratix.csda_as.R;
import com.priratix.csda_as.activity.course.CheckStandActivity;
import com.priratix.csda_as.activity.course.CourseDetailActivity;
import com.priratix.csda_as.activity.course.VideoListActivity;
import com.priratix.csda_as.activity.hot.HotDetailActivity;
import com.priratix.csda_as.utils.CommonUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import basicinfo.utils.Constants;
import stubs.server.Paid;
import stubs.server.StandInServer;

/** The mine tab's screens: profile, feedback, my courses, watch history, messages and notices. */
@RunWith(RobolectricTestRunner.class)
public class MineTest {
    /**
     * A new instance for each test; the helpers read its url() and its api handler map.
     */
    private StandInServer server;

    @Before
    public void serve() throws Exception {
        server = StandInServer.start(0);
        Jobs.init();
        // Signing in inside serve means every test, and every screen it builds, already has this
        // user.
        Jobs.signIn("13800000001", "123456");
    }

    @After
    public void stop() {
        server.stop();
    }

    /** A picture on the phone, as the system picker hands it on: a PNG file. */
    private File picture(String name) throws Exception {
        // REPLACE_EXISTING lets a test fetch the same name more than once without failing on the
        // existing file.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        // The bytes come from the server's /img/ path, so the file holds whatever the server
        // serves under that name.
        try (InputStream in = new URL(server.url() + "/img/" + name).openStream()) {
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        return file;
    }

    /** Plays the image picker: the screen asked for it, and gets the picture back. */
    private void pick(Activity screen, File picture) {
        // getNextStartedActivity takes the intent off the queue, so pick must run right after the
        // click that opened the picker, before anything else starts an activity.
        Intent asked = shadowOf(screen).getNextStartedActivity();
        assertEquals("com.priratix.csda_as.utils.MultiImageSelectorActivity", asked.getComponent().getClassName());
        ArrayList<String> picked = new ArrayList<>();
        picked.add(picture.getAbsolutePath());
        // The picked paths go back under "select_result" as a string list, with RESULT_OK, as the
        // screen reads them.
        shadowOf(screen).receiveResult(asked, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", picked));
    }

    /**
     * Replaces the handler for path with one that records each form map and then answers with the
     * old handler. The returned list fills as requests arrive, so it must be taken before the
     * action that sends them; earlier requests are not in it.
     */
    private List<Map<String, String>> watch(String path) {
        List<Map<String, String>> sent = new ArrayList<>();
        StandInServer.Handler handler = server.api.get(path);
        server.api.put(path, f -> {
            sent.add(f);
            return handler.handle(f);
        });
        return sent;
    }

    @Test
    public void profileSavesTheNicknameAndUploadsTheAvatar() throws Exception {
        PersonalInfoActivity info = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
        assertEquals("个人资料", text(info.findViewById(R.id.personal_title), R.id.base_title_text));
        assertEquals("舞者小明", text(info, R.id.personal_nick));
        info.findViewById(R.id.personal_nick_layout).performClick();
        Intent asked = shadowOf(info).getNextStartedActivity();
        EditInfoActivity edit = Robolectric.buildActivity(EditInfoActivity.class, asked).setup().get();
        View save = edit.findViewById(R.id.edit_info_title).findViewById(R.id.base_title_right_text);
        assertEquals("保存", ((android.widget.TextView) save).getText().toString());
        // Saving with an empty nickname only shows a toast; the screen stays open, so the second
        // save can still succeed.
        save.performClick();
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        ((EditText) edit.findViewById(R.id.edit_info_input)).setText("街舞少年");
        save.performClick();
        assertTrue(until(edit::isFinishing));
        // No data intent is passed back, so the profile screen must read the new nick from its own
        // source once the result arrives.
        shadowOf(info).receiveResult(asked, shadowOf(edit).getResultCode(), null);
        assertEquals("街舞少年", text(info, R.id.personal_nick));

        // Watched before the avatar flow starts, so the set_profile request sent after the upload
        // is the first entry.
        List<Map<String, String>> profile = watch("/set_profile");
        info.findViewById(R.id.personal_cover_layout).performClick();
        // The picture choice dialog is added as a fragment tagged "selectImage", which appears
        // only after the click is handled, hence the poll.
        assertTrue(until(() -> info.getSupportFragmentManager().findFragmentByTag("selectImage") != null));
        ((DialogFragment) info.getSupportFragmentManager().findFragmentByTag("selectImage")).getView().findViewById(R.id.pick_from_album).performClick();
        pick(info, picture("me.png"));
        // Plays the system cropper: it writes the cropped picture where the screen asked.
        Intent crop = shadowOf(info).getNextStartedActivity();
        // The screen names where the cropper must write through EXTRA_OUTPUT. The test writes
        // cropped.png there and returns RESULT_OK with no data, so the screen has to read the
        // picture from its own URI.
        Uri out = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream o = info.getContentResolver().openOutputStream(out)) {
            Files.copy(picture("cropped.png").toPath(), o);
        }
        shadowOf(info).receiveResult(crop, Activity.RESULT_OK, null);
        assertTrue(until(() -> !profile.isEmpty()));
        String headface = profile.get(0).get("headface");
        // The headface sent must point under the server's /upload/ path, and reading one byte from
        // it shows the uploaded file is really served.
        assertTrue(headface.startsWith(server.url() + "/upload/"));
        try (InputStream in = new URL(headface).openStream()) {
            assertTrue(in.read() >= 0);
        }
        assertTrue(until(() -> headface.equals(info.getUserModel().getHeadface())));
        info.finish();

        // Signing in again loads the user afresh, so matching nick and headface show both changes
        // were kept by the server, not only on the phone.
        Jobs.signIn("13800000001", "123456");
        assertEquals("街舞少年", CommonUtils.getUserModel().getNick());
        assertEquals(headface, CommonUtils.getUserModel().getHeadface());
    }

    @Test
    public void feedbackIsRefusedEmptyThenSentWithItsPicture() throws Exception {
        FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        View title = feedback.findViewById(R.id.edit_feed_back_title);
        assertEquals("意见反馈", text(title, R.id.base_title_text));
        // Contact is checked before content: with both empty the toast asks for the contact, and
        // once it is filled the toast asks for the content.
        title.findViewById(R.id.base_title_right_text).performClick();
        assertEquals("请填写联系方式", ShadowToast.getTextOfLatestToast());
        ((EditText) feedback.findViewById(R.id.contact)).setText("13800000001");
        title.findViewById(R.id.base_title_right_text).performClick();
        assertEquals("请填写反馈内容", ShadowToast.getTextOfLatestToast());

        feedback.findViewById(R.id.feed_back_image).performClick();
        pick(feedback, picture("bug.png"));
        // Waits until the picture's upload has given a URL, so the feedback sent next carries it.
        assertTrue(until(() -> !feedback.getFeedBackImageUrl().isEmpty()));
        // Watched after the refused attempts, so sent.get(0) is the one request that went out.
        List<Map<String, String>> sent = watch("/feedback");
        ((EditText) feedback.findViewById(R.id.feed_back_content)).setText("希望增加 Locking 课程");
        title.findViewById(R.id.base_title_right_text).performClick();
        assertTrue(until(feedback::isFinishing));
        assertEquals("反馈成功", ShadowToast.getTextOfLatestToast());
        assertEquals("希望增加 Locking 课程", sent.get(0).get("content"));
        assertEquals(feedback.getFeedBackImageUrl(), sent.get(0).get("image"));
    }

    @Test
    public void myCoursesListOnlyPaidOrders() throws Exception {
        MineClassActivity mine = Robolectric.buildActivity(MineClassActivity.class).setup().get();
        assertEquals("我的课程", text(mine.findViewById(R.id.mine_class_title), R.id.base_title_text));
        // With no orders yet, the list shows its empty view.
        assertTrue(until(() -> mine.findViewById(R.id.mine_class_empty).getVisibility() == View.VISIBLE));

        // An order made at the checkout stays unpaid, and is not listed.
        CourseDetailActivity detail = Jobs.open(CourseDetailActivity.class, new Intent().putExtra(Constants.STRING, "2"));
        assertTrue(until(() -> !text(detail, R.id.course_title).isEmpty()));
        detail.findViewById(R.id.course_bottom_buy).performClick();
        CheckStandActivity stand = next(CheckStandActivity.class);
        stand.findViewById(R.id.check_stand_pay).performClick();
        assertTrue(until(() -> shadowOf(stand).peekNextStartedActivity() != null));
        // A fresh screen is built each time because the check needs a new load; the unpaid order
        // must still leave the list empty.
        MineClassActivity unpaid = Robolectric.buildActivity(MineClassActivity.class).setup().get();
        assertTrue(until(() -> unpaid.findViewById(R.id.mine_class_empty).getVisibility() == View.VISIBLE));

        // After Paid.pay(server, 10001, 2), a fresh list must hold exactly one course.
        Paid.pay(server, 10001, 2);
        MineClassActivity paid = Robolectric.buildActivity(MineClassActivity.class).setup().get();
        RecyclerView list = ((PullToRefreshRecyclerView) paid.findViewById(R.id.mine_class_list)).getRefreshableView();
        assertTrue(until(() -> list.getAdapter().getItemCount() == 1));
        View row = rows(list).get(0);
        assertEquals("Popping 进阶", text(row, R.id.item_my_course_title));
        row.performClick();
        VideoListActivity lessons = next(VideoListActivity.class);
        RecyclerView lessonList = ((PullToRefreshRecyclerView) lessons.findViewById(R.id.mine_class_list)).getRefreshableView();
        // The paid course opens its lesson list with three rows. Clicking the third passes
        // "1|2|c2v3" as the extra for the next screen.
        assertTrue(until(() -> lessonList.getAdapter().getItemCount() == 3));
        rows(lessonList).get(2).performClick();
        assertEquals("1|2|c2v3", shadowOf(lessons).getNextStartedActivity().getStringExtra(Constants.STRING));
    }

    @Test
    public void watchHistoryListsWhatWasWatched() throws Exception {
        MineHistoryActivity empty = Robolectric.buildActivity(MineHistoryActivity.class).setup().get();
        assertEquals("观看历史", text(empty.findViewById(R.id.mine_class_title), R.id.base_title_text));
        assertTrue(until(() -> empty.findViewById(R.id.mine_class_empty).getVisibility() == View.VISIBLE));

        // Watches v3 first, then v1. The history lists the latest first: row 0 holds v1's title
        // and row 1 holds v3's, and clicking row 1 passes "0|3|v3".
        for (String watched : new String[]{"0|3|v3", "0|1|v1"}) {
            HotDetailActivity detail = Jobs.open(HotDetailActivity.class, new Intent().putExtra(Constants.STRING, watched));
            ExpandableListView list = ((PullToRefreshExpandableListView) detail.findViewById(R.id.hot_detail_comment)).getRefreshableView();
            // The header is row 0 of the comment list's adapter. Its title fills only once the
            // detail has loaded, which the test waits for before finishing the screen.
            View header = list.getAdapter().getView(0, null, list);
            assertTrue(until(() -> !text(header, R.id.hot_detail_title).isEmpty()));
            detail.finish();
        }
        MineHistoryActivity history = Robolectric.buildActivity(MineHistoryActivity.class).setup().get();
        RecyclerView list = ((PullToRefreshRecyclerView) history.findViewById(R.id.mine_class_list)).getRefreshableView();
        assertTrue(until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2));
        List<View> rows = rows(list);
        // The message shows both rows' text if the order check fails.
        assertTrue(texts(rows.get(0)) + " / " + texts(rows.get(1)), texts(rows.get(0)).contains("街舞入门：基础律动"));
        assertTrue(texts(rows.get(1)).contains("Popping 机械舞分解"));
        rows.get(1).performClick();
        assertEquals("0|3|v3", shadowOf(history).getNextStartedActivity().getStringExtra(Constants.STRING));
    }

    @Test
    public void messagesAndNoticesListTheirRows() throws Exception {
        MessageActivity messages = Robolectric.buildActivity(MessageActivity.class).setup().get();
        // The pager's first page holds the message list; it must list one row starting with the
        // reply text.
        RecyclerView feed = ((PullToRefreshRecyclerView) messages.findViewById(R.id.message_view_pager).findViewById(R.id.recycler_view)).getRefreshableView();
        assertTrue(until(() -> feed.getAdapter() != null && feed.getAdapter().getItemCount() == 1));
        String row = texts(rows(feed).get(0));
        assertTrue(row, row.startsWith("谢谢支持|讲得很清楚！"));

        ((ViewPager) messages.findViewById(R.id.message_view_pager)).setCurrentItem(1);
        assertTrue(until(() -> notices(messages) != null && notices(messages).getAdapter().getItemCount() == 2));
        List<View> rows = rows(notices(messages));
        assertTrue(texts(rows.get(0)), texts(rows.get(0)).contains("全国街舞大赛报名开始"));
        assertTrue(texts(rows.get(1)).contains("欢迎来到街舞课堂"));
        rows.get(0).performClick();
        assertEquals(HotDetailActivity.class.getName(), shadowOf(messages).getNextStartedActivity().getComponent().getClassName());
        // Opening a notice starts HotDetailActivity and leaves the message screen open.
        assertFalse(messages.isFinishing());
    }

    /**
     * Takes the second fragment in the manager's list as the notice page, so it depends on the
     * pages being added in pager order. It returns null while there are fewer than two fragments
     * or the page has no view yet.
     */
    private static RecyclerView notices(MessageActivity messages) {
        android.support.v4.app.Fragment page = messages.getSupportFragmentManager().getFragments().size() < 2 ? null
                : messages.getSupportFragmentManager().getFragments().get(1);
        return page == null || page.getView() == null ? null : ((PullToRefreshRecyclerView) page.getView().findViewById(R.id.recycler_view)).getRefreshableView();
    }
}
