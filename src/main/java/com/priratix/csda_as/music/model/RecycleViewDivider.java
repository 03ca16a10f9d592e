/*
 * Decorates a RecyclerView in two steps. getItemOffsets reserves mHeight pixels below each item
 * for HORIZONTAL, or to its right otherwise. onDraw then paints mDivider into that gap for every
 * child attached at the time. Both steps read the same orientation and thickness, so the painted
 * band always lands in the reserved space.
 */
package com.priratix.csda_as.music.model;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Divider between the rows of a list: HORIZONTAL draws a line under each row, VERTICAL a line
 * to the right of each column; drawn from a drawable, or in a colour at a height in pixels.
 */
public class RecycleViewDivider extends RecyclerView.ItemDecoration {
    /**
     * Anything other than LinearLayoutManager.HORIZONTAL takes the vertical branch in both
     * methods.
     */
    private final int mOrientation;
    private final Drawable mDivider;
    /**
     * The thickness in pixels, used both for the reserved gap and for the drawn band.
     */
    private final int mHeight;

    public RecycleViewDivider(Context context, int orientation, int drawableId) {
        mOrientation = orientation;
        mDivider = ContextCompat.getDrawable(context, drawableId);
        // HORIZONTAL takes the drawable's intrinsic height, any other value its width. A drawable
        // without an intrinsic size reports -1, which falls back to 1 px; a shape 2 px tall gives
        // 2.
        int size = mOrientation == LinearLayoutManager.HORIZONTAL
                ? mDivider.getIntrinsicHeight() : mDivider.getIntrinsicWidth();
        mHeight = size > 0 ? size : 1;
    }

    public RecycleViewDivider(Context context, int orientation, int dividerHeight, int dividerColor) {
        mOrientation = orientation;
        mDivider = new ColorDrawable(dividerColor);
        // Taken as given, so 0 reserves no gap and draws nothing visible.
        mHeight = dividerHeight;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (mOrientation == LinearLayoutManager.HORIZONTAL) {
            // Applied to every item, the last one included, so a gap also follows the final row.
            outRect.set(0, 0, 0, mHeight);
        } else {
            outRect.set(0, 0, mHeight, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Covers only the children attached right now, not the whole adapter.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (mOrientation == LinearLayoutManager.HORIZONTAL) {
                // Starts past the child's bottom margin, inside the reserved gap, and spans the
                // parent's width within its padding. For a bottom of 100, a margin of 8 and
                // mHeight 2, the band runs from 108 to 110.
                int top = child.getBottom() + params.bottomMargin;
                mDivider.setBounds(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + mHeight);
            } else {
                // The column case mirrors this: it starts past the right margin and spans the
                // parent's height within its padding.
                int left = child.getRight() + params.rightMargin;
                mDivider.setBounds(left, parent.getPaddingTop(), left + mHeight, parent.getHeight() - parent.getPaddingBottom());
            }
            mDivider.draw(c);
        }
    }
}
