package com.priratix.csda_as.home.yorghome.mvp.view;

import android.util.Log;
import rx.functions.Action1;

/**
 * An error of the org circle events: logged.
 */
public class OrgCircleRxError implements Action1<Throwable> {
    public OrgCircleRxError(YOrgFragment host) {
    }

    @Override
    public void call(Throwable throwable) {
        Log.e("YOrgFragment", "org circle event failed", throwable);
    }
}
