/*
 * Draws its overlay in code over the player: a full-size cover, a top bar with back, title and
 * flip, a centred play button, a length label at bottom left and a like/share bar at bottom right.
 * The play button drives the player held in mVideoPlayer, back goes to its own listener, and the
 * other taps go to the control listener as codes. onPlayStateChanged hides the cover once playback
 * starts and swaps the play icon. On completion it looks up currentVid in the list given to
 * setVideoList and hands over the entry after it.
 */
package com.priratix.csda_as.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.priratix.csda_as.R;
import com.priratix.csda_as.model.VideoModel;

import java.util.ArrayList;

import org.yczbj.ycvideoplayerlib.AbsVideoPlayerController;
import org.yczbj.ycvideoplayerlib.VideoPlayer;
import org.yczbj.ycvideoplayerlib.listener.OnPlayOrPauseListener;
import org.yczbj.ycvideoplayerlib.listener.OnVideoBackListener;
import org.yczbj.ycvideoplayerlib.listener.OnVideoControlListener;

/**
 * Controls laid over the app's video players: cover, play/pause, title and length, a top bar with
 * back and flip, and a like/share bar. Control codes: 1006 like, 1007 share, 1011 flip. When a
 * video ends, the next one of the video list is handed to the play-next listener.
 */
public class VideoPlayerController extends AbsVideoPlayerController implements View.OnClickListener {

    private ImageView cover;
    private ImageView playView;
    private TextView titleView;
    private TextView lengthView;
    private LinearLayout topLayout;
    private ImageView flipView;
    private LinearLayout likeLayout;
    private ImageView likeView;
    private TextView likeNumber;

    private String module;
    private String fileSize;
    private boolean isMember;
    private int memberType;
    private boolean isTrySee;
    private int trySeeTime;
    private int currentWindow;
    private ArrayList<VideoModel> videoList;
    private String currentVid;

    private OnVideoControlListener controlListener;
    private OnPlayOrPauseListener playOrPauseListener;
    private OnVideoBackListener backListener;
    private OnPlayNextListener playNextListener;

