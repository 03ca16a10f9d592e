/*
 * Sets column spans for the curated video grid: position 0 gets 2 and every other position gets 1,
 * so in a two-span grid items 1 and 2 share the second row.
 */
package com.priratix.csda_as.find.mvp.holder;

import android.support.v7.widget.GridLayoutManager;

/**
 * The first video spans both columns.
 */
class ChoiceVideoSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    private final ChoiceVideoHolder holder;

    ChoiceVideoSpanSizeLookup(ChoiceVideoHolder holder) {
        this.holder = holder;
    }

    @Override
    public int getSpanSize(int position) {
        return position == 0 ? 2 : 1;
    }
}
