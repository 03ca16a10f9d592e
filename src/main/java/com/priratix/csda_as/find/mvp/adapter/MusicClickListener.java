/*
 * Each album row gets its own listener holding that row's album, and a tap passes the album's id
 * to the adapter's startMusicActivity.
 */
package com.priratix.csda_as.find.mvp.adapter;

import android.view.View;

import com.priratix.csda_as.find.mvp.entity.ChoiceMusicBean;

/**
 * Opens the player on the tapped album.
 */
class MusicClickListener implements View.OnClickListener {
    private final ChoiseMusicAdapter adapter;
    private final ChoiceMusicBean music;

    MusicClickListener(ChoiseMusicAdapter adapter, ChoiceMusicBean music) {
        this.adapter = adapter;
        this.music = music;
    }

    @Override
    public void onClick(View v) {
        adapter.startMusicActivity(music.getId());
    }
}
