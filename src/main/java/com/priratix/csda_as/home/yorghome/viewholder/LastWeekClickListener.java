package com.priratix.csda_as.home.yorghome.viewholder;

import android.view.View;
import butterknife.internal.DebouncingOnClickListener;

/**
 * The last-week arrow of the schedule: hands the tap to the holder.
 */
public class LastWeekClickListener extends DebouncingOnClickListener {
    private final FourHolder target;

    public LastWeekClickListener(FourHolder_ViewBinding<?> binding, FourHolder target) {
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        target.onClick(v);
    }
}
