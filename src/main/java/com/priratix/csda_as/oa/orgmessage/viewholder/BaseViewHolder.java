/*
 * Shared RecyclerView row holder that looks up the row's RelativeLayout and checkbox once, for the
 * animation helpers and subclasses to use.
 */
package com.priratix.csda_as.oa.orgmessage.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import com.priratix.csda_as.R;

public class BaseViewHolder extends RecyclerView.ViewHolder{
	public RelativeLayout item_layout;
    public CheckBox checkBox;
	/**
	 * Per-row open flag, false for a new holder.
	 */
	public boolean isOpen = false;

	public BaseViewHolder(View itemView) {
		super(itemView);
		item_layout = (RelativeLayout) itemView.findViewById(R.id.item_layout);
        checkBox = (CheckBox)itemView.findViewById(R.id.select_box);
	}
}
