package com.priratix.csda_as.find.mvp.topic.mvp.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.priratix.csda_as.OldServerTest;
import com.priratix.csda_as.R;
import com.priratix.csda_as.tools.tool.IntentKeys;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TopicActivityTest extends OldServerTest {

    @Test
    public void listsHotAndAllTopics() throws Exception {
        TopicActivity activity = Robolectric.buildActivity(TopicActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.all_topic_list);
        waitFor(() -> {
            list.measure(0, 0);
            list.layout(0, 0, 480, 1600);
            RecyclerView all = activity.findViewById(R.id.list_all_topic);
            RecyclerView hot = activity.findViewById(R.id.list_hot_topic);
            return hot != null && all != null && hot.getAdapter().getItemCount() == 3 && all.getAdapter().getItemCount() == 3;
        });
    }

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
