/*
 * Gives the pager setup the name setPages, passing the image ids and the last page straight to
 * init.
 */
package com.priratix.csda_as.leader;

import android.app.Activity;
import android.view.View;

/**
 * GuideContoler under the name GuideActivity uses.
 */
public class GuidePager extends GuideContoler {
    public GuidePager(Activity activity) {
        super(activity);
    }

    public void setPages(int[] imgIds, View lastPage) {
        init(imgIds, lastPage);
    }
}
