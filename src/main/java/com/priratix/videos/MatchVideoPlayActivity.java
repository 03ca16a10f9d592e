/*
 * Plays one match video picked by the id and title in the launching intent, fetches its details to
 * fill the info views and thumbnail, and lets the user vote for it. onCreate builds the views and
 * requests the details; the reply sets vedioAddrdss, which the play button loads into the
 * SuperVideoPlayer while reporting a play count and a play record, and onStop reports the reached
 * position again. While playing, touches go through a GestureDetector: horizontal drags or flings
 * seek, vertical drags change brightness or volume, and mDismissHandler hides the overlays 800 ms
 * after a gesture ends. Orientation changes switch the player between a shrunk frame and a
 * full-window one.
 */
package com.priratix.videos;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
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
import com.priratix.Tools.tool.ToolsUtil;
import com.priratix.csda_as.R;
import com.zhy.autolayout.AutoLayoutActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class MatchVideoPlayActivity extends AutoLayoutActivity implements
        View.OnClickListener {
    FrameLayout frame_video;
    private SuperVideoPlayer mSuperVideoPlayer;
    private View mPlayBtnView;
    /**
     * Stays null until the info reply arrives; the play button checks for null before loading it.
     */
    String vedioAddrdss;
    /**
     * Orientation helper; started in onStart, stopped in onStop, and consulted in
     * onConfigurationChanged.
     */
    private ScreenSwitchUtils instance;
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
    private GestureDetector mGestureDetector;
    private View mVolumeBrightnessLayout;
    private ImageView mOperationBg;
    private FrameLayout mOperationPercent;

    private TextView mTv_progress;
    // 快进快退
    private FrameLayout mFl_Progress;
    private ImageView mIv_Progress_bg;
    /**
     * Set once a drag is mostly horizontal by more than 20 px; it blocks brightness and volume
     * changes for the rest of the gesture and is cleared by mDismissHandler.
     */
    private boolean isFast_Forword;
    // 上下拖动
    private boolean isUp_downScroll;

    private Button praise_btn;
    String id;
    /**
     * Shown count of votes; set from the info reply and bumped locally after each successful vote.
     */
    int praiseCount = 0;
    private SuperVideoPlayer.VideoPlayCallbackImpl mVideoPlayCallback = new SuperVideoPlayer.VideoPlayCallbackImpl() {
        /**
         * 切换横竖屏
         */
        @Override
        public void onSwitchPageType() {
            // The player's own full-screen button routes through the orientation helper, so the
            // layout change arrives later via the TurnScreen callback or onConfigurationChanged.
            instance.toggleScreen();
        }

        @Override
        public void onPlayFinish() {
        }
    };
    /**
     * Set when playback starts, so onStop only reports a play record for a video that was actually
     * played.
     */
    boolean isPlayed = false;

    /**
     * Number of onScroll callbacks inside the video frame during the current touch; reset to 0 on
     * finger up.
     */
    private int count = 0;
    /**
     * Threshold on count: a gesture with at least 6 scroll callbacks is treated as a drag-seek
     * applied on finger up; fewer makes a fling a fixed 10 s jump.
     */
    private int normalcount = 6;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //隐藏标题栏
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // requestWindowFeature must run before setContentView, or the window feature request
        // fails.
        setContentView(R.layout.activity_matchvideoplay);
        getSupportActionBar().hide();
        initButton();
        praise_btn=(Button) findViewById(R.id.praise_btn);
        praise_btn.setOnClickListener(this);
        Intent intent = this.getIntent();
        Bundle bundle = intent.getExtras();
        String title = bundle.getString("title") == null ? "" : bundle
                .getString("title");
        // The id is appended to every request URL in this class: info, vote, play count and play
        // record.
        id=bundle.getString("id");
        TextView register_title_txt = (TextView) findViewById(R.id.register_title_txt);
        register_title_txt.setText(title);
        initVideoView();
        // The callback below receives the new orientation and switches the player layout to match.
        instance = ScreenSwitchUtils.init(getApplicationContext());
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
        // The portrait video frame takes 510/1920 of the screen height; on a 1920-pixel-high
        // screen it is 510 px, and on a 1280-pixel-high screen 340 px.
        float cntent_Height = ToolsUtil.screenParams.getHeight() * 510 / 1920;
        LinearLayout.LayoutParams frame_video_ps = new LinearLayout
                .LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, (int) cntent_Height);
        frame_video.setLayoutParams(frame_video_ps);
        //初始为竖屏
        mSuperVideoPlayer.setPageType(MediaController.PageType.SHRINK);
        // Runs last, after the views the reply fills in are bound.
        GetInfo(id);
    }
    private void initButton() {
        TextView collection_btn = (TextView) findViewById(R.id.collection_btn);
        collection_btn.setVisibility(View.GONE);
        FrameLayout back = (FrameLayout) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MatchVideoPlayActivity.this.finish();
            }
        });
    }

    private void GetInfo(String id) {
        // Builds the info request for this video; the success listener fills every info view from
        // the JSON reply.
        final Get get = new Get(MatchVideoPlayActivity.this, HttpUtil.HTTP_GET_MatchVedioInfo + id, false);
        get.setOnSuccessLisener(new Get.OnSuccessLisener() {
            @Override
            public void GetSucess(String post) {
                JSONObject json = null;
                try {
                    json = new JSONObject(post);
                    //播放次数
                    String playCount = json.getString("playCount");
                    String matchPhase = json.getString("matchPhase");
                    //推荐站点
                    String recommendOrg = json.getString("recommendOrg");
                    String thumbnail1 = json.getString("thumbnail1");
                    praiseCount = json.getInt("praiseCount");
                    String leadername = json.getString("teamLeaderName");
                    String matchOrg = json.getString("matchOrg");
                    vedioAddrdss = json.getString("vedioAddrdss");
                    Log.e("GetInfo...........", "vedioAddrdss" + vedioAddrdss);
                    //避免路径中空格的问题
                    vedioAddrdss = vedioAddrdss.replaceAll(" ", "%20");
                    // The server sends the literal text "null" when no video is uploaded, so the
                    // play button stays hidden and a toast explains why.
                    if (vedioAddrdss.equals("null")) {
                        mPlayBtnView.setVisibility(View.INVISIBLE);
                        Toast.makeText(MatchVideoPlayActivity.this,
                                "没有上传视频", Toast.LENGTH_SHORT).show();
                    } else {
                        mPlayBtnView.setVisibility(View.VISIBLE);
                    }
                    TextView leadername_t = (TextView) findViewById(R.id.leadername);
                    leadername_t.setText(leadername);
                    TextView watch_num = (TextView) findViewById(R.id.watch_num);
                    watch_num.setText("观看次数:" + playCount);
                    TextView praise_num = (TextView) findViewById(R.id.praise_num);
                    praise_num.setText("投票次数:" + praiseCount);
                    TextView match_level = (TextView) findViewById(R.id.match_level);
                    match_level.setText("赛事阶段:" + matchPhase);
                    TextView matchOrg_t = (TextView) findViewById(R.id.matchOrg);
                    matchOrg_t.setText("所属站点:" + matchOrg);


                    TextView recommendOrg_t = (TextView) findViewById(R.id.recommendOrg);
                    recommendOrg_t.setText("所属站点:" + recommendOrg);

                    ImageView image = (ImageView) findViewById(R.id.image);
                    //拉伸填满控件
                    image.setScaleType(ImageView.ScaleType.FIT_XY);
                    HttpUtil.Glide_loadScaleimage(thumbnail1, image, MatchVideoPlayActivity.this);

                } catch (JSONException e) {
                    ToolsUtil.Toast(MatchVideoPlayActivity.this, "json解析错误");
                }
            }

        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with instance.stop() in onStop, so orientation tracking only runs while the
        // activity is visible.
        instance.start(this);
    }


    private void initVideoView() {
        frame_video = (FrameLayout) findViewById(R.id.frame_video);
        mSuperVideoPlayer = (SuperVideoPlayer) findViewById(R.id.mSuperVideoPlayer);
        mPlayBtnView = findViewById(R.id.play_btn);
        mPlayBtnView.setOnClickListener(this);
        mSuperVideoPlayer.setVideoPlayCallback(mVideoPlayCallback);
        // Hidden until the info reply confirms a video address exists.
        mPlayBtnView.setVisibility(View.INVISIBLE);
        mVolumeBrightnessLayout = findViewById(R.id.operation_volume_brightness);
        mOperationBg = (ImageView) findViewById(R.id.operation_bg);
        mOperationPercent = (FrameLayout) findViewById(R.id.operation_percent);
        mTv_progress = (TextView) findViewById(R.id.tv_progress);
        mFl_Progress = (FrameLayout) findViewById(R.id.fl_set_progress);
        mIv_Progress_bg = (ImageView) findViewById(R.id.iv_progress_bg);
        // 音频
        mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Cached once so volume slides can scale a drag fraction to stream steps.
        mMaxVolume = mAudioManager
                .getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // 手势监听器
        mGestureDetector = new GestureDetector(mSuperVideoPlayer.getContext(),
                new MyGestureListener());
    }


    /**
     * 全屏
     */
    private void ChangeToExpand() {
        // The page-type guard makes repeated calls no-ops, since both the orientation callback and
        // onConfigurationChanged can call this for the same rotation.
        if (mSuperVideoPlayer.getmCurrPageType() == MediaController.PageType.SHRINK) {
            mSuperVideoPlayer.setSystemUiVisibility(View.INVISIBLE);
            FrameLayout titlebar = (FrameLayout) this
                    .findViewById(R.id.parent_layout);
            // Hiding the title bar layout lets the frame fill the whole window.
            titlebar.setVisibility(View.GONE);
            LinearLayout.LayoutParams frame_video_ps = new LinearLayout
                    .LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                    LinearLayout
                            .LayoutParams.FILL_PARENT);
            frame_video.setLayoutParams(frame_video_ps);
            mSuperVideoPlayer.setPageType(MediaController.PageType.EXPAND);
        }
    }

    /**
     * 竖屏
     */
    private void ChangeToShrink() {
        if (mSuperVideoPlayer.getmCurrPageType() == MediaController.PageType.EXPAND) {
            mSuperVideoPlayer.setSystemUiVisibility(View.VISIBLE);
            FrameLayout titlebar = (FrameLayout) this
                    .findViewById(R.id.parent_layout);
            titlebar.setVisibility(View.VISIBLE);
            // Restores the same 510/1920 portrait height used in onCreate.
            float cntent_Height = ToolsUtil.screenParams.getHeight() * 510 / 1920;
            LinearLayout.LayoutParams frame_video_ps = new LinearLayout
                    .LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                    (int) cntent_Height);
            frame_video.setLayoutParams(frame_video_ps);
            mSuperVideoPlayer.setPageType(MediaController.PageType.SHRINK);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.praise_btn:
                // Disabled until the vote's reply arrives, so one vote request runs at a time.
                praise_btn.setClickable(false);
                // Sent with an empty body; the video id travels in the URL.
                Post post = new Post(MatchVideoPlayActivity.this, HttpUtil.HTTP_POST_vedioPraise + id, "", 3);
                post.setOnFailLisener(new Post.OnFailLisener() {
                    @Override
                    public void PostFail(String response) {
                        // Re-enabled on failure so the user can retry; the server's message is
                        // shown as is.
                        praise_btn.setClickable(true);
                        Toast.makeText(MatchVideoPlayActivity.this, response, Toast.LENGTH_SHORT).show();
                    }
                });
                post.setOnSucessLisener(new Post.OnSucessLisener() {
                    @Override
                    public void PostSucess(String post) {
                        // The count is updated locally instead of refetching the info.
                        praiseCount++;
                        TextView praise_num = (TextView) findViewById(R.id.praise_num);
                        praise_num.setText("投票次数:" + praiseCount);
                        ToolsUtil.Toast(MatchVideoPlayActivity.this, "投票成功");
                        praise_btn.setClickable(true);
                    }
                });
                break;
            case R.id.play_btn:
                if (vedioAddrdss == null) {
                    ToolsUtil.Toast(this, "视频资源获取失败");
                    return;
                }
                // The play button is removed for good, since playback restarts only when the
                // activity is rebuilt.
                mPlayBtnView.setVisibility(View.GONE);
                mSuperVideoPlayer.setVisibility(View.VISIBLE);
                // The controller stays visible until the first tap, when onSingleTapConfirmed
                // turns auto-hide on.
                mSuperVideoPlayer.setAutoHideController(false);
                Uri uri1 = Uri.parse(vedioAddrdss);
                // Starts at position 0; the record call just below reports 0 played seconds at the
                // start, and onStop reports the reached position.
                mSuperVideoPlayer.loadAndPlay(uri1, 0);
                AddPlayRecord(0);
                AddPlayCount();
                isPlayed = true;
                break;
        }
    }

    /**
     * 播放时把触摸事件交给手势监听，抬手时结束拖动快进
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When nothing is playing, gestures are ignored entirely, so no seek, brightness or volume
        // change can happen.
        if (!mSuperVideoPlayer.isPlay()) {
            return super.onTouchEvent(event);
        }
        // If the detector consumes the event, the finger-up handling below is skipped.
        if (mGestureDetector.onTouchEvent(event)) {
            return true;
        }
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_UP:
                // A long drag (6 or more scroll callbacks) applies its accumulated seek now; a
                // short touch only resets the bases and schedules the overlays to hide after 800
                // ms.
                if (count >= normalcount) {
                    endGesture1();
                } else {
                    mVolume = -1;
                    mBrightness = -1f;
                    mDismissHandler.removeMessages(0);
                    mDismissHandler.sendEmptyMessageDelayed(0, 800);
                }
                // Cleared so the next touch starts counting scroll callbacks from zero.
                count = 0;
                break;
        }
        return super.onTouchEvent(event);
    }

    /*****
     * 手势监听，识别手势来控制播放器：单击显示或隐藏控制栏，左右拖动快进后退，上下拖动调节亮度和声音
     *****/
    private class MyGestureListener extends
            GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // Returning false leaves single taps to onSingleTapConfirmed, which fires only once
            // the tap cannot be a double tap.
            return false;
        }

        /**
         * 触摸显示状态条
         **/
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // 只处理视频区域内的单击
            int[] location = new int[2];
            frame_video.getLocationInWindow(location);
            int max_x = location[0] + frame_video.getWidth();
            int max_y = location[1] + frame_video.getHeight();
            boolean isInscreen = false;
            // A tap counts as inside when it lies neither right of nor below the frame's position
            // in the window; otherwise it is ignored.
            if (e.getX() > max_x || e.getY() > max_y) {
            } else {
                mSuperVideoPlayer.showOrHideController();
                //控制器设置为自动隐藏
                mSuperVideoPlayer.setAutoHideController(true);
                isInscreen = super.onSingleTapConfirmed(e);
            }
            return isInscreen;
        }

        /**
         * 上下左右拖动效果
         **/
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2,
                                float distanceX, float distanceY) {
            int[] location = new int[2];
            frame_video.getLocationInWindow(location);
            int max_x = location[0] + frame_video.getWidth();
            int max_y = location[1] + frame_video.getHeight();
            boolean isscroll = false;
            if (e1.getX() > max_x || e2.getX() > max_x || e1.getY() > max_y
                    || e2.getY() > max_y) {
            } else {

                // The start point comes from e1 and the current point from e2's raw coordinates;
                // the difference measures the whole drag, not the last step.
                float mOldX = e1.getX(), mOldY = e1.getY();
                int y = (int) e2.getRawY();
                int x = (int) e2.getRawX();
                Display disp = getWindowManager().getDefaultDisplay();
                int windowWidth = disp.getWidth();
                int windowHeight = disp.getHeight();
                // Each scroll callback inside the frame counts toward the normalcount threshold.
                count++;
                // A drag more than 20 px sideways and more horizontal than vertical marks the
                // gesture as a seek before the threshold is reached, so an early fling can still
                // jump 10 s.
                if (Math.abs(x - mOldX) > 20 && Math.abs(mOldY - y) < Math.abs(mOldX - x)) {
                    isFast_Forword = true;
                }

                if (Math.abs(x - mOldX) > 20
                        && Math.abs(mOldY - y) < Math.abs(mOldX - x)
                        && !isUp_downScroll && count >= normalcount) {
                    Log.e("onFling", ",,,,,,,,,,滑动");
                    // 滑动距离大于20，快进or后退
                    isFast_Forword = true;
                    // 每滑动5个像素，快进or后退1s
                    mFast_forward = (x - mOldX) / 5;
                    fast_ForWord(mFast_forward);
                } else {
                    // On the right half, vertical drags set brightness; the fraction is the drag
                    // over the window height, positive when moving up, so 480 px up on a 1920 px
                    // window adds 0.25.
                    if (mOldX > windowWidth * 1.0 / 2 && Math.abs(mOldY - y) > 3
                            && Math.abs(mOldY - y) > Math.abs(mOldX - x) && !isFast_Forword) {
                        onBrightnessSlide((mOldY - y) / windowHeight);

                    } else if (mOldX < windowWidth / 2.0 && Math.abs(mOldY - y) > 3
                            && Math.abs(mOldY - y) > Math.abs(mOldX - x) && !isFast_Forword) {
                        onVolumeSlide((mOldY - y) / windowHeight);

                    }

                }
                isscroll = super.onScroll(e1, e2, distanceX, distanceY);

            }
            return isscroll;
        }

        /**
         * 滑动效果
         **/
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                               float velocityY) {
            boolean isflinging = false;

            // Flings that are not horizontal seeks get the default handling and change nothing.
            if (!isFast_Forword) {
                isflinging = super.onFling(e1, e2, velocityX, velocityY);

            } else {
                // 滑动的时候 判断起点 和终点 是否在视频区域内
                Log.e("onFling", ",,,,,,,,,,飞滑");
                int[] location = new int[2];
                frame_video.getLocationInWindow(location);
                int max_x = location[0] + frame_video.getWidth();
                int max_y = location[1] + frame_video.getHeight();

                if (e1.getX() > max_x || e2.getX() > max_x || e1.getY() > max_y
                        || e2.getY() > max_y) {
                    // A fling starting or ending beyond the frame resets the scroll count and
                    // seeks nothing.
                    count = 0;

                } else {
                    // Long drags already hold a seek in mFast_forward, applied on finger up, so
                    // the fling adds no jump.
                    if (count >= normalcount) {
                        isflinging = super.onFling(e1, e2, velocityX,
                                velocityY);
                    } else {
                        isFast_Forword = true;
                        if (e1.getX() - e2.getX() > 0) {
                            // 向左
                            fast_ForWord(-1 * 1000000);
                            FlingendGesture1(-1000000);

                        } else {
                            // 向右
                            fast_ForWord(1 * 1000000);
                            FlingendGesture1(1000000);

                        }
                        // The default fling handling returns false, so the detector does not
                        // consume the finger-up event and onTouchEvent still resets count.
                        isflinging = super.onFling(e1, e2, velocityX, velocityY);
                    }
                }
            }
            return isflinging;
        }

    }

    /***
     * 飞滑手势结束
     *****/
    private void FlingendGesture1(int dis) {
        // Resets the gesture bases so the next drag captures fresh volume and brightness values.
        mVolume = -1;
        mBrightness = -1f;
        if (isFast_Forword) {
            FlingSeekProgress(dis);
        }
        mDismissHandler.removeMessages(0);
        // The overlay stays for 800 ms; removing pending messages first makes a later gesture
        // restart the delay.
        mDismissHandler.sendEmptyMessageDelayed(0, 800);
    }

    /**
     * 飞滑 快进or后退10s
     ***/
    private void FlingSeekProgress(float dis) {
        // Only the sign of dis matters: any negative value seeks back 10000 ms and any positive
        // value forward 10000 ms.
        if (dis != 0) {
            Log.e("onSeekProgress", ",,,,,,,,,," + dis);
            if (dis < 0) {
                mSuperVideoPlayer.seekTo((int) (mSuperVideoPlayer.getCurrentPosition() - 10000));
            } else if (dis > 0) {
                mSuperVideoPlayer.seekTo((int) (mSuperVideoPlayer.getCurrentPosition() + 10000));
            }

        }
    }

    /***
     * 手势结束
     *****/
    private void endGesture1() {
        // Only called when the touch produced at least normalcount scroll callbacks.
        Log.e("scroll快进", "" + mFast_forward);
        mVolume = -1;
        mBrightness = -1f;
        if (isFast_Forword) {
            // Seeks by the last value computed in onScroll, so only the final drag distance
            // counts, not a sum of steps.
            onSeekProgress(mFast_forward);
        }
        mDismissHandler.removeMessages(0);
        mDismissHandler.sendEmptyMessageDelayed(0, 800);
    }

    /**
     * Seconds to seek for the current drag, computed as horizontal pixels divided by 5 in
     * onScroll.
     */
    private float mFast_forward;

    /**
     * 滑动 调节快进
     ***/
    private void onSeekProgress(float dis) {
        // dis is cut to whole seconds, then scaled to milliseconds; for example 20.8 gives +20000
        // ms, and -3.4 gives -3000 ms.
        mSuperVideoPlayer
                .seekTo((int) (mSuperVideoPlayer.getCurrentPosition() + 1000 * ((long) dis)));
    }

    /**
     * 更改Progress  文本显示
     ****/
    private void fast_ForWord(float dis) {
        long duration = mSuperVideoPlayer.getDuration();
        // The previewed position is kept at zero or above; with 5 s played and a drag worth -8 s
        // it shows 00:00.
        long currentProgress = (mSuperVideoPlayer.getCurrentPosition() + (long) (dis) * 1000) < 0 ? 0
                : mSuperVideoPlayer.getCurrentPosition() + (long) (dis) * 1000;
        // Any value other than the ±1000000 fling marker shows the target time over the duration,
        // such as "01:30/05:00".
        if (dis != 1000000 && dis != -1000000) {
            mTv_progress.setText(generateTime(currentProgress) + "/"
                    + generateTime(duration));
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

    @Override
    protected void onStop() {
        if (isPlayed) {
        	// Reports the playback position in whole seconds, so a stop at 95500 ms sends 95.
        	AddPlayRecord(mSuperVideoPlayer.getCurrentPosition() / 1000);
        }
        super.onStop();
        instance.stop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public void AddPlayCount() {
        Post post = new Post(this, HttpUtil.HTTP_POST_ADDPALYCOUNT + id, "",
                3);
        post.setOnFailLisener(new Post.OnFailLisener() {
            @Override
            public void PostFail(String msg) {
                Log.e("AddPlayCount", "PostFail" + msg);
            }
        });
    }

    /**
     * 视频播放进度及次数
     */
    public void AddPlayRecord(int playSeconds) {
        Post post = new Post(this, HttpUtil.HTTP_POST_addPlayRecord +
                id + "&playSeconds=" + playSeconds + "&vedioType=match", "",
                3);
        post.setOnFailLisener(new Post.OnFailLisener() {
            @Override
            public void PostFail(String msg) {
                Log.e("AddPlayRecord", "PostFail" + msg);
            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Calls the same guarded switch methods as the orientation callback, so whichever comes
        // first changes the layout and the other does nothing.
        super.onConfigurationChanged(newConfig);
        if (mSuperVideoPlayer != null) {
            if (instance.isPortrait()) {
                ChangeToShrink();
            } else {
                ChangeToExpand();
            }
        }
    }

    // 手势结束后隐藏快进和亮度/声音提示
    private Handler mDismissHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only the overlay that the ended gesture showed is hidden; both flags are then
            // cleared for the next gesture.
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

    /***
     * 滑动改变声音大小
     */
    private void onVolumeSlide(float percent) {
        isUp_downScroll = true;
        if (mVolume == -1) {
            mVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            // Clamps an unexpected negative reading to zero before it is used as the drag base.
            if (mVolume < 0)
                mVolume = 0;
            // 显示
            mOperationBg.setImageResource(R.mipmap.video_volumn_bg);
            mVolumeBrightnessLayout.setVisibility(View.VISIBLE);
        }
        // The drag fraction scales the maximum volume and adds to the base from the start of the
        // drag; with a maximum of 15, base 5 and fraction 0.25, the index is 3 + 5 = 8.
        int index = (int) (mMaxVolume * percent) + mVolume;
        if (index > mMaxVolume) {

            index = mMaxVolume;
        } else if (index < 0) {
            index = 0;
        }
        // 变更声音
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, index, 0);
        // 变更进度条
        int i = (int) ((findViewById(R.id.operation_full).getLayoutParams().width) * index / mMaxVolume);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(i,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        mOperationPercent.setLayoutParams(params);
    }

    /**
     * 滑动改变亮度
     */
    private void onBrightnessSlide(float percent) {
        isUp_downScroll = true;
        if (mBrightness < 0) {
            // A value of -1 or less means the window follows the system brightness, so 0.5 is used
            // as the starting point.
            mBrightness = getWindow().getAttributes().screenBrightness;
            if (mBrightness <= 0.0f)
                mBrightness = 0.5f;
            if (mBrightness < 0.01f)
                mBrightness = 0.01f;
            // 显示
            mOperationBg.setImageResource(R.mipmap.video_brightness_bg);
            mVolumeBrightnessLayout.setVisibility(View.VISIBLE);

        }
        WindowManager.LayoutParams lpa = getWindow().getAttributes();
        // Brightness is the drag base plus the fraction, kept between 0.01 and 1.0; base 0.5 and
        // fraction 0.25 give 0.75.
        lpa.screenBrightness = mBrightness + percent;
        if (lpa.screenBrightness > 1.0f) {
            lpa.screenBrightness = 1.0f;
        } else if (lpa.screenBrightness < 0.01f) {
            lpa.screenBrightness = 0.01f;
        }
        getWindow().setAttributes(lpa);
        // 变更进度条
        int i = (int) ((findViewById(R.id.operation_full).getLayoutParams().width) * lpa.screenBrightness);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(i,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        mOperationPercent.setLayoutParams(params);
    }

    public String generateTime(long time) {
        // Milliseconds become whole seconds, then h:m:s; 3725000 ms gives 01:02:05, and 125000 ms
        // gives 02:05 with the hour part left out.
        int totalSeconds = (int) (time / 1000);
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;

        return hours > 0 ? String.format("%02d:%02d:%02d", hours, minutes,
                seconds) : String.format("%02d:%02d", minutes, seconds);
    }
}
