/*
 * Shows one circle post with a video and its comment list. onCreate reads the post id from the
 * intent, wires the RecyclerView, adapter, scroll listener and VideoPlaybackManager callback, then
 * loadDetail fetches the post through CircleDataLoader. The scroll listener pages comments through
 * queryModel, unless manualUpdating is set, and on every scroll moves the overlaid video container
 * onto the adapter's video thumbnail. Sending text goes to sendComment or sendReply depending on
 * the state set by setReplyTarget. Orientation changes switch the player between SHRINK and
 * EXPAND, and onStart/onStop start and stop the playback manager.
 */
package com.priratix.csda_as.circle.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.tedcoder.wkvideoplayer.view.MediaController;
import com.android.tedcoder.wkvideoplayer.view.SuperVideoPlayer;
import com.bumptech.glide.Glide;
import com.priratix.csda_as.R;
import com.priratix.csda_as.base.BaseActivity;
import com.priratix.csda_as.circle.adapter.CircleDetailAdapter;
import com.priratix.csda_as.circle.entity.AddReplyModel;
import com.priratix.csda_as.circle.entity.CircleListBean;
import com.priratix.csda_as.circle.entity.CommentInfo;
import com.priratix.csda_as.circle.entity.QueryPageByIdModel;
import com.priratix.csda_as.circle.request.CircleDataLoader;
import com.priratix.csda_as.circle.request.CircleHelper;
import com.priratix.csda_as.login.LoginActivity;
import com.priratix.csda_as.tools.ApiUrls;
import com.priratix.csda_as.Tools.tool.ToolsUtil;
import com.priratix.csda_as.videos.control.VideoPlaybackManager;

import java.util.ArrayList;

/**
 * 视频动态详情
 */
public class CircleVideoDetailActivity extends BaseActivity implements View.OnClickListener {

    GestureDetector gestureDetector;
    SuperVideoPlayer videoPlayer;
    CircleDetailAdapter adapter;
    RecyclerView recyclerView;
    LinearLayout editLayout;//操作栏的布局
    /**
     * Comment list kept by the activity; rows shown on screen come from adapter.
     */
    ArrayList<CommentInfo> comments = new ArrayList<>();
    String circleId;//动态id
    /**
     * Paging request for comments, created in onCreate with page 1 and page size 20 for the
     * current circleId.
     */
    QueryPageByIdModel queryModel;//用于分页请求评论的model
    CircleListBean.ResultBean circleItem;//动态详情的bean
    /**
     * Used only when isReplyingToUser is true; its getName() value becomes the reply target in
     * AddReplyModel.
     */
    private CommentInfo.CommentUserInfoBean replyTarget;//回复该人，指向被回复的用户对象
    /**
     * Kept in step with replyTarget by setReplyTarget: true exactly when a non-null target was
     * set.
     */
    private boolean isReplyingToUser = false;//是否在回复某人
    EditText commentEdit;
    FrameLayout videoContainer;
    LinearLayoutManager layoutManager;
    CircleDataLoader dataLoader = new CircleDataLoader();
    CircleHelper commentRequest = new CircleHelper();
    TextView sendButton;
    VideoPlaybackManager videoManager;
    /**
     * Parsed into a Uri in initVideoView and handed to the cover image click listener.
     */
    String videoUrl = "http://video-cdn.example/cae8c5af-8726-4d48-960f-faf744993239?e=1481799370&token=<VIDEO_TOKEN>";
    public ImageView coverView;//封面图
    public ImageView playIcon;
    private RecyclerView.OnScrollListener scrollListener;
    public ImageView videoImage;
    /**
     * Gates the Glide pause/resume in onScrollStateChanged; starts true and is cleared in
     * onResume.
     */
    private boolean scrollSuspended = true;

