/*
 * setNumberWithAnim starts a ValueAnimator from 0 to the number and writes each animated value as
 * text. The duration and interpolator are read when each animation starts, so they must be set
 * before the call.
 */
package com.priratix.csda_as.shieldabout.danceshield.custome;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A number that counts up from 0 to its value over the given time.
 */
public class RaiseNumberAnimTextView extends TextView {
    /**
     * In milliseconds; 1000 unless setDuration changes it.
     */
    private long mDuration = 1000;
    private TimeInterpolator mInterpolator;

    public RaiseNumberAnimTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDuration(long duration) {
        mDuration = duration;
    }

    public void setAnimInterpolator(TimeInterpolator interpolator) {
        mInterpolator = interpolator;
    }

    public void setNumberWithAnim(int number) {
        ValueAnimator animator = ValueAnimator.ofInt(0, number);
        animator.setDuration(mDuration);
        // With no interpolator set, ValueAnimator's default easing applies.
        if (mInterpolator != null) {
            animator.setInterpolator(mInterpolator);
        }
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setText(String.valueOf(animation.getAnimatedValue()));
            }
        });
        // Shows the final value at once; the animator's first update replaces it and starts the
        // count at 0. For example, 250 counts 0 to 250 over one second by default.
        setText(String.valueOf(number));
        animator.start();
    }
}
