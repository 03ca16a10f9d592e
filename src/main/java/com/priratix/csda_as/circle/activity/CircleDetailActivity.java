/*
 * Shows one circle post and its comments. The post id comes from the "id" intent extra and is used
 * to build a comment query of 20 per page. onCreate removes the video_fragment view, wires the
 * back, share and send clicks, creates a scroll listener and asks CircleDataLoader for the detail.
 * CircleHelper sends comments and replies, and this activity is passed into each callback. The
 * scroll listener asks for the next comment page near the list end, guarded by isLoadingMore. It
 * is attached only between onResume and onPause, and isPaused stops it toggling Glide while the
 * screen is hidden.
 */
package com.priratix.csda_as.circle.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.priratix.csda_as.R;
import com.priratix.csda_as.base.BaseActivity;
import com.priratix.csda_as.circle.adapter.CircleAdapter;
import com.priratix.csda_as.circle.service.CircleDataLoader;
import com.priratix.csda_as.circle.service.CircleHelper;
import com.priratix.csda_as.circle.entity.AddReplyModel;
import com.priratix.csda_as.circle.entity.CircleListBean;
import com.priratix.csda_as.circle.entity.CommentInfo;
import com.priratix.csda_as.circle.entity.PraiseUserInfo;
import com.priratix.csda_as.circle.entity.QueryPageByIdModel;
import com.priratix.csda_as.login.LoginActivity;
import com.priratix.csda_as.tools.ApiUrls;
import com.priratix.csda_as.Tools.tool.ToolsUtil;

import java.util.ArrayList;

/** 动态详情页面*/
public class CircleDetailActivity extends BaseActivity implements View.OnClickListener {

	RecyclerView recyclerView;
	LinearLayoutManager layoutManager;
	CircleAdapter adapter;
	/**
	 * Stays null until set outside onCreate, and a share click does nothing while it is null.
	 */
	CircleListBean.ResultBean circleItem;
	LinearLayout editLayout;
	String circleId;

	TextView sendButton;
	EditText editText;
	QueryPageByIdModel queryModel;
	RecyclerView.OnScrollListener scrollListener;

	/** 用来储存回复的属性*/
	private CommentInfo.CommentUserInfoBean replyUser;

	/**
	 * Set true when a page request starts; while true, scrolls near the end do not request again.
	 */
	boolean isLoadingMore = false;

	ArrayList<CommentInfo> comments = new ArrayList<>();

	int currentPage = 0;

