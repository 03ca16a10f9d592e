/*
 * Opens TopicDetailActivity for topic t1 as a logged-in user and binds row 1 of its adapter by
 * hand to check the post text and the praise count. It then clicks the praise control. The row is
 * rebound until the count reads 2 and the praise icon is selected.
 */
package com.priratix.csda_as.find.mvp.topic.mvp.view;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.priratix.csda_as.OldServerTest;
import com.priratix.csda_as.R;
import com.priratix.csda_as.circle.viewholder.BaseViewHolder;
import com.priratix.csda_as.find.mvp.FindConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TopicDetailActivityTest extends OldServerTest {

    @Test
    public void showsTheTopicsPostsAndAPraiseCounts() throws Exception {
        login();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopicDetailActivity.class)
                .putExtra(FindConstants.EXTRA_TOPIC_ID, "t1").putExtra(FindConstants.EXTRA_TOPIC_NAME, "街舞日常");
        TopicDetailActivity activity = Robolectric.buildActivity(TopicDetailActivity.class, intent).setup().get();
        waitFor(() -> activity.adapter.getItemCount() == 2);
        RecyclerView list = activity.findViewById(R.id.topic_dyna_list);
        // The holder is created and bound through the adapter directly, with no layout; the cast
        // to BaseViewHolder exposes the post's text and praise views.
        RecyclerView.ViewHolder row = activity.adapter.onCreateViewHolder(list, activity.adapter.getItemViewType(1));
        BaseViewHolder post = (BaseViewHolder) row;
        activity.adapter.onBindViewHolder(row, 1);
        // The post text begins with the topic name between # marks, ahead of the post body.
        assertEquals("#街舞日常#今天练了三小时 Popping", post.text_context.getText().toString());
        assertEquals("1", post.praisenum.getText().toString());

        post.mPraisell.performClick();
        // The praise result arrives asynchronously, so each poll rebinds the same holder at
        // position 1 to copy the adapter's current data into the views before they are read.
        waitFor(() -> {
            activity.adapter.onBindViewHolder(row, 1);
            return "2".equals(post.praisenum.getText().toString()) && post.mIsPraiseIv.isSelected();
        });
    }
}
