// Stand-in for the SwipeToLoadLayout library (not served by Maven Central): a pull-to-refresh and load-more layout.
package com.aspsine.swipetoloadlayout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Holds a header (a SwipeRefreshTrigger), the list and a footer (a SwipeLoadMoreTrigger); pulling the list down past the
 * header's height refreshes, pulling it up past the footer's height loads more.
 */
public class SwipeToLoadLayout extends ViewGroup {
    private static final float FRICTION = 2f;

    private final int touchSlop;
    private View header;
    private View target;
    private View footer;
    private OnRefreshListener onRefreshListener;
    private OnLoadMoreListener onLoadMoreListener;
    /** How far the list is moved: down (header out) when above 0, up (footer out) when below. */
    private int offset;
    private float startY;
    private boolean dragging;
    private boolean refreshing;
    private boolean loadingMore;
    private ValueAnimator animator;

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // This stub tells the children apart by type, and any other child becomes the list;
            // the real layout finds them by the ids swipe_refresh_header, swipe_target and
            // swipe_load_more_footer.
            if (child instanceof SwipeRefreshTrigger) {
                header = child;
            } else if (child instanceof SwipeLoadMoreTrigger) {
                footer = child;
            } else {
                target = child;
            }
        }
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        onLoadMoreListener = listener;
    }

    /** true starts a refresh as if pulled; false ends one and puts the list back. */
    public void setRefreshing(boolean refresh) {
        if (refresh && !refreshing && !loadingMore && header != null) {
            trigger(header).onPrepare();
            startRefresh();
        } else if (!refresh && refreshing) {
            refreshing = false;
            finish(header);
        }
    }

    /** true starts loading more as if pulled; false ends it and puts the list back. */
    public void setLoadingMore(boolean loadMore) {
        if (loadMore && !loadingMore && !refreshing && footer != null) {
            trigger(footer).onPrepare();
            startLoadMore();
        } else if (!loadMore && loadingMore) {
            loadingMore = false;
            finish(footer);
        }
    }

    private void startRefresh() {
        refreshing = true;
        trigger(header).onRelease();
        moveTo(header.getMeasuredHeight(), null);
        ((SwipeRefreshTrigger) header).onRefresh();
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh();
        }
    }

    private void startLoadMore() {
        loadingMore = true;
        trigger(footer).onRelease();
        moveTo(-footer.getMeasuredHeight(), null);
        ((SwipeLoadMoreTrigger) footer).onLoadMore();
        if (onLoadMoreListener != null) {
            onLoadMoreListener.onLoadMore();
        }
    }

    private void finish(final View view) {
        trigger(view).onComplete();
        moveTo(0, new Runnable() {
            @Override
            public void run() {
                trigger(view).onReset();
            }
        });
    }

    private static SwipeTrigger trigger(View view) {
        return (SwipeTrigger) view;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (refreshing || loadingMore || target == null) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            startY = event.getY();
            dragging = false;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && !dragging) {
            startDrag(event);
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (refreshing || loadingMore || target == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    startDrag(event);
                } else {
                    int moved = (int) ((event.getY() - startY) / FRICTION);
                    // A pull keeps to the side it began on.
                    setOffset(offset > 0 ? Math.max(1, moved) : Math.min(-1, moved));
                    View view = offset > 0 ? header : footer;
                    trigger(view).onMove(Math.abs(offset), false, false);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    release();
                }
                return true;
            default:
                return true;
        }
    }

    private void startDrag(MotionEvent event) {
        float moved = event.getY() - startY;
        if (moved > touchSlop && header != null && onRefreshListener != null && !target.canScrollVertically(-1)) {
            trigger(header).onPrepare();
            offset = 1;
        } else if (moved < -touchSlop && footer != null && onLoadMoreListener != null
                && !target.canScrollVertically(1)) {
            trigger(footer).onPrepare();
            offset = -1;
        } else {
            return;
        }
        stopAnimation();
        dragging = true;
        startY = event.getY();
    }

    private void release() {
        if (offset > 0 && offset >= header.getMeasuredHeight()) {
            startRefresh();
        } else if (offset < 0 && -offset >= footer.getMeasuredHeight()) {
            startLoadMore();
        } else {
            final View view = offset > 0 ? header : footer;
            trigger(view).onRelease();
            moveTo(0, new Runnable() {
                @Override
                public void run() {
                    trigger(view).onReset();
                }
            });
        }
    }

    private void moveTo(int to, final Runnable then) {
        stopAnimation();
        animator = ValueAnimator.ofInt(offset, to);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((int) animation.getAnimatedValue());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled && then != null) {
                    then.run();
                }
            }
        });
        animator.start();
    }

    private void stopAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    private void setOffset(int offset) {
        this.offset = offset;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), child == target
                    ? MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int right = getMeasuredWidth() - getPaddingRight();
        int top = getPaddingTop() + offset;
        int bottom = getMeasuredHeight() - getPaddingBottom() + offset;
        if (header != null) {
            header.layout(left, top - header.getMeasuredHeight(), right, top);
        }
        if (target != null) {
            target.layout(left, top, right, bottom);
        }
        if (footer != null) {
            footer.layout(left, bottom, right, bottom + footer.getMeasuredHeight());
        }
    }
}