	@Override
	public void onResume() {
		super.onResume();
		// Re-adds the scroll listener on each resume and clears isPaused, the reverse of onPause.
		if (recyclerView != null) {
			isPaused = false;
			recyclerView.addOnScrollListener(scrollListener);
			Glide.with(this).resumeRequests();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (recyclerView != null) {
			recyclerView.removeOnScrollListener(scrollListener);
			isPaused = true;
			Glide.with(this).pauseRequests();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must run before setContentView, because window features cannot be requested after the
		// content is set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_circledetail);
		getSupportActionBar().hide();
		// getExtras() returns null when the activity is started without extras, so the "id" extra
		// is required.
		circleId = getIntent().getExtras().getString("id");
		queryModel = new QueryPageByIdModel(1, 20, new QueryPageByIdModel.QueryConditionsBean(circleId));

		ViewGroup parent = (ViewGroup) findViewById(R.id.video_fragment).getParent();
		parent.removeView(findViewById(R.id.video_fragment));
		editLayout = (LinearLayout) findViewById(R.id.layout_edit_evaluate);
		((TextView) findViewById(R.id.register_title_txt)).setText("动态详情");
		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.share).setOnClickListener(this);
		editLayout.setOnClickListener(this);

		recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
		layoutManager = new LinearLayoutManager(this);
		recyclerView.setLayoutManager(layoutManager);
		// Created here but attached only in onResume.
		scrollListener = new LoadMoreScrollListener(layoutManager);

		initEditViews();

		loadCircleDetail();
	}

	/** 处理回复输入*/
	public void initEditViews(){
		sendButton = (TextView) findViewById(R.id.team_singlechat_id_send);
		sendButton.setOnClickListener(this);

		editText = (EditText) findViewById(R.id.team_singlechat_id_edit);
	}

	public void sendComment(){
		commentService.addComment(circleId, editText, this, new ReplyCallback(this));
	}

	public void sendReply(AddReplyModel replyModel){
		commentService.addReply(replyModel, editText, this, new SendReplyCallback(this));
	}

	public void loadCircleDetail() {
		circleService.loadDetail(circleId,this,new LoadCommentsCallback(this));
	}

	public void loadCommentPage() {
		circleService.loadComments(queryModel,this,new LoadMoreCallback(this));
	}

	public void loadPraiseList() {
		circleService.loadPraises(circleId,this,new LoadPraisesCallback(this));
	}

	/**
	 * Returns null, not an empty list, for null or empty input. Entries without user info are
	 * skipped, so three users with one missing info give two icons.
	 */
	public static ArrayList<String> getPraiseIcons(ArrayList<PraiseUserInfo> userInfos) {
		ArrayList<String> icons = new ArrayList<>();
		if (userInfos == null || userInfos.size() == 0)
			icons = null;
		else for (int i = 0; i < userInfos.size(); i++) {
			if (userInfos.get(i).getUserInfo() != null) {
				icons.add(userInfos.get(i).getUserInfo().getIcon());
			}
		}
		return icons;
	}

	public void setReplyTarget(CommentInfo.CommentUserInfoBean user){
		editText.setFocusable(true);
		if(user == null) {
			isReplyMode = false;
			editText.setHint("说点什么吧!");
			replyUser = user;
		}else{
			isReplyMode = true;
			editText.setHint("@"+user.getNickName());
			replyUser = user;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.team_singlechat_id_send :
				// Only an exactly empty text is rejected; whitespace-only text passes.
				if(editText.getEditableText().toString().equals("")){
					ToolsUtil.Toast(this, "评论不能为空！");
					break;
				}
				// When the user is not logged in, the text stays in place and login is started for
				// a result.
				if(!ToolsUtil.logininfo.isLogin()){
					gotoLogin();
					break;
				}
				if(!isReplyMode){
					sendComment();
				}else{
					sendReply(new AddReplyModel(circleId,replyUser.getName(),editText.getEditableText().toString()));
				}
				// The input box is disabled after sending; this method does not re-enable it.
				editText.setEnabled(false);
				break;
			case R.id.back:
				finish();
				break;
			case R.id.share:
				// The title is the post content passed through getReplaceString with the author's
				// nickname. The circle id is appended to the share URL, and shareType is -1.
				if (circleItem != null)
					share(ToolsUtil.getReplaceString(
							circleItem.getContent(), circleItem.getUserInfo().getNickName()),
							"分享自" + circleItem.getUserInfo().getNickName() + "的#街舞动态#",
								ApiUrls.CIRCLE_SHARE_URL + circleId, -1);
				break;
		}
	}

	public class LoadMoreScrollListener extends RecyclerView.OnScrollListener {

		public LoadMoreScrollListener(RecyclerView.LayoutManager layoutManager) {
			super();
			this.layoutManager = layoutManager;
		}

		private RecyclerView.LayoutManager layoutManager = null;

		@Override
		public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
			super.onScrollStateChanged(recyclerView, newState);
			if (!isPaused) {//页面可见才加载图片
				if (newState == RecyclerView.SCROLL_STATE_IDLE) {
					//Glide是加载图片
					Glide.with(CircleDetailActivity.this).resumeRequests();
				} else {
					Glide.with(CircleDetailActivity.this).pauseRequests();
				}
			}
		}

		@Override
		public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
			super.onScrolled(recyclerView, dx, dy);
			// Triggers when the last visible position is at least itemCount − 6; for example, with
			// 20 items it triggers from position 14. The cast requires a LinearLayoutManager.
			boolean isScrollReachBottom = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition()
					>= layoutManager.getItemCount() - 6;
			if (!isScrollReachBottom)
				return;

			// Only downward scrolls request more; scrolling up near the end does nothing.
			if (dy > 0) {
				if (isLoadingMore) {
					//如果当前正在加载更多，就直接忽略、不操作
					Log.e("onScrolled", "ignore manually update!");
				} else {
					loadCommentPage();
					isLoadingMore = true;
				}

			}
		}
	}

	CircleDataLoader circleService = new CircleDataLoader();
	CircleHelper commentService = new CircleHelper();

	private boolean isPaused = true;

	private boolean isReplyMode = false;

/** 处理登陆*/
	private int loginRequestCode = 0x000B;
	private void gotoLogin() {
		Intent logIntent = new Intent(this, LoginActivity.class);
		startActivityForResult(logIntent, loginRequestCode);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a successful login reloads the whole detail; every other result is ignored.
		if (requestCode == loginRequestCode && resultCode == Activity.RESULT_OK) {
			loadCircleDetail();
		}
	}
}
