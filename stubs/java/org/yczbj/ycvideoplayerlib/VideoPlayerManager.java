// Stand-in for the YCVideoPlayer library (a fork, not served): keeps the one player that plays, releasing the one before when another starts.
package org.yczbj.ycvideoplayerlib;

public class VideoPlayerManager {
    private static VideoPlayerManager instance;
    private VideoPlayer currentVideoPlayer;

    public static synchronized VideoPlayerManager instance() {
        if (instance == null) {
            instance = new VideoPlayerManager();
        }
        return instance;
    }

    public VideoPlayer getCurrentVideoPlayer() {
        return currentVideoPlayer;
    }

    void setCurrentVideoPlayer(VideoPlayer videoPlayer) {
        if (currentVideoPlayer != videoPlayer) {
            releaseVideoPlayer();
            currentVideoPlayer = videoPlayer;
        }
    }

    public void releaseVideoPlayer() {
        if (currentVideoPlayer != null) {
            VideoPlayer player = currentVideoPlayer;
            currentVideoPlayer = null;
            player.release();
        }
    }

    /** Leaves full screen if the current player is in it; true if the back press is used up. */
    public boolean onBackPressed() {
        return currentVideoPlayer != null && currentVideoPlayer.exitFullScreen();
    }
}
