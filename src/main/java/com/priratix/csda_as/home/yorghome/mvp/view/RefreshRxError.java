/*
 * Logs a failure of the home tab's refresh event stream, with its stack trace, under the
 * fragment's tag.
 */
package com.priratix.csda_as.home.yorghome.mvp.view;

import android.util.Log;
import rx.functions.Action1;

/**
 * An error of the refresh events: logged.
 */
public class RefreshRxError implements Action1<Throwable> {
    public RefreshRxError(YOrgFragment host) {
    }

    @Override
    public void call(Throwable throwable) {
        Log.e("YOrgFragment", "refresh event failed", throwable);
    }
}
