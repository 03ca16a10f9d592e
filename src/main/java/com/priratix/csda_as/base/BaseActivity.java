/*
 * An abstract base activity that, on creation, turns on push messaging with custom registration
 * and notification-click handlers and logs the device registration id. openByType routes a string
 * map carrying type, id, name and thumbnail to the matching screen. share opens a share board over
 * four platforms, and the activity result is forwarded to the share API so that share flows can
 * finish. Glide clears its memory cache on every resume and pause, resuming requests in onResume
 * and pausing them in onPause. loadShareInfo and doShare build JSON requests from model objects
 * and attach success or failure listeners to an HttpTask.
 */
package com.priratix.csda_as.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;

import com.bumptech.glide.Glide;
import com.priratix.csda_as.base.model.BaseQueryConditions;
import com.priratix.csda_as.base.model.BaseQueryInfo;
import com.priratix.csda_as.base.model.DoShareParams;
import com.priratix.csda_as.base.utils.ShareImages;
import com.priratix.csda_as.common.LunboNewsActivity;
import com.priratix.csda_as.music.MusicActivity;
import com.priratix.csda_as.tools.ApiUrls;
import com.priratix.csda_as.tools.HttpTask;
import com.priratix.csda_as.videos.MatchVideoPlayActivity;
import com.priratix.csda_as.videos.PickedVideoPlayActivity;
import com.priratix.csda_as.videos.VideoPlayActivity;
import com.priratix.csda_as.zone.OrgazoneActivity;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengRegistrar;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zhy.autolayout.AutoLayoutActivity;

import java.util.Map;

public abstract class BaseActivity extends AutoLayoutActivity {
	
