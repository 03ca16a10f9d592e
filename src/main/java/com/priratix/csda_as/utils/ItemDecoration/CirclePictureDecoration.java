package com.priratix.csda_as.Utils.ItemDecoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Spacing around each picture of a grid: the given dp on every side.
 */
public class CirclePictureDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public CirclePictureDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int px = (int) (space * view.getResources().getDisplayMetrics().density);
        outRect.set(px, px, px, px);
    }
}
