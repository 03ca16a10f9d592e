/*
 * ViewPager that records where a touch starts and declines to intercept a mainly horizontal drag
 * past the touch slop when it began above y = 470, leaving such drags to its child; all other
 * events are decided by ViewPager.
 */
package com.priratix.csda_as.custom;

import android.content.Context;
import android.graphics.PointF;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class ParentViewPager extends ViewPager {
    PointF downP = new PointF();
    PointF curP = new PointF();
    private float mTouchSlop;
    private int lastX;
    private int lastY;

    public ParentViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public ParentViewPager(Context context) {
       this(context ,null);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = (int) ev.getX();
                lastY = (int) ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float y2 = ev.getY();
                float xDiff = Math.abs(ev.getX() - lastX);
                float yDiff = Math.abs(y2 - lastY);
                // For a touch starting at y = 300 that moves 40 px sideways and 5 px down with a
                // smaller slop, this returns false; started at y = 500, the same move goes to
                // ViewPager.
                if (xDiff > mTouchSlop && (xDiff > yDiff) && lastY < 470) {
                    return false;
                }
        }
        return super.onInterceptTouchEvent(ev);
    }
}
