/*
 * Handles the WeChat SDK's callback intents, both when the activity is created and when it is
 * reused through onNewIntent, by passing them to an IWXAPI built with the app id. Only pay
 * responses go out on the default EventBus, as a WXPayEvent with the error code and text. The
 * screen closes after every response, pay or not.
 */
package com.priratix.csda_as.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.priratix.csda_as.event.WXPayEvent;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

import basicinfo.utils.Constants;

/**
 * WeChat pay returns here; the result goes to the checkout screen as a WXPayEvent.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, Constants.WXAPPID);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that a later getIntent() returns this newest callback
        // instead of the one that created the activity.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            EventBus.getDefault().post(new WXPayEvent(resp.errCode, resp.errStr));
        }
        // Runs for every response type, so a non-pay response also closes the screen, with nothing
        // posted.
        finish();
    }
}
