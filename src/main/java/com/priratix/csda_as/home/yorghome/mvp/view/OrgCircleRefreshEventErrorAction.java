package com.priratix.csda_as.home.yorghome.mvp.view;

import android.util.Log;
import rx.functions.Action1;

/**
 * An error of the org circle refresh events: logged.
 */
public class OrgCircleRefreshEventErrorAction implements Action1<Throwable> {
    public OrgCircleRefreshEventErrorAction(OrgCircleActivity host) {
    }

    @Override
    public void call(Throwable throwable) {
        Log.e("OrgCircleActivity", "org circle event failed", throwable);
    }
}
