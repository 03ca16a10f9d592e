/*
 * Pull-up load-more footer for SwipeToLoadLayout, laid out like the refresh header: a 40 dp
 * WinLoadView circle and a grey label in a centred row. Before release, onMove sets the label to
 * 松开加载更多 and turns the circle by the signed drag distance. onLoadMore starts an endless 500 ms
 * spin from the current angle, onComplete cancels it, and onReset returns the circle to 0.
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

import com.aspsine.swipetoloadlayout.SwipeLoadMoreTrigger;
import com.aspsine.swipetoloadlayout.SwipeTrigger;

public class RefreshFooterView extends RelativeLayout implements SwipeTrigger, SwipeLoadMoreTrigger {
    WinLoadView mWinLoadView;
    TextView mDescText;
    /**
     * True from onRelease until onPrepare; only then does onMove keep the label chosen by the
     * threshold check and stop turning the circle.
     */
    private boolean isRelease;
    /**
     * Created only in onLoadMore, so onComplete relies on a load-more having started first.
     */
    private ObjectAnimator anim;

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
        // 40 dp in pixels; at density 3.0 that is 120 px, giving a 120x120 circle and a 240 px
        // label.
        int circleWith = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
        mWinLoadView = new WinLoadView(getContext());
        LinearLayout.LayoutParams circleParams = new LinearLayout.LayoutParams(circleWith, circleWith);
        mWinLoadView.setLayoutParams(circleParams);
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
        linearLayout.addView(mWinLoadView);
        linearLayout.addView(mDescText);
        addView(linearLayout);
    }

    @Override
    public void onLoadMore() {
        anim = ObjectAnimator.ofFloat(mWinLoadView, "rotation", mWinLoadView.getRotation(), mWinLoadView.getRotation() + 360).setDuration(500);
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
    public void onMove(int y, boolean isComplete, boolean automatic) {
        Log.e("yScrolled", ".............." + y);
        if (!isComplete) {
            // Uses the absolute distance so the sign of y does not matter: with a height of 100
            // px, y -150 shows 上拉加载 and y -60 shows 玩命加载中.
            if (Math.abs(y) > getHeight()) {
                mDescText.setText("上拉加载");
            } else {
                mDescText.setText("玩命加载中");
            }
        }
        if (!isRelease) {
            // Before release, this replaces whichever label was just chosen above.
            mDescText.setText("松开加载更多");
            // Keeps the sign of y, so y -50 on a 100 px footer gives -180 degrees.
            mWinLoadView.setRotation((float) y / getHeight() * 360);
        }
    }

    @Override
    public void onRelease() {
        isRelease = true;
        Log.i("info", "onRelease");
    }

    @Override
    public void onComplete() {
        // cancel stops the spin where it is, and onReset then puts the angle back to 0.
        anim.cancel();
        mDescText.setText("加载完成");
        Log.i("info", "onComplete");
    }

    @Override
    public void onReset() {
        mWinLoadView.setRotation(0);
        Log.i("info", "onReset");
    }

}