    /**
     * Children are added in drawing order, with the cover first, so later ones such as the bars
     * and the play button are drawn over the cover image.
     */
    public VideoPlayerController(Context context) {
        super(context);
        cover = new ImageView(context);
        cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(cover, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        topLayout = new LinearLayout(context);
        topLayout.setGravity(Gravity.CENTER_VERTICAL);
        ImageView back = new ImageView(context);
        back.setImageResource(R.mipmap.course_icon_return);
        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (backListener != null) backListener.onBackClick();
            }
        });
        topLayout.addView(back, new LinearLayout.LayoutParams(dp(40), dp(40)));
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        // Width 0 with weight 1 lets the title take all the space between back and flip, which
        // pushes flip to the right edge.
        topLayout.addView(titleView, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        flipView = new ImageView(context);
        flipView.setImageResource(R.mipmap.icon_image);
        flipView.setOnClickListener(this);
        topLayout.addView(flipView, new LinearLayout.LayoutParams(dp(32), dp(32)));
        addView(topLayout, new LayoutParams(LayoutParams.MATCH_PARENT, dp(40), Gravity.TOP));

        playView = new ImageView(context);
        playView.setImageResource(R.mipmap.icon_play);
        playView.setOnClickListener(this);
        addView(playView, new LayoutParams(dp(56), dp(56), Gravity.CENTER));

        lengthView = new TextView(context);
        lengthView.setTextColor(Color.WHITE);
        lengthView.setPadding(dp(6), dp(2), dp(6), dp(2));
        addView(lengthView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.LEFT));

        likeLayout = new LinearLayout(context);
        likeLayout.setGravity(Gravity.CENTER_VERTICAL);
        likeView = new ImageView(context);
        likeView.setOnClickListener(this);
        likeLayout.addView(likeView, new LinearLayout.LayoutParams(dp(24), dp(24)));
        likeNumber = new TextView(context);
        likeNumber.setTextColor(Color.WHITE);
        // Both the like icon and its count send the like code, so either one works as the tap
        // target.
        likeNumber.setOnClickListener(this);
        likeLayout.addView(likeNumber);
        ImageView share = new ImageView(context);
        share.setImageResource(R.mipmap.icon_display);
        share.setOnClickListener(this);
        likeLayout.addView(share, new LinearLayout.LayoutParams(dp(24), dp(24)));
        addView(likeLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.RIGHT));
    }

    /**
     * Back to the look before playing: cover and play button shown.
     */
    public void init() {
        // Only the cover and the play icon change; the bars, texts and like state are left as they
        // were.
        reset();
    }

    private int dp(int value) {
        // The cast truncates: 40 dp at density 2.625 gives 105 px, and 24 dp at density 1.5 gives
        // 36 px.
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    @Override
    public void onClick(View v) {
        // Without a player attached, the play button does nothing and no listener is told.
        if (v == playView) {
            if (mVideoPlayer == null) return;
            boolean playing;
            if (mVideoPlayer.isIdle()) {
                mVideoPlayer.start();
                playing = true;
            } else if (mVideoPlayer.isPlaying() || mVideoPlayer.isBufferingPlaying()) {
                mVideoPlayer.pause();
                playing = false;
            } else {
                mVideoPlayer.restart();
                playing = true;
            }
            // The listener gets the state the tap aims for, not one confirmed by the player.
            if (playOrPauseListener != null) playOrPauseListener.onPlayOrPauseClick(playing);
        } else if (controlListener != null) {
            if (v == flipView) controlListener.onVideoControlClick(1011);
            else if (v == likeView || v == likeNumber) controlListener.onVideoControlClick(1006);
            else controlListener.onVideoControlClick(1007);
        }
    }

    @Override
    protected void onPlayStateChanged(int playState) {
        switch (playState) {
            // Preparing already counts as started, so the cover hides and the icon switches before
            // the first frame shows.
            case VideoPlayer.STATE_PREPARING:
            case VideoPlayer.STATE_PLAYING:
            case VideoPlayer.STATE_BUFFERING_PLAYING:
                cover.setVisibility(View.GONE);
                playView.setImageResource(R.mipmap.icon_unplay);
                break;
            case VideoPlayer.STATE_COMPLETED:
                // The play icon is restored before playNext, so it stays right even when there is
                // no next video.
                playView.setImageResource(R.mipmap.icon_play);
                playNext();
                break;
            default:
                // Every other state shows the play icon but leaves the cover's visibility
                // unchanged.
                playView.setImageResource(R.mipmap.icon_play);
        }
    }

    @Override
    protected void onPlayModeChanged(int playMode) {
    }

    @Override
    protected void reset() {
        // Shows the cover again over the video without touching the player itself.
        cover.setVisibility(View.VISIBLE);
        playView.setImageResource(R.mipmap.icon_play);
    }

    /**
     * Hands the video after the current one in the list to the play-next listener.
     */
    private void playNext() {
        // With no listener, or an unset or empty list, nothing advances.
        if (playNextListener == null || videoList == null || videoList.isEmpty()) return;
        // -1 stands for "current vid not found", so the lookup below falls back to the first entry
        // at index 0.
        int index = -1;
        for (int i = 0; i < videoList.size(); i++) {
            // The loop runs to the end, so if a vid occurs twice the last match wins. An empty
            // currentVid never matches.
            if (!TextUtils.isEmpty(currentVid) && currentVid.equals(videoList.get(i).getVid())) index = i;
        }
        // On the last entry, index + 1 equals the size and nothing happens: with three videos and
        // the current one at 2, there is no next.
        if (index + 1 < videoList.size()) {
            VideoModel next = videoList.get(index + 1);
            // currentVid advances before the listener runs, so the next completion continues from
            // this video.
            currentVid = next.getVid();
            playNextListener.playNext(next);
        }
    }

    public ImageView imageView() {
        // Returns the cover view itself, so callers may load images into it directly.
        return cover;
    }

    public void setVideoModel(String module) {
        this.module = module;
    }

    public void setMemberType(boolean isMember, int memberType) {
        this.isMember = isMember;
        this.memberType = memberType;
    }

    public void setTrySeeTime(boolean isTrySee, int trySeeTime) {
        this.isTrySee = isTrySee;
        this.trySeeTime = trySeeTime;
    }

    public void setCurrentWindow(int currentWindow) {
        this.currentWindow = currentWindow;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public void setLength(String length) {
        lengthView.setText(length);
    }

    public void setThumbUrl(String url, RequestOptions options) {
        Glide.with(getContext()).load(url).apply(options).into(cover);
    }

    public void setTopVisibility(boolean visible) {
        topLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void showLikeLayout(boolean show) {
        likeLayout.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * 1 shows the liked icon, anything else the default one.
     */
    public void setLikeImage(Integer isliked) {
        // The null check comes first, so a null Integer shows the default icon instead of failing
        // to unbox.
        likeView.setImageResource(isliked != null && isliked == 1 ? R.mipmap.hot_icon_zan_click : R.mipmap.hot_icon_zan_default);
    }

    public void setLikeNumber(int number) {
        // String.valueOf is needed because setText(int) would treat the number as a string
        // resource id.
        likeNumber.setText(String.valueOf(number));
    }

    public void setFlipImage(int resId) {
        flipView.setImageResource(resId);
    }

    public void setOnVideoControlListener(OnVideoControlListener listener) {
        controlListener = listener;
    }

    public void setOnPlayOrPauseListener(OnPlayOrPauseListener listener) {
        playOrPauseListener = listener;
    }

    public void setOnVideoBackListener(OnVideoBackListener listener) {
        backListener = listener;
    }

    public void setPlayNextListener(OnPlayNextListener listener) {
        playNextListener = listener;
    }

    /**
     * The videos to play one after another, and the vid of the one now playing.
     */
    public void setVideoList(ArrayList<VideoModel> list, String currentVid) {
        // The list is kept by reference, so later changes the caller makes to it affect which
        // video plays next.
        videoList = list;
        this.currentVid = currentVid;
    }

    public interface OnPlayNextListener {
        void playNext(VideoModel videoModel);
    }
}
