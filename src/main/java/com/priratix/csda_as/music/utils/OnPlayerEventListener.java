/*
 * Declares listener callbacks for a track change, pause, resume, play, published progress,
 * prepare, load, delay and a timer's remaining time.
 */
package com.priratix.csda_as.music.utils;

import com.priratix.csda_as.music.model.Music;

/**
 * 播放器接口回调
 */
public interface OnPlayerEventListener {

    void onChange(Music music);

    void onPlayerPause();

    void onPlayerResume();

    void onPlayerPlay();

    void onPublish(int progress);

    void onPrepare();

    void onLoad();

    void onDelay();

    void onTimer(long remain);
}
