/*
 * Plays one match video fetched by id and shows its details, a vote button and a share button, and
 * turns touches on the video frame into seek, volume and brightness gestures. onCreate reads the
 * title, id and list position from the intent extras and sizes the video frame. It then calls
 * GetInfo, whose success handler fills the views and performs a click on the play button, which
 * checks the network before calling loadAndPlay. Orientation changes reported by ScreenSwitchUtils
 * or onConfigurationChanged switch the player between the SHRINK frame and the EXPAND full-screen
 * layout. Plays and votes are posted to the server and announced with ordered broadcasts that
 * carry the position, and onStop posts the second playback reached. onTouchEvent feeds a
 * GestureDetector whose listener shares flags and a scroll counter with this class, and
 * mDismissHandler hides the overlays 800 ms after a gesture ends.
 */
package com.priratix.csda_as.videos;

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
import android.widget.Button;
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
import com.priratix.csda_as.Tools.Get;
import com.priratix.csda_as.Tools.HttpUtil;
import com.priratix.csda_as.Tools.Post;
import com.priratix.csda_as.Tools.tool.NetCheckUtil;
import com.priratix.csda_as.Tools.tool.ToolsUtil;
import com.priratix.csda_as.base.BaseAcvitity;
import com.priratix.csda_as.videos.util.ScreenSwitchUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class MatchVideoPlayActivity extends BaseAcvitity implements View.OnClickListener {
    private SuperVideoPlayer mSuperVideoPlayer;
    private View mPlayBtnView;
    private View mVolumeBrightnessLayout;
    private ImageView mOperationBg;
    private FrameLayout mOperationPercent;
    /**
     * Video container: its height is 510/1920 of the screen height in SHRINK mode and fills the
     * parent in EXPAND mode. The gesture code also uses its on-screen bounds to ignore touches
     * beyond its right or bottom edge.
     */
    FrameLayout frame_video;
    /**
     * Orientation helper. It is started in onStart and stopped in onStop, and its callback and
     * isPortrait decide between ChangeToShrink and ChangeToExpand.
     */
    private ScreenSwitchUtils instance;
    private TextView mTv_progress;
    private View mFl_Progress;
    private ImageView mIv_Progress_bg;
    private LinearLayout mLinearLayout;
    TextView collection_btn;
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
     * Receives every touch passed on by onTouchEvent while the video plays, with MyGestureListener
     * deciding what each gesture does.
     */
    private GestureDetector mGestureDetector;
    /**
     * Set when a scroll or fling is mostly horizontal. While set it blocks brightness and volume
     * slides and makes the gesture end in a seek, and mDismissHandler clears it.
     */
    private boolean isFast_Forword;
    /**
     * Set by a volume or brightness slide. It keeps a horizontal drag from starting a seek in the
     * same gesture, and mDismissHandler clears it.
     */
    private boolean isUp_downScroll;
    /**
     * Title shown in the header, or an empty string when the extra is missing.
     */
    String string;
    String id;
    private Button praise_btn;
    /**
     * Vote total from the server, raised by one locally after each successful vote so the label
     * updates without reloading.
     */
    int praiseCount = 0;
    /**
     * List position of this video on the calling screen, echoed in the broadcasts, or "-1" when
     * the extra is missing.
     */
    private String position;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because window features cannot be requested after
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_matchvideoplay);
        getSupportActionBar().hide();
        initButton();
        praise_btn = (Button)findViewById(R.id.praise_btn);
        praise_btn.setOnClickListener(this);
        //	获取上一个页面传递过来的参数
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        string = bundle.getString("title")==null ? "":bundle.getString("title");
        id = bundle.getString("id");
        position = bundle.getString("position")==null?"-1":bundle.getString("position");
        TextView register_title_txt = (TextView) findViewById(R.id.register_title_txt);
        register_title_txt.setText(string);

        //初始化视频控件
        initVideoView();
        // Created after initVideoView, because its callback calls ChangeToShrink and
        // ChangeToExpand, which read mSuperVideoPlayer and frame_video.
        instance = ScreenSwitchUtils.init(getApplicationContext());
        instance.setHandTurnScreenCallBack(new ScreenSwitchUtils.HandTurnScreenCallBack() {
            @Override
            public void TurnScreen(boolean bool) {
                // true means portrait, so the player returns to the framed SHRINK layout; false
                // goes full screen.
                if (bool) ChangeToShrink();
                else ChangeToExpand();
            }
        });
        // The frame height scales with the screen height, as in ChangeToShrink. For example, a
        // 1280 px tall screen gives 1280 * 510 / 1920 = 340 px.
        float k =  ToolsUtil.screenParams.getHeight() * 510 /1920;
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT ,(int)k);
        frame_video.setLayoutParams(param);
        // Starting in SHRINK lets the first landscape change pass the page-type check in
        // ChangeToExpand.
        mSuperVideoPlayer.setPageType(MediaController.PageType.SHRINK);
        // Runs last, so every view its success handler touches is already bound.
        GetInfo(id);
    }

    private void initButton() {
        mLinearLayout = (LinearLayout)findViewById(R.id.parentlayout);
        collection_btn = (TextView)findViewById(R.id.collection_btn);
        // Hidden until GetInfo succeeds, which shows it and attaches the share listener that uses
        // the loaded team and organization names.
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
     * Fetches the details for id with a GET request. On success it fills the text views, the
     * thumbnail and the share action, then starts playback. Each getString or getInt throws when a
     * key is missing, so any absent field sends the whole response to the JSON error toast.
     */
    private void GetInfo(String id)
    {
        Get get = new Get(this, HttpUtil.HTTP_GET_MatchVedioInfo+id,false);
        get.setOnSuccessLisener(new Get.OnSuccessLisener() {
            @Override
            public void GetSucess(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    String playCount =json.getString("playCount");
                    String matchPhase = json.getString("matchPhase");
                    String recommendOrg = json.getString("recommendOrg");
                    String thumbnail1=  json.getString("thumbnail1");
                    // This local id shadows the field and is only used to build the share link.
                    String id=json.getString("id");
                    praiseCount = json.getInt("praiseCount");
                     teamName =json.getString("teamName");
                     matchOrg =json.getString("matchOrg");
                     vedioAddrdss = json.getString("vedioAddrdss");
                    Log.e("GetInfo...........","vedioAddrdss"+vedioAddrdss);
                    // Spaces are replaced with %20 before the address reaches Uri.parse. A JSON
                    // null comes back from getString as the text "null", which is what the next
                    // check compares against.
                    vedioAddrdss = vedioAddrdss.replaceAll(" ","%20");
                    if(vedioAddrdss.equals("null"))
                    {
                        // Without an address the play button stays hidden and a toast is shown.
                        // The performClick below still reaches the play branch, which shows its
                        // own toast for the same case.
                        mPlayBtnView.setVisibility(View.INVISIBLE);
                        Toast.makeText(MatchVideoPlayActivity.this,"\u6ca1\u6709\u4e0a\u4f20\u89c6\u9891",Toast.LENGTH_SHORT).show();
                    }else
                    {
                        mPlayBtnView.setVisibility(View.VISIBLE);
                    }
                    TextView leadername_t = (TextView)findViewById(R.id.leadername);
                    leadername_t.setText(teamName);
                    TextView watch_num = (TextView)findViewById(R.id.watch_num);
                    watch_num.setText("\u89c2\u770b\u6b21\u6570:"+playCount);
                    TextView praise_num = (TextView)findViewById(R.id.praise_num);
                    praise_num.setText("\u6295\u7968\u6b21\u6570:"+praiseCount);
                    TextView match_level = (TextView)findViewById(R.id.match_level);
                    match_level.setText("\u8d5b\u4e8b\u9636\u6bb5:"+matchPhase);
                    TextView matchOrg_t = (TextView)findViewById(R.id.matchOrg);
                    matchOrg_t.setText("\u6240\u5c5e\u7ad9\u70b9:"+matchOrg);
                    TextView recommendOrg_t = (TextView)findViewById(R.id.recommendOrg);
                    recommendOrg_t.setText("\u9009\u9001\u673a\u6784:"+recommendOrg);
                    ImageView image = (ImageView)findViewById(R.id.image);
                    HttpUtil.loadimage(thumbnail1,image,MatchVideoPlayActivity.this,true);
                    collection_btn.setVisibility(View.VISIBLE);
                    collection_btn.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v) {
                            shareMethod("\u5206\u4eab\u8d85\u9177\u7684CSDL\u4e2d\u8857\u8054\u8d5b"+matchOrg+teamName+"\u6bd4\u8d5b\u89c6\u9891",
                                    "\u5206\u4eab\u8d85\u9177\u7684CSDL\u4e2d\u8857\u8054\u8d5b"+matchOrg+teamName+"\u6bd4\u8d5b\u89c6\u9891", HttpUtil.HTTP_SHARE_MATCHVIDEO+id);
                        }
                    });
                    // Clicks the play button in code, so playback begins as soon as the details
                    // arrive, going through the same network checks as a manual tap.
                    mPlayBtnView.performClick();
                }catch (JSONException e)
                {
                    ToolsUtil.Toast(MatchVideoPlayActivity.this,"json\u89e3\u6790\u9519\u8bef");
                }
            }
        });
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Glide requests resume and pause with the activity's visibility, so thumbnail loads stop
        // while it is in the background.
        Glide.with(getApplicationContext()).resumeRequests();
    }
    @Override
    public void onPause() {
        super.onPause();
        Glide.with(getApplicationContext()).pauseRequests();
    }
    @Override
    protected void onStart() {
        super.onStart();
        // Balanced by instance.stop() in onStop.
        instance.start(this);
    }

    private void initVideoView() {
        frame_video = (FrameLayout)findViewById(R.id.frame_video);
        mSuperVideoPlayer = (SuperVideoPlayer) findViewById(R.id.mSuperVideoPlayer);
        //开始播放视频的按钮
        mPlayBtnView = findViewById(R.id.play_btn);
        mPlayBtnView.setOnClickListener(this);
        //设置视频播放回调
        mSuperVideoPlayer.setVideoPlayCallback(mVideoPlayCallback);
        // Kept invisible until GetInfo knows whether a video address exists.
        mPlayBtnView.setVisibility(View.INVISIBLE);
        mVolumeBrightnessLayout = findViewById(R.id.operation_volume_brightness);
        mOperationBg = (ImageView) findViewById(R.id.operation_bg);
        mOperationPercent = (FrameLayout) findViewById(R.id.operation_percent);
        mTv_progress = (TextView)findViewById(R.id.tv_progress);
        mFl_Progress = (FrameLayout) findViewById(R.id.fl_set_progress);
        mIv_Progress_bg = (ImageView)findViewById(R.id.iv_progress_bg);
        mAudioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
        // Upper bound for onVolumeSlide, which scales slide fractions by this value and clamps to
        // it.
        mMaxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        mGestureDetector = new GestureDetector(mSuperVideoPlayer.getContext(), new MyGestureListener());
    }

    /**
     * A page-type switch from the player's controller is passed to instance.toggleScreen, so the
     * layout change still arrives through the orientation callback. Nothing happens when playback
     * finishes.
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
    /**
     * Acts only in SHRINK mode, so repeated landscape events do nothing. It hides the system bars
     * and the title bar, and lets the frame fill its parent.
     */
    private void ChangeToExpand() {
        if (mSuperVideoPlayer.getmCurrPageType() == MediaController.PageType.SHRINK) {
            mSuperVideoPlayer.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_FULLSCREEN);
            FrameLayout titlebar = (FrameLayout)findViewById(R.id.parent_layout);
                    titlebar.setVisibility(View.GONE);;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            frame_video.setLayoutParams(params);
            mSuperVideoPlayer.setPageType(MediaController.PageType.EXPAND);
        }
    }

    /**
     * Reverses ChangeToExpand, restoring the system bars, the title bar and the frame height that
     * onCreate uses. It acts only in EXPAND mode.
     */
    private void ChangeToShrink() {
        if (mSuperVideoPlayer.getmCurrPageType() == MediaController.PageType.EXPAND) {
            mSuperVideoPlayer.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            FrameLayout titlebar = (FrameLayout)findViewById(R.id.parent_layout);
            titlebar.setVisibility(View.VISIBLE);;
            float k = ToolsUtil.screenParams.getHeight() * 510 /1920;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int)k);
            frame_video.setLayoutParams(params);
            mSuperVideoPlayer.setPageType(MediaController.PageType.SHRINK);
        }
    }

    String teamName;
    String matchOrg;
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.praise_btn:{
                // Disabled to block repeat votes while the request is pending. Either reply
                // turns it back on.
                praise_btn.setClickable(false);
                // Posts a vote for this video. The failure handler re-enables the button and shows
                // the server's reply text.
                Post post = new Post(MatchVideoPlayActivity.this, HttpUtil.HTTP_POST_vedioPraise+id,"",3);
                post.setOnFailLisener(new Post.OnFailLisener() {
                    @Override
                    public void PostFail(String response) {
                        praise_btn.setClickable(true);
                        Toast.makeText(MatchVideoPlayActivity.this, response, Toast.LENGTH_SHORT).show();
                    }
                });
                post.setOnSucessLisener(new Post.OnSucessLisener() {
                    @Override
                    public void PostSucess(String response) {
                        praiseCount++;
                        TextView praise_num = (TextView)findViewById(R.id.praise_num);
                        praise_num.setText("\u6295\u7968\u6b21\u6570:"+praiseCount);
                        ToolsUtil.Toast(MatchVideoPlayActivity.this,"\u6295\u7968\u6210\u529f");
                        praise_btn.setClickable(true);
                        Intent intent=new Intent();
                        //标记开始一个广播
                        intent.setAction("com.priratix.video.videoprisecount");
                        intent.putExtra("position",position);
                        sendOrderedBroadcast(intent,null);
                    }
                });
            }
                break;
            case R.id.play_btn:
                // The address is null until GetInfo succeeds, and "null" when the server has none,
                // so playback cannot start in either case.
                if(vedioAddrdss == null || vedioAddrdss.equals("null"))
                {
                    ToolsUtil.Toast(this,"\u89c6\u9891\u8d44\u6e90\u83b7\u53d6\u5931\u8d25");
                    break;
                }
                // With no connection a toast is shown. On a connection other than Wi-Fi a dialog
                // asks first, and its positive button runs the same start steps as the Wi-Fi
                // branch.
                if(!NetCheckUtil.checkNetworkConnection(this))
                {
                    Toast.makeText(this,"\u6ca1\u6709\u7f51\u7edc\uff0c\u8bf7\u6253\u5f00\u6570\u636e\u8fde\u63a5\uff01",Toast.LENGTH_SHORT).show();
                    break;
                }else if(!NetCheckUtil.isWifi(this))
                {
                    new android.support.v7.app.AlertDialog.Builder(this).setTitle("\u63d0\u793a").setMessage("\u6ca1\u6709\u5f00\u542fwifi\uff0c\u662f\u5426\u7ee7\u7eed\u64ad\u653e\uff1f").
                            setPositiveButton("\u786e\u5b9a", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    mPlayBtnView.setVisibility(View.GONE);
                                    mSuperVideoPlayer.setVisibility(View.VISIBLE);
                                    //关闭控制器自动隐藏
                                    mSuperVideoPlayer.setAutoHideController(false);
                                    //设置url或本地资源地址
                                    Uri uri = Uri.parse(vedioAddrdss);
                                    //加载并播放
                                    mSuperVideoPlayer.loadAndPlay(uri, 0);
                                    // Posts a record at second 0 and raises the play count.
                                    // isPlayed then lets onStop post the position reached.
                                    AddPlayRecord(0);
                                    AddPlayCount();
                                    isPlayed = true;
                                }
                            }).setNegativeButton("\u53d6\u6d88", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            Toast.makeText(MatchVideoPlayActivity.this,"\u5efa\u8bae\u6253\u5f00wifi\u89c2\u770b",Toast.LENGTH_SHORT).show();
                        }
                    }).show();
                    break;
                }else
                {
                    mPlayBtnView.setVisibility(View.GONE);
                    mSuperVideoPlayer.setVisibility(View.VISIBLE);
                    //关闭控制器自动隐藏
                    mSuperVideoPlayer.setAutoHideController(false);
                    //设置url或本地资源地址
                    Uri uri = Uri.parse(vedioAddrdss);
                    //加载并播放
                    mSuperVideoPlayer.loadAndPlay(uri, 0);
                    AddPlayRecord(0);
                    AddPlayCount();
                    isPlayed = true;
                }

                break;
            default:
                break;
        }
    }
    /**
     * Becomes true once playback starts and is never reset, so every later onStop posts a record.
     */
    boolean isPlayed = false;
    @Override
    protected void onStop() {
        if(isPlayed)
        AddPlayRecord(mSuperVideoPlayer.getCurrentPosition() / 1000);
        super.onStop();
        // Stops the orientation helper started in onStart.
        instance.stop();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
    String vedioAddrdss ;
    /**
     * Posts one play to the server. On success it sends three ordered broadcasts with different
     * actions, each carrying id and position, so each receiver for those actions can update its
     * own count. A failure is only logged.
     */
    public void AddPlayCount()
    {
        Post post = new Post(MatchVideoPlayActivity.this, HttpUtil.HTTP_POST_ADDPALYCOUNT+id,"",1);
        post.setOnFailLisener(new Post.OnFailLisener() {
            @Override
            public void PostFail(String response) {
                Log.e("AddPlayCount","PostFail"+response);
            }
        });
        post.setOnSucessLisener(new Post.OnSucessLisener() {
            @Override
            public void PostSucess(String response) {
                Intent intent=new Intent();
                //标记开始一个广播
                intent.setAction("com.priratix.video.videoplaycount");
                //意图里携带要传递的数据
                intent.putExtra("id",id);
                intent.putExtra("position",position);
                //发出广播
                sendOrderedBroadcast(intent,null);
                Intent intent4=new Intent();
                //标记开始一个广播
                intent4.setAction("com.priratix.homepage.videoplaycount");
                //意图里携带要传递的数据
                intent4.putExtra("id",id);
                intent4.putExtra("position",position);
                //发出广播
                sendOrderedBroadcast(intent4,null);
                Intent intent8=new Intent();
                //标记开始一个广播
                intent8.setAction("com.priratix.homepagesearch.videoplaycount");
                //意图里携带要传递的数据
                intent8.putExtra("id",id);
                intent8.putExtra("position",position);
                //发出广播
                sendOrderedBroadcast(intent8,null);
            }
        });
    }

    /**
     * 向服务器发送视频播放记录
     *
     * @param playSeconds
     */
    public void AddPlayRecord(int playSeconds)
    {
        // Sends the seconds as query parameters. For example, id 42 at 95 s gives
        // ...42&playSeconds=95&vedioType=match. No success handler is set, so only a failure is
        // seen, in the log.
        Post post = new Post(MatchVideoPlayActivity.this, HttpUtil.HTTP_POST_addPlayRecord+id+"&playSeconds="+playSeconds+"&vedioType=match","",3);
        post.setOnFailLisener(new Post.OnFailLisener() {
            @Override
            public void PostFail(String response) {
                Log.e("AddPlayRecord","PostFail"+response);
            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (mSuperVideoPlayer != null) {
            // The player is framed in portrait and full screen in landscape. Both calls ignore a
            // switch to the mode already shown.
            if (instance.isPortrait()) {
                ChangeToShrink();
            } else {
                ChangeToExpand();

            }
        }
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Gestures do nothing until the video is playing, so touches before that go to the default
        // handling.
        if (!mSuperVideoPlayer.isPlay()) return super.onTouchEvent(event);
        // handle brightness and volume
        if (this.mGestureDetector != null) {
            // If the detector consumed the event, the end-of-gesture handling below is skipped for
            // it.
            if (mGestureDetector.onTouchEvent(event)) {
                return true;
            }
        }

    // handle scroll
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_UP:
                // On release, a drag that produced at least normalcount (6) scroll callbacks seeks
                // by mFast_forward seconds in endGesture1. A shorter gesture only resets the
                // baselines and schedules the overlay to hide. count is reset for the next gesture
                // either way.
                if(count>=normalcount) endGesture1();
                else {
                    mVolume = -1;
                    mBrightness = -1f;
                    mDismissHandler.removeMessages(0);
                    mDismissHandler.sendEmptyMessageDelayed(0, 800);
                }
                count=0;
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Ends a quick fling, which onFling calls with plus or minus 1000000. Only the sign matters
     * here: FlingSeekProgress jumps 10 s in that direction, then the overlay is hidden after 800
     * ms.
     */
    private void FlingendGesture1(int dis) {
        mVolume = -1;
        mBrightness = -1f;

        if(isFast_Forword)
        FlingSeekProgress(dis);

        mDismissHandler.removeMessages(0);
        mDismissHandler.sendEmptyMessageDelayed(0, 800);
    }
    /**
     * Moves the playback position 10,000 ms back for a negative value or forward for a positive
     * one, and does nothing for zero.
     */
    private void FlingSeekProgress(float dis) {
        float delta = dis;
        if (delta != 0) {
            Log.e("onSeekProgress", ",,,,,,,,,," + delta);
            if (delta < 0) {
                mSuperVideoPlayer.seekTo((int) (mSuperVideoPlayer.getCurrentPosition() - (10 * 1000)));
            } else if (delta > 0) {
                mSuperVideoPlayer.seekTo((int) (mSuperVideoPlayer.getCurrentPosition() + (10 * 1000)));
            }
        }
    }
    /**
     * Ends a long horizontal drag by seeking mFast_forward seconds when a seek was flagged. It
     * also resets the volume and brightness baselines and hides the overlays after 800 ms.
     */
    private void endGesture1() {
        Log.e("scroll\u5feb\u8fdb",""+mFast_forward);
        mVolume = -1;
        mBrightness = -1f;
        if(isFast_Forword)
            onSeekProgress(mFast_forward);
        mDismissHandler.removeMessages(0);
        mDismissHandler.sendEmptyMessageDelayed(0, 800);
    }
    private void onSeekProgress(float dis) {
        float delta =  dis;
        // The cast binds to delta before the multiplication, so fractions of a second are dropped.
        // For example, 12.8 becomes 12 and moves the position 12,000 ms forward.
        mSuperVideoPlayer.seekTo((int)(mSuperVideoPlayer.getCurrentPosition()+(long)delta*1000));
    }
    /**
     * percent is the share of the screen height moved upward since the gesture began. The starting
     * volume is read once per gesture, while mVolume is -1, so each call sets an absolute level
     * from that baseline. For example, with a maximum of 15, a start of 5 and percent 0.3,
     * (int)4.5 + 5 gives 9. The level is clamped to 0..max, and the bar gets 9/15 of the full
     * bar's width.
     */
    private void onVolumeSlide(float percent) {
        isUp_downScroll = true;
        if (mVolume == -1) {
            mVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            if (mVolume < 0)
                mVolume = 0;

            // 显示
            mOperationBg.setImageResource(R.mipmap.video_volumn_bg);
            mVolumeBrightnessLayout.setVisibility(View.VISIBLE);
        }

        int index = (int) (percent * mMaxVolume) + mVolume;
        if (index > mMaxVolume)
            index = mMaxVolume;
        else if (index < 0)
            index = 0;
        // 变更声音
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, index, 0);
        // 变更进度条
        int i = findViewById(R.id.operation_full).getLayoutParams().width * index / mMaxVolume;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(i,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        mOperationPercent.setLayoutParams(params);
    }
    /**
     * 滑动改变亮度
     *
     * @param percent
     */
    private void onBrightnessSlide(float percent) {
        isUp_downScroll = true;
        if (mBrightness < 0) {
            mBrightness = getWindow().getAttributes().screenBrightness;
            if (mBrightness <= 0.00f)
                mBrightness = 0.50f;
            if (mBrightness < 0.01f)
                mBrightness = 0.01f;
            // 显示
            mOperationBg.setImageResource(R.mipmap.video_brightness_bg);
            mVolumeBrightnessLayout.setVisibility(View.VISIBLE);
        }
        WindowManager.LayoutParams lpa = getWindow().getAttributes();
        lpa.screenBrightness = mBrightness + percent;
        if (lpa.screenBrightness > 1.0f)
            lpa.screenBrightness = 1.0f;
        else if (lpa.screenBrightness < 0.01f)
            lpa.screenBrightness = 0.01f;
        getWindow().setAttributes(lpa);
        // 变更进度条
        int i = (int) (lpa.screenBrightness * findViewById(R.id.operation_full).getLayoutParams().width);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(i,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        mOperationPercent.setLayoutParams(params);
    }
    /**
     * 隐藏滑动滑动或者快进时候关联ui
     */
    private Handler mDismissHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if(isFast_Forword)
            mFl_Progress.setVisibility(View.GONE);

            if(isUp_downScroll)
            mVolumeBrightnessLayout.setVisibility(View.GONE);

            isFast_Forword = false;
            isUp_downScroll = false;
        }
    };
    /**
     * Updates the seek overlay but does not seek. dir1 is an offset in seconds. For plus or minus
     * 1000000, which come from onFling, it shows the fixed skip text with a direction icon.
     * Otherwise it shows the target time over the duration, clamped at 0. For example, 60,000 ms
     * plus 15 s shows "01:15/" followed by the duration.
     */
    private void fast_ForWord(float dir1) {
        long duration = mSuperVideoPlayer.getDuration();
        long currentProgress;
        currentProgress = (mSuperVideoPlayer.getCurrentPosition() + (long) dir1*1000 < 0) ? 0 : mSuperVideoPlayer.getCurrentPosition() + (long) dir1*1000;
        if(dir1 == 1000000||dir1 == -1000000)
        {
            if (dir1 > 0) {
                mTv_progress.setText("\u5feb\u8fdb10s");
                mIv_Progress_bg.setImageResource(R.drawable.btn_fast_forword);
            } else {
                mTv_progress.setText("\u540e\u900010s");
                mIv_Progress_bg.setImageResource(R.drawable.btn_back_forword);
            }
            mFl_Progress.setVisibility(View.VISIBLE);
        }else
        {
            mTv_progress.setText(generateTime(currentProgress) + "/" + generateTime(duration));
            if (dir1 > 0) {
                mIv_Progress_bg.setImageResource(R.drawable.btn_fast_forword);

            } else {
                mIv_Progress_bg.setImageResource(R.drawable.btn_back_forword);
            }
            mFl_Progress.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Seek offset in seconds from the latest qualifying scroll, applied by endGesture1 on release.
     */
    private float mFast_forward;
    /**
     * Number of onScroll callbacks in the current gesture. It is reset on ACTION_UP and when a
     * fling lands beyond the video frame.
     */
    private int count=0;
    /**
     * Scroll-callback threshold that separates a drag seek (applied on release) from a quick fling
     * (a 10 s jump).
     */
    private int normalcount =6;
    /**
     * 手势监听内部类
     */
    private class MyGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
                return false;
        }
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // Taps beyond the frame's right or bottom edge are ignored. Otherwise the controller
            // is toggled, and auto-hide is turned back on after playback start turned it off.
            int[] location = new int[2] ;
            frame_video.getLocationInWindow(location);
            int max_x = frame_video.getWidth() + location[0];
            int max_y = frame_video.getHeight() + location[1] ;
            if (e.getX()>max_x || e.getY()>max_y) return false;
            mSuperVideoPlayer.showOrHideController();
            mSuperVideoPlayer.setAutoHideController(true);
            return super.onSingleTapConfirmed(e);
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            int[] location = new int[2] ;
            frame_video.getLocationInWindow(location);
            int max_x = frame_video.getWidth() + location[0];
            int max_y = frame_video.getHeight() + location[1] ;
            if (e1==null || e2 ==null	)
                return false;
            if (e1.getX()>max_x || e2.getX()>max_x ||e1.getY()>max_y || e2.getY()>max_y) return false;
            float mOldX = e1.getX();
            float mOldY = e1.getY();
            int y = (int) e2.getRawY();
            int x = (int) e2.getRawX();
            Display disp = getWindowManager().getDefaultDisplay();
            int windowWidth = disp.getWidth();
            int windowHeight = disp.getHeight();
            count++;
            if( Math.abs(x-mOldX)>20 && Math.abs(mOldY-y)<Math.abs(mOldX-x) )
            {
                isFast_Forword = true;
            }
            if (Math.abs(x-mOldX) > 20 && Math.abs(mOldY-y)<Math.abs(mOldX-x) && isUp_downScroll == false&&count>=normalcount ){
                Log.e("onFling",",,,,,,,,,,\u6ed1\u52a8");
                isFast_Forword = true;
                mFast_forward =(x-mOldX)/5;
                fast_ForWord(mFast_forward);
            }else if (mOldX > windowWidth * 1.0 / 2 && Math.abs(mOldY - y) > 3 && Math.abs(mOldY - y) > Math.abs(mOldX-x)&& isFast_Forword == false)
                onBrightnessSlide((mOldY - y) / windowHeight);
            else if (mOldX < windowWidth / 2.0 && Math.abs(mOldY - y) > 3 && Math.abs(mOldY - y) > Math.abs(mOldX-x)&& isFast_Forword == false)
                onVolumeSlide((mOldY - y) / windowHeight);
            return super.onScroll(e1, e2, distanceX, distanceY);
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            if (isFast_Forword == false)
                return super.onFling(e1, e2, velocityX, velocityY);
            Log.e("onFling", ",,,,,,,,,,\u98de\u6ed1");
            int[] location = new int[2];
            frame_video.getLocationInWindow(location);
            int max_x = frame_video.getWidth() + location[0];
            int max_y = frame_video.getHeight() + location[1];
            if (e1.getX() > max_x || e2.getX() > max_x || e1.getY() > max_y || e2.getY() > max_y){
                count = 0;
                return false;
            }
            if(count>=normalcount)
                return super.onFling(e1, e2, velocityX, velocityY);
            isFast_Forword = true;
            if(e1.getX()-e2.getX()>0)
            {
                fast_ForWord(-1000000);
                FlingendGesture1(-1000000);
            }else
                {
                    fast_ForWord(1000000);
                    FlingendGesture1(1000000);
                }
            return super.onFling(e1, e2, velocityX, velocityY);
        }
    }
    /**
     * 视频播放时间转换
     */
    public String generateTime(long time) {
        // Formats milliseconds, showing hours only when there are any. For example, 3,725,000 ms
        // is 3725 s, shown as "01:02:05", while 75,000 ms is shown as "01:15".
        int totalSeconds = (int) (time / 1000);
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        return hours > 0 ? String.format("%02d:%02d:%02d", hours, minutes, seconds) : String.format("%02d:%02d", minutes, seconds);
    }
}
