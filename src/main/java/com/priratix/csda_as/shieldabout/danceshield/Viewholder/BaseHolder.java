/*
 * Common RecyclerView.ViewHolder supertype for ViewHolder1, ViewHolder2 and ViewHolder3. It adds
 * nothing of its own.
 */
package com.priratix.csda_as.shieldabout.danceshield.Viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class BaseHolder extends RecyclerView.ViewHolder {
    public BaseHolder(View itemView) {
        super(itemView);
    }
}
