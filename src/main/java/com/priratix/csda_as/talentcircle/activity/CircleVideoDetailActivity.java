/*
 * Shows one circle post with its video, its praise list and a paged comment list, and lets the
 * user comment, reply to a commenter or share. onCreate builds the list, scroll listener and
 * orientation callback, then SearchDetail loads the post; on success it requests praises and the
 * first comment page, wires the video player and the reply bar, and posts a message so the handler
 * loads the thumbnail. The video frame is not a list row: the scroll listener and a layout
 * listener keep moving it to the window position of the adapter's video placeholder. Comment
 * paging is driven by querycommentModel.pageNo and the isLoadingMore flag, and rotation switches
 * the frame between shrink and expand layouts.
 */
package com.priratix.csda_as.talentcircle.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.tedcoder.wkvideoplayer.view.MediaController;
import com.android.tedcoder.wkvideoplayer.view.SuperVideoPlayer;
import com.bumptech.glide.Glide;
import com.priratix.csda_as.R;
import com.priratix.csda_as.Tools.HttpUtil;
import com.priratix.csda_as.Tools.tool.TimeUtil;
import com.priratix.csda_as.Tools.tool.ToolsUtil;
import com.priratix.csda_as.base.BaseAcvitity;
import com.priratix.csda_as.login.LoginActivity;
import com.priratix.csda_as.talentcircle.adapter.CircleVideoDetailAdapter;
import com.priratix.csda_as.talentcircle.model.CircleListResult;
import com.priratix.csda_as.talentcircle.model.CommentInfo;
import com.priratix.csda_as.talentcircle.model.PraiseUserInfo;
import com.priratix.csda_as.talentcircle.presenter.ActionCallback;
import com.priratix.csda_as.talentcircle.presenter.CircleActionPresenter;
import com.priratix.csda_as.talentcircle.presenter.CircleSearchPresenter;
import com.priratix.csda_as.talentcircle.presenter.SearchCallback;
import com.priratix.csda_as.talentcircle.querymodel.AddReplyModel;
import com.priratix.csda_as.talentcircle.querymodel.QueryPageByIdModel;
import com.priratix.csda_as.videos.util.ScreenSwitchUtils;

import java.util.ArrayList;

public class CircleVideoDetailActivity extends BaseAcvitity implements View.OnClickListener {
    String id;
    LinearLayoutManager layoutManager;
    RecyclerView recyclerView;
    CircleVideoDetailAdapter adapter;
    CircleListResult.ResultBean circleModel;
    /**
     * Comments shown so far; a first page replaces the list and later pages are appended to it.
     */
    ArrayList<CommentInfo> models = new ArrayList<>();
    /**
     * Paging request keyed by the post id; pageNo moves forward after each non-empty page and is
     * set back to 1 after a successful reply.
     */
    QueryPageByIdModel querycommentModel;
    RelativeLayout layout_edit_evaluate;
    TextView send;
    EditText Edittext;
    SuperVideoPlayer mSuperVideoPlayer;
    public ImageView play_icon;
    public ImageView cover_view;
    public ImageView videoimage;
    /**
     * Replaced in SearchDetail by the first video entry's address before initVideoVideo parses it.
     */
    private String videoAddress =
            "http://video.example/sample-video?e=0&token=YOUR_TOKEN";
    private ScreenSwitchUtils instance;

    int hight = 0;

    private GestureDetector mGestureDetector;

    CircleSearchPresenter presenter = new CircleSearchPresenter();
    CircleActionPresenter Actionpresenter = new CircleActionPresenter();
    private RecyclerView.OnScrollListener scrollListener;
    /**
     * Starts true and stays true until onResume, so the scroll listener cannot resume image
     * loading while the activity is paused.
     */
    private boolean ispause = true;

    /**
     * True while a comment request is running or after a page came back empty; the scroll listener
     * only loads more while it is false.
     */
    private boolean isLoadingMore = false;


