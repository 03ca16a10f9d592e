// Stand-in for the SuperVideoPlayer library (not served by Maven Central): Android's VideoView with a control bar.
package com.android.tedcoder.wkvideoplayer.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.VideoView;

/** The control bar hides itself when asked; the screen handles the full-screen switch through its callback. */
public class SuperVideoPlayer extends FrameLayout {
    public interface VideoPlayCallbackImpl {
        /** The full-screen switch was tapped. */
        void onSwitchPageType();

        void onPlayFinish();
    }

    private static final int AUTO_HIDE_DELAY = 3000;
    private static final int PROGRESS_INTERVAL = 500;

    private final VideoView videoView;
    private final MediaController controller;
    private VideoPlayCallbackImpl callback;
    private MediaController.PageType pageType = MediaController.PageType.SHRINK;
    private boolean autoHide;
    private final Runnable hide = new Runnable() {
        @Override
        public void run() {
            controller.setVisibility(GONE);
        }
    };
    private final Runnable progress = new Runnable() {
        @Override
        public void run() {
            updateController();
            if (videoView.isPlaying()) {
                postDelayed(this, PROGRESS_INTERVAL);
            }
        }
    };

    public SuperVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFF000000);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        controller = new MediaController(context);
        addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                post(progress);
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                updateController();
                controller.setVisibility(VISIBLE);
                if (callback != null) {
                    callback.onPlayFinish();
                }
            }
        });
        controller.playButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoView.isPlaying()) {
                    pausePlay(true);
                } else {
                    goOnPlay();
                }
            }
        });
        controller.switchButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onSwitchPageType();
                }
            }
        });
        controller.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int position, boolean fromUser) {
                if (fromUser) {
                    seekTo(position);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    /** Plays the video from seekTime milliseconds on. */
    public void loadAndPlay(Uri uri, int seekTime) {
        videoView.setVideoURI(uri);
        if (seekTime > 0) {
            videoView.seekTo(seekTime);
        }
        goOnPlay();
    }

    private void goOnPlay() {
        videoView.start();
        removeCallbacks(progress);
        post(progress);
        scheduleHide();
    }

    public void pausePlay(boolean showController) {
        videoView.pause();
        updateController();
        if (showController) {
            removeCallbacks(hide);
            controller.setVisibility(VISIBLE);
        }
    }

    public void seekTo(int position) {
        videoView.seekTo(Math.max(0, position));
        updateController();
    }

    public int getCurrentPosition() {
        return videoView.getCurrentPosition();
    }

    public int getDuration() {
        return videoView.getDuration();
    }

    public boolean isPlay() {
        return videoView.isPlaying();
    }

    public void onDestory() {
        removeCallbacks(progress);
        removeCallbacks(hide);
        videoView.stopPlayback();
    }

    public void setVideoPlayCallback(VideoPlayCallbackImpl callback) {
        this.callback = callback;
    }

    public void setPageType(MediaController.PageType pageType) {
        this.pageType = pageType;
    }

    public MediaController.PageType getmCurrPageType() {
        return pageType;
    }

    /** true: the control bar hides a few seconds after it shows. */
    public void setAutoHideController(boolean autoHide) {
        this.autoHide = autoHide;
        scheduleHide();
    }

    public void showOrHideController() {
        if (controller.getVisibility() == VISIBLE) {
            removeCallbacks(hide);
            controller.setVisibility(GONE);
        } else {
            updateController();
            controller.setVisibility(VISIBLE);
            scheduleHide();
        }
    }

    private void scheduleHide() {
        removeCallbacks(hide);
        if (autoHide) {
            postDelayed(hide, AUTO_HIDE_DELAY);
        }
    }

    private void updateController() {
        controller.show(videoView.isPlaying(), videoView.getCurrentPosition(), videoView.getDuration());
    }
}
