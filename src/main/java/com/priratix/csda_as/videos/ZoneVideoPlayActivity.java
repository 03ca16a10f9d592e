/*
 * Plays one video from the intent's VedioInfo inside a resizable frame, starting on creation
 * through a simulated play-button tap that first checks the network and asks before playing off
 * Wi-Fi. Screen orientation, reported both by ScreenSwitchUtils and by configuration changes,
 * switches between a shrunk frame under the title bar and a full-screen expanded frame. Touches on
 * the activity go through a GestureDetector: horizontal drags seek, vertical drags on the right
 * change window brightness and on the left change music volume, and quick horizontal flings jump
 * ten seconds. The shared fields count, isFast_Forword, isUp_downScroll, mVolume and mBrightness
 * carry state across one gesture, and a delayed handler message hides the overlays and clears the
 * flags afterwards.
 */
package com.priratix.csda_as.videos;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.tedcoder.wkvideoplayer.view.MediaController;
import com.android.tedcoder.wkvideoplayer.view.SuperVideoPlayer;
import com.bumptech.glide.Glide;
import com.priratix.csda_as.R;
import com.priratix.csda_as.Tools.HttpUtil;
import com.priratix.csda_as.Tools.tool.NetCheckUtil;
import com.priratix.csda_as.Tools.tool.ToolsUtil;
import com.priratix.csda_as.base.BaseAcvitity;
import com.priratix.csda_as.videos.util.ScreenSwitchUtils;
import com.priratix.csda_as.zone.Bean.VedioInfo;

/**
 * The activity is its own click listener for the play and share buttons; the back button gets a
 * separate listener that just finishes it.
 */
public class ZoneVideoPlayActivity extends BaseAcvitity implements View.OnClickListener {
    FrameLayout frame_video;
    private SuperVideoPlayer mSuperVideoPlayer;
    private Uri uri;
    private View mPlayBtnView;
    private VedioInfo vedioInfo;
    private ScreenSwitchUtils instance;
    private GestureDetector mGestureDetector;
    private View mVolumeBrightnessLayout;
    private ImageView mOperationBg;
    private FrameLayout mOperationPercent;
    private AudioManager mAudioManager;
    /** 最大声音 **/
    private int mMaxVolume;
    /** 当前声音 **/
    private int mVolume = -1;
    /** 当前亮度 **/
    private float mBrightness = -1f;

    private TextView mTv_progress;
    private ImageView mIv_Progress_bg;
    private View mFl_Progress;

    /**
     * Set once a scroll is mostly horizontal; it blocks brightness and volume changes in onScroll
     * and makes onFling and gesture end seek.
     */
    private boolean isFast_Forword;// 是否在快进或者后退
    private boolean isUp_downScroll;// 是否在上下滑动
    /**
     * Seek offset in seconds from the latest qualifying horizontal scroll, applied by endGesture1
     * when the finger lifts.
     */
    private float mFast_forward;

