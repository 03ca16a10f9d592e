// Stand-in for the YCVideoPlayer library (a fork, not served): told which control of the player was tapped.
package org.yczbj.ycvideoplayerlib.listener;

public interface OnVideoControlListener {
    void onVideoControlClick(int type);
}
