/*
 * RecyclerView that records where a touch starts and, once a drag moves sideways further than the
 * touch slop and further than it moves vertically, asks its parent not to intercept the rest of
 * the gesture, so a horizontal list inside a pager keeps the swipe. Every event is still passed to
 * RecyclerView's own handling.
 */
package com.priratix.csda_as.custom;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class ChildRecycleView extends RecyclerView {
    private int lastX;
    private int lastY;
    private float mTouchSlop;


    public ChildRecycleView(Context context) {
        this(context, null);
    }

    public ChildRecycleView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChildRecycleView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        boolean sess = true;
        switch (e.getAction()) {
            // No break here: after recording the start point, ACTION_DOWN falls through to default
            // so RecyclerView still sees it.
            case MotionEvent.ACTION_DOWN:
                lastX = (int) e.getX();
                lastY = (int) e.getY();
            default:
                sess = super.onTouchEvent(e);
                break;
            case MotionEvent.ACTION_MOVE:
                float y2 = e.getY();
                float xDiff = Math.abs(e.getX() - lastX);
                float yDiff = Math.abs(y2 - lastY);
                // With a slop of 16 px, moving 30 px sideways and 10 px down blocks the parent; 30
                // px sideways and 40 px down does not.
                if ((xDiff > mTouchSlop)
                        && (xDiff > yDiff)) {
                    getParent().
                            requestDisallowInterceptTouchEvent(true);//禁止父类ViewPager拦截触摸事件
                }
                sess = super.onTouchEvent(e);
                break;
        }
        return sess;
    }
}
