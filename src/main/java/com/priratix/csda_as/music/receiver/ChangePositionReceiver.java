package com.priratix.csda_as.music.receiver;

import android.content.BroadcastReceiver;

/***
 * 播放位置改变广播接收者
 */
public abstract class ChangePositionReceiver extends BroadcastReceiver {
}
