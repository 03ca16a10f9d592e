package com.priratix.csda_as.home.yorghome.viewholder;

import android.view.View;
import butterknife.internal.DebouncingOnClickListener;

/**
 * 更多 of the hot org circle: hands the tap to the holder.
 */
public class OrgCircleHotMoreClickListener extends DebouncingOnClickListener {
    private final OrgCircleHotHolder target;

    public OrgCircleHotMoreClickListener(OrgCircleHotHolder_ViewBinding<?> binding, OrgCircleHotHolder target) {
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        target.onClick();
    }
}
