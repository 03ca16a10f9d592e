package com.priratix.csda_as.find.mvp.topic.mvp.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.priratix.csda_as.OldServerTest;
import com.priratix.csda_as.tools.tool.IntentKeys;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JoinTopicActivityTest extends OldServerTest {

    @Test
    public void aChosenTopicGoesBackToThePublishingScreen() throws Exception {
        JoinTopicActivity activity = Robolectric.buildActivity(JoinTopicActivity.class).setup().get();
        waitFor(() -> activity.adapter.getItemCount() == 3);
        new JoinTopicItemListener(activity).onTopicChosen("t3", "新手提问");
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("t3", result.getStringExtra(IntentKeys.TOPIC_ID));
        assertEquals("新手提问", result.getStringExtra(IntentKeys.TOPIC_NAME));
    }
}
