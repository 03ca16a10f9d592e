/*
 * Plays one picked video named by the launching intent's extras, shows its intro and a paged
 * comment list, and lets the user post comments. onCreate reads the extras, builds the list
 * header, wires the player and starts page 1 of the comments through refresh_Post; GetInfo then
 * stores the stream address and clicks the play button itself. Comment paging is shared state
 * between refresh_Post, PostRequest and the scroll listener: searchModel, hasmore and isloading.
 * While a video plays, drags over the video frame change volume on the left half, change
 * brightness on the right half, or seek when horizontal, and mDismissHandler hides the overlays
 * 800 ms after the gesture ends.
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
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import com.priratix.csda_as.videos.Adapter.CommentListViewAdapter;
import com.priratix.csda_as.videos.Bean.Comment;
import com.priratix.csda_as.videos.Bean.CommentInfo;
import com.priratix.csda_as.videos.Bean.CommentModel;
import com.priratix.csda_as.videos.Bean.QueryPickedCommentsConditions;
import com.priratix.csda_as.videos.Bean.SearchPickedCommentsModel;
import com.priratix.csda_as.videos.util.ScreenSwitchUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * PickedVideoPlayActivity
 * 精选视频播放页面
 */
public class PickedVideoPlayActivity extends BaseAcvitity implements View.OnClickListener {

    /**
     * Player view bound in initVideoView; onTouchEvent, onStop and onDestroy all call it, so the
     * layout must supply it before any of them run.
     */
    private SuperVideoPlayer mSuperVideoPlayer;
    // 屏幕切换帮助类
    private ScreenSwitchUtils instance;

