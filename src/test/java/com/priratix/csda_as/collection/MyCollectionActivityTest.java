package com.priratix.csda_as.collection;

import com.priratix.csda_as.OldServerTest;
import com.priratix.csda_as.find.mvp.topic.mvp.contract.TopicContract;
import com.priratix.csda_as.find.mvp.topic.mvp.presenter.TopicPresenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyCollectionActivityTest extends OldServerTest {

    @Test
    public void listsACollectedTopicAndDeletesIt() throws Exception {
        login();
        boolean[] collected = new boolean[1];
        new TopicPresenter(new TopicContract.TopicDetailView() {
            public void showTopicDetail(String result) {
            }

            public void showDynamics(String result) {
            }

            public void showCollectSuccess(String result) {
                collected[0] = true;
            }
        }).collectTopic(RuntimeEnvironment.getApplication(), "t2");
        waitFor(() -> collected[0]);

        MyCollectionActivity activity = Robolectric.buildActivity(MyCollectionActivity.class).setup().get();
        waitFor(() -> activity.collectionAdapter.getItemCount() == 1);
        activity.collectionAdapter.deleteAt(0);
        waitFor(() -> activity.collectionAdapter.getItemCount() == 0);
    }
}