    private String type,name;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before the content view is set, so this comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zonevideoplay);
        getSupportActionBar().hide();
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // Expects extras with keys "videoinfo" (a serialized VedioInfo), "type" and "public"; the
        // latter two only feed the share text.
        vedioInfo = (VedioInfo) bundle.getSerializable("videoinfo");
        type=(String) bundle.get("type");
        name=(String) bundle.get("public");
        TextView register_title_txt = (TextView) findViewById(R.id.register_title_txt);
        register_title_txt.setText("" + getNullString(vedioInfo.getVedioName()));
        TextView name=(TextView)findViewById(R.id.name);
        name.setText(vedioInfo.getVedioName());
        TextView info=(TextView)findViewById(R.id.info);
        info.setText(""+getNullString(vedioInfo.getIntro()));

        // Spaces in the address are percent-encoded so Uri.parse yields a usable URL.
        String url=vedioInfo.getVedioAddrdss().replaceAll(" ", "%20");
        uri=Uri.parse(""+url);
        initButton();
        // initVideoView assigns frame_video and the player, which the layout code at the end of
        // this method relies on.
        initVideoView();
        instance = ScreenSwitchUtils.init(getApplicationContext());
        // true from the screen switcher means portrait, so it maps to the shrunk layout; false
        // maps to full screen.
        instance.setHandTurnScreenCallBack(new ScreenSwitchUtils.HandTurnScreenCallBack() {
            @Override
            public void TurnScreen(boolean b) {
                if (b) {
                    ChangeToShrink();
                } else {
                    ChangeToExpand();
                }
            }
        });
        // The shrunk frame keeps 510/1920 of the screen height, e.g. a 1280-pixel-high screen
        // gives a 340-pixel frame.
        float height = ToolsUtil.screenParams.getHeight() * 510 / 1920;
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, (int) height);
        frame_video.setLayoutParams(linearParams);
        // Starting in SHRINK lets a later landscape switch pass ChangeToExpand's page-type check.
        mSuperVideoPlayer.setPageType(MediaController.PageType.SHRINK);
    }
    private void initButton() {
        TextView collection_btn = (TextView) findViewById(R.id.collection_btn);
        collection_btn.setOnClickListener(this);
        FrameLayout back=(FrameLayout)findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ZoneVideoPlayActivity.this.finish();
            }
        });
    }
    /**
     * Treats null, the empty string and the literal text "null" alike, returning "" so titles
     * never show "null".
     */
    public String getNullString(String string) {
        if (string == null || string.equals("") || string.equals("null")) {
            return "";
        } else {
            return string;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // start and stop are paired with the activity's visible lifetime, so orientation tracking
        // runs only while the screen is shown.
        instance.start(this);
        Log.e("onStart", "onStart执行。。。。。");
    }

    @Override
    protected void onStop() {
        Log.e("onStop", "onStop执行。。。。。");
        super.onStop();
        instance.stop();
    }

    @Override
    protected void onDestroy() {
        Log.e("onDestroy", "onDestroy执行。。。。。");
        super.onDestroy();
        // Player teardown happens after the activity's own destroy handling.
        mSuperVideoPlayer.onDestory();
    }

    private SuperVideoPlayer.VideoPlayCallbackImpl mVideoPlayCallback = new SuperVideoPlayer.VideoPlayCallbackImpl() {
        @Override
        public void onSwitchPageType() {
            // The player's full-screen toggle is routed to the screen switcher rather than
            // resizing the frame here.
            instance.toggleScreen();
        }

        @Override
        public void onPlayFinish() {
        }
    };

    /**
     * 初始化播放器
     *
     */
    private void initVideoView() {
        // Looks up every overlay view used by the gesture code; the gesture methods assume these
        // fields are non-null.
        mTv_progress = (TextView) findViewById(R.id.tv_progress);
        mFl_Progress = (FrameLayout) findViewById(R.id.fl_set_progress);
        mIv_Progress_bg = (ImageView) findViewById(R.id.iv_progress_bg);
        mVolumeBrightnessLayout = findViewById(R.id.operation_volume_brightness);
        mOperationBg = (ImageView) findViewById(R.id.operation_bg);
        mOperationPercent = (FrameLayout) findViewById(R.id.operation_percent);
        frame_video = (FrameLayout) findViewById(R.id.frame_video);
        mSuperVideoPlayer = (SuperVideoPlayer) findViewById(R.id.mSuperVideoPlayer);
        mPlayBtnView = findViewById(R.id.play_btn);
        mPlayBtnView.setOnClickListener(this);
        mSuperVideoPlayer.setVideoPlayCallback(mVideoPlayCallback);
        mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // 最大声音
        mMaxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Touch events are fed to this detector only from onTouchEvent, and only while the player
        // is playing.
        mGestureDetector = new GestureDetector(mSuperVideoPlayer.getContext(), new MyGestureListener());

        ImageView image = (ImageView) findViewById(R.id.image);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        HttpUtil.Picasso_loadimage(vedioInfo.getThumbnail1(), image,
                ZoneVideoPlayActivity.this, true);
        // Simulates a tap on the play button so playback, or the mobile-data prompt, begins as
        // soon as the screen opens.
        mPlayBtnView.performClick();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Glide requests are resumed and paused with the activity so image loads do not run while
        // it is in the background.
        Glide.with(getApplicationContext()).resumeRequests();
    }

    @Override
    public void onPause() {
        super.onPause();
        Glide.with(getApplicationContext()).pauseRequests();
    }

    /**
     * 展开window
     */
    private void ChangeToExpand() {
        // Only acts from SHRINK, so repeated landscape notifications from both orientation sources
        // do nothing after the first.
        if (mSuperVideoPlayer.getmCurrPageType() == MediaController.PageType.SHRINK) {
            mSuperVideoPlayer.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
            final FrameLayout titlebar = (FrameLayout) findViewById(R.id.parent_layout);
            // Hides the title area so the video frame can take the whole screen.
            titlebar.setVisibility(View.GONE);
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            frame_video.setLayoutParams(linearParams);
            mSuperVideoPlayer.setPageType(MediaController.PageType.EXPAND);

        }
    }

    /**
     * 压缩window
     */
    private void ChangeToShrink() {
        // Mirror of ChangeToExpand: only acts from EXPAND, restoring the title area and the
        // 510/1920 frame height.
        if (mSuperVideoPlayer.getmCurrPageType() == MediaController.PageType.EXPAND) {
            mSuperVideoPlayer.setSystemUiVisibility(View.VISIBLE);
            final FrameLayout titlebar = (FrameLayout) findViewById(R.id.parent_layout);
            titlebar.setVisibility(View.VISIBLE);
            float height = ToolsUtil.screenParams.getHeight() * 510 / 1920;
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, (int) height);
            frame_video.setLayoutParams(linearParams);
            mSuperVideoPlayer.setPageType(MediaController.PageType.SHRINK);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.play_btn:

                // No connection shows a toast and leaves the play button in place, so the user can
                // tap again.
                if (NetCheckUtil.checkNetworkConnection(this) == false) {
                    Toast.makeText(ZoneVideoPlayActivity.this, "没有网络，请打开数据连接！", Toast.LENGTH_SHORT).show();
                } else {
                    // On mobile data the user must confirm; cancelling only shows a hint and
                    // playback does not start.
                    if (NetCheckUtil.isWifi(this) != true) {
                        new AlertDialog.Builder(this)
                                .setTitle("提示")
                                .setMessage("没有开启wifi，是否继续播放？")
                                .setPositiveButton("确定",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int whichButton) {
                                                mPlayBtnView.setVisibility(View.GONE);
                                                mSuperVideoPlayer.setVisibility(View.VISIBLE);
                                                // Controller auto-hide stays off until the user
                                                // first taps the video, which turns it back on in
                                                // onSingleTapConfirmed.
                                                mSuperVideoPlayer.setAutoHideController(false);
                                                mSuperVideoPlayer.loadAndPlay(uri, 0);
                                            }
                                        })
                                .setNegativeButton("取消",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int whichButton) {
                                                Toast.makeText(ZoneVideoPlayActivity.this, "建议打开wifi观看", Toast.LENGTH_SHORT).show();
                                            }
                                        }).show();
                    } else {
                        mPlayBtnView.setVisibility(View.GONE);
                        mSuperVideoPlayer.setVisibility(View.VISIBLE);
                        mSuperVideoPlayer.setAutoHideController(false);
                        // The Wi-Fi path re-parses the address with the same space encoding as
                        // onCreate before playing from position 0.
                        uri = Uri.parse(vedioInfo.getVedioAddrdss().replaceAll(" ", "%20"));
                        mSuperVideoPlayer.loadAndPlay(uri, 0);

                    }
                }
                break;
            case R.id.collection_btn:
            	// type "org" selects the organisation share text and URL; any other value uses the
            	// coach variant, both ending with the video id.
            	if(type.equals("org")){
            		shareMethod("一起来围观明星机构"+name+"的宣传视频"+vedioInfo.getVedioName(), "一起来围观明星机构"+name+"的宣传视频"+vedioInfo.getVedioName(), HttpUtil.HTTP_SHARE_ORGVIDEO+vedioInfo.getId());	
            	}else{
            		shareMethod("一起来围观街舞达人"+name+"的宣传视频"+vedioInfo.getVedioName(), "一起来围观街舞达人"+name+"的宣传视频"+vedioInfo.getVedioName(), HttpUtil.HTTP_SHARE_COACHVIDEO+vedioInfo.getId());
            	}
                break;

            default:
                break;
        }
    }

    /**
     * 屏幕旋转时调用此方法
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Guards against a configuration change arriving before initVideoView has assigned the
        // player.
        if (mSuperVideoPlayer != null) {
            if (instance.isPortrait()) {
                ChangeToShrink();
            } else {
                ChangeToExpand();
            }
        }
    }

    /**
     * Every callback here first rejects gestures to the right of or below the video frame,
     * checking only the frame's maximum coordinates.
     */
    private class MyGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return false;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // Builds the frame's bounds in window coordinates from its position and size.
            int[] location = new int[2];
            frame_video.getLocationInWindow(location);
            int min_x = location[0];
            int min_y = location[1];
            int max_x = min_x + frame_video.getWidth();
            int max_y = min_y + frame_video.getHeight();
            if((e.getX()>max_x)||(e.getY()>max_y)){
                return false;
            }
            mSuperVideoPlayer.showOrHideController();
            // After the first tap the controller hides itself again automatically.
            mSuperVideoPlayer.setAutoHideController(true);
            return super.onSingleTapConfirmed(e);
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // The old coordinates come from the gesture's down event, so each call measures the
            // total movement since touch-down, not the step since the last call.
            float mOldX = 0, mOldY = 0;

            int[] location = new int[2];
            frame_video.getLocationInWindow(location);
            int min_x = location[0];
            int min_y = location[1];
            int max_x = min_x + frame_video.getWidth();
            int max_y = min_y + frame_video.getHeight();
            if (e1 == null || e2 == null) {
                return false;
            }
            if((e1.getX()>max_x)||(e2.getX()>max_x)||(e1.getY()>max_y)||(e2.getY()>max_y)){

                return false;
            }

            mOldX = e1.getX();
            mOldY = e1.getY();
            int y = (int) e2.getRawY();
            int x = (int) e2.getRawX();
            Display disp = getWindowManager().getDefaultDisplay();
            int windowWidth = disp.getWidth();// 窗口的宽度
            int windowHeight = disp.getHeight();// 窗口的高度

            // Counts scroll callbacks in the current gesture; reaching normalcount separates a
            // sustained drag from a quick fling.
            count++;
            // Any movement over 20 pixels that is more horizontal than vertical marks the gesture
            // as seeking, even before the count threshold.
            if (Math.abs(x - mOldX) > 20 && (Math.abs(mOldY - y) < Math.abs(mOldX - x))) {
                isFast_Forword = true;
            }

            // 判定为快进
            if (Math.abs(x - mOldX) > 20 && (Math.abs(mOldY - y) < Math.abs(mOldX - x)) && !isUp_downScroll && count >= normalcount) {
                Log.e("onFling", ",,,,,,,,,,滑动");
                isFast_Forword = true; // 是否在快进
                // Five pixels map to one second of seek, e.g. a 100-pixel drag to the right gives
                // +20 seconds.
                mFast_forward = x - mOldX;
                mFast_forward = mFast_forward / 5;
                fast_ForWord(mFast_forward);
            }
            // 亮度
            else if (mOldX > windowWidth * 1.0 / 2 && (Math.abs(mOldY - y) > 3) && (Math.abs(mOldY - y) > Math.abs(mOldX - x)) && !isFast_Forword) {// 右边滑动
                // Upward movement gives a positive fraction of the window height, e.g. a 480-pixel
                // lift on a 1920-pixel screen adds 0.25.
                onBrightnessSlide((mOldY - y) / windowHeight);
            }
            // 判定为音量
            else if (mOldX < windowWidth / 2.0 && (Math.abs(mOldY - y) > 3) && (Math.abs(mOldY - y) > Math.abs(mOldX - x)) && !isFast_Forword) {// 左边滑动
                onVolumeSlide((mOldY - y) / windowHeight);
            }
            return super.onScroll(e1, e2, distanceX, distanceY);
        }

        //飞滑手势
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // Flings that never became horizontal seeks are passed to the default handling.
            if (!isFast_Forword) {
                return super.onFling(e1, e2, velocityX, velocityY);
            }
            Log.e("onFling", ",,,,,,,,,,飞滑");
            int[] location = new int[2];
            frame_video.getLocationInWindow(location);
            int min_x = location[0];
            int min_y = location[1];
            int max_x = min_x + frame_video.getWidth();
            int max_y = min_y + frame_video.getHeight();
            if((e1.getX()>max_x)||(e2.getX()>max_x)||(e1.getY()>max_y)||(e2.getY()>max_y)){
                // A fling ending outside the frame resets the scroll count so the next gesture
                // starts fresh.
                count=0;
                return false;
            }

            // A long drag ending in a fling is left to the drag's own seek at ACTION_UP.
            if (count >= normalcount) {
                return super.onFling(e1, e2, velocityX, velocityY);
            }
            isFast_Forword = true;
            if (e1.getX() - e2.getX() > 0) {
                // ±1e6 is the marker fast_ForWord recognises to show the fixed ten-second label
                // instead of a computed time.
                fast_ForWord(-1e6f);
                FlingendGesture1(-1000000);
            } else {
                fast_ForWord(1e6f);
                FlingendGesture1(1000000);
            }

            return super.onFling(e1, e2, velocityX, velocityY);
        }

    }

    /**
     * Scroll callbacks in the current gesture; reset on ACTION_UP and on rejected flings.
     */
    private int count = 0;

    /**
     * Gestures with at least this many scroll callbacks count as drags; fewer count as flings.
     */
    private int normalcount = 6;

    /**
     * Ends a fling: resets cached volume and brightness, applies the ten-second jump and schedules
     * the overlays to hide.
     */
    private void FlingendGesture1(int dis) {
        mVolume = -1;
        mBrightness = -1f;
        if (isFast_Forword) {
            FlingSeekProgress(dis); // 实际播放位置移动
        }
        // Removing pending messages first keeps a single hide timer, restarted at 800 ms by the
        // latest gesture end.
        mDismissHandler.removeMessages(0);
        mDismissHandler.sendEmptyMessageDelayed(0, 800); // 隐藏提示栏
    }

    /**
     * Only the sign of dis matters: negative goes back 10000 ms, positive goes forward 10000 ms,
     * zero does nothing.
     */
    private void FlingSeekProgress(float dis) {
        if (dis != 0) {
            Log.e("onSeekProgress", ",,,,,,,,,," + dis);
            if (dis < 0) {
                mSuperVideoPlayer.seekTo((int) (mSuperVideoPlayer.getCurrentPosition() - 10000));
            } else if (dis > 0) {
                mSuperVideoPlayer.seekTo((int) (mSuperVideoPlayer.getCurrentPosition() + 10000));
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While the video is not playing, gestures do nothing and touches fall through to the
        // default handling.
        if (!mSuperVideoPlayer.isPlay()) {
            return super.onTouchEvent(event);
        }
        if (mGestureDetector != null && mGestureDetector.onTouchEvent(event)) // 交给GestureDetector来处理
        {
            return true;
        }
        // 处理手势结束
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_UP:
                // A drag long enough to count applies its accumulated seek; a short one only
                // resets state and schedules the hide.
                if (count >= normalcount) {
                    endGesture1();
                } else {
                    mVolume = -1;
                    mBrightness = -1f;
                    mDismissHandler.removeMessages(0);
                    mDismissHandler.sendEmptyMessageDelayed(0, 800);
                }
                // Each lift starts the next gesture's scroll count at zero.
                count = 0;
                break;
        }

        return super.onTouchEvent(event);
    }

    /**
     * Resets cached volume and brightness so the next slide re-reads them, and applies the drag's
     * seek only if the gesture was horizontal.
     */
    private void endGesture1() {
        mVolume = -1;
        mBrightness = -1f;
        if (isFast_Forword) {
            onSeekProgress(mFast_forward);
        }
        mDismissHandler.removeMessages(0);
        mDismissHandler.sendEmptyMessageDelayed(0, 800); // 隐藏提示栏
    }

    private void onSeekProgress(float dis) {
        // dis is truncated to whole seconds before scaling, e.g. 20.6 becomes 20 and seeks 20000
        // ms forward.
        mSuperVideoPlayer.seekTo((int) (mSuperVideoPlayer.getCurrentPosition() + (long) dis * 1000));
    }

    @SuppressLint("HandlerLeak")
    private Handler mDismissHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 隐藏手势调节进度框
            if (isFast_Forword) {
                mFl_Progress.setVisibility(View.GONE);
            }
            if (isUp_downScroll) {
                mVolumeBrightnessLayout.setVisibility(View.GONE);
            }
            isFast_Forword = false;
            isUp_downScroll = false;

        }
    };

    /**
     * 滑动改变声音大小
     */
    private void onVolumeSlide(float percent) {
        // Marks a vertical gesture so the hide handler knows to hide the volume and brightness
        // overlay.
        isUp_downScroll = true;
        if (mVolume == -1) {
            mVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            if (mVolume < 0)
                mVolume = 0;

            // 显示
            mOperationBg.setImageResource(R.mipmap.video_volumn_bg);
            mVolumeBrightnessLayout.setVisibility(View.VISIBLE);
        }

        // percent scales against the maximum and adds to the volume captured at gesture start,
        // e.g. max 15, start 5, percent 0.5 gives 12, clamped to 0..max.
        int index = (int) (percent * mMaxVolume) + mVolume;
        if (index > mMaxVolume)
            index = mMaxVolume;
        else if (index < 0)
            index = 0;

        // 变更声音
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, index, 0);
        // 变更进度条
        int he = findViewById(R.id.operation_full).getLayoutParams().width * index / mMaxVolume;
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(he, RelativeLayout.LayoutParams.WRAP_CONTENT);
        mOperationPercent.setLayoutParams(lp);
    }

    /**
     * 滑动改变亮度 percent
     */
    private void onBrightnessSlide(float percent) {
        isUp_downScroll = true;
        if (mBrightness < 0) {
            // A negative window brightness means the system default is in use, which is replaced
            // by 0.5 as the starting point.
            mBrightness = getWindow().getAttributes().screenBrightness;
            if (mBrightness <= 0.00f) {
                mBrightness = 0.50f;
            }
            if (mBrightness < 0.01f) {
                mBrightness = 0.01f;
            }
            // 显示
            mOperationBg.setImageResource(R.mipmap.video_brightness_bg);
            mVolumeBrightnessLayout.setVisibility(View.VISIBLE);
        }
        WindowManager.LayoutParams lpa = getWindow().getAttributes();
        // Brightness is the start value plus the slide fraction, clamped to 0.01..1.0 so the
        // window never goes fully dark.
        lpa.screenBrightness = mBrightness + percent;
        if (lpa.screenBrightness > 1.0f) {
            lpa.screenBrightness = 1.0f;
        } else if (lpa.screenBrightness < 0.01f) {
            lpa.screenBrightness = 0.01f;
        }
        getWindow().setAttributes(lpa);

        // The bar width is the full bar's width times the applied brightness.
        int he = (int) (findViewById(R.id.operation_full).getLayoutParams().width * lpa.screenBrightness);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(he, RelativeLayout.LayoutParams.WRAP_CONTENT);
        mOperationPercent.setLayoutParams(lp);
    }

    /**
     * 快进
     */
    private void fast_ForWord(float dis) {
        // Works out the preview position for the overlay only; the actual seek happens later at
        // gesture end.
        long duration = mSuperVideoPlayer.getDuration();
        long currentProgress;
        // Targets before the start are shown as 0; positions past the duration are not clamped.
        if (mSuperVideoPlayer.getCurrentPosition() + (long) dis * 1000 < 0) {

            currentProgress = 0;
        } else {
            currentProgress = mSuperVideoPlayer.getCurrentPosition() + (long) dis * 1000;
        }
        // Normal drags show "position/duration"; the ±1e6 fling marker shows a fixed ten-second
        // label instead.
        if (dis != 1e6f && dis != -1e6f) {
            mTv_progress.setText(generateTime(currentProgress) + "/" + generateTime(duration));
            // 显示
            if (dis > 0) {
                mIv_Progress_bg.setImageResource(R.drawable.btn_fast_forword);
            } else {
                mIv_Progress_bg.setImageResource(R.drawable.btn_back_forword);
            }
            mFl_Progress.setVisibility(View.VISIBLE);
        } else {
            if (dis > 0) {
                mTv_progress.setText("快进10s");
                mIv_Progress_bg.setImageResource(R.drawable.btn_fast_forword);
            } else {
                mTv_progress.setText("后退10s");
                mIv_Progress_bg.setImageResource(R.drawable.btn_back_forword);
            }
            mFl_Progress.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Formats milliseconds as mm:ss, adding an hours field only past one hour, e.g. 3725000 gives
     * "01:02:05" and 65000 gives "01:05".
     */
    public String generateTime(long time) {
        int totalSeconds = (int) (time / 1000);
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        return hours > 0 ? String.format("%02d:%02d:%02d", hours, minutes, seconds) : String.format("%02d:%02d", minutes, seconds);
    }

}
