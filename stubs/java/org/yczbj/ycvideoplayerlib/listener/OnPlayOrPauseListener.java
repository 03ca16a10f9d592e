// Stand-in for the YCVideoPlayer library (a fork, not served): told when the play/pause button is tapped.
package org.yczbj.ycvideoplayerlib.listener;

public interface OnPlayOrPauseListener {
    void onPlayOrPauseClick(boolean isPlaying);
}
