/*
 * Shows a looping vertical ticker. Given a list of strings or of prize entries, it scrolls up one
 * line, pauses, and repeats. A setter stores one list, clears the other, resets the position and
 * posts mRunable. Each run posts itself again for DelayTime + WaitTime later and starts an
 * animation that moves DeffY from 0 to the view height over DelayTime. onDraw paints the current
 * entry and the next one a view height below, both shifted up by DeffY. On the last frame the
 * position advances with wrap-around and DeffY returns to 0. With no list set, it draws like a
 * plain TextView.
 */
package com.priratix.csda_as.shieldabout.danceshield.custome;

import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import com.priratix.csda_as.shieldabout.danceshield.model.PrizeUser;

import java.util.ArrayList;

public class CustomerTextview extends TextView {

    //延时时间
    private int DelayTime = 1000;
    //等待时间
    private int WaitTime = 1000;
    Paint mPaint;
    //控制属性
    private float DeffY;
    /**
     * Index of the entry in the top slot, kept in range by the modulo in the animation listener
     * and reset to 0 by each setter.
     */
    private int ChoosedPosition;
    private ArrayList<String> mTextList;
    private ArrayList<PrizeUser> prizelist;
    /**
     * Bounds of the view's text as it was at construction. They size the wrap-content measure and
     * place the baseline in onDraw.
     */
    Rect mBound;
    int width;
    /**
     * Set in onMeasure. height is also the distance one scroll moves.
     */
    int height;


    //自动领奖提醒文本,红色领奖人,黑色中奖

    public CustomerTextview(Context context) {
        super(context);
        initPaint();
    }

