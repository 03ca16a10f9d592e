/*
 * Plays one picked video and reports its viewing to the server. onCreate reads the title, id and
 * address from the intent extras and sizes the player frame. GetInfo then fetches the intro, the
 * thumbnail and the address to play, and shows the play button. Tapping play loads the URI and
 * posts a play record and a play count; onStop posts the position reached once anything has
 * played. Rotation switches the player between its shrunk and expanded layouts. While a video
 * plays, drags inside the frame seek, change brightness or change volume, sharing the count, flag
 * and base-value fields that are reset when a gesture ends.
 */
package com.priratix.videos;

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
import android.view.ViewGroup;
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
import com.priratix.Tools.Get;
import com.priratix.Tools.HttpUtil;
import com.priratix.Tools.Post;
import com.priratix.Tools.tool.NetCheckUtil;
import com.priratix.Tools.tool.ToolsUtil;
import com.priratix.csda_as.R;
import com.zhy.autolayout.AutoLayoutActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 精选视频播放页
 */
public class PickedVideoPlayActivity extends AutoLayoutActivity implements View.OnClickListener {

    /**
     * Found in initVideoView and used by the rotation handlers, the gesture code and onStop, so
     * initVideoView must run before any of them.
     */
    private SuperVideoPlayer mSuperVideoPlayer;

    /**
     * Comes from ScreenSwitchUtils.init in onCreate, is started in onStart and stopped in onStop;
     * its isPortrait result and TurnScreen callback pick between ChangeToShrink and
     * ChangeToExpand.
     */
    private ScreenSwitchUtils instance;

    /**
     * Stays GONE until GetInfo has parsed the server reply, so playback cannot start without the
     * server's address.
     */
    private View mPlayBtnView;


    //***********************************************视频播放手势相关**********************************
    private View mVolumeBrightnessLayout;
    /**
     * Icon of the shared overlay, set to the volume or the brightness image by whichever slide
     * starts first.
     */
    private ImageView mOperationBg;
    /**
     * Bar whose width is set to the same fraction of the full bar (R.id.operation_full) as the
     * current volume or brightness.
     */
    private FrameLayout mOperationPercent;
    /**
     * Used for STREAM_MUSIC only, to read the maximum and current volume and to set the new one.
     */
    private AudioManager mAudioManager;
    /**
     * 最大声音
     */
    private int mMaxVolume;
    /**
     * 当前声音
     */
    private int mVolume = -1;
    /**
     * 当前亮度
     */
    private float mBrightness = -1f;
    /**
     * Fed only from onTouchEvent, and only while the player reports it is playing.
     */
    private GestureDetector mGestureDetector;

    private TextView mTv_progress;//显示快进的时间
    private View mFl_Progress;//快进界面
    private ImageView mIv_Progress_bg;//快进背景

    /**
     * Holds the parsed address last passed to loadAndPlay.
     */
    Uri uri;

    /**
     * Set in both play paths of onClick and never cleared here, so every later onStop posts a
     * record.
     */
    boolean isPlayed = false; //控制是否调用增加记录接口

    /**
     * Lets the player's controller request a rotation by toggling the screen; finishing a video
     * needs no action here.
     */
    private SuperVideoPlayer.VideoPlayCallbackImpl mVideoPlayCallback = new SuperVideoPlayer.VideoPlayCallbackImpl() {

        @Override
        public void onSwitchPageType() {
            instance.toggleScreen();
        }

        @Override
        public void onPlayFinish() {

        }
    };


    //***********************************************参数获取**********************************
    String id;                  //保存id号,用于请求url

    /**
     * Its on-screen bounds decide which touches count as gestures; its height follows the screen
     * height in the shrunk layout and fills the parent when expanded.
     */
    FrameLayout frame_video;

    private String videoaddress;//视频地址
    /**
     * Number of onScroll calls in the current touch; reset on ACTION_UP and when a fling starts
     * outside the frame.
     */
    private int count = 0;
    /**
     * Threshold of six scroll events: a drag with fewer is treated as a quick 10 s fling, a longer
     * one as a drag seek applied on release.
     */
    private int normalcount = 6;

