// Stand-in for the SuperVideoPlayer library's control bar (not served by Maven Central): play/pause, a seek bar with the times, and the full-screen switch.
package com.android.tedcoder.wkvideoplayer.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Locale;

public class MediaController extends LinearLayout {
    public enum PageType { EXPAND, SHRINK }

    final ImageButton playButton;
    final SeekBar seekBar;
    final ImageButton switchButton;
    private final TextView time;

    MediaController(Context context) {
        super(context);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(0x99000000);
        playButton = new ImageButton(context);
        playButton.setBackgroundColor(0);
        addView(playButton);
        seekBar = new SeekBar(context);
        addView(seekBar, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        time = new TextView(context);
        time.setTextColor(0xFFFFFFFF);
        addView(time);
        switchButton = new ImageButton(context);
        switchButton.setBackgroundColor(0);
        switchButton.setImageResource(android.R.drawable.ic_menu_zoom);
        addView(switchButton);
        show(false, 0, 0);
    }

    void show(boolean playing, int position, int duration) {
        playButton.setImageResource(playing ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        seekBar.setMax(Math.max(duration, 0));
        seekBar.setProgress(position);
        time.setText(format(position) + "/" + format(duration));
    }

    private static String format(int millis) {
        int seconds = Math.max(millis, 0) / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
