/*
 * Tests HotDetailActivity for item "0|1|v1" with a signed-in user against a StandInServer started
 * in setup. Comments are read from group 1 of the expandable list's adapter, and the like and
 * share controls sit in the header at adapter position 0. watch wraps a server path's handler to
 * record each form sent, and write fills the "commentDialog" sheet and waits for the text to
 * appear. The player's share button is found by walking the view tree for the
 * VideoPlayerController and then for the image built from R.mipmap.icon_display.
 */
package com.priratix.csda_as.activity.hot;

import static com.priratix.csda_as.Jobs.rows;
import static com.priratix.csda_as.Jobs.text;
import static com.priratix.csda_as.Jobs.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.priratix.csda_as.Jobs;
import com.priratix.csda_as.R;
import com.priratix.csda_as.view.VideoPlayerController;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import basicinfo.utils.Constants;
import stubs.server.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/** A headline's detail: comments (post, reply, delete one's own), like and unlike, share, report. */
@RunWith(RobolectricTestRunner.class)
public class HotDetailTest {
    private StandInServer server;
    private HotDetailActivity detail;
    private ExpandableListView list;
    private View header;

    @Before
    public void open() throws Exception {
        server = StandInServer.start(0);
        Jobs.init();
        Jobs.signIn("13800000001", "123456");
        detail = Jobs.open(HotDetailActivity.class, new Intent().putExtra(Constants.STRING, "0|1|v1"));
        list = ((PullToRefreshExpandableListView) detail.findViewById(R.id.hot_detail_comment)).getRefreshableView();
        // Position 0 is the header. Later tests read and tap the texts and buttons inside this
        // view.
        header = list.getAdapter().getView(0, null, list);
        // Setup finishes only after the server's two comments are listed.
        assertTrue(until(() -> comments().size() == 2));
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Returns a live list that fills as requests to the path arrive. Each request is still
     * answered by the original handler.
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

    private List<String> comments() {
        List<String> texts = new ArrayList<>();
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        // Comments are group 1. With fewer than two groups nothing is loaded yet, and the list
        // comes back empty.
        if (adapter.getGroupCount() < 2) return texts;
        for (int i = 0; i < adapter.getChildrenCount(1); i++) {
            View row = adapter.getChildView(1, i, false, null, list);
            // Child rows whose comment block is hidden are skipped, so only shown comments count.
            if (row.findViewById(R.id.item_comment).getVisibility() == View.VISIBLE) texts.add(text(row, R.id.item_comment_text));
        }
        return texts;
    }

    private void tapComment(int index) {
        // A child index is turned into a packed position and then into the flat list position that
        // performItemClick expects.
        list.performItemClick(list, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(1, index)), 0);
    }