    @Override
    public void onResume() {
        super.onResume();
        // onCreate assigns recyclerView before the first onResume, so this branch is the one
        // taken; removing before adding leaves a single registration even though onCreate already
        // added the listener and onPause removes it.
        if (recyclerView != null) {
            scrollSuspended = false;
            recyclerView.removeOnScrollListener(scrollListener);
            recyclerView.addOnScrollListener(scrollListener);//注册滚动监听
            Glide.with(this).resumeRequests();
        } else {
            if (recyclerView != null) {
                recyclerView.removeOnScrollListener(scrollListener);
                scrollSuspended = true;
                Glide.with(this).pauseRequests();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before the content view is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circledetail);
        getSupportActionBar().hide();
        // The launching intent must carry extras with an "id" string; getExtras() returns null
        // when there are none.
        circleId = getIntent().getExtras().getString("id");
        queryModel = new QueryPageByIdModel(1, 20, new QueryPageByIdModel.QueryConditionsBean(circleId));
        editLayout = (LinearLayout) findViewById(R.id.layout_edit_evaluate);
        TextView title = (TextView) findViewById(R.id.register_title_txt);
        title.setText("动态详情");
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.share).setOnClickListener(this);
        editLayout.setOnClickListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        videoContainer = (FrameLayout) findViewById(R.id.video_fragment);
        videoPlayer = (SuperVideoPlayer) findViewById(R.id.mSuperVideoPlayer);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new CircleDetailAdapter(this);
        recyclerView.setAdapter(adapter);
        // The listener shares this layoutManager so it can read the last visible position and item
        // count when deciding to page.
        scrollListener = new VideoScrollListener(layoutManager);
        recyclerView.addOnScrollListener(scrollListener);
        adapter.setItemListener(new AdapterItemListener(this));
        videoManager = VideoPlaybackManager.getInstance((Context) this);
        // Set before loadDetail so playback events reaching the manager already have a receiver.
        videoManager.setCallback(videoCallback);
        loadDetail();
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void initVideoView() {
        // Single taps detected here toggle the player controller through TapGestureListener.
        gestureDetector = new GestureDetector(videoPlayer.getContext(), new TapGestureListener());
        videoContainer = (FrameLayout) findViewById(R.id.video_fragment);
        videoContainer.setOnTouchListener(new VideoTouchListener(this));
        // Layout callbacks from the player are handled by VideoLayoutListener with this activity.
        videoPlayer.getViewTreeObserver().addOnGlobalLayoutListener(new VideoLayoutListener(this));
        //----------封面图------------------------
        playIcon = (ImageView) findViewById(R.id.play_icon);
        coverView = (ImageView) findViewById(R.id.cover_view);
        videoImage = (ImageView) findViewById(R.id.videoimage);
        Uri uri = Uri.parse(videoUrl);
        // The cover click listener receives the parsed video Uri.
        coverView.setOnClickListener(new CoverClickListener(this,uri));
    }

    private class TapGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            //必须重写此方法让该类中其他方法有效
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            CircleVideoDetailActivity.this.videoPlayer.showOrHideController();
            // After a tap toggles the controller, auto-hide is turned on.
            CircleVideoDetailActivity.this.videoPlayer.setAutoHideController(true);//设置是否自动隐藏
            return super.onSingleTapConfirmed(e);

        }
    }


    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    final void enterFullscreen() {
        // Only acts from SHRINK, so a repeated call while already expanded changes nothing.
        if (videoPlayer.getmCurrPageType() == MediaController.PageType.SHRINK) {
            findViewById(R.id.title_layout).setVisibility(View.GONE);
            videoPlayer.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN//布局全屏
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION//布局延伸到导航栏
                    | View.SYSTEM_UI_FLAG_FULLSCREEN);
            // The container height is taken from the screen width recorded in
            // ToolsUtil.screenParams; the title bar is hidden above.
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, ToolsUtil.screenParams.getWidth());
            videoContainer.setLayoutParams(lp);
            videoPlayer.setPageType(MediaController.PageType.EXPAND);
        }
    }

    /**
     * Mirror of enterFullscreen: only acts from EXPAND and restores the title bar and system UI.
     */
    final void exitFullscreen() {
        if (videoPlayer.getmCurrPageType() == MediaController.PageType.EXPAND) {
            findViewById(R.id.title_layout).setVisibility(View.VISIBLE);
            videoPlayer.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            // Integer arithmetic runs before the float conversion, e.g. a height of 1280 gives
            // 1280*730/1920 = 486, and 1920 gives 730.
            float height = ToolsUtil.screenParams.getHeight() * 730 / 1920;
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (int) height);
            videoContainer.setLayoutParams(lp);
            videoPlayer.setPageType(MediaController.PageType.SHRINK);
        }
    }

    /**
     * Must run before setReplyTarget or the send button click, since both use commentEdit.
     */
    public void initCommentViews() {
        sendButton = (TextView) findViewById(R.id.team_singlechat_id_send);
        sendButton.setOnClickListener(this);
        commentEdit = (EditText) findViewById(R.id.team_singlechat_id_edit);

    }

    /**
     * 设置回复对象
     */
    public void setReplyTarget(CommentInfo.CommentUserInfoBean replyTarget) {
        commentEdit.setFocusable(true);
        // A null target switches back to a plain comment on the post and restores the default
        // hint.
        if (replyTarget == null) {
            this.isReplyingToUser = false;
            commentEdit.setHint("说点什么吧!");
            this.replyTarget = replyTarget;
        } else {
            this.isReplyingToUser = true;
            // The hint shows the target's nickname, while the reply itself is addressed by
            // getName().
            commentEdit.setHint("@" + replyTarget.getNickName());
            this.replyTarget = replyTarget;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.team_singlechat_id_send://发送评论
                // The empty check comes before the login check, so an empty box never opens the
                // login screen.
                if (commentEdit.getEditableText().toString().equals("")) {
                    ToolsUtil.Toast(this, "评论不能为空！");
                    return;
                }
                if (!ToolsUtil.logininfo.isLogin()) {
                    // Opens LoginActivity with request code 129 and sends nothing.
                    goToLogin();
                    return;
                }
                if (!isReplyingToUser) {
                    sendComment();//发送评论
                } else {
                    // The reply carries the post id, the target user's name and the typed text.
                    sendReply(new AddReplyModel(circleId, replyTarget.getName(), commentEdit.getEditableText().toString()));//发送回复
                }
                // The box is disabled after a send is issued so repeated taps cannot post twice.
                commentEdit.setEnabled(false);//禁止连点
                break;
            case R.id.back:
                this.finish();
                break;
            case R.id.share:
                // Sharing needs the detail loaded; before that, circleItem is null and the tap is
                // ignored.
                if (circleItem != null) {
                    // Shares the content, a title built from the author's nickname, and the share
                    // URL with circleId appended.
                    share(ToolsUtil.getReplaceString(circleItem.getContent(), circleItem.getUserInfo().getNickName()),
                            "分享自" + circleItem.getUserInfo().getNickName() + "的#街舞动态#",
                            ApiUrls.CIRCLE_SHARE_URL + circleId, -1);
                }
                break;
        }
    }


    /**
     * 发送回复
     */
    public void sendReply(AddReplyModel replyModel) {
        commentRequest.addReply(replyModel, commentEdit, this, new ReplySendCallback(this));
    }

    /**
     * 加载详情
     */
    public void loadDetail() {
        dataLoader.queryDetail(circleId, this, new DetailLoadCallback(this));
    }

    /**
     * 发送评论后,刷新评论列表
     */
    public void refreshComments() {
        // Reloads comments for circleId after a send; the callback receives the result.
        dataLoader.queryComments(circleId, this, new CommentRefreshCallback(this));
    }

    /**
     * While true, onScrolled skips requesting the next comment page.
     */
    boolean manualUpdating = false;

    /**
     * 发送评论
     */
    public void sendComment() {
        commentRequest.addComment(circleId, commentEdit, this, new CommentSendCallback(this));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops scroll-driven paging and repositioning while paused; onResume registers the
        // listener again.
        if (scrollListener != null) {
            recyclerView.removeOnScrollListener(scrollListener);
        }
    }

    /**
     * Moves the video container so its top matches the adapter's video thumbnail in window
     * coordinates, with zero duration so it jumps at once.
     */
    public void syncVideoPosition() {
        int[] parentLocation = new int[2];
        videoContainer.getLocationInWindow(parentLocation);
        int[] itemLocation = new int[2];
        // Relies on adapter.videoHolder having been bound to a row.
        adapter.videoHolder.thumbnailView.getLocationInWindow(itemLocation);
        // E.g. thumbnail at y=400 and container at y=300 moves the container down by 100; equal
        // positions leave it untouched.
        if (itemLocation[1] != parentLocation[1]) {
            ViewCompat.animate(videoContainer)
                    .translationYBy(itemLocation[1] - parentLocation[1])
                    .setDuration(0).start();
        }
    }

    public class VideoScrollListener extends RecyclerView.OnScrollListener {

        private LinearLayoutManager layoutManager = null;

        public VideoScrollListener(RecyclerView.LayoutManager layoutManager) {
            super();
            // The layout manager passed in must be a LinearLayoutManager, or this cast throws.
            this.layoutManager = (LinearLayoutManager) layoutManager;
        }


        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Image loading pauses while the list moves and resumes when it settles, but only
            // after onResume cleared scrollSuspended.
            if (!scrollSuspended)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //停止滑动
                    Glide.with(CircleVideoDetailActivity.this).resumeRequests();
                } else {
                    //开始滑动
                    Glide.with(CircleVideoDetailActivity.this).pauseRequests();
                }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Pages when six or fewer rows remain and the list moves toward its end, e.g. 40 items
            // with last visible position 34 gives 34 >= 34 and triggers.
            if (layoutManager.findLastVisibleItemPosition() >= layoutManager.getItemCount() - 6//还有六条未显示
                    && dy > 0) {//加载条件，正在向页面尾部滑动
                if (manualUpdating) {//手动更新时，忽略本次触发下一页的请求
                    Log.e("onScrolled", "ignore manually update!");
                } else {
                    loadCommentPage();
                }
            }
            int[] touchImageLocaton = new int[2];
            adapter.videoHolder.thumbnailView.getLocationInWindow(touchImageLocaton);
            int[] videoContainerLocation = new int[2];
            videoContainer.getLocationInWindow(videoContainerLocation);
            Log.e("videocapture的位置", "缩略图的坐标" + touchImageLocaton[1] + "，，，视频的坐标" + videoContainerLocation[1]);

            // First sets an absolute translation equal to the thumbnail's window y;
            // syncVideoPosition then moves the container by any remaining difference.
            ViewCompat.animate(videoContainer).translationY(touchImageLocaton[1]).setDuration(0).start();

            syncVideoPosition();

        }
    }

    public void loadCommentPage() {
        // Uses the shared queryModel for the page request; the callback receives the page.
        dataLoader.queryCommentPage(queryModel, this, new CommentPageCallback(this));
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // isPortrait() from the playback manager decides between leaving and entering fullscreen.
        if (videoPlayer != null) {//放大放小
            if (videoManager.isPortrait()) {
                exitFullscreen();
            } else {
                enterFullscreen();
            }
        }
    }

    /**
     * Created during construction, so it already exists when onCreate passes it to
     * videoManager.setCallback.
     */
    private VideoPlaybackManager.VideoPlaybackCallback videoCallback = new VideoStateCallback(this);
    /**
     * onActivityResult reloads the detail only for this request code.
     */
    private int refreshRequestCode = 11;


    @Override
    protected void onStop() {
        super.onStop();
        // Playback is stopped whenever the activity leaves the screen and started again in
        // onStart.
        videoManager.stop();
    }

    @Override
    protected void onStart() {
        super.onStart();
        videoManager.start(this);
    }

    Handler handler = new UiHandler(this);

    private void goToLogin() {
        Intent intent = new Intent(this, LoginActivity.class);
        startActivityForResult(intent, 129);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes and results that are not RESULT_OK leave the page unchanged.
        if (requestCode == refreshRequestCode && resultCode == RESULT_OK) {
            loadDetail();
        }
    }


    SuperVideoPlayer.VideoPlayCallbackImpl playerCallback = new PlayerEventListener(this);
    int pageIndex = 0;
}
