/*
 * Lays out a grid of cells in a sideways-scrolling view. One vertical layout holds a horizontal
 * layout per row, and each cell comes from the panel adapter's create and bind calls for its row
 * and column. Nothing is recycled: every rebuild throws away all cells and makes them again.
 */
package com.priratix.csda_as.custom.scrollablepanel;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * A table that scrolls sideways: rows of cells that the PanelAdapter makes and binds by row and
 * column.
 */
public class ScrollablePanel extends HorizontalScrollView {
    private final LinearLayout rows;
    private PanelAdapter panelAdapter;

    public ScrollablePanel(Context context) {
        this(context, null);
    }

    public ScrollablePanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        // A HorizontalScrollView takes a single child, so every row goes into this one vertical
        // layout.
        addView(rows);
    }

    public void setPanelAdapter(PanelAdapter adapter) {
        panelAdapter = adapter;
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        rows.removeAllViews();
        if (panelAdapter == null) {
            return;
        }
        for (int row = 0; row < panelAdapter.getRowCount(); row++) {
            LinearLayout line = new LinearLayout(getContext());
            for (int column = 0; column < panelAdapter.getColumnCount(); column++) {
                // Three rows of four columns make twelve holders, each created and bound at once.
                RecyclerView.ViewHolder holder = panelAdapter.onCreateViewHolder(line,
                        panelAdapter.getItemViewType(row, column));
                panelAdapter.onBindViewHolder(holder, row, column);
                line.addView(holder.itemView);
            }
            rows.addView(line);
        }
    }
}
