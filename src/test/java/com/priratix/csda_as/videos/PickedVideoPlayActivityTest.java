/*
 * Plays the picked video cv1 and checks its comment list. The first test waits for the description
 * and two list rows, checks the seeded comment at position 1 and waits for the server's playCount
 * to reach 11. It then posts a comment and expects it at position 1, ahead of the seeded one. The
 * second test posts 20 comments through Post before opening the screen, then scrolls to the last
 * row and expects one more row holding the seeded comment.
 */
package com.priratix.csda_as.videos;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.priratix.csda_as.OldServerTest;
import com.priratix.csda_as.R;
import com.priratix.csda_as.Tools.HttpUtil;
import com.priratix.csda_as.Tools.Post;
import com.priratix.csda_as.videos.Bean.Comment;
import com.priratix.csda_as.videos.Bean.CommentInfo;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PickedVideoPlayActivityTest extends OldServerTest {

    @Test
    public void showsTheVideoAndItsCommentsCountsThePlayAndPostsAComment() throws Exception {
        login();
        onWifi();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PickedVideoPlayActivity.class)
                .putExtra("title", "精选：Locking 基本功").putExtra("id", "cv1").putExtra("position", "0");
        PickedVideoPlayActivity activity = Robolectric.buildActivity(PickedVideoPlayActivity.class, intent).setup().get();
        TextView info = activity.findViewById(R.id.info);
        ListView comments = activity.findViewById(R.id.listview_comment);
        waitFor(() -> info.getText().length() > 0 && comments.getCount() == 2);
        assertEquals("Locking 的手腕与指点", info.getText().toString());
        assertEquals("动作很标准", ((CommentInfo) comments.getItemAtPosition(1)).getComments());
        // The play count is read back from the server through serverCount, not from the screen.
        waitFor(() -> serverCount("/csda-web/vedio/getChoicVedioInfo.spv?vedioId=cv1", "playCount") == 11);

        ((EditText) activity.findViewById(R.id.team_singlechat_id_edit)).setText("学到了");
        activity.findViewById(R.id.team_singlechat_id_send).performClick();
        waitFor(() -> comments.getCount() == 3);
        assertEquals("学到了", ((CommentInfo) comments.getItemAtPosition(1)).getComments());
    }

    @Test
    public void theNextPageOfCommentsFollowsTheFirstAtTheEndOfTheList() throws Exception {
        login();
        // A one-element array lets the success lambda count the replies.
        int[] sent = new int[1];
        for (int i = 1; i <= 20; i++) {
            new Post(RuntimeEnvironment.getApplication(), HttpUtil.HTTP_POST_PICKED_SUBMITCOMMENT,
                    new Gson().toJson(new Comment("评论" + i, "cv1")), 3).setOnSucessLisener(r -> sent[0]++);
        }
        waitFor(() -> sent[0] == 20);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PickedVideoPlayActivity.class).putExtra("id", "cv1");
        ListView comments = Robolectric.buildActivity(PickedVideoPlayActivity.class, intent).setup().get().findViewById(R.id.listview_comment);
        waitFor(() -> comments.getCount() == 21);
        // Selecting row 20, the last of the first 21, is what asks for the next page.
        comments.setSelection(20);
        waitFor(() -> comments.getCount() == 22);
        assertEquals("动作很标准", ((CommentInfo) comments.getItemAtPosition(21)).getComments());
    }
}
