/*
 * Logs a failure of the pull-to-refresh timer, with its stack trace, under the fragment's tag.
 */
package com.priratix.csda_as.home.yorghome.mvp.view;

import android.util.Log;
import rx.functions.Action1;

/**
 * An error of the pull-to-refresh timer: logged.
 */
public class TimerError implements Action1<Throwable> {
    public TimerError(YOrgFragment host) {
    }

    @Override
    public void call(Throwable throwable) {
        Log.e("YOrgFragment", "refresh timer failed", throwable);
    }
}
