/*
 * Pull-down refresh header for SwipeToLoadLayout: a 40 dp WinLoadView circle beside a grey status
 * label, in a centred row. Before release, onMove picks the label by comparing the pull distance
 * with the header's height and turns the circle in step with that distance. onRefresh starts an
 * endless 500 ms spin, onComplete cancels it, onReset returns the circle to 0, and onPrepare
 * clears the release flag for each new pull.
 */
package com.priratix.csda_as.match.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeRefreshTrigger;
import com.aspsine.swipetoloadlayout.SwipeTrigger;

public class CircleRefreshHeaderView extends RelativeLayout implements SwipeTrigger, SwipeRefreshTrigger {
    WinLoadView mWinloadView;
    TextView mDescText;
    /**
     * Set by onRelease and cleared by onPrepare; while it is set, onMove no longer drives the
     * rotation, leaving it to the animator from onRefresh.
     */
    private boolean isRelease;
    /**
     * Assigned only in onRefresh, so it is null until the first refresh, and onComplete relies on
     * onRefresh having run before it.
     */
    private ObjectAnimator anim;

    public CircleRefreshHeaderView(Context context) {
        this(context, null);
    }

    public CircleRefreshHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleRefreshHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // 40 dp in pixels; at density 2.0 that is 80 px, giving an 80x80 circle and a 160 px label
        // with a 40 px left gap.
        int circleWith = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
        mWinloadView = new WinLoadView(getContext());
        LinearLayout.LayoutParams circleParams = new LinearLayout.LayoutParams(circleWith, circleWith);
        mWinloadView.setLayoutParams(circleParams);
        mDescText = new TextView(getContext());
        LinearLayout.LayoutParams tvParams = new LinearLayout.LayoutParams(2 * circleWith, LayoutParams.WRAP_CONTENT);
        tvParams.gravity = Gravity.CENTER;
        tvParams.setMargins(circleWith / 2, 0, 0, 0);
        mDescText.setLayoutParams(tvParams);
        mDescText.setTextSize(12);
        mDescText.setTextColor(Color.GRAY);
        mDescText.setText("下拉刷新");
        LinearLayout linearLayout = new LinearLayout(getContext());
        LayoutParams lParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lParams.addRule(CENTER_IN_PARENT);
        linearLayout.setLayoutParams(lParams);
        linearLayout.setPadding(10, 10, 10, 10);
        linearLayout.addView(mWinloadView);
        linearLayout.addView(mDescText);
        addView(linearLayout);
    }

    @Override
    public void onRefresh() {
        // Starts from the angle the drag left so the spin does not jump, then repeats one full
        // turn every 500 ms until cancelled.
        anim = ObjectAnimator.ofFloat(mWinloadView, "rotation", mWinloadView.getRotation(), mWinloadView.getRotation() + 360).setDuration(500);
        anim.setRepeatCount(ValueAnimator.INFINITE);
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
        Log.e("onMove", "................." + yScrolled);
        if (!isComplete) {
            // The label threshold is the header's own height: with a height of 120 px, a 90 px
            // pull shows 下拉刷新 and a 130 px pull shows 玩命加载中.
            if (yScrolled < getHeight()) {
                mDescText.setText("下拉刷新");
            } else {
                mDescText.setText("玩命加载中");
            }
        }
        if (!isRelease) {
            // The angle is pull distance over height times 360; for example, 60 px on a 120 px
            // header gives 180 degrees.
            mWinloadView.setRotation((float) yScrolled / getHeight() * 360);
        }
    }

    @Override
    public void onRelease() {
        isRelease = true;
        Log.i("info", "onRelease");
    }

    @Override
    public void onComplete() {
        // cancel leaves the circle at whatever angle it had reached until onReset puts it back to
        // 0.
        anim.cancel();
        mDescText.setText("加载完成");
        Log.i("info", "onComplete");
    }

    @Override
    public void onReset() {
        mWinloadView.setRotation(0);
        Log.i("info", "onReset");
    }
}