    /** Types into the comment sheet that the screen shows, and sends it. */
    private String write(String text) throws Exception {
        assertTrue(until(() -> detail.getSupportFragmentManager().findFragmentByTag("commentDialog") != null));
        View sheet = ((DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("commentDialog")).getView();
        // The sheet title is read before sending; for a reply it names the person being answered.
        String title = text(sheet, R.id.comment_title);
        ((EditText) sheet.findViewById(R.id.comment_edit)).setText(text);
        sheet.findViewById(R.id.comment_send).performClick();
        // Waits until the list reload shows the new text.
        assertTrue(until(() -> comments().contains(text)));
        return title;
    }

    @Test
    public void commentReplyAndDeleteOwnComment() throws Exception {
        assertEquals("[谢谢支持, 讲得很清楚！]", comments().toString());
        detail.findViewById(R.id.hot_detail_add).performClick();
        write("第一次学律动");
        // A new comment goes to the top of the list.
        assertEquals("[第一次学律动, 谢谢支持, 讲得很清楚！]", comments().toString());

        List<Map<String, String>> replies = watch("/send_comment");
        // Index 1 is now the coach's comment. Tapping another person's comment opens a reply
        // sheet, and the request carries that comment's id as parentid.
        tapComment(1);
        assertEquals("回复:教练阿杰", write("谢谢教练"));
        assertEquals("2", replies.get(0).get("parentid"));

        // The reply went to the top, so index 1 is now the user's own comment. Tapping it asks to
        // delete instead of reply.
        tapComment(1);
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("确定删除这条评论吗？", ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(until(() -> !comments().contains("第一次学律动")));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());

        // The server's list is the same once the screen reloads it.
        HotDetailActivity again = Jobs.open(HotDetailActivity.class, new Intent().putExtra(Constants.STRING, "0|1|v1"));
        // detail and list are swapped so that comments() reads the reopened screen.
        detail = again;
        list = ((PullToRefreshExpandableListView) again.findViewById(R.id.hot_detail_comment)).getRefreshableView();
        // After the reload, the reply stays and the deleted comment is gone.
        assertTrue(until(() -> comments().size() == 3));
        assertEquals("[谢谢教练, 谢谢支持, 讲得很清楚！]", comments().toString());
    }

    @Test
    public void likeUnlikeShareAndReport() throws Exception {
        assertEquals("12", text(header, R.id.header_detail_like_num));
        header.findViewById(R.id.header_detail_like).performClick();
        // A first tap likes (12 to 13), and a second tap unlikes (back to 12).
        assertTrue(until(() -> "13".equals(text(header, R.id.header_detail_like_num))));
        assertEquals("点赞成功", ShadowToast.getTextOfLatestToast());
        header.findViewById(R.id.header_detail_like).performClick();
        assertTrue(until(() -> "12".equals(text(header, R.id.header_detail_like_num))));
        assertEquals("已取消赞", ShadowToast.getTextOfLatestToast());

        List<Map<String, String>> shares = watch("/share");
        // The WeChat button records platform "1" and the item id "1".
        header.findViewById(R.id.header_detail_wx).performClick();
        assertTrue(until(() -> shares.size() == 1));
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        assertEquals("1", shares.get(0).get("platform"));
        assertEquals("1", shares.get(0).get("id"));

        // The player's share opens the share sheet, whose 举报 opens the reasons.
        List<Map<String, String>> reports = watch("/report");
        // The share button is found in the player layout and opens a "share" sheet, whose report
        // entry opens the "report" sheet.
        shareOf(controller(detail.findViewById(R.id.hot_detail_player_layout))).performClick();
        assertTrue(until(() -> detail.getSupportFragmentManager().findFragmentByTag("share") != null));
        ((DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("share")).getView().findViewById(R.id.popup_share_report).performClick();
        assertTrue(until(() -> detail.getSupportFragmentManager().findFragmentByTag("report") != null));
        View sheet = ((DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("report")).getView();
        List<View> reasons = rows(sheet.findViewById(R.id.report_list));
        assertEquals("广告", text(reasons.get(2), R.id.item_report_title));
        // Two reasons are picked. The request sends their titles as a JSON array.
        reasons.get(2).performClick();
        reasons.get(3).performClick();
        sheet.findViewById(R.id.report_submit).performClick();
        assertTrue(until(() -> reports.size() == 1));
        assertEquals("[\"广告\",\"侵权\"]", reports.get(0).get("reason"));
        // The toast is polled because it follows the server's answer.
        assertTrue(until(() -> "举报成功".equals(ShadowToast.getTextOfLatestToast())));
    }

    /**
     * A depth-first search returns the first VideoPlayerController found, or null.
     */
    private static VideoPlayerController controller(View view) {
        if (view instanceof VideoPlayerController) return (VideoPlayerController) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                VideoPlayerController found = controller(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The player's share button: the image after the like count. */
    private static View shareOf(VideoPlayerController controller) {
        List<ImageView> images = new ArrayList<>();
        collect(controller, images);
        for (ImageView image : images) {
            // The button is matched by the resource its drawable was created from. If none
            // matches, the search throws AssertionError.
            if (shadowOf(image.getDrawable()).getCreatedFromResId() == R.mipmap.icon_display) return image;
        }
        throw new AssertionError("no share button");
    }

    private static void collect(View view, List<ImageView> images) {
        // Only ImageViews with a drawable are kept, since shareOf reads each drawable's shadow.
        if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) images.add((ImageView) view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), images);
        }
    }
}
