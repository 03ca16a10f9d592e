/*
 * A LinearLayout that inflates one text view and counts down whole seconds on a background Timer.
 * Each tick posts the remaining seconds to the UI thread. Once the count passes zero it posts the
 * stored action and cancels the timer. setTime sets the length in milliseconds, and start
 * schedules the ticks. setAction must have been called before the count ends, because the end
 * calls the stored action directly.
 */
package com.priratix.csda_as.launch.countdownview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priratix.csda_as.R;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 倒计时控件
 */

public class CountDownView extends LinearLayout {

    private Timer mTimer;
    /**
     * Default length in milliseconds; with 5000 the countdown runs five ticks before the action
     * fires.
     */
    private int mTime = 5000;//设置的时间
    private int mChangeTime;//修改之后的时间

    private TextView conuntDownTv;

    private IAction mIAction;

    public CountDownView(Context context) {
        this(context, null);
    }

    public CountDownView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountDownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mTimer = new Timer();
        View view = LayoutInflater.from(context).inflate(R.layout.view_countdown, this, true);
        conuntDownTv = (TextView) view.findViewById(R.id.count_down_tv);
    }

    /**
     * 设置倒计时时间
     * 可以是 10s 12s 等
     * 单位毫秒
     *
     * @param time
     */
    public void setTime(int time) {
        this.mTime = time;
        // Integer division shows whole seconds, so 12500 displays as 12.
        conuntDownTv.setText(String.valueOf(time / 1000));
        if (time < 1000) {
            throw new IllegalArgumentException("The time should be divisible by 1000");
        } else {
            this.mChangeTime = time / 1000;
        }
    }

    /**
     * 开始倒计时
     */
    private int currentTime;

    public void start() {
        // The first tick comes after one second and then every second on the Timer's own thread,
        // so every view change is posted back to the UI thread.
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
              currentTime++;
                final int remaining = mTime / 1000 - currentTime;
                // Trace with mTime 5000: ticks 1 to 5 show 4, 3, 2, 1, 0, and on tick 6
                // currentTime is 6 > 5, so the action fires.
                if(currentTime > mTime / 1000){
                    //表示倒计时结束   需要跳转到主页面
                  post(new Runnable() {
                      @Override
                      public void run() {
                          mIAction.onAction();
                      }
                  });
                    // A cancelled java.util.Timer cannot schedule again, so a second call to start
                    // on this view throws IllegalStateException.
                    mTimer.cancel();
                }else{
                    //表示倒计时还在中
                    post(new Runnable() {
                        @Override
                        public void run() {
                            conuntDownTv.setText(String.valueOf(remaining));
                        }
                    });
                }
            }
        },1000,1000);
    }


    public void setAction(IAction action) {
        mIAction = action;
    }
}
