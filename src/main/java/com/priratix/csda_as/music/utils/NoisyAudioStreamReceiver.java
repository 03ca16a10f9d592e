package com.priratix.csda_as.music.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.priratix.csda_as.music.model.Actions;
import com.priratix.csda_as.music.service.PlayService;

/**
 * When the headphones are pulled out, pauses the playing song through PlayService's play/pause command.
 */
public class NoisyAudioStreamReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Intent pause = new Intent(context, PlayService.class);
        pause.setAction(Actions.ACTION_MEDIA_PLAY_PAUSE);
        context.startService(pause);
    }
}
