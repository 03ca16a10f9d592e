/*
 * Plays one video chosen by the intent extras and lists its comments under the player. onCreate
 * reads the extras, binds and prepares the views and player, then starts two separate requests:
 * one fills the list header with the video's name and counts, the other fetches the first page of
 * comments. The scroll listener fetches further pages whenever the list's last row comes into
 * view. The loading flag and page counter are shared by loadComments, its callbacks and the
 * listener, so a new page is requested only after the previous request's onFinish. Rotation and
 * the player's screen button both switch full-screen state through setFullScreen.
 */
package com.priratix.csda_as.videos;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priratix.csda_as.R;
import com.priratix.csda_as.base.BaseTitleBarActivity;
import com.priratix.csda_as.base.model.BaseQueryInfo;
import com.priratix.csda_as.tools.ApiUrls;
import com.priratix.csda_as.tools.HttpTask;
import com.priratix.csda_as.tools.NetworkCallback;
import com.priratix.csda_as.tools.NetworkRequest;
import com.priratix.csda_as.Tools.tool.ToolsUtil;
import com.priratix.csda_as.videos.adapter.CommentAdapter;
import com.priratix.csda_as.videos.bean.Combean;
import com.priratix.csda_as.videos.bean.Comment;
import com.priratix.csda_as.videos.bean.CommentBean;
import com.priratix.csda_as.videos.bean.CourseInfoVo;
import com.priratix.csda_as.videos.bean.QueryVideoCommentParam;
import com.google.gson.Gson;

import csda.com.jungleplayer.mediaplayer.listener.VideoPlayerListener;
import csda.com.jungleplayer.mediaplayer.model.PlayerModel;
import csda.com.jungleplayer.mediaplayer.widgets.JungleMediaPlayer;

/**
 * 播放视频
 */
public class PlayVideoActivity extends BaseTitleBarActivity {

	@BindView(R.id.video_player)
	JungleMediaPlayer mMediaPlayer;
	@BindView(R.id.adjust_panel_container)
	FrameLayout panel;
	@BindView(R.id.video_comment_lv)
	ListView mCommentLv;
	@BindView(R.id.video_comment_et)
	EditText mCommentAreaEt;
	@BindView(R.id.comment_send_tv)
	TextView mCommentSendTv;
	TextView titleTv;
	TextView infoTv;
	CommentAdapter adapter;
	

	String videoUrl;
	/**
	 * Set while a comment page request is outstanding; loadComments and the scroll listener both
	 * check it, so repeated scroll events do not send duplicate requests.
	 */
	boolean loading;
	/**
	 * Next comment page to request, starting at 1; it advances only after a page response arrives.
	 */
	int page = 1;
	Context context;

	// 取到的视频参数
	private String videoId;
	private String videoTitle;
	private String position;

