/*
 * setData copies the beans into the view's own list and setTitle stores the label; neither
 * redraws, so callers follow them with refresh or startAnimation, which both only invalidate.
 * onDraw fits a square into the view, sums the positive counts and draws each positive count as an
 * arc, clockwise from twelve o'clock in list order.
 */
package com.priratix.csda_as.home.oa.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.priratix.csda_as.home.yorghome.entity.CourseResultBean;

import java.util.ArrayList;
import java.util.List;

/**
 * A ring of coloured arcs, each as long as its share of the counts (leave, absent, left, learned
 * hours ...), with the title and the total inside.
 */
public class RationRingView extends View {
    private final Paint arc = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<CourseResultBean> data = new ArrayList<>();
    private String title = "";

    public RationRingView(Context context) {
        this(context, null);
    }

    public RationRingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        arc.setStyle(Paint.Style.STROKE);
        text.setColor(Color.parseColor("#333333"));
        text.setTextAlign(Paint.Align.CENTER);
    }

    public void setData(List<CourseResultBean> data) {
        this.data.clear();
        this.data.addAll(data);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void refresh() {
        invalidate();
    }

    /** Draws the ring anew (at once: there is no sweep). */
    public void startAnimation() {
        invalidate();
    }

    /** The sum of the counts. */
    public int getTotal() {
        int total = 0;
        for (CourseResultBean b : data) total += Math.max(0, b.getCount());
        return total;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is a tenth of the shorter side and the box is inset by a whole stroke on
        // every side; e.g. a 400×300 view gives size 300, stroke 30 and a box from (80,30) to
        // (320,270).
        float size = Math.min(getWidth(), getHeight()), stroke = size / 10;
        arc.setStrokeWidth(stroke);
        RectF box = new RectF((getWidth() - size) / 2 + stroke, (getHeight() - size) / 2 + stroke,
                (getWidth() + size) / 2 - stroke, (getHeight() + size) / 2 - stroke);
        int total = getTotal();
        float start = -90;
        for (CourseResultBean b : data) {
            // Skips zero and negative counts, and avoids dividing by zero when every count is
            // zero.
            if (total == 0 || b.getCount() <= 0) continue;
            // E.g. counts 1 and 3 give a total of 4: an arc of 90° from -90, then one of 270° from
            // 0.
            float sweep = 360f * b.getCount() / total;
            // getColorRes goes straight to setColor, so it has to hold a colour value, not a
            // resource id.
            arc.setColor(b.getColorRes());
            canvas.drawArc(box, start, sweep, false, arc);
            start += sweep;
        }
        text.setTextSize(size / 8);
        canvas.drawText(title, getWidth() / 2f, getHeight() / 2f, text);
        // The total sits one sixth of the size below the title's baseline.
        canvas.drawText(String.valueOf(total), getWidth() / 2f, getHeight() / 2f + size / 6, text);
    }
}
