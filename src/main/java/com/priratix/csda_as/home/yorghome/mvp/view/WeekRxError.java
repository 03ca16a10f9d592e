/*
 * Logs a failure of the week event stream, with its stack trace, under the fragment's tag.
 */
package com.priratix.csda_as.home.yorghome.mvp.view;

import android.util.Log;
import rx.functions.Action1;

/**
 * An error of the week events: logged.
 */
public class WeekRxError implements Action1<Throwable> {
    public WeekRxError(YOrgFragment host) {
    }

    @Override
    public void call(Throwable throwable) {
        Log.e("YOrgFragment", "week event failed", throwable);
    }
}