	/**消息推送初始化 **/
	private PushAgent pushAgent ;
	/**
	 * Starts at -1 and holds the last type passed to share.
	 */
	int shareType=-1;
	/**
	 * Share board entries in display order: WeChat chat, WeChat moments, QQ, Qzone.
	 */
	private final SHARE_MEDIA[] shareMediaList = new SHARE_MEDIA[]{
			SHARE_MEDIA.WEIXIN,SHARE_MEDIA.WEIXIN_CIRCLE,SHARE_MEDIA.QQ,SHARE_MEDIA.QZONE };
	public Context context;
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// An alias of this activity, used for the HTTP tasks below and available to subclasses.
		context = this;
		pushAgent = PushAgent.getInstance(this);
		//注册推送服务
		pushAgent.enable(new PushRegisterCallback(this));
		pushAgent.onAppStart();
		PushClickHandler notificationClickHandler = new PushClickHandler(this);
		//使用自定义的NotificationHandler
		pushAgent.setNotificationClickHandler(notificationClickHandler);
		// Logs the push registration id under the tag device_token.
		Log.d("device_token", UmengRegistrar.getRegistrationId(this));
	}

	/**
	 *  @method  openByType
	 * @param params
	 * @function  根据类型跳转至对应页面
	 */
	public void openByType(Map<String, String> params) {
		// A string switch on a null "type" throws NullPointerException, and an unknown type falls
		// through without opening anything. A missing id, name or thumbnail is passed on as a null
		// extra.
		switch (params.get("type")) {
			case "COURSE":
				// 跳转到视频播放页面
				Intent videoIntent = new Intent(this, VideoPlayActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("CourseID", params.get("id"));
				bundle.putString("CourseName", params.get("name"));
				bundle.putString("Thumbnail1", params.get("thumbnail"));
				videoIntent.putExtras(bundle);
				startActivity(videoIntent);
				break;
			case "CHOICE_VEDIO":
				// 跳转精品赛视频播放
				Intent pickIntent = new Intent(this, PickedVideoPlayActivity.class);
				Bundle pickBundle = new Bundle();
				pickBundle.putString("title", params.get("name"));
				pickBundle.putString("id", params.get("id"));
				// The picked-video screen is always opened at position "0".
				pickBundle.putString("position", "0");
				pickIntent.putExtras(pickBundle);
				startActivity(pickIntent);
				break;
			case "MATCH_VEIDIO":
				// 跳转赛事视频
				Intent matchIntent = new Intent(this, MatchVideoPlayActivity.class);
				Bundle matchBundle = new Bundle();
				matchBundle.putString("title", params.get("name"));
				matchBundle.putString("id", params.get("id"));
				matchBundle.putString("position", "0");
				matchIntent.putExtras(matchBundle);
				startActivity(matchIntent);
				break;
			// DJ and MIX open the music screen with the same extras: result_code 257 and the id
			// under Ttodaymusic.
			case "DJ":
				Intent intent = new Intent(this, MusicActivity.class);
				intent.putExtra("result_code", 257);
				intent.putExtra("Ttodaymusic", params.get("id"));
				startActivity(intent);
				break;
			case "MIX":
				Intent intent_mix = new Intent(this, MusicActivity.class);
				intent_mix.putExtra("result_code", 257);
				intent_mix.putExtra("Ttodaymusic", params.get("id"));
				startActivity(intent_mix);
				break;
			case "agent":
				Intent orgintent = new Intent(this, OrgazoneActivity.class);
				// This key is spelled resultcode, not result_code. putExtras merges the bundle
				// into the existing extras, so the value is kept alongside orgId.
				orgintent.putExtra("resultcode", 135);
				Bundle orgbundle = new Bundle();
				orgbundle.putString("orgId", params.get("id"));
				orgintent.putExtras(orgbundle);
				startActivity(orgintent);
				break;
			case "article":
				Intent articleIntent = new Intent(this, LunboNewsActivity.class);
				Bundle articleBundle = new Bundle();
				articleBundle.putString("title", params.get("name"));
				articleBundle.putString("id", params.get("id"));
				articleIntent.putExtras(articleBundle);
				startActivity(articleIntent);
				break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		Glide.get(this).clearMemory();
		Glide.with(this).resumeRequests();
	}

	/**
	 * Saves shareType first and then passes the ShareAction itself to the board callback along
	 * with the texts.
	 */
	public void share(String title,String description,String Url,int shareType){
		this.shareType = shareType;
		ShareAction action = new ShareAction(this);
		action.setDisplayList(shareMediaList)
				.setShareboardclickCallback(new ShareBoardCallback(this, action, description, title, Url))
				.open();
	}

	/**
	 * @function 加载分享数据
	 */
	private void loadShareInfo(int i) {
		// The request asks for page 1 with 20 rows and empty query conditions. The callback
		// receives i.
		BaseQueryInfo tmp = new BaseQueryInfo(1, 20, new BaseQueryConditions());
		String jsonreq = new com.google.gson.Gson().toJson(tmp);
		HttpTask httpTask = new com.priratix.csda_as.tools.HttpTask(this.context, ApiUrls.SHARE_INFO_LIST, jsonreq,3);
		httpTask.setOnSuccessListener(new ShareQueryCallback(this,i));
	}



	/**
	 * @function 分享后-回调
	 */
	private void doShare(int i) {
		// i is used both as the share id string and as a 1-based index into the image URLs, so i=1
		// picks element 0. i must lie between 1 and the array length.
		DoShareParams tmp = new DoShareParams(""+i, "2",ShareImages.getImageUrls(context)[i-1]);
		String jsonreq = new com.google.gson.Gson().toJson(tmp);
		HttpTask httpTask = new HttpTask(this.context, ApiUrls.DO_SHARE, jsonreq,3);
		httpTask.setOnSuccessListener(new ShareSuccessCallback(this));
		httpTask.setOnFailureListener(new ShareFailureCallback(this));
	}



	/**
	 * Built when the field is initialised, with this activity passed in.
	 */
	UMShareListener shareListener = new ShareResultListener(this);

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		 // UMShareAPI must see activity results to complete share flows that go through the
		 // platform apps.
		 UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onPause() {
		super.onPause();
		Glide.get(this).clearMemory();
		Glide.with(this).pauseRequests();
	}
}
