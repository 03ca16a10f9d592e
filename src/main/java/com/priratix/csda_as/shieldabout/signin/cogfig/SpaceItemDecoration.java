/*
 * Gives every cell the same offset on all four sides, worked out once from the screen density.
 */
package com.priratix.csda_as.shieldabout.signin.cogfig;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Even spacing of 4dp around each cell of the sign-in goods grid.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int mSpace;

    public SpaceItemDecoration(Context context) {
        // 4dp in pixels, truncated: a density of 2.75 gives 11px, and 1.33 gives 5px.
        mSpace = (int) (4 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The offsets of neighbours add up, so cells sit 8dp apart but 4dp from the list's edges.
        outRect.set(mSpace, mSpace, mSpace, mSpace);
    }
}
