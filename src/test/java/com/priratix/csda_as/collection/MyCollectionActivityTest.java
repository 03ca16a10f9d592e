/*
 * Two checks of the collection screen, both logged in first. A topic collected through
 * TopicPresenter turns up as the one row of MyCollectionActivity and goes away when deleted. Each
 * pull-down on the list sends the list request again, with pullDown imitating the finger through
 * three raw touch events.
 */
package com.priratix.csda_as.collection;

import android.os.SystemClock;
import android.view.MotionEvent;

import com.priratix.csda_as.OldServerTest;
import com.priratix.csda_as.custom.lrecycleview.recyclerview.LRecyclerView;
import com.priratix.csda_as.find.mvp.topic.mvp.contract.TopicContract;
import com.priratix.csda_as.find.mvp.topic.mvp.presenter.TopicPresenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class MyCollectionActivityTest extends OldServerTest {

    @Test
    public void listsACollectedTopicAndDeletesIt() throws Exception {
        login();
        // A one-element array, so the anonymous view can flip the flag that the waitFor lambda
        // reads.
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

    @Test
    public void aSecondPullRefreshesAgain() throws Exception {
        login();
        AtomicInteger asked = asked("/csda-web/topic/ma/listMyCollection.spv");
        MyCollectionActivity activity = Robolectric.buildActivity(MyCollectionActivity.class).setup().get();
        // Waits for the first request and for isRefreshing to drop, so each pull below starts from
        // a finished load and the count rises by exactly one per pull.
        waitFor(() -> asked.get() == 1 && !activity.isRefreshing);
        pullDown(activity.mCollectionsRv);
        waitFor(() -> asked.get() == 2 && !activity.isRefreshing);
        pullDown(activity.mCollectionsRv);
        waitFor(() -> asked.get() == 3);
    }

    private static void pullDown(LRecyclerView list) {
        long now = SystemClock.uptimeMillis();
        // Down at y=10, move to y=200, up at y=400, all at x=100 within 100 ms; the last argument
        // of obtain is the meta state.
        list.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 10, 0));
        list.onTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 100, 200, 0));
        list.onTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 100, 400, 0));
    }
}