    public CustomerTextview(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    // initPaint creates mPaint and mBound, and onMeasure, onDraw and setPrizelist all use them,
    // so every constructor calls it.
    private void initPaint() {
        mPaint = new Paint();

        mPaint.setTextSize(this.getTextSize());
        mPaint.setColor(this.getCurrentTextColor());
        mBound = new Rect();
        // Measured only here, so text set later does not change mBound.
        mPaint.getTextBounds(getText().toString(), 0, getText().length(), mBound);
    }

    public CustomerTextview(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        Log.v("openxu", "宽的模式:" + widthMode);
        Log.v("openxu", "高的模式:" + heightMode);
        Log.v("openxu", "宽的尺寸:" + widthSize);
        Log.v("openxu", "高的尺寸:" + heightSize);
        // Exact specs are taken as given. Other modes fit the text bounds plus padding, e.g.
        // padding 8 on each side around text 100 wide gives 116.
        if (widthMode == MeasureSpec.EXACTLY) {
            width = widthSize;
        } else {
            float textWidth = mBound.width();
            width = (int) (getPaddingLeft() + textWidth + getPaddingRight());
            Log.v("openxu", "文本的宽度:" + textWidth + "控件的宽度：" + width);
        }
        if (heightMode == MeasureSpec.EXACTLY) {
            height = heightSize;
        } else {
            float textHeight = mBound.height();
            height = (int) (getPaddingTop() + textHeight + getPaddingBottom());
            Log.v("openxu", "文本的高度:" + textHeight + "控件的高度：" + height);
        }
        // Replaces the size that super.onMeasure chose.
        setMeasuredDimension(width, height);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // With neither list set, normal TextView drawing applies.
        if (mTextList == null&&prizelist==null) {
            super.onDraw(canvas);
        } else if (mTextList != null) {
            // Baselines sit one view height apart, the distance one scroll moves. With paddingTop
            // 4, text height 20 and height 28, the first is at 24 - DeffY and the second at
            // 52 - DeffY. As DeffY reaches that height, the second line lands where the first was.
            mPaint.setColor(this.getCurrentTextColor());
            canvas.drawText(mTextList.get(ChoosedPosition), 10, getPaddingTop() + mBound.height() - DeffY, mPaint);
            // The next index wraps, so in a three-entry list at position 2 the lower line shows
            // entry 0.
            canvas.drawText(mTextList.get((ChoosedPosition + 1) % mTextList.size()), 10, getPaddingTop() + mBound.height() + height - DeffY, mPaint);
        }else if(prizelist!=null){
            // The user part is red and the prize part black. The black text starts 20 past the
            // width of each entry's own user string.
            mPaint.setColor(Color.RED);
            canvas.drawText(prizelist.get(ChoosedPosition).getCusString(), 10, getPaddingTop() + mBound.height() - DeffY, mPaint);
            canvas.drawText(prizelist.get((ChoosedPosition + 1) % prizelist.size()).getCusString(), 10, getPaddingTop() + mBound.height() + height - DeffY, mPaint);
            mPaint.setColor(Color.BLACK);
            // Red text starts at x 10 while black starts at the red width plus 20, so a user
            // string 90 wide ends at 100 and the prize text starts at 110.
            canvas.drawText(prizelist.get(ChoosedPosition).getCusString2(), mPaint.measureText(prizelist.get(ChoosedPosition).getCusString())+20, getPaddingTop() + mBound.height() - DeffY, mPaint);
            canvas.drawText(prizelist.get((ChoosedPosition + 1) % prizelist.size()).getCusString2(), mPaint.measureText(prizelist.get((ChoosedPosition + 1) % prizelist.size()).getCusString())+20, getPaddingTop() + mBound.height() + height - DeffY, mPaint);
        }
    }


    /**
     * Null or empty lists are ignored and leave the view as it was.
     */
    public void setTextList(ArrayList<String> textlist) {
        if (textlist != null && textlist.size() > 0) {
            this.mTextList = textlist;
            ChoosedPosition = 0;
            this.prizelist=null;
            postDelayed(mRunable, DelayTime);
        }

    }

    public void setPrizelist(ArrayList<PrizeUser> textlist) {
        if (textlist != null && textlist.size() > 0) {
            this.mTextList=null;
            this.prizelist = textlist;
            ChoosedPosition = 0;
            postDelayed(mRunable, DelayTime);
        }
    }

    private Runnable mRunable = new Runnable() {
        @Override
        public void run() {
            // Setters may post mRunable more than once; removing pending copies here keeps a
            // single repeating chain.
            removeCallbacks(mRunable);
            //添加下一次自动滚动
            postDelayed(this, DelayTime + WaitTime);
            //开始滚动
            StartAnimation();
        }
    };


    private boolean isRunning = false;

    //向上滚动一行的动画
    public void StartAnimation() {
        if (!isRunning) {
            ValueAnimator valueAnimator = new ValueAnimator();
            valueAnimator.setDuration(DelayTime);
            // The evaluator ignores the start and end values and returns y = height × fraction, so
            // height 28 at fraction 0.5 gives 14.
            valueAnimator.setObjectValues(new PointF(0, 0));
            valueAnimator.setInterpolator(new LinearInterpolator());
            valueAnimator.setEvaluator(new TypeEvaluator<PointF>() {
                @Override
                public PointF evaluate(float fraction, PointF startValue, PointF endValue) {
                    PointF point = new PointF();
                    Log.e("滚动fraction", "" + fraction);
                    point.x = 0;
                    point.y = height * fraction;
                    return point;
                }
            });
            valueAnimator.start();
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    PointF point = (PointF) animation.getAnimatedValue();
                    DeffY = point.y;
                    // The final frame has fraction 1, which makes y exactly equal to height, so
                    // this branch runs once per scroll and moves the next entry into the top slot.
                    if (DeffY == height) {
                        DeffY = 0;
                        // The text list is used when set; otherwise the prize list is active.
                        if (mTextList != null) {
                            ChoosedPosition = (ChoosedPosition + 1) % mTextList.size();
                        } else {
                            ChoosedPosition = (ChoosedPosition + 1) % prizelist.size();
                        }
                        isRunning = false;
                    }
                    // Redraws with the new DeffY on every frame.
                    invalidate();
                }
            });

        }
    }

}
