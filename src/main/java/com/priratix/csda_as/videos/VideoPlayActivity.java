/*
 * Shows one course's video player above a two-tab ViewPager and handles playback gestures.
 * onCreate reads the course extras, wires the views, and starts two requests in parallel: a
 * comment POST and a course-detail GET. Each success stores its data and sends message 1 to
 * handler, which builds the pager adapter only after the second one arrives. The play button goes
 * through a login check, then a permission GET, then a network and Wi-Fi check before the first
 * video's address is loaded. While a video plays, touches go to a GestureDetector: horizontal
 * drags seek, vertical drags change brightness (right half) or volume (left half), and
 * mDismissHandler hides the overlays and clears the gesture flags 800 ms after the finger lifts.
 */
package com.priratix.csda_as.videos;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.tedcoder.wkvideoplayer.view.MediaController.PageType;
import com.android.tedcoder.wkvideoplayer.view.SuperVideoPlayer;
import com.bumptech.glide.Glide;
import com.priratix.csda_as.R;
import com.priratix.csda_as.Tools.Get;
import com.priratix.csda_as.Tools.HttpUtil;
import com.priratix.csda_as.Tools.Post;
import com.priratix.csda_as.Tools.tool.NetCheckUtil;
import com.priratix.csda_as.Tools.tool.ToolsUtil;
import com.priratix.csda_as.login.LoginActivity;
import com.priratix.csda_as.videos.Adapter.CommentListViewAdapter;
import com.priratix.csda_as.videos.Adapter.DirectoryListViewAdapter;
import com.priratix.csda_as.videos.Adapter.videoFragmentAdapter;
import com.priratix.csda_as.videos.Bean.Combean;
import com.priratix.csda_as.videos.Bean.CommentInfo;
import com.priratix.csda_as.videos.Bean.CommentModel;
import com.priratix.csda_as.videos.Bean.CourseInfoVo;
import com.priratix.csda_as.videos.Bean.QueryConditions;
import com.priratix.csda_as.videos.Bean.SearchModel;
import com.priratix.csda_as.videos.Bean.VedioInfo;
import com.priratix.csda_as.videos.util.ScreenSwitchUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhy.autolayout.AutoLayoutActivity;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class VideoPlayActivity extends AutoLayoutActivity implements View.OnClickListener {

	/**用于上下滑动，亮度，声音的赋值*/
	private View mVolumeBrightnessLayout;
	
	/**亮度，声音的图片背景*/
	private ImageView mOperationBg;
	/**亮度，声音的进度条*/
	private FrameLayout mOperationPercent;

	/**声音管理的*/
	private AudioManager mAudioManager;

	/**
	 * Highest STREAM_MUSIC index, read once in initVideoView; onVolumeSlide uses it to scale a
	 * slide fraction into volume steps and to size the volume bar.
	 */
	private int mMaxVolume;
	/**
	 * -1 means the start volume has not been captured for the current gesture; onVolumeSlide reads
	 * it on its first call, and each gesture end sets it back to -1, so every drag is relative to
	 * the volume at its start.
	 */
	private int mVolume = -1;		
	/**
	 * Negative means the start brightness has not been captured yet; it works like mVolume but for
	 * window brightness.
	 */
	private float mBrightness = -1f;
	/**屏幕方向切换工具*/
	
	private ScreenSwitchUtils instance;
	
	//手势识别器
	private GestureDetector mGestureDetector;
	FrameLayout frame_video;
	private View mFl_Progress;
	private TextView mTv_progress;
	private ImageView mIv_Progress_bg;
	
	private TextView mTv_NoPlay;
	
	/**
	 * Set once a drag or fling is judged horizontal; it blocks brightness and volume handling for
	 * the rest of the gesture, tells the end-of-gesture code to seek, and is cleared only by
	 * mDismissHandler.
	 */
	private boolean isFast_Forword;
	
	/**
	 * Set by the brightness and volume slides; while it is true the seek-preview branch in
	 * onScroll cannot start, so a single gesture never both slides and seeks.
	 */
	private boolean isUp_downScroll;
	
	/**
	 * Seconds to seek, taken as the horizontal drag in pixels divided by 5; it is applied when the
	 * finger lifts, through endGesture1.
	 */
	private float mFast_forward;
	public View mPlayBtnView;
	
	private String CourseID;
	
	private String Thumbnail1;
	private ImageView image;//缩略图显示
	public TextView tiptext;
	
	private ArrayList<CommentInfo> commentList;
	
	private videoFragmentAdapter  adapter;
	private ViewPager viewpager;
	
	private ArrayList<VedioInfo> vedioInfoVo;
	private CourseInfoVo courseInfoVo;
	private DirectoryListViewAdapter listViewAdapter_dir;
	private CommentListViewAdapter listViewAdapter_com;
	
	private String coursename;
	
	/**
	 * These getters hand the request results to code that holds this activity, such as the adapter
	 * built in handler; each value stays null until its request succeeds.
	 */
	public ArrayList<CommentInfo> getCommentList() {
		return commentList;
	}


	public ArrayList<VedioInfo> getVedioInfoVo() {
		return vedioInfoVo;
	}
	
	public CourseInfoVo getCourseInfoVo(){
		return courseInfoVo;	
	}
	
	public String getCourseID(){
		return CourseID;
	}


	/**
	 * setUri replaces this with the first video's address just before loadAndPlay.
	 */
	Uri uri = Uri.parse("http://video-host.example/video/111.mp4");

    private SuperVideoPlayer mSuperVideoPlayer;
    
	
    public Uri getUri() {
		return uri;
	}


	public void setUri(Uri uri) {
		this.uri = uri;
	}


	@Override
	protected void onResume() {
		super.onResume();
		// Glide requests resume here and pause in onPause, so thumbnail loading follows the
		// activity's foreground state.
		Glide.with(getApplicationContext()).resumeRequests();
	}

	@Override
	public void onPause() {
		super.onPause();
        Glide.with(getApplicationContext()).pauseRequests();
    }

	
	
	/**
	 * 读取课程参数并初始化界面
	 */
	
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		// The window feature has to be requested before setContentView, or Android throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);  
		super.onCreate(savedInstanceState);
		setContentView(com.priratix.csda_as.R.layout.activity_videoplay);
		getSupportActionBar().hide();
		Bundle b = getIntent().getExtras();
		if(b != null) {
			// Missing extras become empty strings so the later URL concatenation and setText calls
			// never receive null; without any extras a fixed course ID is used.
			CourseID =  (b.getString("CourseID")==null)?"":b.getString("CourseID");
			coursename = (b.getString("CourseName")==null)?"":b.getString("CourseName");
			Thumbnail1 = (b.getString("Thumbnail1")==null)?"":b.getString("Thumbnail1");
			// Spaces are percent-encoded so the thumbnail address is a valid URL for Glide.
			Thumbnail1 = Thumbnail1.replaceAll(" ", "%20");//空格字符转义
			Log.e("oncreate",CourseID);
		}	else {
			CourseID = "402881dd55bf733a0155bf7671cf0000";
			Log.e("默认ID",CourseID);
		}
		image=(ImageView)findViewById(com.priratix.csda_as.R.id.image);
		// If this extra thumbnail is empty, handler loads the course detail's thumbnail once both
		// responses are in.
		HttpUtil.Glide_loadimage(Thumbnail1,image,this,false);
		/*标题栏*/
		FrameLayout back = (FrameLayout)this.findViewById(com.priratix.csda_as.R.id.back);		
		back.setOnClickListener(this);
		
		collection_btn = (TextView) this.findViewById(com.priratix.csda_as.R.id.collection_btn);
		collection_btn.setOnClickListener(this);
		collection_btn.setVisibility(View.GONE);
		
		
		/*加载控件*/
		 //初始化视频播放控件
		
		initVideoView();
	
		// The orientation callback maps portrait to ChangeToShrink and landscape to
		// ChangeToExpand.
		instance = ScreenSwitchUtils.init(getApplicationContext());
		instance.setHandTurnScreenCallBack(new ScreenSwitchUtils.HandTurnScreenCallBack(){
			@Override
			public void TurnScreen(boolean isPortrait) {
			if (isPortrait) {
				 ChangeToShrink();
			} 
			else{
				 ChangeToExpand();
			}
			}
		});
		
		
		/*viewpager初始化*/
		initViewPager();

		//视频播放器窗口化
		float ScreenHeight = ToolsUtil.screenParams.getHeight()*510/1920;
		// The height from the previous line is computed in integer math before it becomes a float,
		// and it keeps the player at 510/1920 of the screen height; for example, a 1280 px tall
		// screen gives 1280*510/1920 = 340 px.
		LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT,(int)ScreenHeight);
		frame_video.setLayoutParams(params);
		// Starting in SHRINK lets the page-type check in ChangeToExpand pass on the first switch
		// to landscape.
		mSuperVideoPlayer.setPageType(PageType.SHRINK);
		
		//初始化标题
		title_txt=(TextView)this.findViewById(com.priratix.csda_as.R.id.register_title_txt);
		title_txt.setText(coursename);
		
		//初始化数据
        refresh_Post(new QueryConditions(CourseID));
        // The two requests are not ordered; handler counts their message-1 replies and acts only
        // on the second.
        refresh_Get(CourseID);
        
		// Page index 1, the second tab, is the default; handler sets it again after it attaches
		// the adapter.
		viewpager.setCurrentItem(1);
	
		
	}
	
	
	/**
	 * viewpager初始化
	 */
	private void initViewPager() {
		// init_cursor must run first, because it finds _cursor and computes offset, and the next
		// lines depend on both.
		init_cursor();
		initTextView();
		viewpager = (ViewPager)this.findViewById(com.priratix.csda_as.R.id.video_viewPager);
		LayoutParams params = (LayoutParams) _cursor.getLayoutParams(); // 取控件_cursor当前的布局参数
		// The cursor is a third of the screen wide, and a left margin of one offset puts it under
		// tab index 1; on a 1080 px screen it spans 360 to 720 px.
		params.width = offset;
		params.leftMargin = offset;
		_cursor.setLayoutParams(params);
		viewpager.setCurrentItem(1);
		viewpager.setOnPageChangeListener(new MyOnPageChangeListener());

	}
	
	/**
	 * 设置顶部tab的监听事件
	 */
	private void initTextView() {
		tv_guid1 = (TextView) findViewById(com.priratix.csda_as.R.id.video_guid1);
		tv_guid2 = (TextView) findViewById(com.priratix.csda_as.R.id.video_guid2);
		
		tv_guid1.setOnClickListener(this);
		tv_guid2.setOnClickListener(this);

	}
	
	//游标控件
	private FrameLayout _cursor;
	
	//游标偏移量
	private int offset=0;
	
	//三个选项卡，可继续拓展
	private TextView tv_guid1,tv_guid2,tv_guid3;
	
	//当前页面编号
	private int preposition = 1;
	
	//游标重置
	private void init_cursor() {
		
		_cursor = (FrameLayout) findViewById(com.priratix.csda_as.R.id.video_cursor);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenW = dm.widthPixels; // 获取分辨率宽度
		// One third of the screen width; onPageSelected multiplies it by the page index to place
		// the cursor.
		offset = (int) (screenW / 3.0);
		LayoutParams params = (LayoutParams) _cursor.getLayoutParams(); // 取控件_cursor当前的布局参数
		params.width = offset;
		_cursor.setLayoutParams(params); // 使设置好的布局参数应用到控件_cursor
	}

	
	
	@Override
	protected void onStart() {
		super.onStart();
		// The orientation helper is started and stopped with the activity's visible lifetime.
		instance.start(this);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		instance.stop();
	}
	
	/**
	 * 初始化播放控件，设置监听事件
	 */
	private void initVideoView() {
		tiptext =(TextView)this.findViewById(com.priratix.csda_as.R.id.tiptext);
	    frame_video = (FrameLayout) this.findViewById(com.priratix.csda_as.R.id.frame_video);
		
		/*初始化视频加载器*/
		this.mSuperVideoPlayer = (SuperVideoPlayer) this.findViewById(com.priratix.csda_as.R.id.mSuperVideoPlayer);
		mPlayBtnView = this.findViewById(com.priratix.csda_as.R.id.play_btn);
	   
	    
	    // The play button stays hidden until handler sees at least one video in the course detail.
	    mPlayBtnView.setVisibility(View.INVISIBLE);
	    mPlayBtnView.setOnClickListener(this);
	    
	   // The player's full-screen button reaches instance.toggleScreen through this callback.
	   this.mSuperVideoPlayer.setVideoPlayCallback(mVideoPlayCallback);
	   
	   //以下引入属性
	   mVolumeBrightnessLayout = findViewById(com.priratix.csda_as.R.id.operation_volume_brightness);
	   mOperationBg = (ImageView) this.findViewById(com.priratix.csda_as.R.id.operation_bg);
       mOperationPercent = (FrameLayout) this.findViewById(com.priratix.csda_as.R.id.operation_percent);
	   mTv_progress = (TextView) this.findViewById(com.priratix.csda_as.R.id.tv_progress);
	   mFl_Progress = (FrameLayout) this.findViewById(com.priratix.csda_as.R.id.fl_set_progress);
	   mIv_Progress_bg = (ImageView) this.findViewById(com.priratix.csda_as.R.id.iv_progress_bg);
	   mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);   //获取声音管理器
	   mMaxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
	   // The detector only gets events from onTouchEvent, and only while a video is playing.
	   mGestureDetector = new GestureDetector(mSuperVideoPlayer.getContext(), new MyGestureListener());//获得控件
	  
	   
	}
	
	
	
	private void ChangeToExpand(){
		// Only a player in SHRINK is expanded, so repeated landscape notifications do not redo the
		// layout.
		if(mSuperVideoPlayer.getmCurrPageType()==PageType.SHRINK){
			mSuperVideoPlayer.setSystemUiVisibility(View.INVISIBLE);
			FrameLayout titlebar = (FrameLayout) findViewById(com.priratix.csda_as.R.id.parent_layout);
			// Hiding the title bar and giving frame_video MATCH_PARENT in both directions lets the
			// player fill the screen.
			titlebar.setVisibility(View.GONE);
		    LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);//填充空间
		    frame_video.setLayoutParams(params);
			mSuperVideoPlayer.setPageType(PageType.EXPAND);
		
		}
	}
	
	/**
	 * 视频收藏请求
	 * @param url请求报文
	 */
	private void videoFavorate(String url){
		// A successful favorite only logs the body, shows a toast and sends message 3, which makes
		// handler swap the button background.
		Post mPost = new Post(this, url, "",3);
		mPost.setOnSucessLisener(new Post.OnSucessLisener() {

			@Override
			public void PostSucess(String result) {
				Type type = new TypeToken<CommentModel>() {
				}.getType();
				Gson gson = new Gson();
				Log.e("videoFavorate", result);
				Toast.makeText(VideoPlayActivity.this, "收藏成功", Toast.LENGTH_SHORT).show();
				 Message msg=Message.obtain(); 
				    msg.what =3; 
				    handler.sendMessage(msg);
			}
			
		});
	}
	
	
	/**
	 * 视频评论请求
	 * @param Object查询条件
	 * @params url请求报文
	 */
	private void PostRequest(Object object,String url) {
		Gson gson = new Gson();
		String json = gson.toJson(object);
		Post mPost = new Post(this, url, json,1);
		mPost.setOnSucessLisener(new Post.OnSucessLisener() {

			@Override
			public void PostSucess(String result) {
				Type type = new TypeToken<CommentModel>() {
				}.getType();
				Gson gson = new Gson();
				Log.e("PostRequest", result);
				// The parsed result replaces commentList as a whole before handler is told, so the
				// adapter never sees a half-filled list.
				CommentModel CMVo = gson.fromJson(result, type);
				commentList = CMVo.getResult();
				    Message msg=Message.obtain(); 
				    msg.what =1; 
				    handler.sendMessage(msg);
			}		
		});
	}
	
	/**
	 * 视频详情请求
	 * @params url请求报文
	 */
	private void GetRequest(String url) {
		Get mGet = new Get(this, url,false);
		mGet.setOnSuccessLisener(new Get.OnSuccessLisener() {

			@Override
			public void GetSucess(String result) {
				Type type = new TypeToken<Combean>() {
				}.getType();
				Gson gson = new Gson();
				Log.e("GetRequest", result);
				Combean Combean = gson.fromJson(result, type);
				// Course info and the video list come from one response and are both read through
				// the getters once handler builds the adapter.
				courseInfoVo = Combean.getCourseInfoVo();
				Log.e("videopaly_GetRequest",result+"");
				vedioInfoVo = Combean.getVedioInfoVo();
				Message msg=Message.obtain();
				 msg.what =1; 
				 handler.sendMessage(msg);
			}
		});
		
		// A failure only shows a toast and sends no message 1, so flag cannot reach 2 and no
		// adapter is built for this load.
		mGet.setOnFailLisener(new Get.OnFailLisener(){

			@Override
			public void GetFail(String result) {
				Log.e("GetRequest","失败_:"+result);	
				Toast.makeText(VideoPlayActivity.this, "服务器报错："+result, Toast.LENGTH_SHORT).show();
			}	
		});
	}
	

	public void refresh_Post(QueryConditions QC) {
		//刷新评论内容
		SearchModel SearchModel = new SearchModel(1, 20, QC);
		// The comment query is always built with the fixed arguments 1 and 20 around the given
		// conditions.
		PostRequest(SearchModel,HttpUtil.HTTP_POST_VEDIOCOMMENT);
	}
	
	

	
	public void refresh_Get(String courseid) {
		//刷新观看课程
		GetRequest(HttpUtil.HTTP_GET_VEDIODETAIL+courseid);
	}
	
	  /**
	   * The handler is created while the activity is constructed on the main thread, so its
	   * messages run there and may touch views.
	   */
	  private Handler handler =new Handler(){
		@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(msg.what == 1) {
				// flag counts message-1 replies; the second one means both the comments and the
				// course detail are stored.
				flag++;
				if (flag ==2)
				{	
					if(vedioInfoVo.size()>=1)
			          {
			        	  mPlayBtnView.setVisibility(View.VISIBLE);
			          }   
					// The adapter is created only now because it receives this activity, whose
					// getters return the data just stored.
					adapter = new videoFragmentAdapter(getSupportFragmentManager(),VideoPlayActivity.this);
					viewpager.setAdapter(adapter);
					// Resetting the counter lets a later pair of responses rebuild the adapter.
					flag = 0;
					viewpager.setCurrentItem(1);
					// The thumbnail from the extras wins; only an empty one is replaced by the
					// course detail's thumbnail.
					if(Thumbnail1 != null && !Thumbnail1.equals("")){}
					else
					HttpUtil.Glide_loadimage(courseInfoVo.getThumbnail1(),image,VideoPlayActivity.this,false);//如果缩略图为空从网上下载
					// Tab 2 is highlighted to match page 1, which was just selected.
					tv_guid2.setTextColor(getResources().getColor(R.color.main_checked_txt));
				}
			}
			else if(msg.what == 3){
				// Message 3 comes only from a successful favorite request.
				collection_btn.setBackground(getResources().getDrawable(R.mipmap.rating_show));
			}
		}
	};
	/**
	 * 用于控制全屏的按钮监听
	 */

	private SuperVideoPlayer.VideoPlayCallbackImpl mVideoPlayCallback = new SuperVideoPlayer.VideoPlayCallbackImpl() {
        @Override
        public void onSwitchPageType() {
        	
            // The rotation itself is left to ScreenSwitchUtils; the layout changes in
            // ChangeToExpand and ChangeToShrink.
            instance.toggleScreen();
        }

        @Override
        public void onPlayFinish() {
            //播放完成的回调
        }
    };


	private void ChangeToShrink(){
		// This mirrors ChangeToExpand and acts only on an expanded player; it shows the title bar
		// again and restores the 510/1920 height.
		if(mSuperVideoPlayer.getmCurrPageType()==PageType.EXPAND){
			mSuperVideoPlayer.setSystemUiVisibility(View.VISIBLE);
			FrameLayout titlebar = (FrameLayout) findViewById(com.priratix.csda_as.R.id.parent_layout);
			titlebar.setVisibility(View.VISIBLE);
			float ScreenHeight = ToolsUtil.screenParams.getHeight()*510/1920;
			LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT,(int)ScreenHeight);
			frame_video.setLayoutParams(params);
		    mSuperVideoPlayer.setPageType(PageType.SHRINK);
		}
	}
	
	/**
	 * 点击事件逻辑，可扩展收藏等
	 */
	private TextView title_txt,collection_btn;
    @Override
	public void onClick(View v) {
		switch (v.getId()) {
		case com.priratix.csda_as.R.id.back:
			finish();
			break;
		case com.priratix.csda_as.R.id.video_guid1:
			viewpager.setCurrentItem(0);	
			break;
		case com.priratix.csda_as.R.id.video_guid2:
			viewpager.setCurrentItem(1);
			break;
		case com.priratix.csda_as.R.id.play_btn:
			// Logged-out users go to the login screen; logged-in users trigger a permission check
			// whose URL is the base address plus this course ID.
			if(ToolsUtil.logininfo.isLogin()) //判断是否已登录
			{
			//权限判断
			Get_Authority(HttpUtil.HTTP_POST_judgeCourseAuthority+getCourseID());
			}
			else{
				gotoLogin();
			}
			break;
		case com.priratix.csda_as.R.id.collection_btn:
			if(vedioInfoVo==null||vedioInfoVo.size()==0)
			{
				Toast.makeText(this, "没有教学视频！", Toast.LENGTH_SHORT).show();
				break;
			}
			// The favorite targets the video at the position reported by the adapter's fragment,
			// appended to the favorite URL.
			videoFavorate(HttpUtil.HTTP_POST_FAVORATE+vedioInfoVo.get(adapter.getdFragment().getPosition()).getId());
			//收藏
			break;
		default:
			break;
		}
	}
    private int flag=0;
	 /**
     * 权限请求
     * @param url
     */
    public void Get_Authority(String url)
    {
		Get mGet = new Get(this, url,true);
		mGet.setOnSuccessLisener(new Get.OnSuccessLisener() {
			@Override
			public void GetSucess(String result) {
			     // Only the literal body "true" grants playback; any other body is treated as no
			     // permission.
			     if(result.equals("true")){
			    	 Log.e("Get_Authority", "获得视频权限可以播放！");
			    	 
			    		//判断是否有网络情况
			    	 	if(!NetCheckUtil.checkNetworkConnection(VideoPlayActivity.this)){
			    	 		Toast.makeText(VideoPlayActivity.this, "没有网络，请打开数据连接！", Toast.LENGTH_SHORT).show();
			    	 		
			    	 	}else if(!NetCheckUtil.isWifi(VideoPlayActivity.this)){
			    	 		new AlertDialog.Builder(VideoPlayActivity.this).setTitle("提示").setMessage("没有开启wifi，是否继续播放？") 
					        .setPositiveButton("确定", new DialogInterface.OnClickListener() { 
					     
					            public void onClick(DialogInterface dialog, int whichButton) { 
					            	// Only the first video in the list is ever played here, and
					            	// only when it has an address.
					            	if(vedioInfoVo!=null&&vedioInfoVo.get(0)!=null&&vedioInfoVo.get(0).getVedioAddrdss()!=null)
									{
					            		mPlayBtnView.setVisibility(View.GONE);
										mSuperVideoPlayer.setVisibility(View.VISIBLE);
										// Auto-hide is turned off so the controller stays visible
										// until a tap turns it back on in onSingleTapConfirmed.
										mSuperVideoPlayer.setAutoHideController(false);//控制bar的显示和隐藏
										setUri(Uri.parse(vedioInfoVo.get(0).getVedioAddrdss()));
										mSuperVideoPlayer.loadAndPlay(uri, 0);
									} 
					            } 
					        }) 
					        .setNegativeButton("取消", new DialogInterface.OnClickListener() { 
					         
					            public void onClick(DialogInterface dialog, int whichButton) { 
					                Toast.makeText(VideoPlayActivity.this, "建议打开wifi观看", Toast.LENGTH_SHORT).show(); 
					            } 
					        }) 
					        .show(); 
			    	 	}else
			    	 	{
			    	 		if(vedioInfoVo!=null&&vedioInfoVo.get(0)!=null&&vedioInfoVo.get(0).getVedioAddrdss()!=null)
							{
			    	 			mPlayBtnView.setVisibility(View.GONE);
								mSuperVideoPlayer.setVisibility(View.VISIBLE);
								mSuperVideoPlayer.setAutoHideController(false);//控制bar的显示和隐藏
								setUri(Uri.parse(vedioInfoVo.get(0).getVedioAddrdss()));
								mSuperVideoPlayer.loadAndPlay(uri, 0);
							}		    	 		
			    	 	}
		      }
			else
			{
				Log.e("Get_Authority", "没有权限观看！");
				// When access is denied, the play button is hidden and the tip text is shown
				// instead.
				mPlayBtnView.setVisibility(View.INVISIBLE);
				tiptext.setVisibility(View.VISIBLE);
				Toast.makeText(VideoPlayActivity.this, "没有权限观看,请购买教材！", Toast.LENGTH_SHORT).show();
			}
			}
		});
		mGet.setOnFailLisener(new Get.OnFailLisener(){
			@Override
			public void GetFail(String result) {
				Toast.makeText(VideoPlayActivity.this, "服务器报错："+result, Toast.LENGTH_SHORT).show();
			}	
		});
    }

	private void gotoLogin(){
		Intent intent2=new Intent(this, LoginActivity.class);
        startActivity(intent2); //跳转登录页面
	}
	
	
	 @Override
	 public void onConfigurationChanged(Configuration newConfig) {
	        super.onConfigurationChanged(newConfig);
	        if (mSuperVideoPlayer != null) {
	            // The orientation comes from the helper's state, not from newConfig.
	            if(instance.isPortrait())
	            {
	            	ChangeToShrink();
	            }
	            else
	            {
	            	ChangeToExpand();
	            }
	        }
	 }
	
	/**
	 * ############################以下视频播放评论手势############################
	 */
	
	private int count = 0;
	/**
	 * The number of onScroll calls a drag needs before it counts as a long drag: it gates the seek
	 * preview, and on lift it decides between endGesture1 and a plain reset.
	 */
	private int normalcount = 6;

	
	@Override

	public boolean onTouchEvent(MotionEvent event) {
		// 将event对应的手势交给手势识别器
		// 手势的动作，在 mGuestureDetector 统一进行处理
		// 详情请见 MyListener类的两个滑动方法
		if(mSuperVideoPlayer.isPlay())//判断是否在播放视频，如果没有不响应
		{
			// When the detector consumes the event the activity stops there; onFling returns false
			// for long horizontal drags, so their ACTION_UP still reaches the switch below.
			if (mGestureDetector != null && mGestureDetector.onTouchEvent(event)) {
				// 手势识别器已处理，不再向下继续执行
				return true;
			} else {
				// Masking removes the pointer index so multi-touch variants of ACTION_UP match
				// too.
				switch (event.getAction() & MotionEvent.ACTION_MASK) {
				case MotionEvent.ACTION_UP:
					Log.e("ACTION_UP", "触发up事件");
					// 当手指离开屏幕时，手势识别器就会检测不到 OnScroll() 方法
					// 但是当手指按在屏幕上，开始左右移动，但是没有离开屏幕时，手势识别器会无限的连续调用 OnScroll 方法

					// 在这里只要判断手指离开屏幕时，count的累加值
					if (count >= normalcount) {
						// A long drag applies its pending seek; a short one only resets the start
						// values and schedules the overlays to hide.
						endGesture1();
					} else {
						mVolume = -1;
						mBrightness = -1f;
						mDismissHandler.removeMessages(0);
						// Pending dismissals are removed first, so only the latest one, 800 ms
						// after this lift, fires.
						mDismissHandler.sendEmptyMessageDelayed(0, 800);
					}
					// Resetting count here makes every gesture start from zero onScroll calls.
					count = 0;
					// 手指抬起时，重置count
					break;
				default:
					break;
				}
				return super.onTouchEvent(event);
			}
		}
		else
		{		
			// While nothing is playing, no gesture changes volume, brightness or position.
			return super.onTouchEvent(event);
		}
	}
	
	

	private void FlingendGesture1(int dis) {
		// 完成本次触屏行为后 的手势反馈操作
		mVolume = -1;
		mBrightness = -1f;
		if (isFast_Forword) {
			// Flings seek a fixed 10 s; the offset of ±1000000 only gives the direction.
			FlingSeekProgress(dis);
		}

		// 使提示信息view消失
		mDismissHandler.removeMessages(0);
		mDismissHandler.sendEmptyMessageDelayed(0, 800);
	}

	private void FlingSeekProgress(float dis) {
		if (dis != 0) {
			Log.e("onSeekProgress", ",,,,,,,,,," + dis);
			if(dis<0){
				// 10000 ms is 10 s; at 45,000 ms a backward fling seeks to 35,000 ms.
				mSuperVideoPlayer.seekTo((int)(mSuperVideoPlayer.getCurrentPosition()  - 10000l));
			}
			else if(dis>0){
				mSuperVideoPlayer.seekTo((int)(mSuperVideoPlayer.getCurrentPosition()  + 10000l));
			}
		}
	}
	

	private void endGesture1() {
		// 完成本次触屏行为后 的手势反馈操作
		mVolume = -1;
		mBrightness = -1f;

		if (isFast_Forword) {
			// mFast_forward holds the seek amount from the last onScroll call of this drag.
			onSeekProgress(mFast_forward);

		}

		// 使提示信息view消失
		mDismissHandler.removeMessages(0);
		mDismissHandler.sendEmptyMessageDelayed(0, 800);

	}


	
	private void onSeekProgress(float dis) {
		Log.e("onSeekProgress", ",,,,,,,,,," + dis);
		// Seconds become milliseconds after truncation: an mFast_forward of 30.8 seeks 30,000 ms
		// ahead.
		mSuperVideoPlayer.seekTo((int)(mSuperVideoPlayer.getCurrentPosition() + (long) dis * 1000l));
	}
	
	/**
	 * 手势部分逻辑
	 */
	private class MyGestureListener extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			return false;
		}

		/**
		 * 单击视频页面的时候，控制栏显示或隐藏
		 */
		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			int[] location = new int[2];
			
			frame_video.getLocationInWindow(location); 
			
			int max_x = frame_video.getWidth() + location[0];
			
			int max_y = frame_video.getHeight() + location[1];
		
			// 检查触摸是否发生在视频面板内
			if (e.getX() > max_x || e.getY() > max_y) {
				// Touches to the right of or below the video frame are ignored.
				return false;// ,如果触摸发生在其他地方则不处理，返回false
			} else {
				// Tapping toggles the controller and turns auto-hide back on after playback
				// started with it off.
				mSuperVideoPlayer.showOrHideController();
				mSuperVideoPlayer.setAutoHideController(true);
				return super.onSingleTapConfirmed(e);
			}
		}

	
	


		/**
		 * @param e1
		 *            手势起始的按下事件
		 * @param e2
		 *            当前的移动事件
		 * @param distanceX
		 *            自上次 onScroll 以来的水平滑动距离
		 * @param distanceY
		 *            自上次 onScroll 以来的垂直滑动距离
		 */
		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			float mOldX = 0, mOldY = 0;
			int y = 0;
			int x = 0;
			int[] location = new int[2];
			frame_video.getLocationInWindow(location); // 定义了一个数组用于获取控件画面左上角的坐标位置
			int max_x = frame_video.getWidth() + location[0];
			int max_y = frame_video.getHeight() + location[1];
			if (e1 == null || e2 == null) {
				return false;
			} else if (e1.getX() > max_x || e2.getX() > max_x || e1.getY() > max_y || e2.getY() > max_y) {
				return false;
			} else {
				// Offsets are measured from the gesture's down point, so each call sees the total
				// displacement rather than the incremental distanceX and distanceY.
				mOldX = e1.getX();// e1.getX() 是他的一个手势监听起始点位置。横坐标就会等于他的宽度距离
				mOldY = e1.getY();
				y = (int) e2.getRawY();
				x = (int) e2.getRawX();
				Display disp = getWindowManager().getDefaultDisplay();
				int windowWidth = disp.getWidth();
				int windowHeight = disp.getHeight();
				
				count++; // 每监听一次，就把count累加
				// A drag more than 20 px mostly sideways marks the gesture as horizontal even
				// before count reaches normalcount, which locks out the vertical branches for the
				// rest of it.
				if( Math.abs(x - mOldX) > 20 && Math.abs(mOldY - y) < Math.abs(mOldX - x)){
					isFast_Forword = true;
				}
				// ---------------------------------防抖动处理
				// 滑屏时，我们判定上下滑动是否在一个明显的范围内
				// 因为滑屏是会有双方向的触屏事件接收，所以要进行上下的方向的约束
				// 让他的上下反应敏感度降低，快速的滑屏将不会引起屏幕上下亮度或声音变化
				if (Math.abs(x - mOldX) > 20 && Math.abs(mOldY - y) < Math.abs(mOldX - x)
						&& (!isUp_downScroll) && (count >= normalcount)) {
					// The seek preview starts only after normalcount calls, and only if no
					// brightness or volume slide has begun.
					Log.e("onFling", ",,,,,,,,,,滑动");
					isFast_Forword = true;
					// Dragging 100 px to the right gives 20 s, shown by fast_ForWord and applied
					// on lift.
					mFast_forward = (x - mOldX) / 5;
					fast_ForWord(mFast_forward);
				} else if (mOldX > windowWidth * 1.0 / 2 && (Math.abs(mOldY - y) > 3)
						&& Math.abs(mOldY - y) > Math.abs(mOldX - x) && (!isFast_Forword)) {
					// The fraction is the vertical displacement over the window height; dragging
					// up 480 px on a 1920 px window adds 0.25 brightness.
					onBrightnessSlide((mOldY - y) / windowHeight);
				} else if (mOldX < windowWidth / 2.0 && (Math.abs(mOldY - y) > 3)
						&& Math.abs(mOldY - y) > Math.abs(mOldX - x) && (!isFast_Forword)) {
					// The left half changes volume with the same fraction.
					onVolumeSlide((mOldY - y) / windowHeight);
				}
				return super.onScroll(e1, e2, distanceX, distanceY);

			}
		}


		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			boolean mFlingYorN = false;
			// Gestures not marked horizontal get the default fling handling.
			if (!isFast_Forword) {
				mFlingYorN = super.onFling(e1, e2, velocityX, velocityY);
			} else {
				// 手指已经进行了左右快速的滑动操作
				Log.e("onFling", ",,,,,,,,,,飞滑");
				int[] location = new int[2];
				frame_video.getLocationInWindow(location); // 定义了一个数组用于获取控件画面左上角的坐标位置
				int max_x = frame_video.getWidth() + location[0];
				int max_y = frame_video.getHeight() + location[1];
				if (e1.getX() > max_x || e2.getX() > max_x || e1.getY() > max_y || e2.getY() > max_y) {
					// e1为手指按在屏幕上的那个动作
					// e2为手指离开屏幕的那个动作
					count = 0;
				} else {
					// A long drag returns the default result here, leaving its seek to the
					// ACTION_UP branch in onTouchEvent.
					if (count >= normalcount) {
						mFlingYorN = super.onFling(e1, e2, velocityX, velocityY);
					} else {
						isFast_Forword = true;
						// A short, fast swipe seeks a fixed 10 s: a down point to the right of the
						// up point means the finger moved left, so it seeks backward.
						if (e1.getX() - e2.getX() > 0) {
							// 说明是后退
							fast_ForWord(-1000000); // 传给播放控件，用于后退的一种处理模式
							// FlingendGesture1 seeks and schedules the dismissal right away;
							// because count is below normalcount, the later ACTION_UP only resets.
							FlingendGesture1(-1000000);
							
						} else {
							// 说明是快进
							fast_ForWord(1000000); // 传给播放控件，用于快进的一种处理模式
							FlingendGesture1(1000000);
							
						}
						mFlingYorN = super.onFling(e1, e2, velocityX, velocityY);
					}

				}

			}
			return mFlingYorN;
		}
	}

	/**
	 * onVolumeSlide:(声音上上限的触屏行为控制). <br/>
	 * 通过音频管理器获取到当前STREAM之下的音频流是多少，以及最大流是多少，通过比率相乘告诉大家当前声音所在的一个情况即可
	 *
	 * @param percent
	 */
	private void onVolumeSlide(float percent) {
		// Marking the gesture as vertical blocks the seek-preview branch in onScroll.
		isUp_downScroll = true;
		if (mVolume == -1) {
			mVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			if (mVolume < 0)
				mVolume = 0;

			mOperationBg.setImageResource(com.priratix.csda_as.R.mipmap.video_volumn_bg);
			mVolumeBrightnessLayout.setVisibility(View.VISIBLE);
		}

		// The slide is relative to the captured start volume and clamped to 0..max; with a max of
		// 15, a start of 7 and a 0.25 slide, 3.75 truncates to 3 and the index becomes 10.
		int index = (int) (percent * mMaxVolume) + mVolume;
		if (index > mMaxVolume)
			index = mMaxVolume;
		else if (index < 0)
			index = 0;

		// 变更声音
		mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, index, 0);

		// 变更进度条
		int i = findViewById(com.priratix.csda_as.R.id.operation_full).getLayoutParams().width * index / mMaxVolume;
		mOperationPercent.setLayoutParams(new RelativeLayout.LayoutParams(i, LayoutParams.WRAP_CONTENT));
	}

	/**
	 * onBrightnessSlide:(亮度的触屏行为控制). <br/>
	 *
	 * @param percent
	 */
	private void onBrightnessSlide(float percent) {
		isUp_downScroll = true;
		if (mBrightness < 0) {
			// A negative window brightness (the platform's "no override") or zero starts the slide
			// from 0.5.
			mBrightness = getWindow().getAttributes().screenBrightness;
			if (mBrightness <= 0.00f) {
				mBrightness = 0.50f;
			}
			if (mBrightness < 0.01f) {
				mBrightness = 0.01f;
			}

			mOperationBg.setImageResource(com.priratix.csda_as.R.mipmap.video_brightness_bg);
			mVolumeBrightnessLayout.setVisibility(View.VISIBLE);
		}
		WindowManager.LayoutParams lpa = getWindow().getAttributes();
		// Brightness is relative to the value captured at the start of the gesture and clamped to
		// the range 0.01 to 1.0.
		lpa.screenBrightness = mBrightness + percent;

		if (lpa.screenBrightness > 1.0f)
			lpa.screenBrightness = 1.0f;
		else if (lpa.screenBrightness < 0.01f)
			lpa.screenBrightness = 0.01f;

		// 变更亮度
		getWindow().setAttributes(lpa);

		// 变更进度条
		int i = (int) (lpa.screenBrightness * findViewById(com.priratix.csda_as.R.id.operation_full).getLayoutParams().width);
		mOperationPercent.setLayoutParams(new RelativeLayout.LayoutParams(i, LayoutParams.WRAP_CONTENT));
	}

	/**
	 * fast_ForWord 控制快进快退的图标和 进度条显示
	 * 
	 * @param dis
	 */
	private void fast_ForWord(float dis) {
		long duration = mSuperVideoPlayer.getDuration();
		long currentPosition = 0;
		// The ±1000000 fling markers skip the position calculation; the displayed position is
		// clamped at 0 for drags that would go before the start.
		if(dis == -1000000 || dis == 1000000){
			currentPosition = 0;
		}else{
			if (mSuperVideoPlayer.getCurrentPosition() + (long) dis * 1000 < 0) {
				currentPosition = 0;
			}else{
				currentPosition = mSuperVideoPlayer.getCurrentPosition() + (long) dis * 1000;
			}
		}

		// ±1000000 表示飞滑，固定快进或后退10秒
		if (dis == -1000000 || dis == 1000000) {
			if (dis > 0) {
				mTv_progress.setText("快进10s");
				mIv_Progress_bg.setImageResource(R.drawable.btn_fast_forword);
			} else {
				mTv_progress.setText("后退10s");
				mIv_Progress_bg.setImageResource(R.drawable.btn_back_forword);
			}
			mFl_Progress.setVisibility(View.VISIBLE);
		} else {
			
			// With a position of 65,000 ms and dis 20, the text starts with 01:25, followed by the
			// formatted duration.
			mTv_progress.setText(generateTime(currentPosition) + "/" + generateTime(duration));
			if (dis > 0) {
				mIv_Progress_bg.setImageResource(R.drawable.btn_fast_forword);
			} else {
				mIv_Progress_bg.setImageResource(R.drawable.btn_back_forword);
			}
			mFl_Progress.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Hours appear only when non-zero: 3,725,000 ms gives 01:02:05, and 85,000 ms gives 01:25.
	 */
	public String generateTime(long time) {
		int totalSeconds = (int) (time / 1000);
		int seconds = totalSeconds % 60;
		int minutes = (totalSeconds / 60) % 60;
		int hours = totalSeconds / 3600;
		return hours > 0 ? String.format("%02d:%02d:%02d", hours, minutes, seconds) : String.format("%02d:%02d", minutes, seconds);
	}

	/**
	 * This is the only place both gesture flags are cleared, so a gesture's mode lasts until the
	 * dismissal message fires.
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
	
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		public void onPageScrollStateChanged(int arg0) {

		}

		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		/**
		 * The cursor's left margin is offset times the page index (0, then 360 px for page 1 on a
		 * 1080 px screen); the new tab is highlighted and the previous one reset.
		 */
		public void onPageSelected(int arg0) {
        //切换页面时更新游标位置和选项卡颜色
			LayoutParams params = (LayoutParams) _cursor.getLayoutParams(); 
			params.width = offset ; // 控件的宽
			params.leftMargin = offset * arg0;
			_cursor.setLayoutParams(params);
			viewpager.setCurrentItem(arg0);
			switch (arg0) {
			case 0:				
				tv_guid1.setTextColor(getResources().getColor(R.color.main_checked_txt));
				break;
			case 1:
				tv_guid2.setTextColor(getResources().getColor(R.color.main_checked_txt));
				break;
			case 2:
				tv_guid3.setTextColor(getResources().getColor(R.color.main_checked_txt));
				break;
			default:
				break;
		}
			// preposition starts at 1 to match the initial page, so the first switch resets tab
			// 2's color.
			switch (preposition) {
			case 0:				
				tv_guid1.setTextColor(getResources().getColor(R.color.text));
				break;
			case 1:
				tv_guid2.setTextColor(getResources().getColor(R.color.text));
				break;
			case 2:
				tv_guid3.setTextColor(getResources().getColor(R.color.text));
				break;
			default:
				break;
			}
			// Storing the page here makes the next selection reset this tab's color.
			preposition = arg0;
			
		}
	}
}
