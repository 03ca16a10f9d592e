/*
 * Draws a static burst of translucent white rays around the view's centre. onDraw lays 45 thin
 * wedges of a circle whose radius equals the view height, so the rays reach past the edges and are
 * clipped. onMeasure sizes the view through the two helpers, which cap an AT_MOST spec with fixed
 * limits.
 */
package com.priratix.csda_as.shieldabout.signin.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class FlashView extends View {



    private Paint mWhitePaint;
    private int mWidth = 800;
    private int mHeight = 1000;
    private Paint mBlackPaint;

    public FlashView(Context context) {
        this(context,null);
    }

    public FlashView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public FlashView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mWhitePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mWhitePaint.setStyle(Paint.Style.FILL);
        mWhitePaint.setDither(true);
        // Alpha 0x33 is 51 of 255, which gives white at about 20 percent opacity.
        mWhitePaint.setColor(Color.parseColor("#33ffffff"));
    }

    //见获取多大view
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = measureWidthSize(widthMeasureSpec);
        int height = measureHeightSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        RectF rectF = new RectF(0,0,getHeight()*2,getHeight()*2);
        int y = getHeight()/2;
        int x = getWidth()/2;
        int saveCount = canvas.save();
        // The 2h square has its centre at (h, h), and this shift moves that centre to (w/2, h/2);
        // for w=800 and h=1000 the square starts at (-600, -500).
        canvas.translate(x-getHeight(),-y);
        for(int i=0;i<45;i++){
            canvas.drawArc(rectF,-4,4,true,mWhitePaint);
            // Each pass draws a 4-degree wedge from -4 to 0 degrees and then turns 8 degrees in
            // total, leaving a 4-degree gap; 45 passes cover exactly 360 degrees.
            canvas.rotate(4,getHeight(),getHeight());
            canvas.rotate(4,getHeight(),getHeight());
            canvas.save();
        }
        // Undoes the translation, the rotations and the 45 saves from the loop in one step.
        canvas.restoreToCount(saveCount);
    }

    /**
     * Returns the spec size for EXACTLY and UNSPECIFIED, and for AT_MOST the smaller of the spec
     * size and mWidth; an AT_MOST spec of 1080 gives 800.
     */
    private int measureWidthSize(int measureSpec) {
        int result;
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        switch (mode) {
            case MeasureSpec.UNSPECIFIED:
                result = size;
                break;
            case MeasureSpec.EXACTLY:
                result = size;
                break;
            case MeasureSpec.AT_MOST:
                result = Math.min(size, mWidth);
                break;
            default:
                result = 0;
        }
        return result;
    }

    private int measureHeightSize(int measureSpec) {
        int result;
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        switch (mode) {
            case MeasureSpec.UNSPECIFIED:
                result = size;
                break;
            case MeasureSpec.EXACTLY:
                result = size;
                break;
            case MeasureSpec.AT_MOST:
                result = Math.min(size, mHeight);
                break;
            default:
                result = 0;
        }
        return result;
    }



}
