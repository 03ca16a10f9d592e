/*
 * Footer for a swipe-to-load list that shows a spinning circle beside a status label, built in
 * code rather than inflated. The swipe layout drives it through the trigger callbacks: onPrepare
 * clears the release flag, onMove updates the label and turns the circle with the drag, and
 * onRelease sets the flag. onLoadMore starts an endless rotation, onComplete cancels it and shows
 * the finished text, and onReset zeroes the rotation. The anim field is created only in
 * onLoadMore, so onComplete relies on that call having come first.
 */
package com.priratix.match.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeLoadMoreTrigger;
import com.aspsine.swipetoloadlayout.SwipeTrigger;

public class RefreshFooterView extends RelativeLayout implements SwipeTrigger, SwipeLoadMoreTrigger {

    TextView mDescText;
    CircleView mCircleView;
    private ObjectAnimator anim;
    /**
     * Set by onRelease and cleared by onPrepare; while false, onMove keeps the label and the
     * circle tracking the finger.
     */
    private boolean isRelease;


    public RefreshFooterView(Context context) {
        this(context, null);
    }

    public RefreshFooterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RefreshFooterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // 30dp converted to pixels. The circle is a square of this size, and the label is three
        // times as wide with a half-circle gap on its left; at density 2.0 that is a 60px circle,
        // a 180px label and a 30px gap.
        int circleWith = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, getResources().getDisplayMetrics());
        mCircleView = new CircleView(getContext());
        LinearLayout.LayoutParams circleParams = new LinearLayout.LayoutParams(circleWith, circleWith);
        mCircleView.setLayoutParams(circleParams);

        mDescText = new TextView(getContext());
        LinearLayout.LayoutParams descParams = new LinearLayout.LayoutParams(circleWith * 3, LayoutParams.WRAP_CONTENT);
        descParams.gravity = Gravity.CENTER;
        descParams.setMargins(circleWith / 2, 0, 0, 0);
        mDescText.setLayoutParams(descParams);
        mDescText.setTextSize(12);
        mDescText.setTextColor(Color.GRAY);
        mDescText.setText("下拉刷新");

        LinearLayout ll = new LinearLayout(getContext());
        LayoutParams llParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        llParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        ll.setLayoutParams(llParams);
        ll.setPadding(10, 10, 10, 10);
        ll.addView(mCircleView);
        ll.addView(mDescText);
        addView(ll);
    }

    @Override
    public void onLoadMore() {
        // Rotates from the angle onMove left, one full turn every 500 ms, repeating until
        // cancelled, so the spin continues from where the drag stopped.
        anim = ObjectAnimator.ofFloat(mCircleView, "rotation", mCircleView.getRotation(), mCircleView.getRotation() + 360).setDuration(500);
        anim.setRepeatCount(Animation.INFINITE);
        anim.setRepeatMode(ValueAnimator.RESTART);
        anim.start();
        Log.i("info", "onRefresh");
    }

    @Override
    public void onPrepare() {
        isRelease = false;
        Log.i("info", "onPrepare");
    }

    @Override
    public void onMove(int yScrolled, boolean isComplete, boolean automatic) {
        Log.e("yScrolled", ".............." + yScrolled);
        // While loading is not complete, the label depends on whether the drag has gone past the
        // footer's full height.
        if (!isComplete) {
            if (Math.abs(yScrolled) > getHeight()) {
                mDescText.setText("上拉加载");
            } else {
                mDescText.setText("玩命加载中");
            }
        }
        // Until release, this label and a rotation proportional to the drag replace what the
        // branch above set; 60px of drag on a 120px-high footer gives 0.5 × 360 = 180 degrees.
        if (!isRelease) {
            mDescText.setText("松开加载更多");
            mCircleView.setRotation((yScrolled / (float) getHeight()) * 360);
        }
    }

    @Override
    public void onRelease() {
        isRelease = true;
        Log.i("info", "onRelease");
    }

    @Override
    public void onComplete() {
        anim.cancel();
        mDescText.setText("加载完成");
        Log.i("info", "onComplete");
    }

    @Override
    public void onReset() {
        // Clears the angle left by onMove or the animation, so the next drag starts from zero.
        mCircleView.setRotation(0);
        Log.i("info", "onReset");
    }
}
