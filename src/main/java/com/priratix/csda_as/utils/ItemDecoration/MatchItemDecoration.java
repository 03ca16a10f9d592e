/*
 * Adds bottom-only spacing to the rows of a RecyclerView. The size is given in dp and converted on
 * every offset request.
 */
package com.priratix.csda_as.Utils.ItemDecoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Spacing below each row of the match list: the given dp.
 */
public class MatchItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public MatchItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The cast truncates: 8 dp at density 1.5 gives 12 px, and at density 2.625 gives 21 px.
        int px = (int) (space * view.getResources().getDisplayMetrics().density);
        outRect.set(0, 0, 0, px);
    }
}
