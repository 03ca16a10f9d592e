/*
 * Logs in, opens the own-circle screen with type TYPE3 and waits for three adapter rows: a header
 * at position 0 and two posts. Both posts are deleted through CircleActionPresenter, and each
 * success bumps a counter. Only once both deletions have succeeded does the test broadcast
 * UPDATEALL, after which the adapter must shrink to the header row alone.
 */
package com.priratix.csda_as.talentcircle.activity;

import android.content.Intent;

import com.priratix.csda_as.OldServerTest;
import com.priratix.csda_as.shieldabout.danceshield.model.constant;
import com.priratix.csda_as.talentcircle.fragment.CircleFragment;
import com.priratix.csda_as.talentcircle.model.CircleListResult;
import com.priratix.csda_as.talentcircle.presenter.ActionCallback;
import com.priratix.csda_as.talentcircle.presenter.CircleActionPresenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The own circle: once its last posts are deleted, the reload that the detail screen asks for shows none. */
@RunWith(RobolectricTestRunner.class)
public class MyCircleActivityTest extends OldServerTest {

    @Test
    public void reloadAfterTheLastPostsAreDeletedShowsNoPost() throws Exception {
        login();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyCircleActivity.class).putExtra(constant.TYPE, constant.TYPE3);
        MyCircleActivity a = Robolectric.buildActivity(MyCircleActivity.class, intent).setup().get();
        // the header row and the user's two posts
        waitFor(() -> a.adapter.getCount() == 3);
        // This is a one-element array because the anonymous callback can only capture effectively
        // final locals, yet it must still count.
        int[] deleted = {0};
        for (int i = 1; i <= 2; i++) {
            new CircleActionPresenter().Delete((CircleListResult.ResultBean) a.adapter.getItem(i), a, new ActionCallback() {
                public void success() {
                    deleted[0]++;
                }

                // Failures are ignored, so a failed delete leaves the counter below 2 and the wait
                // below is never met.
                public void fail() {
                }
            });
        }
        waitFor(() -> deleted[0] == 2);
        a.sendBroadcast(new Intent(CircleFragment.UPDATEALL));
        waitFor(() -> a.adapter.getCount() == 1);
    }
}
