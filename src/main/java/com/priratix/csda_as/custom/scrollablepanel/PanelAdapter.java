/*
 * Abstract grid adapter: subclasses supply row and column counts and create and bind one
 * RecyclerView holder per cell, and every cell uses view type 0 unless overridden.
 */
package com.priratix.csda_as.custom.scrollablepanel;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

public abstract class PanelAdapter
{
	public abstract int getRowCount();
	public abstract int getColumnCount();
	public abstract RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);
	public abstract void onBindViewHolder(RecyclerView.ViewHolder holder,int row,int column);
	public int getItemViewType(int row,int column) {
		return 0;
	}
}
