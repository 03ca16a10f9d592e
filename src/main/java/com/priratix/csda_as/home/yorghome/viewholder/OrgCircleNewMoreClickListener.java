package com.priratix.csda_as.home.yorghome.viewholder;

import android.view.View;
import butterknife.internal.DebouncingOnClickListener;

/**
 * 更多 of the new org circle: hands the tap to the holder.
 */
public class OrgCircleNewMoreClickListener extends DebouncingOnClickListener {
    private final OrgCircleNewHolder target;

    public OrgCircleNewMoreClickListener(OrgCircleNewHolder_ViewBinding<?> binding, OrgCircleNewHolder target) {
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        target.onClick();
    }
}
