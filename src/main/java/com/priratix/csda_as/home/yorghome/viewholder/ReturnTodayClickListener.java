package com.priratix.csda_as.home.yorghome.viewholder;

import android.view.View;
import butterknife.internal.DebouncingOnClickListener;

/**
 * 返回今天 of the schedule: hands the tap to the holder.
 */
public class ReturnTodayClickListener extends DebouncingOnClickListener {
    private final FourHolder target;

    public ReturnTodayClickListener(FourHolder_ViewBinding<?> binding, FourHolder target) {
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        target.onClick(v);
    }
}
