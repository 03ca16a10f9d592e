/*
 * Puts the chosen topic's id and name into a result intent under the IntentKeys extras, sets
 * RESULT_OK and finishes the activity, so the screen that started it for a result receives both
 * values in its onActivityResult.
 */
package com.priratix.csda_as.find.mvp.topic.mvp.view;

import android.content.Intent;

import com.priratix.csda_as.find.mvp.topic.adapter.WillJoinTopicAdapter;
import com.priratix.csda_as.tools.tool.IntentKeys;

/**
 * A chosen topic goes back to the publishing screen.
 */
class JoinTopicItemListener implements WillJoinTopicAdapter.OnTopicChosenListener {
    private final JoinTopicActivity activity;

    JoinTopicItemListener(JoinTopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTopicChosen(String topicId, String topicName) {
        Intent data = new Intent();
        data.putExtra(IntentKeys.TOPIC_ID, topicId);
        data.putExtra(IntentKeys.TOPIC_NAME, topicName);
        activity.setResult(JoinTopicActivity.RESULT_OK, data);
        activity.finish();
    }
}
