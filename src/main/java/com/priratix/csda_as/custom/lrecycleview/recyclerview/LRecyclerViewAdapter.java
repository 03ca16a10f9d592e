/*
 * Shows an inner adapter's items between two extra state rows, a refresh row at position 0 and a
 * footer at the end, so the count is always the inner count plus two. Positions go down by one on
 * the way to the inner adapter, and the inner adapter's change notices go up by one on the way
 * back. Both state rows are built in code as a centered spinner and a text view. The owning
 * LRecyclerView sets their state through bindStateRow.
 */
package com.priratix.csda_as.custom.lrecycleview.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Wraps a list adapter with a refresh header row before it and a load-more footer row after it.
 */
public class LRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * These mark the two state rows. The inner adapter's own view types must differ from both, or
     * its rows would be built and bound as state rows.
     */
    static final int TYPE_REFRESH_HEADER = -10001;
    static final int TYPE_FOOTER = -10002;

    private final RecyclerView.Adapter innerAdapter;
    LRecyclerView recyclerView;

    public LRecyclerViewAdapter(RecyclerView.Adapter innerAdapter) {
        this.innerAdapter = innerAdapter;
        innerAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int start, int count) {
                // Inner position 2 is list position 3 here, because the header takes position 0.
                notifyItemRangeChanged(start + 1, count);
            }

            @Override
            public void onItemRangeInserted(int start, int count) {
                notifyItemRangeInserted(start + 1, count);
            }

            @Override
            public void onItemRangeRemoved(int start, int count) {
                notifyItemRangeRemoved(start + 1, count);
            }

            @Override
            public void onItemRangeMoved(int from, int to, int count) {
                // A move is passed on as a full refresh, not as a shifted move.
                notifyDataSetChanged();
            }
        });
    }

    public RecyclerView.Adapter getInnerAdapter() {
        return innerAdapter;
    }

    @Override
    public int getItemCount() {
        return innerAdapter.getItemCount() + 2;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_REFRESH_HEADER;
        }
        // With 3 inner items the count is 5, so position 4 is the footer and positions 1 to 3 map
        // to inner positions 0 to 2.
        if (position == getItemCount() - 1) {
            return TYPE_FOOTER;
        }
        return innerAdapter.getItemViewType(position - 1);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_REFRESH_HEADER || viewType == TYPE_FOOTER) {
            LinearLayout row = new LinearLayout(parent.getContext());
            row.setGravity(android.view.Gravity.CENTER);
            row.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            row.addView(new ProgressBar(parent.getContext()));
            row.addView(new TextView(parent.getContext()));
            return new RecyclerView.ViewHolder(row) {
            };
        }
        return innerAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        if (type == TYPE_REFRESH_HEADER || type == TYPE_FOOTER) {
            // Until the owning view is assigned, a state row stays as it was first built, with no
            // state applied.
            if (recyclerView != null) {
                recyclerView.bindStateRow((LinearLayout) holder.itemView, type == TYPE_REFRESH_HEADER);
            }
            return;
        }
        innerAdapter.onBindViewHolder(holder, position - 1);
    }
}
