/*
 * Opens the match video player for video mv1. A logged-in user sees the team name arrive, and
 * after clicking praise the server's praiseCount for mv1 must reach 3. Without login, the click is
 * refused with a not-logged-in toast and the button must stay clickable so the vote can be tried
 * again.
 */
package com.priratix.csda_as.videos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.priratix.csda_as.OldServerTest;
import com.priratix.csda_as.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MatchVideoPlayActivityTest extends OldServerTest {

    @Test
    public void showsTheTeamAndAVoteCountsOnTheServer() throws Exception {
        login();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MatchVideoPlayActivity.class)
                .putExtra("title", "北京赛区 团体赛").putExtra("id", "mv1").putExtra("position", "0");
        MatchVideoPlayActivity activity = Robolectric.buildActivity(MatchVideoPlayActivity.class, intent).setup().get();
        TextView team = activity.findViewById(R.id.leadername);
        waitFor(() -> team.getText().toString().contains("北京舞者队"));
        activity.findViewById(R.id.praise_btn).performClick();
        // serverCount reads praiseCount from the video info endpoint, so this checks what the
        // server stored, not what the screen shows.
        waitFor(() -> serverCount("/csda-web/vedio/getMatchVedioInfo.spv?vedioId=mv1", "praiseCount") == 3);
    }

    @Test
    public void aVoteThatFailsCanBeCastAgain() throws Exception {
        // There is no login() here, which is what makes the vote fail.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MatchVideoPlayActivity.class).putExtra("id", "mv1");
        View vote = Robolectric.buildActivity(MatchVideoPlayActivity.class, intent).setup().get().findViewById(R.id.praise_btn);
        vote.performClick();
        waitFor(() -> "当前用户未登录".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(vote.isClickable());
    }
}
