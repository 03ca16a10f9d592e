package com.priratix.csda_as.member.message.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class HasReadReceiver extends BroadcastReceiver {

    public HasReadReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {

    }
}