    @Override
    public void onResume() {
        super.onResume();
        if (recyclerView != null) {
            ispause = false;
            // onCreate already added this listener, so it is removed first to keep the first
            // resume from registering it twice.
            recyclerView.removeOnScrollListener(scrollListener);
            recyclerView.addOnScrollListener(scrollListener);
            Glide.with(this).resumeRequests();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (recyclerView != null) {
            recyclerView.removeOnScrollListener(scrollListener);
            ispause = true;
            Glide.with(this).pauseRequests();
        }
    }

    /**
     * Pauses image loading while the list moves, asks for the next comment page near the end, and
     * keeps the video frame over its placeholder row.
     */
    public class RecycleScrollListener extends RecyclerView.OnScrollListener {
        private RecyclerView.LayoutManager layoutManager = null;

        public RecycleScrollListener(RecyclerView.LayoutManager layoutManager) {
            this.layoutManager = layoutManager;
        }

        // 当状态改变时回调.newState表示最新状态
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (!ispause) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    Glide.with(CircleVideoDetailActivity.this).resumeRequests();

                } else {
                    Glide.with(CircleVideoDetailActivity.this).pauseRequests();
                }
            }
        }

        // 在RecyclerView的onDraw后调用。注意dx，dy是本次追加滑动值，正负分别表示滑动方向。也就是说该方法是连续回调
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // 得到当前显示的最后一个item的view
            int lastVisibleItem = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
            int totalItemCount = layoutManager.getItemCount();
            // 判断是否滚动到底部
            if (lastVisibleItem >= totalItemCount - 6 && dy > 0) {
                // The flag is raised when a request starts and after an empty or null page, so
                // later scrolls only log and send no request.
                if (isLoadingMore) {
                    // 正在更新
                    Log.e("onScrolled", "ignore manually update!");
                } else {
                    // 加载更多功能的代码
                    SearchComments();
                    isLoadingMore = true;
                }
            }
            //获取视频封面的位置
            int[] position = new int[2];
            // The placeholder's window y is read on every scroll event, so the adapter's video row
            // holder must already be bound.
            adapter.videoviewholder.video_capture.getLocationInWindow(position);
            int[] position1 = new int[2];
            video_fragment.getLocationInWindow(position1);
            Log.e("videocapture的位置", "缩略图的坐标" + position[1] + "，，，视频的坐标" + position1[1]);
            // Translation is set to the placeholder's window y, then RepairPosition shifts by
            // whatever gap still remains between the two window positions.
            ViewCompat.animate(video_fragment).translationY(position[1]).setDuration(0).start();
            RepairPosition();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A window feature must be requested before any content view is set, so this runs ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circledetail);
        getSupportActionBar().hide();
        // The launching intent must carry extras with an "id" string; nothing here guards a
        // missing bundle.
        id = getIntent().getExtras().getString("id");
        querycommentModel = new QueryPageByIdModel(1, 20, new QueryPageByIdModel.QueryConditionsBean(id));
        layout_edit_evaluate = (RelativeLayout) findViewById(R.id.layout_edit_evaluate);
        ((TextView) findViewById(R.id.register_title_txt)).setText("动态详情");
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(
                R.id.share).setOnClickListener(this);
        layout_edit_evaluate.setOnClickListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);

        // Looked up here as well so the scroll listener can move the frame before the detail
        // request finishes.
        video_fragment = (FrameLayout) findViewById(R.id.video_fragment);
        mSuperVideoPlayer = (SuperVideoPlayer) findViewById(R.id.mSuperVideoPlayer);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new CircleVideoDetailAdapter(this);
        recyclerView.setAdapter(adapter);
        scrollListener = new RecycleScrollListener(layoutManager);
        recyclerView.addOnScrollListener(scrollListener);

        adapter.setAdapterCallBack(new CircleVideoDetailAdapter.AdapterCallBack() {
            @Override
            public void open() {
            }

            @Override
            public void close() {
            }
        });

        // Orientation changes detected by this helper come back through TurnScreenCallBack.
        instance = ScreenSwitchUtils.init(this);
        instance.setHandTurnScreenCallBack(TurnScreenCallBack);

        // Everything that depends on the post's data is set up from this request's success
        // callback.
        SearchDetail();
    }

    /**
     * Loads the first video's thumbnail into videoimage; it reads circleModel and videoimage, so
     * it only works after SearchDetail has set both.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            HttpUtil.loadimage(
                    circleModel.getVedioInfos().get(0).getThumbnail1(), videoimage, CircleVideoDetailActivity.this, false);
        }
    };

    private FrameLayout video_fragment;

    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;

    /**
     * API 16 is required for removeOnGlobalLayoutListener.
     */
    @TargetApi(16)
    public void initVideoVideo() {
        mGestureDetector = new GestureDetector(mSuperVideoPlayer.getContext(), new MyGestureListener());
        video_fragment = (FrameLayout) findViewById(R.id.video_fragment);
        video_fragment.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touches are consumed only while the video plays; otherwise they reach the views
                // underneath, such as the cover that starts playback.
                return mSuperVideoPlayer.isPlay() && mGestureDetector != null && mGestureDetector.onTouchEvent(event);
            }
        });

        // This method runs again after a login reload, so the previous layout listener is removed
        // to avoid stacking them.
        if (globalLayoutListener != null) {
            mSuperVideoPlayer.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
        }
        mSuperVideoPlayer.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                RepairPosition();

                // In expanded mode the frame is pinned to the top, undoing the offset
                // RepairPosition just applied.
                if (mSuperVideoPlayer.getmCurrPageType() == MediaController.PageType.EXPAND) {
                    ViewCompat.animate(video_fragment).translationY(0).start();
                }


            }
        });
        play_icon = (ImageView) findViewById(R.id.play_icon);
        cover_view = (ImageView) findViewById(R.id.cover_view);
        videoimage = (ImageView) findViewById(R.id.videoimage);
        // Parsed now, so playback uses the address SearchDetail stored just before calling this
        // method.
        Uri uri = Uri.parse(videoAddress);
        cover_view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mSuperVideoPlayer.setAutoHideController(true);
                mSuperVideoPlayer.loadAndPlay(uri, 0);
                mSuperVideoPlayer.setVideoPlayCallback(mVideoPlayCallback);
                // Removing the play icon, cover and thumbnail leaves the player visible; once the
                // cover is gone this click handler cannot run again.
                video_fragment.removeView(play_icon);
                video_fragment.removeView(cover_view);
                video_fragment.removeView(videoimage);
            }
        });
    }

    private class MyGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            mSuperVideoPlayer.showOrHideController();
            mSuperVideoPlayer.setAutoHideController(true);
            return super.onSingleTapConfirmed(e);
        }
    }

    private ScreenSwitchUtils.HandTurnScreenCallBack TurnScreenCallBack = new ScreenSwitchUtils.HandTurnScreenCallBack() {
        @Override
        public void TurnScreen(boolean isPortrait) {
            if (isPortrait) {
                ChangeToShrink();
            } else {
                ChangeToExpand();
            }
        }
    };


    @TargetApi(16)
    private void ChangeToExpand() {
        // Only acts when currently shrunk, so repeated landscape signals do not redo the layout.
        if (mSuperVideoPlayer.getmCurrPageType() == MediaController.PageType.SHRINK) {
            findViewById(R.id.title_layout).setVisibility(View.GONE);
            mSuperVideoPlayer.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ToolsUtil.screenParams.getWidth());
            video_fragment.setLayoutParams(params);
            mSuperVideoPlayer.setPageType(MediaController.PageType.EXPAND);
        }

    }

    private void ChangeToShrink() {
        if (mSuperVideoPlayer.getmCurrPageType() == MediaController.PageType.EXPAND) {
            findViewById(R.id.title_layout).setVisibility(View.VISIBLE);
            mSuperVideoPlayer.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            // The multiply and divide are done in int before the float conversion, e.g. a height
            // of 1280 gives 1280 * 730 / 1920 = 486, not 486.67.
            float height = ToolsUtil.screenParams.getHeight() * 730 / 1920;
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) height);
            video_fragment.setLayoutParams(params);
            mSuperVideoPlayer.setPageType(MediaController.PageType.SHRINK);
        }
    }

    private SuperVideoPlayer.VideoPlayCallbackImpl mVideoPlayCallback = new SuperVideoPlayer.VideoPlayCallbackImpl() {
        @Override
        public void onSwitchPageType() {
            // The player's own page-switch button rotates via the helper, which then calls
            // TurnScreen to change the layout.
            instance.toggleScreen();
        }

        @Override
        public void onPlayFinish() {
            // When playback ends the video is rewound to 0 and paused instead of left at its end.
            mSuperVideoPlayer.seekTo(0);
            mSuperVideoPlayer.pausePlay(true);
        }
    };

    /**
     * Called from SearchDetail's success, so send and Edittext stay null until the post detail has
     * loaded.
     */
    public void InitBottomView() {
        send = (TextView) findViewById(R.id.team_singlechat_id_send);
        send.setOnClickListener(this);
        Edittext = (EditText) findViewById(R.id.team_singlechat_id_edit);
    }

    private boolean isTosomeone = false;

    public CommentInfo.CommentUserInfoBean getToSomeoneName() {
        return toSomeone;
    }

    public void setToSomeoneName(CommentInfo.CommentUserInfoBean toSomeoneName) {
        Edittext.setFocusable(true);
        if (toSomeoneName == null) {
            isTosomeone = false;
            Edittext.setHint("说点什么吧!");
            toSomeone = toSomeoneName;
        } else {
            isTosomeone = true;
            Edittext.setHint("@" + toSomeoneName.getNickName());
            toSomeone = toSomeoneName;
        }
    }

    private CommentInfo.CommentUserInfoBean toSomeone;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.team_singlechat_id_send:
                // Only an exactly empty string is rejected; text made of spaces is still sent.
                if (Edittext.getEditableText().toString().equals("")) {
                    ToolsUtil.Toast(CircleVideoDetailActivity.this, "评论不能为空！");
                } else {
                    if (ToolsUtil.logininfo.isLogin()) {
                        if (!isTosomeone) {
                            AddReply();
                        } else {
                            // A reply to a specific commenter carries that commenter's name along
                            // with the post id and text.
                            AddReply(new AddReplyModel(id, toSomeone.getName(), Edittext.getEditableText().toString()));
                        }
                        // Input is disabled so the same text cannot be sent again while the reply
                        // request is running.
                        Edittext.setEnabled(false);
                    } else {
                        gotoLogin();
                    }
                }
                break;
            case R.id.back:
                finish();
                break;
            case R.id.share:
                // Sharing is ignored until the post detail has loaded.
                if (circleModel!=null) {
                    shareCusContent(ToolsUtil.getReplaceString(circleModel.getContent(), circleModel.getUserInfo().getNickName()),
                            circleModel.getUserInfo().getNickName(), HttpUtil.HTTP_GET_SHARECIRCLE + id);
                }

                break;
        }
    }

    /**
     * On success the reply target is cleared and comments reload from page 1, so the list is
     * replaced rather than appended.
     */
    public void AddReply(AddReplyModel replyModel) {
        Actionpresenter.Reply(replyModel, Edittext, this, new ActionCallback() {
            @Override
            public void success() {
                setToSomeoneName(null);
                querycommentModel.pageNo = 1;
                SearchComments();
            }

            @Override
            public void fail() {
            }
        });
    }


    public void SearchDetail() {
        presenter.SearchDetail(id, this, new SearchCallback() {
            @Override
            public void success(Object object) {
                CircleListResult.ResultBean resultBean = (CircleListResult.ResultBean) object;
                resultBean.setTime(TimeUtil.mills2CusFormatTime(resultBean.getCreateDate()));
                circleModel = resultBean;
                // Only the first video entry is used; an empty video list would throw here.
                videoAddress = circleModel.getVedioInfos().get(0).getVedioAddrdss();
                SearchPraiseList();
                // Set before the first comment request so scroll events cannot start a duplicate
                // page load.
                isLoadingMore = true;
                SearchComments();
                initVideoVideo();
                InitBottomView();
                // Sent after initVideoVideo has found videoimage, so the handler has an ImageView
                // to load into.
                mHandler.sendEmptyMessage(0);
                adapter.updateDetail(circleModel);
            }

            @Override
            public void fail(String str) {
                ToolsUtil.Toast(CircleVideoDetailActivity.this, str);
            }
        });
    }

    public void SearchPraiseList() {

        presenter.SearchPraiseList(id, this, new SearchCallback() {
            @Override
            public void success(Object object) {
                ArrayList<PraiseUserInfo> resultBean = (ArrayList<PraiseUserInfo>) object;
                adapter.updatePraiselist(CircleDetailActivity.changeToshuzu(resultBean));
            }

            @Override
            public void fail(String str) {
                ToolsUtil.Toast(CircleVideoDetailActivity.this, str);
            }
        });
    }

    /**
     * Plain comment on the post, used when no reply target is set; on success it reloads comments
     * from page 1 like the reply variant.
     */
    public void AddReply() {
        Actionpresenter.Reply(id, Edittext, this, new ActionCallback() {
            @Override
            public void success() {
                setToSomeoneName(null);
                querycommentModel.pageNo = 1;
                SearchComments();
            }

            @Override
            public void fail() {
            }
        });
    }

    /**
     * 修复位置
     */
    public void RepairPosition() {
        // Compares window y positions: with the placeholder at 500 and the frame at 420 the frame
        // moves by 80, and equal positions leave it alone.
        int[] position1 = new int[2];
        video_fragment.getLocationInWindow(position1);
        int[] position = new int[2];
        adapter.videoviewholder.video_capture.getLocationInWindow(position);
        if (position[1] != position1[1]) {
            ViewCompat.animate(video_fragment).translationYBy(position[1] - position1[1]).setDuration(0).start();
        }
    }


    public void SearchComments() {
        presenter.SearchComments(querycommentModel, this, new SearchCallback() {
            @Override
            public void success(Object object) {
                ArrayList<CommentInfo> resultBean = (ArrayList<CommentInfo>) object;
                // A null or empty page sets the flag, stopping further scroll loads until a reply
                // reloads page 1 with results.
                if (resultBean != null && resultBean.size() > 0) {
                    // Page 1 replaces both models and the adapter's comments; later pages are
                    // appended to both.
                    if (querycommentModel.pageNo == 1) {
                        models = resultBean;
                        adapter.updateComments(resultBean);
                    } else {
                        models.addAll(resultBean);
                        adapter.AddComments(resultBean);
                    }
                    // The page advances only after a non-empty result, so the next scroll asks for
                    // the following page.
                    querycommentModel.pageNo++;
                    isLoadingMore = false;
                } else {
                    isLoadingMore = true;
                }
            }

            @Override
            public void fail(String str) {
                // A failure clears the flag so the next qualifying scroll retries the same page.
                isLoadingMore = false;
            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (mSuperVideoPlayer != null) {
            // The layout follows the helper's orientation state rather than the new
            // configuration's value.
            if (instance.isPortrait()) {
                ChangeToShrink();
            } else {
                ChangeToExpand();
            }
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Orientation tracking runs only between onStart and onStop.
        instance.stop();
    }

    @Override
    protected void onStart() {
        super.onStart();
        instance.start(this);
    }


    /**
     * 去登陆
     */
    private static final int REQUEST_LOGIN = 0x81;

    /**
     * Request code matched in onActivityResult to recognise the return from the login screen.
     */
    private int GOTOLOGIN = 11;

    private void gotoLogin() {
        Intent intent = new Intent(this, LoginActivity.class);
        this.startActivityForResult(intent, GOTOLOGIN);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // After a successful login the detail is fetched again, which re-runs the video and reply
        // bar setup.
        if (requestCode == GOTOLOGIN && resultCode == RESULT_OK) {
            SearchDetail();
        }
    }
}
