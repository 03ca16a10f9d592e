/*
 * Full-screen launch activity whose whole content is the splash layout built by LoadingPopAd, with
 * a 5000 ms countdown.
 */
package com.priratix.csda_as.launch;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.priratix.csda_as.base.BaseAcvitity;

public class LaunchActivity extends BaseAcvitity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The countdown's end action and a tap on the countdown both call finish() on this
        // activity, passed as the context.
        setContentView(LoadingPopAd.getInstance().getContentView(this,5000));
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);//隐藏状态栏

    }
}