	// 是否为全屏
	private boolean fullScreen = false;
	/**
	 * Normal, non-full-screen player height in pixels, computed once in initPlayer.
	 */
	private int playerHeight = 0;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setBackgroundDrawable(null);
		// Views must be bound before initViews and initPlayer, which use the bound list and
		// player; initExtras must run before initViews because the title comes from the extras.
		ButterKnife.bind(this);
		initExtras();
		initViews();
		initPlayer();
		loadVideoInfo();
		loadComments(page);
	}

	@Override
	protected void setupTitleBar() {
		titleBar.setTitleColor(getResources().getColor(R.color.white));
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_video_play;
	}

	private void initExtras() {
		context = this;
		Bundle data = getIntent().getExtras();
		if (data != null) {
			videoId = data.getString("id");
			videoTitle = data.getString("title");
			position = data.getString("position");
			// With no extras these fields stay null, and videoId is then concatenated into the
			// detail URL as the text "null".
			videoUrl = data.getString("url");
		}
	}

	private void initViews() {
		// Falls back to the fixed title when ToolsUtil.getNullString returns an empty string for
		// the passed title.
		titleBar.setTitle("".equals(ToolsUtil.getNullString(videoTitle)) ? "视频详情" : videoTitle);
		View view = LayoutInflater.from(context).inflate(R.layout.layout_picked_video_header, null, false);
		titleTv = (TextView) view.findViewById(R.id.name);
		infoTv = (TextView) view.findViewById(R.id.info);
		// The header holding the video name and counts becomes the list's first row, so it scrolls
		// with the comments and counts toward totalItemCount in the scroll listener.
		mCommentLv.addHeaderView(view);
		adapter = new CommentAdapter(this);
		mCommentLv.setAdapter(adapter);
		mCommentLv.setOnScrollListener(scrollListener);
	}

	private void loadVideoInfo() {
		// The video id is appended directly to the detail URL; the response updates only the
		// header rows and videoTitle, not the title bar.
		new NetworkRequest(context, ApiUrls.QUERY_VIDEO_DETAIL + videoId, false).request(new NetworkCallback<Combean>() {
			@Override
			public void onSucceed(Combean data) {
				CourseInfoVo result = data.getCourseInfoVo();
				titleTv.setText(result.getName());
				infoTv.setText(result.getPlayCount() + "次播放 " + result.getCommentCount() + "次评论");
				videoTitle = ToolsUtil.getNullString(result.getName());
			}
		});
	}

	/**
	 * The parameter shadows the page field; the success callback advances the field, not this
	 * copy.
	 */
	private void loadComments(int page) {
		if (!loading) {
			loading = true;
			// Requests 20 comments per page for this video; for example, the third call sends page
			// 3 with size 20, serialized to JSON by Gson.
			BaseQueryInfo queryInfo = new BaseQueryInfo(page, 20, new QueryVideoCommentParam(videoId));
			Gson gson = new Gson();
			String jsonParam = gson.toJson(queryInfo);
			HttpTask task = new HttpTask(context, ApiUrls.QUERY_VIDEO_COMMENTS,
					jsonParam, 1);
			task.addCallback(new NetworkCallback<CommentBean>() {
				@Override
				public void onSucceed(CommentBean data) {
					if(data != null){
						List<Comment> result = data.getObjList();
						if (result != null && result.size() > 0) {
							adapter.add(result.toArray());
						}
						// The page advances whenever a non-null response arrives, even when its
						// list is empty.
						PlayVideoActivity.this.page++;
					}
				}
			});
			// A second callback on the same task clears loading in onFinish, which lets the scroll
			// listener request the next page.
			task.addCallback(new NetworkCallback() {
				@Override
				public void onFinish() {
					super.onFinish();
					loading = false;
				}
			});
		}
	}

	private void initPlayer() {
		// Default height is derived from the screen width; for example, a 1080-pixel-wide screen
		// gives 1080 / 1.77 = 610.17, which is truncated to 610.
		playerHeight = (int) (getResources().getDisplayMetrics().widthPixels / 1.77f);
		// 默认高度
		mMediaPlayer.setAdjustPanelContainer(panel);
		mMediaPlayer.setAutoReloadWhenError(false); // 播放出错时，不自动重新加载
		mMediaPlayer.setPlayerListener(new VideoPlayerListener() {
			@Override
			public void onSetProgress(int progress) {
			}

			@Override
			public void onReadRefresh(PlayerModel playerModel) {
			}

			@Override
			public void onDownloadRefresh(PlayerModel playerModel) {

			}

			@Override
			public void onGoBack() {
				finish();
			}

			@Override
			public boolean onSettingClicked() {
				return false;
			}

			@Override
			public void onScreenChanged() {
				// The player's screen button toggles whatever state this activity last recorded.
				boolean toFullScreen = !fullScreen;
				setFullScreen(toFullScreen);
			}
		});
		// The player starts at the normal, non-full-screen height.
		setPlayerFullHeight(false);
	}

	// 设置播放器的高度
	private void setPlayerFullHeight(boolean isFullHeight) {
		ViewGroup.LayoutParams layoutParams = mMediaPlayer.getLayoutParams();
		// MATCH_PARENT fills the parent in full screen; otherwise the player returns to the
		// width-derived height.
		layoutParams.height = isFullHeight ? ViewGroup.LayoutParams.MATCH_PARENT : playerHeight;
		mMediaPlayer.setLayoutParams(layoutParams);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Orientations other than landscape and portrait leave the current state unchanged.
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			setFullScreen(true);
		} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			setFullScreen(false);
		}
	}

	// 设置全屏效果
	private void setFullScreen(boolean fullScreen) {
		// Returns early when already in the requested state, so rotation and the player button
		// asking for the same mode apply it only once.
		if (this.fullScreen != fullScreen) {
			this.fullScreen = fullScreen;
			if (this.fullScreen) { // 全屏
				titleBar.setVisibility(View.GONE);
				// 内容布局延伸到状态栏和导航栏下方
				if (Build.VERSION.SDK_INT >= 19) {
					// These layout flags let the content extend under the status and navigation
					// bars and are applied only on API 19 and above.
					getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
							| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
							| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
				}
			} else {
				titleBar.setVisibility(View.VISIBLE);
				if (Build.VERSION.SDK_INT >= 19) {
					// Clears the flags set above when leaving full screen.
					getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
				}
			}
			setPlayerFullHeight(fullScreen);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			// Back first leaves the player's own full-screen mode and consumes the event;
			// otherwise the activity finishes.
			if (mMediaPlayer.isFullScreen()) {
				mMediaPlayer.setFullScreen(false);
				return true;
			} else {
				finish();
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Pausing on stop keeps playback from continuing while the activity is not visible.
		mMediaPlayer.pause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the player's resources once the activity is destroyed.
		mMediaPlayer.release();
	}

	private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {

		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			if (loading)
				return;
			// True when the last row, header included, is visible; for example, a header plus 20
			// comments gives 21 rows, and first visible 15 with 6 visible reaches 21, so the next
			// page loads.
			if (firstVisibleItem + visibleItemCount == totalItemCount) {
				loadComments(page);
			}
		}
	};
}
