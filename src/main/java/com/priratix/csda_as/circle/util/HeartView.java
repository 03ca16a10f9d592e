/*
 * Draws a heart icon filled with a chosen colour on top of a white outline icon and shows the
 * result. tint decodes both icons once into static fields shared by all instances, draws the
 * outline, then draws the filled heart centred over it through a colour filter, reusing one static
 * canvas and paint. setColor shows the tinted bitmap, while setDrawable shows a resource untinted.
 */
package com.priratix.csda_as.circle.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.priratix.csda_as.R;

/**
 * 圈子心形图片
 */
public class HeartView extends ImageView {


    /**
     * Static, so the first instance that calls tint decodes it and every later instance reuses it.
     */
    private static Bitmap selectedBitmap;

    private static Bitmap outlineBitmap;

    private static final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);

    private static final Canvas canvas = new Canvas();

    private int selectedIconRes = R.drawable.icons_favorite_selected;
    private int outlineIconRes = R.mipmap.icons_favorate_white;

    public HeartView(Context context) {
        super(context);
    }

    public HeartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDrawable(int drawableRes) {
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), drawableRes);
        setImageDrawable(new BitmapDrawable(getResources(), bitmap));
    }

    public void setColor(int colour) {
        Bitmap bitmap = tint(colour);
        setImageDrawable(new BitmapDrawable(getResources(), bitmap));
    }

    public Bitmap tint(int tintColour) {
        if (selectedBitmap == null) {
            selectedBitmap = BitmapFactory.decodeResource(getResources(), this.selectedIconRes);
        }
        if (outlineBitmap == null) {
            outlineBitmap = BitmapFactory.decodeResource(getResources(), this.outlineIconRes);
        }
        final Bitmap bitmapResult;
        final Canvas canvasResult = canvas;
        final Paint paintResult = paint;
        final Bitmap selectedBmap = selectedBitmap;
        final Bitmap outlineBmap = outlineBitmap;
        // The result takes the outline's size, so the outline fills it and the filled heart is
        // placed inside it.
        bitmapResult = createBlankBitmap(outlineBmap.getWidth(), outlineBmap.getHeight());
        if (null != bitmapResult) {
            canvasResult.setBitmap(bitmapResult);

            canvasResult.drawBitmap(outlineBmap, 0, 0, paintResult);
            // SRC_ATOP keeps the filled heart's alpha but replaces its colour with the tint, so
            // only its visible pixels take the colour.
            paintResult.setColorFilter(new PorterDuffColorFilter(tintColour, PorterDuff.Mode.SRC_ATOP));
            // Centring works like this: with a 48×48 outline and a 40×40 heart, the offset is
            // (48−40)/2 = 4 on both axes. A larger heart gets a negative offset and is clipped to
            // the result's bounds.
            canvasResult.drawBitmap(selectedBmap, ((float) (outlineBmap.getWidth() - selectedBmap.getWidth())) / 2,
                    ((float) (outlineBmap.getHeight() - selectedBmap.getHeight())) / 2, paintResult);

            // The shared paint and canvas are reset so that the filter and the target bitmap do
            // not carry over into the next call.
            paintResult.setColorFilter(null);
            canvasResult.setBitmap(null);
        }
        // Null when the blank bitmap could not be allocated.
        return bitmapResult;
    }

    /**
     * ARGB_8888 takes 4 bytes per pixel, so 48×48 needs 9216 bytes. An OutOfMemoryError is caught
     * and null is returned instead.
     */
    private static Bitmap createBlankBitmap(int width, int height) {

        Bitmap bitmap = null;

        try {

            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        } catch (OutOfMemoryError e) {

            e.printStackTrace();
        }
        return bitmap;
    }
}
