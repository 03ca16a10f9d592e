package com.priratix.csda_as.home.yorghome.viewholder;

import android.support.v7.widget.GridLayoutManager;

/**
 * The micro-class grid: the first class spans both columns, the others one.
 */
public class MicroSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    private final MicroClassHolder holder;

    public MicroSpanSizeLookup(MicroClassHolder holder) {
        this.holder = holder;
    }

    @Override
    public int getSpanSize(int position) {
        return position == 0 ? 2 : 1;
    }
}
