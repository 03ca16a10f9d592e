/*
 * Logs a failure of the page timer, with its stack trace, under the activity's tag.
 */
package com.priratix.csda_as.home.yorghome.mvp.view;

import android.util.Log;
import rx.functions.Action1;

/**
 * An error of the page timer: logged.
 */
public class OrgCircleTimerErrorAction implements Action1<Throwable> {
    public OrgCircleTimerErrorAction(OrgCircleActivity host) {
    }

    @Override
    public void call(Throwable throwable) {
        Log.e("OrgCircleActivity", "page timer failed", throwable);
    }
}
