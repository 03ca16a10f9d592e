/*
 * Clips the normal ImageView drawing to a rounded rectangle covering the whole view, with a corner
 * radius fixed in dp.
 */
package basicinfo.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * ImageView with rounded corners (covers and popup images).
 */
public class CustomRoundImageView extends AppCompatImageView {
    private static final float RADIUS_DP = 6;
    private final Path clip = new Path();
    private final RectF bounds = new RectF();

    public CustomRoundImageView(Context context) {
        super(context);
    }

    public CustomRoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Converted on every draw, so at density 3 the 6dp radius becomes 18px.
        float radius = RADIUS_DP * getResources().getDisplayMetrics().density;
        bounds.set(0, 0, getWidth(), getHeight());
        clip.reset();
        clip.addRoundRect(bounds, radius, radius, Path.Direction.CW);
        // save and restore keep the clip to this view's own drawing, so nothing drawn on the
        // canvas after onDraw is clipped.
        canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restore();
    }
}
