package com.priratix.csda_as.oa.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The middle of a timeline row: a dot with the line through it; the first row has no line above
 * the dot, the last none below (see LineType).
 */
public class TimelineView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mLineType = LineType.NORMAL;

    public TimelineView(Context context) {
        this(context, null);
    }

    public TimelineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.parseColor("#F55757"));
        mPaint.setStrokeWidth(4);
    }

    /** The LineType of the row at position in a list of count rows. */
    public static int getTimeLineViewType(int position, int count) {
        if (count == 1) return LineType.ONLYONE;
        if (position == 0) return LineType.BEGIN;
        if (position == count - 1) return LineType.END;
        return LineType.NORMAL;
    }

    public void initLine(int lineType) {
        mLineType = lineType;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float x = getWidth() / 2f, y = getHeight() / 2f, r = Math.min(getWidth(), getHeight()) / 4f;
        if (mLineType == LineType.NORMAL || mLineType == LineType.END) canvas.drawLine(x, 0, x, y, mPaint);
        if (mLineType == LineType.NORMAL || mLineType == LineType.BEGIN) canvas.drawLine(x, y, x, getHeight(), mPaint);
        canvas.drawCircle(x, y, r, mPaint);
    }
}
