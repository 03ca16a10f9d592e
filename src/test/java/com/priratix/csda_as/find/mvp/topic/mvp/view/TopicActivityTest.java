/*
 * Opens TopicActivity and waits until the hot-topic and all-topic lists, both found inside the
 * outer all_topic_list, hold three topics each.
 */
package com.priratix.csda_as.find.mvp.topic.mvp.view;

import android.support.v7.widget.RecyclerView;

import com.priratix.csda_as.OldServerTest;
import com.priratix.csda_as.R;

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
            // The outer list is measured and laid out on every poll because the two inner lists
            // exist only after it has created the rows that contain them. Until then findViewById
            // returns null, which is why both null checks come first. A measure spec of 0 means
            // UNSPECIFIED.
            list.measure(0, 0);
            list.layout(0, 0, 480, 1600);
            RecyclerView all = activity.findViewById(R.id.list_all_topic);
            RecyclerView hot = activity.findViewById(R.id.list_hot_topic);
            return hot != null && all != null && hot.getAdapter().getItemCount() == 3 && all.getAdapter().getItemCount() == 3;
        });
    }
}
