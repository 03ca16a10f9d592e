package com.priratix.csda_as.talentcircle.activity;

import android.content.Intent;
import android.widget.EditText;

import com.priratix.csda_as.OldServerTest;
import com.priratix.csda_as.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CircleDetailActivityTest extends OldServerTest {

    @Test
    public void showsThePostAndAPostedCommentJoinsTheList() throws Exception {
        login();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CircleDetailActivity.class).putExtra("id", "c1");
        CircleDetailActivity activity = Robolectric.buildActivity(CircleDetailActivity.class, intent).setup().get();
        // the post, the action bar, then its one comment
        waitFor(() -> activity.adapter != null && activity.adapter.getItemCount() == 3);

        ((EditText) activity.findViewById(R.id.team_singlechat_id_edit)).setText("一起练");
        activity.findViewById(R.id.team_singlechat_id_send).performClick();
        waitFor(() -> activity.adapter.getItemCount() == 4);
    }
}
