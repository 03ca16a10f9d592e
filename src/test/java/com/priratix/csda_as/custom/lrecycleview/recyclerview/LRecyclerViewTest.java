/*
 * Puts an LRecyclerView with 30 fixed rows into a plain Activity and counts calls to its refresh
 * and load-more listeners. It drives them with raw touch events and jumps to the last row. The
 * counters show that each callback fires once and then waits: refresh until refreshComplete,
 * load-more until refreshComplete as well, with no more loads once setNoMore(true) is set.
 */
package com.priratix.csda_as.custom.lrecycleview.recyclerview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.priratix.csda_as.custom.lrecycleview.interfaces.OnLoadMoreListener;
import com.priratix.csda_as.custom.lrecycleview.interfaces.OnRefreshListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Paging callbacks: a pull at the top refreshes once until refreshComplete, the end of the list
 * loads more until setNoMore.
 */
@RunWith(RobolectricTestRunner.class)
public class LRecyclerViewTest {
    /**
     * The list under test and the counts of onRefresh and onLoadMore calls start fresh for each
     * test, because JUnit makes a new instance per test method.
     */
    private LRecyclerView list;
    private int refreshes;
    private int loads;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        list = new LRecyclerView(activity);
        // At 480 by 800 with 100-pixel rows, only 8 of the 30 rows fit, so the list can scroll and
        // its end starts out of view.
        activity.setContentView(list, new ViewGroup.LayoutParams(480, 800));
        list.setAdapter(new LRecyclerViewAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                TextView row = new TextView(parent.getContext());
                row.setLayoutParams(new RecyclerView.LayoutParams(480, 100));
                return new RecyclerView.ViewHolder(row) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText("row " + position);
            }

            @Override
            public int getItemCount() {
                return 30;
            }
        }));
        list.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshes++;
            }
        });
        list.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loads++;
            }
        });
        // Runs the queued main-looper work so the list is laid out before any test touches it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void pullDown() {
        long now = SystemClock.uptimeMillis();
        list.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 10, 0));
        list.onTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 100, 200, 0));
        list.onTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 100, 400, 0));
    }

    private void reachEnd() {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        // Reports the idle scroll state by calling onScrollStateChanged directly after the jump to
        // the last row.
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
    }

    @Test
    public void pullAtTopRefreshesOnceUntilComplete() {
        pullDown();
        pullDown();
        // The second pull, made while the first refresh is still open, adds nothing.
        assertEquals(1, refreshes);
        list.refreshComplete(20);
        pullDown();
        assertEquals(2, refreshes);
    }

    @Test
    public void endOfListLoadsMoreUntilNoMore() {
        reachEnd();
        reachEnd();
        // Reaching the end twice gives one load; after refreshComplete(20), the next reach gives
        // the second.
        assertEquals(1, loads);
        list.refreshComplete(20);
        reachEnd();
        assertEquals(2, loads);
        list.setNoMore(true);
        reachEnd();
        list.setLoadMoreEnabled(true);
        // After setNoMore(true), reaching the end adds no load, and setLoadMoreEnabled(true) alone
        // does not start one, so the count stays at 2.
        assertEquals(2, loads);
    }
}
