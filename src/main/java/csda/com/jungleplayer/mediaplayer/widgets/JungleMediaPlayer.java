/*
 * A FrameLayout that stacks a VideoView, a loading control and a top bar, built in code in that
 * order. Back taps and video taps are forwarded to an optional VideoPlayerListener. Playback
 * errors trigger at most one automatic resume until the video prepares again. The fullScreen flag
 * only records the mode and tells the listener when it changes; it lays nothing out itself.
 */
package csda.com.jungleplayer.mediaplayer.widgets;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.VideoView;

import csda.com.jungleplayer.mediaplayer.listener.VideoPlayerListener;
import csda.com.jungleplayer.mediaplayer.widgets.control.PlayerLoadingControl;
import csda.com.jungleplayer.mediaplayer.widgets.control.PlayerTopControl;
import csda.com.jungleplayer.mediaplayer.widgets.panel.AdjustPanel;

/**
 * Video player view: a VideoView under a top bar (title, clock, battery, back) and a loading
 * indicator. A tap on the video asks the listener to change the screen mode.
 */
public class JungleMediaPlayer extends FrameLayout {
    private final VideoView videoView;
    private final PlayerTopControl topControl;
    private final PlayerLoadingControl loadingControl;
    /**
     * May be null; every call through it is guarded.
     */
    private VideoPlayerListener playerListener;
    private boolean autoReloadWhenError = true;
    /**
     * True while the single automatic retry after an error is pending. It is cleared by a
     * successful prepare or by the next error.
     */
    private boolean reloadingAfterError;
    private boolean fullScreen;

    public JungleMediaPlayer(Context context) {
        this(context, null);
    }

    public JungleMediaPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new VideoView(context);
        // Children added later draw on top in a FrameLayout, so the order here puts the top bar
        // above the loading control, which sits above the video.
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        loadingControl = new PlayerLoadingControl(context);
        addView(loadingControl);
        loadingControl.hideLoading(false);
        topControl = new PlayerTopControl(context);
        addView(topControl, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        topControl.inflateDefault();
        topControl.setListener(new PlayerTopControl.OnBackClickListener() {
            @Override
            public void onBackClicked() {
                if (playerListener != null) {
                    playerListener.onGoBack();
                }
            }
        });
        // A tap only notifies the listener and leaves fullScreen unchanged, so the listener has to
        // call setFullScreen itself if it wants the flag to follow.
        videoView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (playerListener != null) {
                    playerListener.onScreenChanged();
                }
            }
        });
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Clearing the flag after a good prepare means a later error gets its own retry
                // again.
                reloadingAfterError = false;
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Trace with auto reload on. The first error sets the flag and calls resume(). A
                // second error before onPrepared takes the else branch, clears the flag and calls
                // hideLoading(true). A third error would retry again.
                if (autoReloadWhenError && !reloadingAfterError) {
                    reloadingAfterError = true;
                    videoView.resume();
                } else {
                    reloadingAfterError = false;
                    loadingControl.hideLoading(true);
                }
                // Returning true tells VideoView the error is handled, so it shows no error dialog
                // of its own and does not call its completion listener.
                return true;
            }
        });
    }

    /**
     * The container that shows the volume and brightness panel.
     */
    public void setAdjustPanelContainer(FrameLayout container) {
        // Each call adds a new AdjustPanel, so calling it twice leaves two panels in the
        // container. The container starts hidden.
        container.addView(new AdjustPanel(getContext()));
        container.setVisibility(GONE);
    }

    public void setAutoReloadWhenError(boolean autoReload) {
        autoReloadWhenError = autoReload;
    }

    public void setPlayerListener(VideoPlayerListener listener) {
        playerListener = listener;
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    public void setFullScreen(boolean fullScreen) {
        // Setting the current value again does nothing, so the listener hears only real changes.
        if (this.fullScreen != fullScreen) {
            this.fullScreen = fullScreen;
            if (playerListener != null) {
                playerListener.onScreenChanged();
            }
        }
    }

    public void pause() {
        videoView.pause();
    }

    public void release() {
        // stopPlayback ends playback and releases the VideoView's media player.
        videoView.stopPlayback();
        topControl.release();
    }
}
