package com.priratix.csda_as.home.yorghome.viewholder;

import android.view.View;

/**
 * A tap on the schedule: hands it to the holder.
 */
public class FourClickListener implements View.OnClickListener {
    private final FourHolder holder;

    public FourClickListener(FourHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.onClick(v);
    }
}
