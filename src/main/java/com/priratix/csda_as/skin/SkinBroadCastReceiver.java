/*
 * Defines a broadcast receiver with a fixed action string, but receiving a broadcast does nothing.
 */
package com.priratix.csda_as.skin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * @类: SkinBroadCastReceiver
 * @描述: 换肤广播接收器，当前不做任何处理
 */

public class SkinBroadCastReceiver extends BroadcastReceiver {
    /**
     * Action string that senders and registrations use to address this receiver.
     */
    public static final String SKIN_RECEIVER_ACTION="com.priratix.csda_as.skin.skinbroadcastreceiver";//定义广播标识

    public SkinBroadCastReceiver() {
        super();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    }

}