    // 获取系统声音
    private AudioManager mAudioManager;
    // 最大声音
    private int mMaxVolume;
    // 当前声音
    private int mVolume = -1;
    // 当前亮度
    private float mBrightness = -1f;
    /**
     * Set by onVolumeSlide and onBrightnessSlide, it keeps a later horizontal movement in the same
     * gesture from starting a proportional seek; mDismissHandler clears it.
     */
    private boolean isUp_downScroll;
    /**
     * Set as soon as a drag is mostly horizontal by more than 20 px. It blocks the volume and
     * brightness slides, decides whether endGesture1 and FlingendGesture1 seek, and is cleared
     * only by mDismissHandler.
     */
    private boolean isFast_Forword;
    private TextView mTv_progress;
    private FrameLayout mOperationPercent;
    private View mVolumeBrightnessLayout;
    private ImageView mOperationBg;
    private View mFl_Progress;
    private ImageView mIv_Progress_bg;
    /**
     * Seek offset in seconds for the current drag: horizontal pixels divided by 5, so a 150 px
     * drag to the right gives 30 s. endGesture1 applies it.
     */
    private float mFast_forward;
    /**
     * Title from the intent, or "" when absent; used in the title bar, the list header and the
     * share text.
     */
    String string;
    /**
     * Video id from the intent. It has no default and is appended to every request URL and sent
     * with each posted comment.
     */
    String id;
    /**
     * List position from the intent, defaulting to "-1"; only passed back in the play count
     * broadcasts.
     */
    private String position;
    /**
     * Hidden by initVideoView and shown only once GetInfo has an address, so play cannot be
     * pressed before videoaddress is filled.
     */
    private View mPlayBtnView;
    TextView send;
    EditText text;
    ListView listview;
    /**
     * Starts as the intent value or "", but GetInfo overwrites it before the play button becomes
     * visible.
     */
    private String videoaddress;
    Uri uri;
    private TextView info;
    FrameLayout frame_video;
    /**
     * Fed from onTouchEvent only while the player is playing.
     */
    private GestureDetector mGestureDetector;
    // arraylist
    ArrayList<CommentInfo> commentList;
    // 自定义适配器对象
    CommentListViewAdapter adapter;
    /**
     * Request body for comment pages. refresh_Post replaces it with page 1, and PostRequest
     * advances pageNo only after a page that returned rows.
     */
    private SearchPickedCommentsModel searchModel;
//评论状态
    private boolean hasmore = true;
    /**
     * True while a comment page request is pending, so the scroll listener sends at most one at a
     * time.
     */
    private boolean isloading = false;
    //评论显示
    private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {// 滚动状态发生变化

        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem,
                             int visibleItemCount, int totalItemCount) {// 当前listview显示的时候就会调用的方法
            // Requests the next page when the visible rows reach within four rows of the end. Only when
            // no request is pending and the last page was not empty. Example: first 10, visible 10,
            // total 24 triggers a load.
            if ((visibleItemCount + firstVisibleItem>=totalItemCount-4)&&(!isloading)&&(hasmore)) {
                PostRequest(searchModel, HttpUtil.HTTP_POST_PICKED_VEDIOCOMMENT);
                // isloading is cleared by the success and fail listeners in PostRequest.
                isloading = true;
            }
        }

    };
    /**
     * Set only when playback starts from onClick; onStop reads it to decide whether to post the
     * final play position.
     */
    boolean isPlayed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run before setContentView, because a window feature can no longer be requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pickedvideoplay);
        getSupportActionBar().hide();
        Intent intent = getIntent();
        // The intent must carry extras; a missing "title", "position" or "videoaddress" falls back
        // to a default below, while "id" does not.
        Bundle bundle = intent.getExtras();
        string = bundle.getString("title") == null ? "" : bundle.getString("title");
        id = bundle.getString("id");
        position = bundle.getString("position") == null ? "-1" : bundle.getString("position");
        videoaddress = bundle.getString("videoaddress") == null ? "" : bundle.getString("videoaddress");
        TextView register_title_txt = (TextView) this.findViewById(R.id.register_title_txt);
        register_title_txt.setText(string);
        send = (TextView)this.findViewById(R.id.team_singlechat_id_send);
        send.setOnClickListener(this);
        text = (EditText)this.findViewById(R.id.team_singlechat_id_edit);
        text.setOnClickListener(this);

        // Order matters: initListView creates listview before refresh_Post sets its adapter, and
        // initVideoView binds frame_video and mPlayBtnView, which the sizing below and the GetInfo
        // callback use.
        initListView();
        initButton();
        initVideoView();
        // refresh_Post sets isloading before onResume attaches the scroll listener, so the first
        // page is not requested twice.
        refresh_Post(new QueryPickedCommentsConditions(id));
        instance = ScreenSwitchUtils.init(getApplicationContext());

        // 设置横屏以及竖屏的播放回调接口
        instance.setHandTurnScreenCallBack(new ScreenSwitchUtils.HandTurnScreenCallBack() {

            // Both branches go through methods that check the current page type first, so a
            // repeated call for the same orientation changes nothing.
            @Override
            public void TurnScreen(boolean isPortrait) {
                // 转成竖屏
                if (isPortrait) {
                    ChangeToShrink();
                }
                // 转成横屏
                else {
                    ChangeToExpand();
                }
            }
        });
        // The video frame takes 510/1920 of the screen height: a 1920-pixel-high screen gives 510
        // px, a 1280-pixel one gives 340 px. ChangeToShrink uses the same ratio.
        float height = ToolsUtil.screenParams.getHeight()*510/1920;
        android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int)height);
        frame_video.setLayoutParams(params);
        // Starts the player in SHRINK so that the first turn to landscape passes the check in
        // ChangeToExpand.
        mSuperVideoPlayer.setPageType(MediaController.PageType.SHRINK);
        // Called last because its success callback makes the play button visible and clicks it,
        // which starts playback.
        GetInfo(id);
    }
    private void initButton() {
        //分享
        TextView collection_btn = (TextView) findViewById(R.id.collection_btn);
        collection_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Share text is a fixed prefix plus the title, and the link is the share base URL
                // with the video id appended.
                shareOtherContent("一起来围观街舞中国精选视频"+string,"一起来围观街舞中国精选视频"+string,HttpUtil.HTTP_SHARE_PICKEDVIDEO+id,2);
            }
        });
        //返回
        FrameLayout back = (FrameLayout) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PickedVideoPlayActivity.this.finish();
            }
        });

    }
    /**
     * Fetches the video details by id. On success it fills the intro, loads the thumbnail, stores
     * the stream address and starts playback. A missing key makes getString throw JSONException,
     * which only shows a toast and leaves the play button hidden.
     */
    private void GetInfo(String id) {
        Get get = new Get(this, HttpUtil.HTTP_GET_PickedvedioInfo+id, false);
        get.setOnSuccessLisener(new Get.OnSuccessLisener() {
            @Override
            public void GetSucess(String str) {
                try {
                    JSONObject json = new JSONObject(str);
                    String intro = json.getString("intro");
                    String thumbnail1 = json.getString("thumbnail1");
                    videoaddress = json.getString("vedioAddrdss");
                    // Shown before the automatic click, so the button stays usable when onClick
                    // stops playback because there is no network or the user cancels the Wi-Fi
                    // prompt.
                    mPlayBtnView.setVisibility(View.VISIBLE);
                    // Spaces are escaped before Uri.parse sees the address; "my clip.mp4" becomes
                    // "my%20clip.mp4".
                    videoaddress =videoaddress.replaceAll(" ", "%20");
                    info.setText(intro);
                    ImageView image = (ImageView) findViewById(R.id.image);
                    image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    HttpUtil.Picasso_loadimage(thumbnail1, image, PickedVideoPlayActivity.this, true);
                    // Goes through the play_btn case of onClick, so the network and Wi-Fi checks
                    // also apply to this automatic start.
                    mPlayBtnView.performClick();
                } catch (JSONException e) {
                    ToolsUtil.Toast(PickedVideoPlayActivity.this, "json解析错误");
                }

            }
        });
    }
    /**
     * The header holds the title and intro text views and is added before any adapter is set. The
     * adapter created here is replaced as soon as refresh_Post runs.
     */
    private void initListView() {
            View header = LayoutInflater.from(this).inflate(R.layout.layout_picked_video_header, null, false);
            TextView name = (TextView) header.findViewById(R.id.name);
            name.setText(string);
            info = (TextView) header.findViewById(R.id.info);
            listview = (ListView)findViewById(R.id.listview_comment);
            listview.addHeaderView(header);
            commentList = new ArrayList<CommentInfo>();
            adapter = new CommentListViewAdapter(this, commentList);
            // listview绑定适配器
            listview.setAdapter(adapter);
    }
    /**
     * Paired with onPause, which pauses Glide requests and detaches the scroll listener.
     */
    @Override
    public void onResume() {
        super.onResume();
        Glide.with(this).resumeRequests();
        Glide.with(getApplicationContext()).resumeRequests();
        // Attached here, after the first page is requested, and again after onPause removes it, so
        // no comment pages load while the screen is in the background.
        listview.setOnScrollListener(scrollListener);
    }
    // 提交评论
    private void PostsubmitComment(Object object, String url) {
        // Serializes the Comment to JSON as the request body. On success it reloads the list from
        // page 1 with a fresh adapter instead of appending, and clears the input.
        String Info = new Gson().toJson(object);
        Post post = new Post(this, url, Info, 3);
        post.setOnSucessLisener(new Post.OnSucessLisener() {
            @Override
            public void PostSucess(String str) {
                Toast.makeText(PickedVideoPlayActivity.this, "评论成功", Toast.LENGTH_SHORT).show();
                refresh_Post(new QueryPickedCommentsConditions(id));
                text.setText("");
            }

        });
    }
    // 请求评论列表
    private void PostRequest(Object object, String url) {
        // Fetches one page of comments. Both the fail and success listeners reset isloading, so
        // the scroll listener can ask again.
        String Info = new Gson().toJson(object);
        Post post = new Post(this, url, Info, 1);
        post.setOnFailLisener(new Post.OnFailLisener() {
            @Override
            public void PostFail(String str) {
                isloading = false;
                Toast.makeText(PickedVideoPlayActivity.this, str, Toast.LENGTH_SHORT).show();
            }
        });
        post.setOnSucessLisener(new Post.OnSucessLisener() {
            @Override
            public void PostSucess(String str) {

                // Json的解析类对象
                Type type = new TypeToken<CommentModel>() {
                }.getType();
                Gson gson = new Gson();
                CommentModel commentModel = gson.fromJson(str, type);
                // The page result is kept in commentList and only handed to the adapter when it
                // holds rows.
                commentList = commentModel.getResult();
                // 添加更多数据,注意这样不会导致listview 从头加载
                if((commentList!=null)&&(commentList.size()>0)){
                    adapter.addDatas(commentList);
                    // Moves to the next page only after a page that returned rows: a full page 1
                    // leaves pageNo at 2 for the next scroll request.
                    searchModel.pageNo += 1;
                }else {
                    hasmore = false;
                }
                isloading = false;
            }

        });
    }
    /**
     * Restarts paging from page 1 with the given conditions and a new adapter, so rows from an
     * earlier query disappear. hasmore is reset and isloading is set before sending, so the scroll
     * listener cannot send a duplicate page 1 meanwhile.
     */
    public void refresh_Post(QueryPickedCommentsConditions QC){
        searchModel = new SearchPickedCommentsModel(1, 20, QC);
        commentList = new ArrayList<CommentInfo>();
        adapter = new CommentListViewAdapter(this, commentList);
        listview.setAdapter(adapter);
        hasmore = true;
        isloading = true;
        PostRequest(searchModel, HttpUtil.HTTP_POST_PICKED_VEDIOCOMMENT);

    }

    @Override
    public void onPause() {
        super.onPause();
        // Detaching the listener stops paging while the screen is in the background; onResume
        // attaches it again.
        listview.setOnScrollListener(null);
        Glide.with(getApplicationContext()).pauseRequests();
    }
    @Override
    protected void onStart() {
        super.onStart();
        // Paired with instance.stop in onStop.
        instance.start(this);
    }

    @Override
    protected void onStop() {
        // Sends the current position only if playback was started from this screen, before the
        // player is stopped. The millisecond position is converted to seconds.
        if (isPlayed) {
            AddPlayRecord(mSuperVideoPlayer.getCurrentPosition() / 1000);
        }
        super.onStop();
        instance.stop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the player after the activity's own teardown.
        mSuperVideoPlayer.onDestory();
    }
    /**
     * Reports the play position for this id as query parameters with an empty body and the type
     * "choice". It is called with 0 when playback starts and with the final position from onStop,
     * for example 95500 ms becomes 95. Both outcomes are only logged.
     */
    public void AddPlayRecord(int seconds) {
        Post post = new Post(this, HttpUtil.HTTP_POST_addPlayRecord + id + "&playSeconds=" +seconds+"&vedioType=choice", "", 3);
        post.setOnFailLisener(new Post.OnFailLisener() {
            @Override
            public void PostFail(String str) {
                Log.e("AddPlayRecord","PostFail"+str);
            }
        });
        post.setOnSucessLisener(new Post.OnSucessLisener() {
            @Override
            public void PostSucess(String str) {
                Log.e("AddPlayRecord","PostSucess"+str);
            }
        });

    }
    /**
     * Raises the play count for this id. Only on success does it send two ordered broadcasts, each
     * carrying id and position; a failure is only logged.
     */
    public void AddPlayCount() {
        Post post = new Post(this, HttpUtil.HTTP_POST_ADDPALYCOUNT + id, "", 1);
        post.setOnFailLisener(new Post.OnFailLisener() {
            @Override
            public void PostFail(String str) {
                Log.e("AddPlayCount","PostFail"+str);
            }
        });
        post.setOnSucessLisener(new Post.OnSucessLisener() {
            @Override
            public void PostSucess(String str) {
                Intent intent = new Intent();
                intent.setAction("com.priratix.homepage.videoplaycount");
                intent.putExtra("id", id);
                intent.putExtra("position", position);
                PickedVideoPlayActivity.this.sendOrderedBroadcast(intent,null);

                Intent intent4 = new Intent();
                intent4.setAction("com.priratix.homepagesearch.videoplaycount");
                intent4.putExtra("id", id);
                intent4.putExtra("position", position);
                PickedVideoPlayActivity.this.sendOrderedBroadcast(intent4,null);
            }
        });

    }
    /**
     * Binds the player, the play button and the gesture overlay views. It reads the music stream's
     * maximum volume once, because onVolumeSlide scales every drag by it.
     */
    private void initVideoView() {
        frame_video = (FrameLayout)findViewById(R.id.frame_video);
        mSuperVideoPlayer = (SuperVideoPlayer) findViewById(R.id.mSuperVideoPlayer);
        mPlayBtnView = findViewById(R.id.play_btn);
        mPlayBtnView.setVisibility(View.GONE);
        mPlayBtnView.setOnClickListener(this);
        // 监听视频播放
        mSuperVideoPlayer.setVideoPlayCallback(mVideoPlayCallback);
        mVolumeBrightnessLayout = findViewById(R.id.operation_volume_brightness);
        mOperationBg = (ImageView) findViewById(R.id.operation_bg);
        mOperationPercent = (FrameLayout) findViewById(R.id.operation_percent);
        mTv_progress = (TextView) findViewById(R.id.tv_progress);
        mFl_Progress = (FrameLayout) findViewById(R.id.fl_set_progress);
        mIv_Progress_bg = (ImageView) findViewById(R.id.iv_progress_bg);
        // 设置手势监听器
        mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        mMaxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        mGestureDetector = new GestureDetector(mSuperVideoPlayer.getContext(),
                new MyGestureListener());
    }

    /**
     * onSwitchPageType hands the player's full-screen button to the screen switch helper, whose
     * callback then calls ChangeToExpand or ChangeToShrink.
     */
    private SuperVideoPlayer.VideoPlayCallbackImpl mVideoPlayCallback = new SuperVideoPlayer
            .VideoPlayCallbackImpl() {
        @Override
        public void onSwitchPageType() {
            instance.toggleScreen();
        }

        @Override
        public void onPlayFinish() {
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.team_singlechat_id_send:
                // Only an empty string is rejected; text made only of spaces is still sent.
                String temp = text.getEditableText().toString();
                if((temp!=null)&&(!temp.equals(""))){
                PostsubmitComment(new Comment(temp,id), HttpUtil.HTTP_POST_PICKED_SUBMITCOMMENT);
                }else {
                    Toast.makeText(PickedVideoPlayActivity.this, "输入不能为空", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.play_btn:
                // Three outcomes: with no connection only a toast is shown and the button stays;
                // off Wi-Fi a dialog asks before playing; on Wi-Fi playback starts at once.
                if (!NetCheckUtil.checkNetworkConnection(this)){
                    Toast.makeText(PickedVideoPlayActivity.this, "没有网络，请打开数据连接！", Toast.LENGTH_SHORT).show();
                }else if (!NetCheckUtil.isWifi(this)){
                    new AlertDialog.Builder(this).setTitle("提示")
                            .setMessage("没有开启wifi，是否继续播放？")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int whichButton) {
                                            // Same start steps as the Wi-Fi branch below: show the
                                            // player, keep its controller visible, play from 0,
                                            // post a 0-second record and a play count, and mark
                                            // isPlayed.
                                            mPlayBtnView.setVisibility(View.GONE);
                                            mSuperVideoPlayer.setVisibility(View.VISIBLE);
                                            // The controller stays visible until the first
                                            // confirmed tap on the video, which turns auto hide
                                            // back on.
                                            mSuperVideoPlayer.setAutoHideController(false);
                                            uri = Uri.parse(videoaddress);
                                            // 播放网络视频
                                            mSuperVideoPlayer.loadAndPlay(uri, 0);
                                            AddPlayRecord(0);
                                            AddPlayCount();
                                            isPlayed = true;
                                        }
                                    }
                            )
                            .setNegativeButton("取消",new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Cancelling leaves the play button visible so the user can
                                    // try again.
                                    Toast.makeText(PickedVideoPlayActivity.this, "建议打开wifi观看", Toast.LENGTH_SHORT).show();
                                }
                            })
                            .show();
                }else {
                    mPlayBtnView.setVisibility(View.GONE);
                    mSuperVideoPlayer.setVisibility(View.VISIBLE);
                    mSuperVideoPlayer.setAutoHideController(false);
                    uri = Uri.parse(videoaddress);
                    // 播放网络视频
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
     * (非 Javadoc)
     *
     * @Title：onConfigurationChanged
     * @Description：屏幕发生变化
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Decides the layout from the helper's isPortrait rather than newConfig. Because both
        // change methods check the page type, a call here and one from the rotation callback for
        // the same turn do not clash.
        super.onConfigurationChanged(newConfig);
        if (mSuperVideoPlayer != null) {
            // 判断竖屏
            if (instance.isPortrait()) {
                ChangeToShrink();
                // 判断横屏
            } else {
                ChangeToExpand();
            }
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Gestures are ignored unless a video is playing; this method only receives touches that
        // no view consumed.
        if (!mSuperVideoPlayer.isPlay()) {
            return super.onTouchEvent(event);
        }
        // The listener's onFling returns false, so an ACTION_UP after a fling still reaches the
        // switch below.
        if (mGestureDetector != null
                && mGestureDetector.onTouchEvent(event)) {
            return true;
        }
        // 处理手势结束
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_UP:
                // count is the number of onScroll calls in this gesture. At 6 or more the drag is
                // treated as a proportional seek and applied here; shorter gestures only reset the
                // cached values and schedule the overlays to hide.
                if (count >= normalcount) {
                    endGesture1();
                } else {
                    mVolume = -1;
                    mBrightness = -1f;
                    mDismissHandler.removeMessages(0);
                    mDismissHandler.sendEmptyMessageDelayed(0, 800);
                }
                // Reset after every lift, so each gesture is counted from zero.
                count = 0;
                break;
        }

        return super.onTouchEvent(event);
    }


    /**
     * normalcount separates a quick flick, which onFling turns into a fixed 10 s jump, from a drag
     * of 6 or more onScroll calls, which seeks by the dragged distance.
     */
    private int count=0;
    private int normalcount = 6;
    /**
     * Ends a quick fling: it clears the cached volume and brightness, jumps 10 s when the gesture
     * was horizontal, and schedules the overlay to hide after 800 ms.
     */
    private void FlingendGesture1(int dis) {
        // 这里再隐藏相应的布局
        mVolume = -1;
        mBrightness = -1f;
        if (isFast_Forword) {
            FlingSeekProgress(dis);
        }
        mDismissHandler.removeMessages(0);
        mDismissHandler.sendEmptyMessageDelayed(0, 800);
    }

    /**
     * Only the sign of dis matters: negative moves back 10 s, positive moves forward 10 s, so at
     * 45000 ms a backward flick seeks to 35000.
     */
    private void FlingSeekProgress(float dis) {
        if (dis != 0) {
            if (dis < 0) {
                mSuperVideoPlayer.seekTo((int) (mSuperVideoPlayer
                        .getCurrentPosition() - 10000));
            } else if (dis > 0) {
                mSuperVideoPlayer.seekTo((int) (mSuperVideoPlayer
                        .getCurrentPosition() + 10000));
            }
        }
    }

    /**
     * Ends a long drag by seeking mFast_forward seconds when the drag was horizontal, then
     * schedules the overlay to hide like FlingendGesture1.
     */
    private void endGesture1() {
        // 快进快退
        // 这里再隐藏相应的布局
        mVolume = -1;
        mBrightness = -1f;
        if (isFast_Forword) {
            onSeekProgress(mFast_forward);
        }
        mDismissHandler.removeMessages(0);
        mDismissHandler.sendEmptyMessageDelayed(0, 800);
    }

    /**
     * Message 0 hides whichever overlay the gesture showed and clears both mode flags. Callers
     * remove any pending message first, so only the latest 800 ms delay runs.
     */
    private Handler mDismissHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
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
     * dis is in seconds and its fraction is dropped before the multiply: at 60000 ms, 30.8 seeks
     * to 90000.
     */
    private void onSeekProgress(float dis) {
        mSuperVideoPlayer.seekTo((int) (mSuperVideoPlayer
                .getCurrentPosition() + 1000L * (long) dis));
    }

    /**
     * 滑动改变声音大小
     *
     * @param percent
     */
    private void onVolumeSlide(float percent) {
        // The first call of a gesture, marked by mVolume == -1, stores the starting volume. Every
        // later call works from that start, because percent is the whole vertical distance since
        // the finger went down, not a step.
        isUp_downScroll = true;
        if (mVolume == -1) {
            // 获取系统的当前音量
            mVolume = mAudioManager
                    .getStreamVolume(AudioManager.STREAM_MUSIC);
            if (mVolume < 0) {
                mVolume = 0;
            }
            mOperationBg.setImageResource(R.mipmap.video_volumn_bg);
            mVolumeBrightnessLayout.setVisibility(View.VISIBLE);
        }

        // Start volume plus the scaled drag, clamped to 0..max. With max 15, start 5 and percent
        // 0.4 the index is 6 + 5 = 11.
        int index = (int) (percent * mMaxVolume) + mVolume;
        if (index > mMaxVolume) {
            index = mMaxVolume;
        } else if (index < 0) {
            index = 0;
        }

        // 变更声音
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, index, 0);
        // 变更进度条
        int he = findViewById(R.id.operation_full).getLayoutParams().width
                * index / mMaxVolume;
        // The bar width is the full bar width times index / max; a 300 px bar at 11 of 15 gets 220
        // px.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(he, ViewGroup.LayoutParams.WRAP_CONTENT);
        mOperationPercent.setLayoutParams(lp);
    }

    /**
     * 滑动改变亮度
     *
     * @param percent
     */
    private void onBrightnessSlide(float percent) {
        // A window brightness of -1 means the system value is followed, so any value at or below 0
        // starts the slide from 0.5 instead.
        isUp_downScroll = true;
        if (mBrightness < 0) {
            mBrightness = getWindow().getAttributes().screenBrightness;
            if (mBrightness <= 0.00f) {
                mBrightness = 0.50f;
            }
            if (mBrightness < 0.01f) {
                mBrightness = 0.01f;
            }
            mOperationBg.setImageResource(R.mipmap.video_brightness_bg);
            mVolumeBrightnessLayout.setVisibility(View.VISIBLE);
        }
        WindowManager.LayoutParams lpa = getWindow().getAttributes();
        // Start brightness plus the drag fraction, clamped to 0.01..1.0: from 0.5, a drag up a
        // quarter of the screen gives 0.75.
        lpa.screenBrightness = mBrightness + percent;
        if (lpa.screenBrightness > 1.0f) {
            lpa.screenBrightness = 1.0f;
        } else if (lpa.screenBrightness < 0.01f) {
            lpa.screenBrightness = 0.01f;
        }

        getWindow().setAttributes(lpa);
        // The bar width follows the brightness directly: a 300 px bar at 0.75 gets 225 px.
        int he = (int) (findViewById(R.id.operation_full)
                .getLayoutParams().width * lpa.screenBrightness);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(he, ViewGroup.LayoutParams.WRAP_CONTENT);
        mOperationPercent.setLayoutParams(lp);
    }

    /**
     * 快进快退的实现
     *
     * @param percent
     */
    private void fast_ForWord(float percent) {
        // percent is an offset in seconds; it is cast to long before the multiply, and a result
        // below 0 becomes 0. At 60000 ms, -75.4 gives 60000 - 75000, so 0 is shown.
        long duration = mSuperVideoPlayer.getDuration();
        long currentProgress = mSuperVideoPlayer.getCurrentPosition()
                + (long) percent * 1000 < 0 ? 0 : mSuperVideoPlayer
                .getCurrentPosition()
                + (long) percent
                * 1000;

        // +1000000 and -1000000 come only from onFling's quick flicks and show a fixed 10 s label;
        // any other value shows the target time over the duration.
        if (percent != 1000000 && percent != -1000000) {
            String showProgress = generateTime(currentProgress);
            String showDuration = generateTime(duration);

            mTv_progress.setText(showProgress + "/" + showDuration);
            if (percent > 0) {
                mIv_Progress_bg.setImageResource(R.drawable.btn_fast_forword);
            } else {
                mIv_Progress_bg.setImageResource(R.drawable.btn_back_forword);
            }

            mFl_Progress.setVisibility(View.VISIBLE);
        } else {
            if (percent > 0) {
                mTv_progress.setText("快进10s");
                mIv_Progress_bg.setImageResource(R.drawable.btn_fast_forword);
            } else {
                mTv_progress.setText("后退10s");
                mIv_Progress_bg.setImageResource(R.drawable.btn_back_forword);
            }

            mFl_Progress.setVisibility(View.VISIBLE);
        }
    }

    // 监听手势的view
    private class MyGestureListener extends GestureDetector.SimpleOnGestureListener {

        /*
         * (non-Javadoc)
         *
         * @Title：onSingleTapUp
         * @Description：作用在触屏屏幕时刻，如果马上松开会执行此方法
         */

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // Returning false leaves single taps to onSingleTapConfirmed.
            return false;
        }

        /*
         * (non-Javadoc)
         *
         * @Title：onSingleTapConfirmed
         * @Description：作用点触屏一次，并且快速松开的动作称为“点触”。
         */

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // The tap is ignored when it falls to the right of or below the video frame's window
            // bounds; otherwise it toggles the controller and turns auto hide back on.
            boolean consumed = false;
            int[] location = new int[2];
            frame_video.getLocationInWindow(location);
            int x = location[0];
            int y = location[1];
            int max_x = x + frame_video.getWidth();
            int max_y = y + frame_video.getHeight();
            if (e.getX() > max_x || e.getY() > max_y) {
                return consumed;
            }
            // 显示、隐藏 MediaController
            mSuperVideoPlayer.showOrHideController();
            mSuperVideoPlayer.setAutoHideController(true);
            return super.onSingleTapConfirmed(e);
        }

        /*
                 * (non-Javadoc)
                 *
                 * @Title：onScroll
                 * @Description：作用点滑动，如果手指在触屏上点后滑动称为滑动。
                 */

        public boolean onScroll(MotionEvent e1, MotionEvent e2,
                                float distanceX, float distanceY) {
            // e1 is the down event and e2 the current one, so the distances below are totals since
            // the gesture began. The start point uses e1's window coordinates and the current
            // point uses e2's raw screen coordinates.
            int[] location = new int[2];
            frame_video.getLocationInWindow(location);
            int x = location[0];
            int y = location[1];
            int max_x = x + frame_video.getWidth();
            int max_y = y + frame_video.getHeight();
            if (e1 == null || e2 == null || e1.getX() > max_x
                    || e2.getX() > max_x || e1.getY() > max_y
                    || e2.getY() > max_y) {
                return false;
            }
            // 这里应该判断移动的坐标点
            // e1 开始的坐标点
            float mOldX = e1.getX();
            float mOldY = e1.getY();
            // e2 滑动结束的坐标点
            int y0 = (int) e2.getRawY();
            int x0 = (int) e2.getRawX();
            Display disp = getWindowManager().getDefaultDisplay();
            // 得到屏幕的宽
            int windowWidth = disp.getWidth();
            // 得到屏幕的高
            int windowHeight = disp.getHeight();
            // Counts onScroll calls in this gesture; onTouchEvent and onFling compare it with
            // normalcount.
            ++count;
            // 判断移动的区域，是在左半边还是右半边还是中间

            if (Math.abs(x0 - mOldX) > 20
                    && (Math.abs(mOldY - y0) < Math.abs(mOldX - x0))) {
                // More than 20 px sideways, and more sideways than vertical, switches the gesture
                // to seek mode at once, even before count reaches 6, which locks out the volume
                // and brightness slides until the dismiss handler runs.
                isFast_Forword = true;
            }
            if (Math.abs(x0 - mOldX) > 20
                    && (Math.abs(mOldY - y0) < Math.abs(mOldX - x0))
                    && !isUp_downScroll && count >= normalcount) {
                // After 6 or more scroll calls, and only if no vertical slide has started, the
                // offset is the horizontal distance / 5 seconds: 150 px to the right previews +30
                // s, applied on ACTION_UP.
                isFast_Forword = true;
                mFast_forward = (x0 - mOldX) / 5;
                fast_ForWord(mFast_forward);
            } else if (mOldX > windowWidth * 1.0 / 2) {// 右半边
                if (Math.abs(mOldY - y0) > 3
                        && Math.abs(mOldY - y0) > Math.abs(mOldX - x0)
                        && !isFast_Forword) {
                    onBrightnessSlide((mOldY - y0) / windowHeight);

                }
            } else if (mOldX < windowWidth / 2.0) {// 左半边
                // The left half changes volume under the same rules and with the same fraction as
                // brightness.
                if (Math.abs(mOldY - y0) > 3
                        && Math.abs(mOldY - y0) > Math.abs(mOldX - x0)
                        && !isFast_Forword) {
                    onVolumeSlide((mOldY - y0) / windowHeight);

                }
            }

            return super.onScroll(e1, e2, distanceX, distanceY);
        }

        /*
                 * (non-Javadoc)
                 *
                 * @Title：onFling
                 * @Description：作用在某点按下后，迅速滑动一段距离后松手称为滚动。由move+up组成。
                 */

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                               float velocityY) {
            // Acts only when onScroll already set seek mode. A flick that ends outside the frame
            // only resets count. Fewer than 6 scroll calls makes a fixed jump: leftward goes back
            // 10 s, rightward goes forward 10 s. With 6 or more, the seek is left to ACTION_UP in
            // onTouchEvent.
            boolean dealt = false;
            if (isFast_Forword) {
                int[] location = new int[2];
                frame_video.getLocationInWindow(location);
                int x = location[0];
                int y = location[1];
                int max_x = x + frame_video.getWidth();
                int max_y = y + frame_video.getHeight();

                if (e1.getX() > max_x || e2.getX() > max_x
                        || e1.getY() > max_y || e2.getY() > max_y) {
                    // 暂不处理
                    count = 0;

                } else {
                    if (count >= normalcount) {
                        dealt = super.onFling(e1, e2, velocityX, velocityY);
                    } else {
                        isFast_Forword = true;
                        if (e1.getX() - e2.getX() > 0) {
                            fast_ForWord(-1000000);
                            FlingendGesture1(-1000000);
                        } else {
                            fast_ForWord(1000000);
                            FlingendGesture1(1000000);
                        }
                        dealt = super.onFling(e1, e2, velocityX, velocityY);
                    }
                }
            } else {
                dealt = super.onFling(e1, e2, velocityX, velocityY);
            }
            return dealt;
        }

    }

    /**
     * Runs only from SHRINK: it hides the title bar, lets the video frame fill the parent and
     * marks the player EXPAND.
     */
    private void ChangeToExpand() {
        if (mSuperVideoPlayer.getmCurrPageType() == MediaController.PageType.SHRINK) {
            mSuperVideoPlayer.setSystemUiVisibility(View.INVISIBLE);
            //隐藏标题栏
            FrameLayout titlebar = (FrameLayout)findViewById(R.id.parent_layout);
            titlebar.setVisibility(View.GONE);
            android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            frame_video.setLayoutParams(params);
            mSuperVideoPlayer.setPageType(MediaController.PageType.EXPAND);
        }
    }

    /**
     * Runs only from EXPAND: it shows the title bar again and restores the 510/1920 height set in
     * onCreate before marking the player SHRINK.
     */
    private void ChangeToShrink() {
        if (mSuperVideoPlayer.getmCurrPageType() == MediaController.PageType.EXPAND) {
            mSuperVideoPlayer.setSystemUiVisibility(View.VISIBLE);
            FrameLayout titlebar = (FrameLayout)findViewById(R.id.parent_layout);
            titlebar.setVisibility(View.VISIBLE);
            float height = ToolsUtil.screenParams.getHeight()*510/1920;
            android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int)height);
            frame_video.setLayoutParams(params);
            mSuperVideoPlayer.setPageType(MediaController.PageType.SHRINK);
        }
    }

    /**
     * 生成时间
     *
     * @param millisecond
     * @return
     */
    public String generateTime(long millisecond) {
        // Whole seconds are split into hours, minutes and seconds, and hours appear only when
        // non-zero: 3725000 ms gives 01:02:05, and 125000 ms gives 02:05.
        int totalSeconds = (int) (millisecond / 1000);
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        return hours > 0 ? String.format("%02d:%02d:%02d", hours, minutes,
                seconds) : String.format("%02d:%02d", minutes, seconds);
    }
}