    //**************************************************新东西***********************************
    private boolean isFast_Forword;//快进标识
    private boolean isUp_downScroll;//滑动标识
    //handler信息
    private float mFast_forward;
    /**
     * Hides the overlays 800 ms after a gesture ends; senders remove pending messages first, so
     * only the latest delay counts.
     */
    private Handler mDismissHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            //根据传过来的信息判断隐藏什么布局
            if (isFast_Forword)
                mFl_Progress.setVisibility(View.GONE);
            if (isUp_downScroll)
                mVolumeBrightnessLayout.setVisibility(View.GONE);

            // Clearing both flags lets the next gesture pick seek or slide afresh.
            isFast_Forword = false;
            isUp_downScroll = false;
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, as the window feature cannot be requested once content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_pickedvideoplay);
        getSupportActionBar().hide();//去掉标题栏

        //获取传过来的信息
        Intent intent = getIntent();
        // The extras are read without a null check, so this screen expects to be started with
        // them.
        Bundle bundle = intent.getExtras();
        String title = bundle.getString("title") == null ? "" : bundle.getString("title");
        id = bundle.getString("id");
        // This address is only a starting value; a successful GetInfo replaces it with the
        // server's.
        videoaddress = bundle.getString("videoaddress") == null ? "" : bundle.getString("videoaddress");
        Log.e("onCreate", "视频地址是：" + videoaddress);
        //设置标题
        TextView register_title_txt = (TextView) findViewById(R.id.register_title_txt);
        register_title_txt.setText(title);

        TextView name  = (TextView) findViewById(R.id.name);
        name.setText(title);

        //初始化按钮
        initButton();
        //视频
        initVideoView();
        //设置屏幕旋转变量值
        instance = ScreenSwitchUtils.init(getApplicationContext());

        //对屏幕旋转进行监听
        instance.setHandTurnScreenCallBack(new ScreenSwitchUtils.HandTurnScreenCallBack() {
            @Override
            public void TurnScreen(boolean isPortrait) {
                if (isPortrait) {
                    ChangeToShrink();
                } else {
                    ChangeToExpand();
                }
            }
        });

        //改变视频的布局参数
        float v = ToolsUtil.screenParams.getHeight() * 510 / 1920;
        // Height is the screen height scaled by 510/1920; for example a 1280-pixel screen gives
        // 1280 * 510 / 1920 = 340.
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                (int) v);
        frame_video.setLayoutParams(linearParams);

        // Starting in SHRINK is what lets the guard in ChangeToExpand pass on the first rotation
        // to landscape.
        mSuperVideoPlayer.setPageType(MediaController.PageType.SHRINK);

        //请求精选视频信息
        GetInfo(id);
    }

    //初始化按钮
    private void initButton() {
        TextView collection_btn = (TextView) findViewById(R.id.collection_btn);
        collection_btn.setVisibility(View.GONE);
        FrameLayout back = (FrameLayout) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    /**
     * 请求网络数据
     */
    private void GetInfo(String id) {
        // Requests the detail for this id; the success listener is the only place the play button
        // becomes visible.
        Get get = new Get(this, HttpUtil.HTTP_GET_PickedvedioInfo + id,false);
        get.setOnSuccessLisener(new Get.OnSuccessLisener() {
            @Override
            public void GetSucess(String result) {
                // getString throws if a key is missing, so any absent field skips the rest and
                // leaves the play button hidden, with a toast instead.
                try {
                    JSONObject json = new JSONObject(result);
                    String intro = json.getString("intro");//简介
                    String thumbnail1 = json.getString("thumbnail1");//缩略图
                    videoaddress = json.getString("vedioAddrdss");//地址

                    // The play button appears before the spaces are encoded; a tap before the next
                    // statement runs is not possible, as both execute in the same callback.
                    mPlayBtnView.setVisibility(View.VISIBLE);//出现播放按钮

                    // Spaces are encoded before Uri.parse, so "my clip.mp4" becomes
                    // "my%20clip.mp4".
                    videoaddress=videoaddress.replaceAll(" ","%20");
                    //填充信息
                    //简介
                    TextView info = (TextView) findViewById(R.id.info);
                    info.setText(intro);

                    ImageView image = (ImageView) findViewById(R.id.image);
                    //使Imageview的图片充满并不留白
                    image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    //加载图片
                    HttpUtil.Picasso_loadimage(thumbnail1, image,PickedVideoPlayActivity.this,true);

                } catch (JSONException e) {
                    ToolsUtil.Toast(PickedVideoPlayActivity.this, "json解析错误");
                }
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with instance.stop in onStop, so rotation is watched only while the screen is
        // visible.
        instance.start(this);
    }

    @Override
    protected void onStop() {
        //保存退出时的进度
        if (isPlayed)
            AddPlayRecord(mSuperVideoPlayer.getCurrentPosition() / 1000);
        super.onStop();
        instance.stop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lets the player release its resources after the activity itself is torn down.
        mSuperVideoPlayer.onDestory();
    }


    /**
     * 添加精选视频播放记录
     */
    public void AddPlayRecord(int seconds) {
        // Id, seconds and the fixed type "choice" are all passed in the URL query with an empty
        // body; both outcomes are only logged.
        Post post = new Post(this, HttpUtil.HTTP_POST_addPlayRecord + id + "&playSeconds=" + seconds + "&vedioType=choice", "",3);
        post.setOnFailLisener(new Post.OnFailLisener() {
            @Override
            public void PostFail(String result) {
                Log.e("AddPlayRecord", "PostFail" + result);
            }
        });
        post.setOnSucessLisener(new Post.OnSucessLisener() {
            @Override
            public void PostSucess(String result) {
                Log.e("AddPlayRecord", "PostSucess" + result);
            }
        });
    }

    /**
     * 点一次视频播放量+1
     */
    public void AddPlayCount() {
        // Counts one play per call; only failure is logged, and success needs no handling.
        Post post = new Post(this, HttpUtil.HTTP_POST_ADDPALYCOUNT + id, "",3);
        post.setOnFailLisener(new Post.OnFailLisener() {
            @Override
            public void PostFail(String result) {
                Log.e("AddPlayCount", "PostFail" + result);
            }
        });
    }

    private void initVideoView() {

        // Looked up here because onCreate sets its height right after this method returns.
        frame_video = (FrameLayout) findViewById(R.id.frame_video);
        mSuperVideoPlayer = (SuperVideoPlayer) findViewById(R.id.mSuperVideoPlayer);


        //播放按钮
        mPlayBtnView = findViewById(R.id.play_btn);
        // Hidden until GetInfo succeeds, even though the layout may show it.
        mPlayBtnView.setVisibility(View.GONE);
        mPlayBtnView.setOnClickListener(this);
        mSuperVideoPlayer.setVideoPlayCallback(mVideoPlayCallback);

        //***************************************初始化屏幕亮度相关*****************************************************
        //初始化屏幕亮度等View
        mVolumeBrightnessLayout = findViewById(R.id.operation_volume_brightness);
        mOperationBg = (ImageView) findViewById(R.id.operation_bg);
        mOperationPercent = (FrameLayout) findViewById(R.id.operation_percent);

        //设置快进相关控件
        mTv_progress = (TextView) findViewById(R.id.tv_progress);
        mFl_Progress = (FrameLayout) findViewById(R.id.fl_set_progress);
        mIv_Progress_bg = (ImageView) findViewById(R.id.iv_progress_bg);


        //获取音频管理器
        mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        //获取手机最大音量
        mMaxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

        // One listener instance holds all gesture callbacks, so onScroll, onFling and
        // onSingleTapConfirmed share this activity's fields.
        mGestureDetector = new GestureDetector(mSuperVideoPlayer.getContext(), new MyGestureListener());
    }

    /**
     * 竖屏切换到横屏，并实现全屏
     */
    private void ChangeToExpand() {

        // The page-type check makes repeated landscape reports harmless; only a shrunk player is
        // expanded.
        if (mSuperVideoPlayer.getmCurrPageType() == MediaController.PageType.SHRINK) {

            mSuperVideoPlayer.setSystemUiVisibility(View.INVISIBLE);
            FrameLayout titlebar = (FrameLayout) findViewById(R.id.parent_layout);
            // Hiding the title area lets the frame's FILL_PARENT height take the whole screen.
            titlebar.setVisibility(View.GONE);
            //改变视频参数
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.FILL_PARENT,
                    LinearLayout.LayoutParams.FILL_PARENT);
            frame_video.setLayoutParams(linearParams);
            mSuperVideoPlayer.setPageType(MediaController.PageType.EXPAND);
        }
    }

    /**
     * 横屏切换竖屏
     */
    private void ChangeToShrink() {
        // Mirrors ChangeToExpand: acts only when the player is currently expanded, restoring the
        // title area and the 510/1920 height.
        if (mSuperVideoPlayer.getmCurrPageType() == MediaController.PageType.EXPAND) {
            mSuperVideoPlayer.setSystemUiVisibility(View.VISIBLE);
            FrameLayout titlebar = (FrameLayout) findViewById(R.id.parent_layout);
            titlebar.setVisibility(View.VISIBLE);
            //改变视频的布局参数
            float v = ToolsUtil.screenParams.getHeight() * 510 / 1920;
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.FILL_PARENT,
                    (int) v);
            frame_video.setLayoutParams(linearParams);
            // Setting the page type after the layout keeps getmCurrPageType in step for the next
            // guard check.
            mSuperVideoPlayer.setPageType(MediaController.PageType.SHRINK);
        }
    }


    //*************************************按钮监听*****************************************
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.play_btn:
                // With no network, or with the dialog shown, break leaves the switch. The code
                // after this if/else runs only on Wi-Fi. The dialog's confirm button starts
                // playback itself and posts the record and count.
                if (!NetCheckUtil.checkNetworkConnection(this)) {
                    Toast.makeText(this, "没有网络，请打开数据连接！", Toast.LENGTH_SHORT).show();
                    break;
                } else if (!NetCheckUtil.isWifi(this)) {
                    new AlertDialog.Builder(this)
                            .setTitle("提示")
                            .setMessage("没有开启wifi，是否继续播放？")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    // Same steps as the Wi-Fi path below, repeated here because
                                    // the dialog answers after onClick has returned.
                                    mPlayBtnView.setVisibility(View.GONE);
                                    mSuperVideoPlayer.setVisibility(View.VISIBLE);
                                    mSuperVideoPlayer.setAutoHideController(false);
                                    uri = Uri.parse(videoaddress);
                                    mSuperVideoPlayer.loadAndPlay(uri, 0);
                                    //添加播放记录
                                    AddPlayRecord(0);
                                    AddPlayCount();
                                    isPlayed = true;
                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    Toast.makeText(PickedVideoPlayActivity.this, "建议打开wifi观看", Toast.LENGTH_SHORT).show();
                                }
                            }).show();
                    break;
                }
                mPlayBtnView.setVisibility(View.GONE);
                mSuperVideoPlayer.setVisibility(View.VISIBLE);
                mSuperVideoPlayer.setAutoHideController(false);
                uri = Uri.parse(videoaddress);
                // Always starts from position 0, with the controller kept visible until a tap
                // turns auto-hide back on.
                mSuperVideoPlayer.loadAndPlay(uri, 0);
                //添加播放记录
                AddPlayRecord(0);
                AddPlayCount();

                isPlayed = true;
                break;
        }
    }

    /**
     * 监听Configuration变化
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Guarded against a change arriving before initVideoView has assigned the player.
        if (mSuperVideoPlayer != null) {
            // Uses the rotation helper's notion of orientation, not newConfig, so both rotation
            // paths agree.
            if (instance.isPortrait())
                ChangeToShrink();
            else
                ChangeToExpand();
        }
    }

    //*************************************************手势监听*********************************
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // While not playing, the detector is never fed, so no gesture state changes and no overlay
        // appears.
        boolean result;
        //如果视频不播放，触屏滑动后，重新出现下面的“重播”界面
        if (!mSuperVideoPlayer.isPlay())
            return super.onTouchEvent(event);
        //如果触屏后得到事件，
        else if (mGestureDetector.onTouchEvent(event))
            return true;

        // 判断抬起事件
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_UP:
                // The seek from a long drag is applied here. A shorter drag only has its overlay
                // and flags dismissed; its fling was handled by onFling.
                if (count >= normalcount) {
                    endGesture1();
                } else {
                    // Returning to the -1 sentinels makes the next slide read the current volume
                    // and brightness as its base.
                    mVolume = -1;
                    mBrightness = -1f;
                    mDismissHandler.removeMessages(0);
                    mDismissHandler.sendEmptyMessageDelayed(0, 800);
                }
                // Cleared on every release so each touch counts its own scroll events from zero.
                count = 0;
                break;
        }
        result = super.onTouchEvent(event);
        return result;
    }

    /**
     * 滑动手势结束
     */
    private void FlingendGesture1(int dis) {
        // Called only from onFling with the ±1000000 marker, of which only the sign matters for
        // the seek.
        mVolume = -1;
        mBrightness = -1f;
        if (isFast_Forword)
            FlingSeekProgress(dis);
        // 隐藏
        mDismissHandler.removeMessages(0);
        mDismissHandler.sendEmptyMessageDelayed(0, 800);
    }

    /**
     * 快进
     */
    private void FlingSeekProgress(float dis) {
        // Zero seeks nowhere; any negative value jumps back 10 s and any positive one forward,
        // e.g. 30000 ms becomes 20000 or 40000.
        if (dis != 0)
            Log.e("onSeekProgress", ",,,,,,,,,," + dis);
        if (dis < 0)
            mSuperVideoPlayer.seekTo((int) (mSuperVideoPlayer.getCurrentPosition() - 10 * 1000));
        else if (dis > 0)
            mSuperVideoPlayer.seekTo((int) (mSuperVideoPlayer.getCurrentPosition() + 10 * 1000));
    }

    /**
     * 手势结束
     */
    private void endGesture1() {
        // Applies the seek previewed during a long drag; mFast_forward holds seconds, turned into
        // milliseconds by onSeekProgress.
        mVolume = -1;
        mBrightness = -1f;
        // The seconds value is truncated before scaling, e.g. 12.8 s moves the player 12000 ms.
        if (isFast_Forword)
            onSeekProgress(mFast_forward);
        // 隐藏
        mDismissHandler.removeMessages(0);
        mDismissHandler.sendEmptyMessageDelayed(0, 800);
    }

    /**
     * 滑动改变的时间
     *
     * @param index 滑动的秒数
     */
    private void onSeekProgress(float index) {
        //用当前时间加上滑动时间
        mSuperVideoPlayer.seekTo((int) (mSuperVideoPlayer.getCurrentPosition() + 1000L * (long) index));
    }

    /**
     * 滑动改变声音大小
     *
     * @param percent 上下滑动的百分比
     */
    private void onVolumeSlide(float percent) {
        // Marks the gesture as vertical so the dismiss handler hides the volume overlay and
        // onScroll stops treating it as a seek.
        isUp_downScroll = true;
        //判断是声音滑动还是亮度滑动
        //如果是声音滑动将将音量设置成正在播放的音量
        if (mVolume == -1) {
            // The first slide event of a touch reads the stream volume as its base; later events
            // add their percent to that same base, not to the last value set.
            mVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            if (mVolume < 0)
                mVolume = 0;
            //将图片设置为声音，显示声音界面
            mOperationBg.setImageResource(R.mipmap.video_volumn_bg);
            mVolumeBrightnessLayout.setVisibility(View.VISIBLE);
        }

        //滑动后的声音
        int index = (int) (percent * mMaxVolume) + mVolume;
        //防止该百分比滑动至界面外
        if (index > mMaxVolume)
            index = mMaxVolume;
        else if (index < 0)
            index = 0;

        // 改变声音大小
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, index, 0);

        // 改变声音的显示界面
        int i = (index * findViewById(R.id.operation_full).getLayoutParams().width) / mMaxVolume;
        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(i, ViewGroup.LayoutParams.WRAP_CONTENT);
        mOperationPercent.setLayoutParams(layoutParams1);
    }

    /**
     * 滑动改变亮度
     *
     * @param percent 上下滑动的百分比
     */
    private void onBrightnessSlide(float percent) {
        // Same role as in onVolumeSlide: blocks seeking and lets the dismiss handler hide the
        // shared overlay.
        isUp_downScroll = true;
        //如果是第一次，将mBrightness改为当前亮度，并且改变显示界面
        if (mBrightness < 0) {
            // An unset window brightness is negative (BRIGHTNESS_OVERRIDE_NONE), which the check
            // below turns into 0.5.
            mBrightness = getWindow().getAttributes().screenBrightness;
            //当前亮度未设置时取0.5
            if (mBrightness <= 0.00f)
                mBrightness = 0.50f;
            //最小值为0.01
            if (mBrightness < 0.01f)
                mBrightness = 0.01f;

            mOperationBg.setImageResource(R.mipmap.video_brightness_bg);
            mVolumeBrightnessLayout.setVisibility(View.VISIBLE);
        }
        WindowManager.LayoutParams lpa = getWindow().getAttributes();
        // The offset is added to the base read at the start of the touch; e.g. base 0.5 and
        // percent 0.3 give 0.8, while 0.7 gives 1.2, clamped to 1.0.
        lpa.screenBrightness = mBrightness + percent;
        if (lpa.screenBrightness > 1.0f)
            lpa.screenBrightness = 1.0f;
        else if (lpa.screenBrightness < 0.01f)
            lpa.screenBrightness = 0.01f;
        //设置亮度
        getWindow().setAttributes(lpa);

        //改变UI
        int i = (int) (lpa.screenBrightness * findViewById(R.id.operation_full).getLayoutParams().width);
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(i, ViewGroup.LayoutParams.WRAP_CONTENT);
        mOperationPercent.setLayoutParams(layoutParams2);
    }

    /**
     * Decides, from touch positions and the shared counters, whether a motion is a tap, a seek or
     * a slide, and hands the work to the activity's methods.
     */
    private class MyGestureListener extends GestureDetector.SimpleOnGestureListener {

        /**
         * 单击
         */
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // Returning false leaves the single tap to onSingleTapConfirmed, which fires once a
            // double tap is ruled out.
            return false;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            boolean result=false;
            //如果触屏的位置在做功能键以外时触发
            int[] location = new int[2];

            // Only the right and bottom edges of the frame are compared, so taps below or right of
            // the video are ignored.
            frame_video.getLocationInWindow(location);      //获取在当前窗口内的绝对坐标

            int max_x = frame_video.getWidth() + location[0];

            int max_y = frame_video.getHeight() + location[1];

            if (e.getX() > max_x || e.getY() > max_y) {
                return result;
            }
            //如果控制布局显示着，则隐藏，并设置为自动隐藏
            mSuperVideoPlayer.showOrHideController();
            mSuperVideoPlayer.setAutoHideController(true);
            result = super.onSingleTapConfirmed(e);
            return result;
        }

        /**
         * 滑动
         *
         * @param e1
         * @param e2
         * @param distanceX 左右滑动
         * @param distanceY 上下滑动
         */
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            boolean result=false;
            int[] location = new int[2];

            frame_video.getLocationInWindow(location);      //获取在当前窗口内的绝对坐标

            int max_x = frame_video.getWidth() + location[0];

            int max_y = frame_video.getHeight() + location[1];

            //滑出区域
            if (e1.getX() > max_x || e2.getX() > max_x || e1.getY() > max_y || e2.getY() > max_y) {
                return result;
            }
            float mOldX = e1.getX(), mOldY = e1.getY();
            int y = (int) e2.getRawY();
            int x = (int) e2.getRawX();
            //获取屏幕的宽高
            Display disp = getWindowManager().getDefaultDisplay();
            int windowWidth = disp.getWidth();
            int windowHeight = disp.getHeight();
            // Counts the scroll events of this touch; the threshold check below and the fling and
            // release handlers all read it.
            count++;

            // Marks a mostly horizontal drag of more than 20 pixels as a seek even before the
            // threshold, so the vertical branches below stay blocked for this touch.
            if (Math.abs(x - mOldX) > 20 && Math.abs(mOldY - y) < Math.abs(mOldX - x))
                isFast_Forword = true;


            //判断滑动手势是否是快进（左右滑）
            if (Math.abs(x - mOldX) > 20 && Math.abs(mOldY - y) < Math.abs(mOldX - x) && !isUp_downScroll && count >= normalcount) {
                Log.e("onFling", ",,,,,,,,,,滑动");
                isFast_Forword = true;
                // Every 5 pixels of drag are one second, e.g. a 250-pixel drag right previews +50
                // s; the seek itself waits for ACTION_UP.
                mFast_forward = ((float) (x - mOldX)) / 5;
                fast_ForWord(mFast_forward);//把mFast_forward当做一次快进的时间
            }
            //判断滑动手势是否是亮度改变手势（上下滑动右侧）
            else if (mOldX > windowWidth * 1.0 / 2 && Math.abs(mOldY - y) > 3 && Math.abs(mOldY - y) > Math.abs(mOldX - x) && !isFast_Forword) {
                onBrightnessSlide((float) (mOldY - y) / windowHeight);
            }

            //判断滑动手势是否是声音音量改变手势（上下滑动左侧）
            else if (mOldX < windowWidth / 2.0 && Math.abs(mOldY - y) > 3 && Math.abs(mOldY - y) > Math.abs(mOldX - x) && !isFast_Forword) {
                onVolumeSlide((float) (mOldY - y) / windowHeight);
            }

            result= super.onScroll(e1, e2, distanceX, distanceY);
            return result;
        }


        /**
         * 滑动后滑动（用于滑动距离过长，超出count的判断范围）
         *
         * @param e1
         * @param e2
         * @param velocityX
         * @param velocityY
         * @return
         */
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            boolean result=false;
            //当没有快进标识时直接进行父方法的滑动
            if (!isFast_Forword)
                result=super.onFling(e1, e2, velocityX, velocityY);
            //类似处理有快进标识的滑动手势
            else {
                Log.e("onFling", ",,,,,,,,,,飞滑");
                int[] location = new int[2];

                frame_video.getLocationInWindow(location);      //获取在当前窗口内的绝对坐标

                int max_x = frame_video.getWidth() + location[0];

                int max_y = frame_video.getHeight() + location[1];
                //滑出区域
                if (e1.getX() > max_x || e2.getX() > max_x || e1.getY() > max_y || e2.getY() > max_y) {
                    // Resetting count here means the release that follows takes the short path and
                    // only dismisses the overlay.
                    count = 0;
                    return result;
                }

                // A fling ending a long drag is left to ACTION_UP, which applies the drag's own
                // seek.
                if (count >= normalcount)
                    result=super.onFling(e1, e2, velocityX, velocityY);
                else {
                    isFast_Forword = true;
                    if (e1.getX() - e2.getX() > 0) {
                        // The ±1000000 marker tells fast_ForWord to show the fixed 10 s text; a
                        // start point right of the end means a leftward fling, so back.
                        fast_ForWord(-1000.0f * 1000);
                        FlingendGesture1(-1000 * 1000);
                    } else {
                        fast_ForWord(1000.0f * 1000);
                        FlingendGesture1(1000 * 1000);
                    }
                    result=super.onFling(e1, e2, velocityX, velocityY);
                }
            }
            return result;
        }
    }

    /**
     * 快进,仅提供显示时间进度
     *
     * @param dis 快进时间
     */
    private void fast_ForWord(float dis) {
        //获取最新的视频播放时间
        long duration = mSuperVideoPlayer.getDuration();//毫秒

        // Current position in milliseconds, to which the previewed seconds are added.
        long intent = mSuperVideoPlayer.getCurrentPosition();
        long currentProgress;
        //若当前位置下的时间与快进的时间相加小于0，则设为0
        if ((intent + (long) dis * 1000) < 0) {
            currentProgress = (long) 0;
        }
        //否则设置为当前时间加上快进秒数
        else {
            currentProgress = intent + (long) dis * 1000;
        }

        //如果是onFling中的快进,则显示快进/后退10秒
        if (dis == 1000.0f * 1000 || dis == -1000.0f * 1000) {
            if (dis > 0) {
                mTv_progress.setText("快进10s");
                mIv_Progress_bg.setImageResource(R.drawable.btn_fast_forword);
            } else {
                mTv_progress.setText("后退10s");
                mIv_Progress_bg.setImageResource(R.drawable.btn_back_forword);
            }
            mFl_Progress.setVisibility(View.VISIBLE);
            // Returns before the time text, so fling previews never show a position.
            return;
        }

        //时间格式转换并显示
        String fastProgress = generateTime(currentProgress) + "/" + generateTime(duration);
        // Shows target and total, e.g. 65000 ms of 3723000 ms reads 01:05/01:02:03.
        mTv_progress.setText(fastProgress);
        if (dis > 0) {
            mIv_Progress_bg.setImageResource(R.drawable.btn_fast_forword);
        } else {
            mIv_Progress_bg.setImageResource(R.drawable.btn_back_forword);
        }

        mFl_Progress.setVisibility(View.VISIBLE);
    }


    /**
     * 时间格式转换
     */
    public String generateTime(long time) {
        // Drops milliseconds first; e.g. 3723000 ms gives 3723 s, split into 1 h, 2 min and 3 s.
        int totalSeconds = (int) (time / 1000);
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;

        // Hours appear only when nonzero, so 65000 ms gives "01:05" and 3723000 ms gives
        // "01:02:03".
        return hours > 0 ? String.format("%02d:%02d:%02d", hours, minutes, seconds) : String.format("%02d:%02d", minutes, seconds);
    }
}
