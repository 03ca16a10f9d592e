// Stand-in for the YCVideoPlayer library (a fork, not served): told when the player's back button is tapped.
package org.yczbj.ycvideoplayerlib.listener;

public interface OnVideoBackListener {
    void onBackClick();
}
