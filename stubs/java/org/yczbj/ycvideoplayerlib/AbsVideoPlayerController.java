// Stand-in for the YCVideoPlayer library (a fork, not served): the base of the controls laid over a VideoPlayer, told of the player's state and mode changes.
package org.yczbj.ycvideoplayerlib;

import android.content.Context;
import android.widget.FrameLayout;

public abstract class AbsVideoPlayerController extends FrameLayout {
    protected VideoPlayer mVideoPlayer;

    public AbsVideoPlayerController(Context context) {
        super(context);
    }

    public void setVideoPlayer(VideoPlayer videoPlayer) {
        mVideoPlayer = videoPlayer;
    }

    /** One of VideoPlayer.STATE_*. */
    protected abstract void onPlayStateChanged(int playState);

    /** VideoPlayer.MODE_NORMAL or VideoPlayer.MODE_FULL_SCREEN. */
    protected abstract void onPlayModeChanged(int playMode);

    /** Back to the look before playing: when set on a player, and when the player is released. */
    protected abstract void reset();
}
