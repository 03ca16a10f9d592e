/*
 * Shows one content item in a detail screen: a video player at the top and an expandable list
 * whose header holds the title, view count, date, description, like, share and ad views. Group 0
 * of the list holds related or course videos and group 1 holds comments. The item arrives as a
 * parcelable model or as a "|"-separated string that triggers a detail request. Every HTTP result
 * goes through onSuccess, which dispatches on the API path and updates the models, the shared
 * anyMap and the adapter. Vertical swipes on the list collapse or expand the player area through
 * startClose and startOpen, and finish stores a playback history record before releasing the
 * player.
 */
package com.priratix.csda_as.activity.hot

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Handler
import android.os.Parcelable
import android.support.v4.content.LocalBroadcastManager
import android.support.v7.app.AlertDialog
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.ScaleAnimation
import android.widget.AbsListView
import android.widget.ExpandableListAdapter
import android.widget.ExpandableListView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import basicinfo.http.OkHttpHelper
import basicinfo.http.SimpleHttpListener
import basicinfo.model.ResultModel
import basicinfo.utils.Base64
import basicinfo.utils.Constants
import basicinfo.utils.ScreenUtils
import basicinfo.utils.SharedPreferencesUtils

import com.bumptech.glide.Glide
import com.priratix.csda_as.R
import com.priratix.csda_as.activity.BaseActivity
import com.priratix.csda_as.activity.login.LoginActivity
import com.priratix.csda_as.adapter.VideoCommentAdapter
import com.priratix.csda_as.data.CsdaDataHelper
import com.priratix.csda_as.dialogfragment.CommentDialog
import com.priratix.csda_as.event.HotEvent
import com.priratix.csda_as.model.CommentModel
import com.priratix.csda_as.model.HotModel
import com.priratix.csda_as.model.ReplyModel
import com.priratix.csda_as.model.UserModel
import com.priratix.csda_as.model.VideoHistoryModel
import com.priratix.csda_as.model.VideoModel
import com.priratix.csda_as.utils.APIUtils
import com.priratix.csda_as.utils.CommonUtils
import com.priratix.csda_as.utils.IntentUtils
import com.priratix.csda_as.utils.VideoCacheUtils
import com.priratix.csda_as.view.ADImageView
import com.priratix.csda_as.view.ExpandableTextView
import com.priratix.csda_as.view.VideoPlayerController
import com.priratix.sportschina.view.dialog.ShareDialog
import com.google.gson.reflect.TypeToken
import com.handmark.pulltorefresh.library.PullToRefreshBase
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMWeb

import java.util.ArrayList
import java.util.HashMap

import org.yczbj.ycvideoplayerlib.VideoPlayer
import org.yczbj.ycvideoplayerlib.VideoPlayerManager
import org.yczbj.ycvideoplayerlib.listener.OnVideoBackListener
import org.yczbj.ycvideoplayerlib.listener.OnVideoControlListener

import testModel.AndroidIDUtil

/**
 * Implements View.OnClickListener so setEvent can register this activity on every clickable view,
 * and onClick routes the click by view id.
 */
class HotDetailActivity : BaseActivity(), View.OnClickListener{

    /**
     * Replaced as a whole by the COURSEINFO or RELATION_RECOMMEND result and stored under anyMap
     * key "0". childClickListener indexes it by child position in group 0.
     */
    private var videoList: ArrayList<VideoModel> = ArrayList()
    private var backView: ImageView? = null
    private var sendView: TextView? = null
    private var pullToRefreshListView: PullToRefreshExpandableListView? = null
    private var hotDetailBottom: RelativeLayout? = null
    private var flipFirstLayout: RelativeLayout? = null
    private var flipImage: ImageView? = null
    private var flipKnow: TextView? = null
    private var hotDetailAdd: TextView? = null

    private var authorLayout: LinearLayout? = null
    private var authorIcon: ImageView? = null
    private var authorName: TextView? = null
    private var topLayout: RelativeLayout? = null
    /**
     * Expanded height of the player area. initView sets it to 9/16 of the screen width, e.g. 1080
     * px wide gives 1080 × 0.5625 = 607.5, truncated to 607.
     */
    private var videoHeight: Int = 0
    /**
     * Used in showValue and playNextVideo, where every video URL not ending in "m3u8" is passed
     * through getProxyUrl before setUp.
     */
    private val proxy = VideoCacheUtils.getInstance().proxy
    private var videoPlayer: VideoPlayer? = null
    /**
     * Holds every comment page loaded so far and is shared with the adapter as anyMap["1"]. It is
     * cleared only when a refresh load returns. New local comments are inserted at index 0.
     */
    private val commentList = ArrayList<CommentModel>()

    /**
     * 头部区域
     */
    private var likeView: ImageView? = null
    private var likeNumView: TextView? = null
    private var shareLayout: LinearLayout? = null
    private var shareWXC: LinearLayout? = null
    private var shareWX: LinearLayout? = null
    private var shareQQ: LinearLayout? = null
    private var hotDetailTitle: TextView? = null
    private var hotDetailTimes: TextView? = null
    private var hotDetailDate: TextView? = null
    private var hotDetailDes: ExpandableTextView? = null
    /**
     * The ExpandableListView held inside pullToRefreshListView. Headers, adapter, group expansion
     * and the touch and scroll listeners all attach to this inner view.
     */
    private var hotDetailComment: ExpandableListView? = null
    /**
     * Collapsed height of the top bar: status bar height plus 40 dp.
     */
    private var topHeight: Int = 0
    /**
     * Gson type for a list of CommentModel, reused for every HOT_COMMENT response.
     */
    private val type = object : TypeToken<ArrayList<CommentModel>>() {}.type
    private var position: Int? =0
    /**
     * "0" selects the share layout, like tip, author row and recommend list in showValue. Any
     * other value selects the flip tip and course video list. It is overwritten by getDetail and
     * sent with like, comment and share requests.
     */
    private var module: String = "0"
    /**
     * Id of the video that is playing now. playNextVideo and getDetail update it, and finish
     * writes it into the history record.
     */
    private var vid: String  = "0"
    /**
     * Posts the delayed second ring animation in startAnimation.
     */
    private val handler = Handler()
    /**
     * True only while startClose's height animation runs.
     */
    private var isCloseing: Boolean = false
    /**
     * True only while startOpen's animator set runs.
     */
    private var isOpening: Boolean = false
    private var topPlay: LinearLayout? = null
    /**
     * Set by a tap on top_play so that startOpen restarts the player when its animation begins.
     * startOpen resets it to false straight away.
     */
    private var needToPlay: Boolean = false
    /**
     * Fourth field of the intent string. It is sent with comment requests while non-empty. When
     * the next comment result arrives, it is cleared and group 1 is selected.
     */
    private var fcid: String = ""
    /**
     * Map handed whole to the adapter's setValue. Key "0" holds the video list and key "1" holds
     * the comment list.
     */
    private val anyMap = HashMap<String, Any?>()
    private var videoControls: VideoPlayerController? = null

    /**
     * One adapter serves both groups. It gets its data only through setValue(anyMap) followed by
     * notifyDataSetChanged.
     */
    private val videoCommentAdapter = VideoCommentAdapter()
    /**
     * Kept after sending so the ADD_COMMENT branch can read its inputText, clear it and dismiss
     * it.
     */
    private var commentDialog: CommentDialog? = null
    /**
     * Lives in the list header. It becomes visible only after an ad response with non-empty data.
     */
    private var adImageView: ADImageView? = null

    private var hotModel: HotModel? = null
    /**
     * Own comment chosen for deletion. It stays set until the COMMENT_DELETE result removes it
     * from commentList and clears it.
     */
    private var currentComment: CommentModel? = null
    /**
     * A null value means no logged-in user. Every action that needs login checks this field, and
     * it is re-read in initData and after a successful login result.
     */
    private var userModel: UserModel? = null
    //第一次使用
    private var firstShowLayout: RelativeLayout? = null
    private var firstShowImage: ImageView? = null
    private var firstShowText: TextView? = null
    private var firstShowBg1: ImageView? = null
    /**
     * Y position of the last ACTION_DOWN. ACTION_UP compares against it with a 70 px threshold.
     */
    var downY : Float = 0f
    internal var firstShowBg2: ImageView? = null
    /**
     * Stored by getComment so the HOT_COMMENT branch knows whether to clear the list and scroll to
     * the top before appending.
     */
    private var isRefresh = false
    /**
     * Intent flag. When it is 1, the first comment load with at least two groups selects group 1
     * and then resets the flag to 0, so later loads do not jump.
     */
    private var need_scroll = 0
    /**
     * 回复的目标评论
     */
    private var reportModel :CommentModel? = null

    /**
     * Binds the activity views and inflates the list header. The header is added before
     * setAdapter, which ListView requires on older Android versions. It also sizes the player and
     * the top bar.
     */
    override fun initView() {
        setTitleBar()
        videoPlayer = findViewById(R.id.hot_detail_player_layout)
        hotDetailBottom = findViewById(R.id.hot_detail_bottom)
        flipFirstLayout = findViewById(R.id.flip_first_show)
        topLayout = findViewById(R.id.hot_detail_top_layout)
        topPlay = findViewById(R.id.top_play)
        authorLayout = findViewById(R.id.detail_author_layout)
        authorIcon = findViewById(R.id.detail_author_icon)
        authorName = findViewById(R.id.detail_author_name)
        backView = findViewById(R.id.top_back)
        flipImage = findViewById(R.id.flip_view)
        hotDetailAdd = findViewById(R.id.hot_detail_add)
        flipKnow = findViewById(R.id.flip_know)
        sendView = findViewById(R.id.hot_detail_send)
        // Inflated with no parent, so the header's child views are looked up on headerView rather
        // than on the activity layout.
        val headerView = LayoutInflater.from(context).inflate(R.layout.header_detail, null)
        hotDetailTitle = headerView.findViewById(R.id.hot_detail_title)
        shareLayout = headerView.findViewById(R.id.header_detail_share_layout)
        hotDetailTimes = headerView.findViewById(R.id.hot_detail_times)
        hotDetailDate = headerView.findViewById(R.id.hot_detail_date)
        hotDetailDes = headerView.findViewById(R.id.hot_detail_des)
        shareWXC = headerView.findViewById(R.id.header_detail_pyq)
        shareWX = headerView.findViewById(R.id.header_detail_wx)
        shareQQ = headerView.findViewById(R.id.header_detail_qq)
        likeView = headerView.findViewById(R.id.header_detail_like)
        likeNumView = headerView.findViewById(R.id.header_detail_like_num)
        adImageView = headerView.findViewById(R.id.header_detail_ad)

        firstShowLayout = findViewById(R.id.home_first_show)
        firstShowImage = findViewById(R.id.home_fig)
        firstShowBg1 = findViewById(R.id.home_circle_1)
        firstShowBg2 = findViewById(R.id.home_circle_2)
        firstShowText = findViewById(R.id.home_fig_know)

        pullToRefreshListView = findViewById(R.id.hot_detail_comment)
        hotDetailComment = pullToRefreshListView?.refreshableView
        hotDetailComment?.addHeaderView(headerView)
        // The cast selects ExpandableListView's setAdapter(ExpandableListAdapter) overload instead
        // of the plain ListAdapter one.
        hotDetailComment?.setAdapter(videoCommentAdapter as ExpandableListAdapter)
        hotDetailComment?.setGroupIndicator(null)
        videoHeight = (ScreenUtils.screenWidth() * 0.5625).toInt()
        videoPlayer?.getLayoutParams()?.height = videoHeight
        topHeight = ScreenUtils.getStatusBarHeight(context)
        // Example: a 72 px status bar plus 40 dp at density 3 (120 px) gives topHeight 192 px.
        topHeight += ScreenUtils.dip2px(40f)
        topLayout?.getLayoutParams()?.height = topHeight
    }

    /**
     * Reads the logged-in user, the model and the flags from the intent. If no model was passed,
     * it requests the details from the string extra, and if that string is empty too the activity
     * finishes. getAds runs after either branch.
     */
    override fun initData() {
        userModel = CommonUtils.getUserModel()
        hotModel = intent.getParcelableExtra<HotModel>(Constants.MODEL)
        position = intent.getIntExtra(Constants.INDEX, 0)
        need_scroll = intent.getIntExtra(Constants.NEED_SCROLL, 0)
        if (hotModel == null) {
            val stringExtra = intent.getStringExtra(Constants.STRING)
            if (!TextUtils.isEmpty(stringExtra)) {
                // Kotlin's split(String) treats "|" literally, not as a regex. Example:
                // "1|55|9|300" gives module "1", id "55", vid "9" and fcid "300". Any count other
                // than 3 or 4, e.g. "abc", sends the whole string as the id with module "0".
                val params = stringExtra!!.split("|")
                when(params.size){
                    3->{
                        this.getDetail(params.get(0), params.get(1), params.get(2))
                    }
                    4->{
                        fcid = params.get(3)
                        this.getDetail(params.get(0), params.get(1), params.get(2))
                    }
                    else -> {
                        this.getDetail("0", stringExtra, "")
                    }
                }
            }else {
                finish()
            }
        } else {
            showValue()
        }

        getAds()
    }

    /**
     * Requests an ad only when the "x_banner" preference is non-empty. The value is converted by
     * AndroidIDUtil.getMapString, encoded as UTF-8 bytes, Base64-encoded and sent as the "data"
     * parameter. A success is routed into onSuccess with ADURL so the common dispatcher handles
     * it.
     */
    private fun getAds() {
        val adValue = SharedPreferencesUtils.getUtils().getString("x_banner")
        if (!TextUtils.isEmpty(adValue)) {

            val anyHashMap = HashMap<String, String>()
            val adString = AndroidIDUtil.getMapString(adValue)
            val result = adString.toByteArray(charset("UTF-8"))
            val value = Base64.encode(result)
            anyHashMap.put("data", value)
            OkHttpHelper.getInstance().getAsyncTask(APIUtils.ADURL, anyHashMap, object : SimpleHttpListener() {
                override fun onSuccess(resultModel: ResultModel?) {
                    this@HotDetailActivity.onSuccess(APIUtils.ADURL, resultModel)
                }

                // Failures are ignored, so the ad view keeps whatever visibility it already had.
                override fun onFailure(e: Exception?, resultModel: ResultModel?) {
                }
            })
        }
    }

    /**
     * 逆转第一次警告的显示
     */
    private fun showFlipFirst() {
        // The preference defaults to true, so the flip overlay shows until flip_know stores false.
        // While the overlay is up, playback waits for that tap. The flip image is placed as a 40
        // dp square at the top right, below the status bar and 40 dp in from the right edge.
        if (SharedPreferencesUtils.getUtils().getBoolean("flipFirst", true)) {
            val dip2px = ScreenUtils.dip2px(40f)
            val layoutParams = RelativeLayout.LayoutParams(dip2px, dip2px)
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP)
            val statusBarHeight = ScreenUtils.getStatusBarHeight(context)
            layoutParams.topMargin = statusBarHeight
            layoutParams.rightMargin = dip2px
            flipImage?.setLayoutParams(layoutParams)
            flipFirstLayout?.setVisibility(View.VISIBLE)
            flipFirstLayout?.setClickable(true)
        } else {
            videoPlayer?.start()
            flipFirstLayout?.setVisibility(View.GONE)
        }
    }

    /**
     * Same pattern as showFlipFirst, using the "homeFirst" preference. Until home_fig_know is
     * tapped, the like tip overlay plays its animation and the video does not start.
     */
    private fun showHeartFirst() {
        if (SharedPreferencesUtils.getUtils().getBoolean("homeFirst", true)) {
            firstShowLayout?.setVisibility(View.VISIBLE)
            firstShowLayout?.setClickable(true)
            startAnimation()
        } else {
            videoPlayer?.start()
            firstShowLayout?.setVisibility(View.GONE)
        }
    }

    /**
     * 开始动画
     */
    fun startAnimation() {
        // The image scale and the first ring start at once, and the second ring starts 150 ms
        // later, which staggers the two pulses. Each ring is visible only between its own
        // animation's start and end callbacks.
        var animation = AnimationUtils.loadAnimation(context, R.anim.zan_scale)
        firstShowImage?.setAnimation(animation)
        animation.startNow()
        animation = AnimationUtils.loadAnimation(context, R.anim.zan_bg_scale)
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationEnd(animation: Animation?) {
                firstShowBg1?.setVisibility(View.INVISIBLE)
            }

            override fun onAnimationStart(animation: Animation?) {
                firstShowBg1?.setVisibility(View.VISIBLE)
            }

            override fun onAnimationRepeat(animation: Animation?) {

            }
        })
        firstShowBg1?.setAnimation(animation)
        animation.startNow()
        handler.postDelayed(object : Runnable {
            override fun run() {
                // Loads a separate animation instance instead of reusing the one attached to
                // firstShowBg1.
                val animation = AnimationUtils.loadAnimation(context, R.anim.zan_bg_scale)
                firstShowBg2?.setAnimation(animation)
                animation.startNow()
                // An animation runs only when its view next draws, so a listener set right after
                // startNow still receives onAnimationStart.
                animation.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationEnd(animation: Animation?) {
                        firstShowBg2?.setVisibility(View.INVISIBLE)
                    }

                    override fun onAnimationStart(animation: Animation?) {
                        firstShowBg2?.setVisibility(View.VISIBLE)
                    }

                    override fun onAnimationRepeat(animation: Animation?) {

                    }
                })
            }
        }, 150)
    }

    /**
     * 展示值
     */
    private fun showValue() {
        // Fills the header from hotModel and sets up the player with a new controller. It then
        // branches on module to show the tip overlay and request the matching video list, and
        // finally updates the like views. The player is set up before showHeartFirst or
        // showFlipFirst, because either of them may start playback at once.
        videoCommentAdapter.setUserModel(module)
        hotDetailTitle?.setText(hotModel?.title)
        hotDetailDate?.setText(hotModel?.createtime)
        hotDetailTimes?.setText(hotModel?.views)
        hotDetailDes?.setText(hotModel?.desc)
        if (hotModel?.video != null) {
            var url = hotModel?.video?.url
            // URLs ending in "m3u8" are passed to the player unchanged; every other URL goes
            // through the proxy.
            if (!url!!.endsWith("m3u8")) {
                url = proxy.getProxyUrl(hotModel?.video?.url)
            }
            videoPlayer?.setUp(url, null)
            videoPlayer?.setController(initVideoController())
        }
        if ("0" == module) {
            shareLayout?.visibility = View.VISIBLE
            showHeartFirst()
            getRecommendList()
            showAuthor()
        } else {
            // Collapses the author row by setting its height to 0 instead of hiding it. startOpen
            // still anchors the list below detail_author_layout, so the view has to stay in the
            // layout.
            authorLayout?.getLayoutParams()?.height = 0
            shareLayout?.setVisibility(View.GONE)
            showFlipFirst()
            getVideoList()
        }
        showLike()
    }

    /**
     * 显示作者部分
     */
    private fun showAuthor() {
        // Any exception here, e.g. a null authorIcon, is printed and swallowed, so showValue
        // continues with showLike.
        try {
            val authorModel = hotModel?.author
            if (authorModel != null) {
                val dip2px = ScreenUtils.dip2px(56f)
                // Sets videoHeight to the 16:9 player height plus the 56 dp author row. startOpen
                // and startClose animate between topHeight and videoHeight, so this must run
                // before either animation is used.
                videoHeight = (ScreenUtils.screenWidth() * 0.5625).toInt() + dip2px
                authorLayout?.getLayoutParams()?.height = dip2px
                Glide.with(context).load(authorModel.headface).into(authorIcon!!)
                authorName?.setText(authorModel.nick)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 初始化播放器控制器部分
     */
    private fun initVideoController(): VideoPlayerController {
        // Each call builds a fresh controller and stores it in videoControls. Later like results
        // and video-list responses then update that controller.
        videoControls = VideoPlayerController(context)
        videoControls?.setVideoModel(module)
        videoControls?.init()
        Glide.with(context).load(hotModel?.video?.url)
                .into(videoControls!!.imageView())
        videoControls?.setMemberType(true, 0)
        videoControls?.setTrySeeTime(false, 0)
        videoControls?.setTopVisibility(true)
        videoControls?.setTitle(hotModel?.title)
        // These two lines need hotModel.isliked and like_cnt to be non-null; otherwise the !!
        // operators throw.
        videoControls?.setLikeImage(hotModel?.isliked!!)
        videoControls?.setLikeNumber(hotModel?.like_cnt!!)
        videoControls?.setOnVideoControlListener(object : OnVideoControlListener {
            override fun onVideoControlClick(type: Int) {
                // Per the inline labels, 1006 is like, 1007 is share and 1011 is mirror flip. Any
                // other type is ignored.
                when (type) {
                    // 点赞
                    1006 -> {
                        likeCheckLogin()
                    }
                    // 分享
                    1007 -> {
                        if (hotModel == null) return
                        if (hotModel?.shareinfo == null) return
                        val mDialog = ShareDialog()
                        mDialog.setUMShareListener(shareListener)
                        mDialog.setShareModel(hotModel?.shareinfo!!)
                        mDialog.objectid = hotModel?.id.toString()
                        mDialog.module = module
                        mDialog.show(supportFragmentManager, "share")
                    }
                    // 镜像翻转
                    1011 -> {
                        // Toggles the flip: a current value of -1 goes back to 1 with the normal
                        // icon. Any other value, including a null player, goes to -1 with the
                        // pressed icon. From the default 1, the first tap therefore mirrors the
                        // video.
                        if (videoPlayer != null && videoPlayer?.getCurrentFlip() == -1f) {
                            videoPlayer?.flipPlayer(1f)
                            videoControls?.setFlipImage(R.mipmap.icon_image)
                        } else {
                            videoControls?.setFlipImage(R.mipmap.icon_image_press)
                            videoPlayer?.flipPlayer(-1f)
                        }
                    }
                }
            }
        })
        videoControls?.showLikeLayout(true)
        videoControls?.setOnVideoBackListener(object : OnVideoBackListener {
            override fun onBackClick() {
                finish()
            }
        })
        // The controller's next-video choice goes through the same playNextVideo path as tapping a
        // row in group 0.
        videoControls?.setPlayNextListener(object : VideoPlayerController.OnPlayNextListener{
            override fun playNext(videoModel: VideoModel?) {
                playNextVideo(videoModel)
            }
        })
        return videoControls!!
    }

    /**
     * Expands the player first if the top bar is showing. For module "1", it requires login,
     * refuses a video with video_status 0 and otherwise swaps the stream in place. For other
     * modules, an item with is_video 1 reloads the whole detail, and any other item opens its
     * schema intent.
     */
    fun playNextVideo(videoModel: VideoModel?) {
        if (topLayout != null && topLayout?.visibility == View.VISIBLE) {
            startOpen()
        }
        if ("1" == module) {
            if (userModel == null) {
                videoPlayer?.pause()
                val intent = Intent(context, LoginActivity::class.java)
                startActivityForResult(intent, 1007)
                return
            }
            if (videoModel != null && videoModel.video_status == 0) {
                CommonUtils.showToast(context, R.string.unpay)
                return
            }
            videoCommentAdapter.setCurrentPlayId(videoModel?.vid)
            // Keeps the previous vid if the model or its vid is null.
            vid = videoModel?.vid ?: vid
            videoCommentAdapter.notifyDataSetChanged()
            hotDetailDes?.setText(videoModel?.video_desc)
            videoPlayer?.releasePlayer()
            var url  = videoModel?.url
            if (!url!!.endsWith("m3u8")) {
                url = proxy.getProxyUrl(url)
            }
            videoPlayer?.setUp(url, null)
            videoPlayer?.start()
        } else {
            //热点视频 handler to next
            if (videoModel != null && videoModel.is_video == 1) {
                videoPlayer?.releasePlayer()
                val id = videoModel.id
                // getDetail resets module to "0" and vid to "". The CONTENT_DETAIL response then
                // rebuilds the screen through showValue.
                getDetail("0", id!!, "")
            } else {
                videoPlayer?.pause()
                val intent = IntentUtils.getIntent(context, videoModel?.schema, false)
                // The intent is started only when it is non-null and names an explicit component.
                if (intent != null) {
                    val componentName = intent.component
                    if (componentName != null) {
                        startActivity(intent)
                    }
                }
            }
        }
    }

    /**
     * Pauses only when playing or buffering. onResume restarts the player whenever it is paused,
     * which covers the pause done here.
     */
    override fun onPause() {
        if (videoPlayer!!.isPlaying || videoPlayer!!.isBufferingPlaying) {
            videoPlayer!!.pause()
        }
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        if (videoPlayer!!.isPaused) {
            videoPlayer!!.restart()
        }
    }

    /**
     * In full screen, Back only leaves full screen and consumes the key; otherwise normal handling
     * continues.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (videoPlayer!!.isFullScreen) {
                videoPlayer!!.exitFullScreen()
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Routes each registered view by id. Ids without a branch fall into the empty else.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.top_back -> {
                finish()
            }
            R.id.flip_know -> {
                flipFirstLayout?.setVisibility(View.GONE)
                // Storing false makes later showFlipFirst calls skip the overlay and start
                // playback directly.
                SharedPreferencesUtils.getUtils().saveBooleanValue("flipFirst", false)
                videoPlayer?.start()
            }
            R.id.hot_detail_add -> {
                if (userModel == null) {
                    videoPlayer?.pause()
                    val intent = Intent(context, LoginActivity::class.java)
                    // Request code 1006 makes onActivityResult open the comment window after a
                    // successful login.
                    startActivityForResult(intent, 1006)
                    return
                }
                showCommentWindow()
            }
            R.id.header_detail_like -> {
                likeCheckLogin()
            }
            R.id.header_detail_like_num -> {
                likeCheckLogin()
            }
            R.id.header_detail_qq -> {
                makeShareInfo(SHARE_MEDIA.QQ)
            }
            R.id.header_detail_wx -> {
                makeShareInfo(SHARE_MEDIA.WEIXIN)
            }
            R.id.header_detail_pyq -> {
                makeShareInfo(SHARE_MEDIA.WEIXIN_CIRCLE)
            }
            R.id.top_play -> {
                needToPlay = true
                startOpen()
            }
            R.id.home_fig_know -> {
                firstShowLayout?.setVisibility(View.GONE)
                SharedPreferencesUtils.getUtils().saveBooleanValue("homeFirst", false)
                videoPlayer?.start()
            }
            else -> {
            }
        }
    }

    /**
     * 判断登录喜欢
     */
    private fun likeCheckLogin() {
        // Request code 1005 makes onActivityResult call checkIsLike after login. That re-fetches
        // the like state instead of sending a like.
        if (userModel == null) {
            videoPlayer?.pause()
            val intent = Intent(context, LoginActivity::class.java)
            startActivityForResult(intent, 1005)
            return
        }
        makeLike()
    }

    /**
     * 显示评论对话框(编辑框)
     */
    private fun showCommentWindow() {
        // When replying, the dialog gets "回复:" plus the target's nickname; otherwise it gets an
        // empty string. The dialog is prefilled with hotDetailAdd's current text.
        val string =  if (reportModel != null) ("回复:" + reportModel?.nickname) else ""
        commentDialog = CommentDialog(string, object : CommentDialog.SendBackListener {
            override fun dismiss(content: String?) {
                // Dismissing with empty text restores the placeholder and drops the reply target.
                // Non-empty text stays in hotDetailAdd as a draft, so the next dialog starts with
                // it.
                if (TextUtils.isEmpty(content)) {
                    hotDetailAdd?.text = getString(R.string.write_comment)
                    reportModel = null
                } else {
                    hotDetailAdd?.text = content
                }
            }

            override fun sendBack(inputText: String?) {
                sendComment(inputText!!)
            }
        })
        commentDialog?.inputText = hotDetailAdd?.text.toString()
        commentDialog?.show(supportFragmentManager, "commentDialog")
    }

    /**
     * 分享信息组装
     * @param share_media
     */
    private fun makeShareInfo(share_media: SHARE_MEDIA) {
        // Builds a web share from hotModel.shareinfo: URL, title, a thumbnail only when cover is
        // non-null, and description. It shares to the chosen platform, and the result comes back
        // through shareListener.
        if (hotModel == null) return
        if (hotModel?.shareinfo == null) return
        val shareBean = hotModel?.shareinfo
        val web = UMWeb(shareBean?.url)
        web.setTitle(shareBean?.title)
        if (shareBean?.cover != null) {
            val image = UMImage(context, shareBean?.cover)
            web.setThumb(image)
        }
        web.setDescription(shareBean?.content)
        ShareAction(getActivity()).withMedia(web).setPlatform(share_media).setCallback(shareListener).share()
    }

    /**
     * 设置监听器
     */
    override fun setEvent() {
        // Every clickable view reports to onClick. The list gets its refresh, group, child, scroll
        // and touch listeners here.
        sendView?.setOnClickListener(this)
        backView?.setOnClickListener(this)
        topPlay?.setOnClickListener(this)
        flipKnow?.setOnClickListener(this)
        hotDetailAdd?.setOnClickListener(this)
        likeView?.setOnClickListener(this)
        likeNumView?.setOnClickListener(this)
        shareQQ?.setOnClickListener(this)
        shareWX?.setOnClickListener(this)
        shareWXC?.setOnClickListener(this)
        pullToRefreshListView?.setOnRefreshListener(refreshListener)
        firstShowText?.setOnClickListener(this)
        hotDetailComment?.setOnGroupClickListener(groupListener)
        hotDetailComment?.setOnChildClickListener(childClickListener)
        hotDetailComment?.setOnScrollListener(scrollListener)
        hotDetailComment?.setOnTouchListener(refreshTouchListener)
    }

    /**
     * 触摸监听器
     */
    private val refreshTouchListener = object : View.OnTouchListener {
        // ACTION_DOWN records the finger's y and returns false, so the list still receives it. On
        // ACTION_UP: with the top bar showing, the list at its top and a downward move over 70 px,
        // the player opens. With the player expanded and paused, an upward move over 70 px
        // collapses it; e.g. down at 500 and up at 400 is 100 px.
        override fun onTouch(v: View?, event: MotionEvent?): Boolean {
            val action = event?.action
            if (action == MotionEvent.ACTION_DOWN) {
                downY = event!!.y
                return false
            } else if (action == MotionEvent.ACTION_MOVE) {
                // Returning true stops the list from handling the move. That happens while the
                // player is expanded and neither playing nor completed.
                return !videoPlayer!!.isPlaying && !videoPlayer!!.isCompleted && topLayout?.visibility != View
                    .VISIBLE
            } else if (action == MotionEvent.ACTION_UP) {
                if (topLayout != null && topLayout?.visibility == View.VISIBLE) {
                    //第一项位置,top消失
                    if (firstItem == 0) {
                        //手指往下滑动超过 70 打开top
                        if ( (event?.y!! - downY) > 70) {
                            startOpen()
                            return true
                        }
                    }
                }else{
                    if (videoPlayer!!.isPaused) {
                        //手指往上滑动超过 70 关闭
                        if ((downY - event?.y!!) > 70) {
                            startClose()
                            return true
                        }
                    }
                }
            }
            return false
        }
    }

    /**
     * 收起视频区域, 显示顶部栏
     */
    private fun startClose() {
        // Shows the top bar at once and fades it in from alpha 0 to 1. Meanwhile the list's top
        // margin, anchored below the top bar, goes from videoHeight − topHeight down to 0.
        // Example: 607 − 192 gives 415 px → 0 over 300 ms.
        topLayout?.visibility = View.VISIBLE
        val alphaAnime = ValueAnimator.ofFloat(0f, 1f)
        alphaAnime.addUpdateListener {
            topLayout?.alpha = it.animatedValue as Float
        }
        val valueAnimator = ValueAnimator.ofInt(videoHeight, topHeight)
        valueAnimator.addUpdateListener { valueAnimator ->
            val layoutParams = pullToRefreshListView?.layoutParams as RelativeLayout.LayoutParams
            // Margin is the animated value minus topHeight, so it reaches 0 exactly when the value
            // reaches topHeight.
            layoutParams.setMargins(0, (valueAnimator.animatedValue as Int) - topHeight, 0, 0)
            layoutParams.addRule(RelativeLayout.BELOW, R.id.hot_detail_top_layout)
            layoutParams.addRule(RelativeLayout.ABOVE, R.id.hot_detail_bottom)
            pullToRefreshListView?.setLayoutParams(layoutParams)
        }
        valueAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                isCloseing = true
            }

            override fun onAnimationEnd(animation: Animator) {
                isCloseing = false
            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationRepeat(animation: Animator) {

            }
        })
        val animatorSet = AnimatorSet()
        animatorSet.play(alphaAnime).with(valueAnimator)
        animatorSet.duration = 300
        animatorSet.start()
    }

    /**
     * 展开视频区域, 隐藏顶部栏
     */
    private fun startOpen() {
        // Reverse of startClose. The bar fades from 1 to 0, and the list, now anchored below the
        // author row, moves its top margin from topHeight − videoHeight up to 0; e.g. −415 px → 0.
        // The bar becomes GONE only when the set ends.
        val alphaAnime = ValueAnimator.ofFloat(1f, 0f)
        alphaAnime.addUpdateListener {
            topLayout?.alpha = it.animatedValue as Float
        }
        val valueAnimator = ValueAnimator.ofInt(topHeight, videoHeight)
        valueAnimator.addUpdateListener { valueAnimator ->
            val layoutParams = pullToRefreshListView?.layoutParams as RelativeLayout.LayoutParams
            layoutParams.setMargins(0, (valueAnimator.animatedValue as Int) - videoHeight, 0, 0)
            layoutParams.addRule(RelativeLayout.BELOW, R.id.detail_author_layout)
            layoutParams.addRule(RelativeLayout.ABOVE, R.id.hot_detail_bottom)
            pullToRefreshListView?.setLayoutParams(layoutParams)
        }
        val animatorSet = AnimatorSet()
        // Here the listener sits on the whole set, and a pending needToPlay restart happens as the
        // animation begins.
        animatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                isOpening = true
                if (needToPlay) {
                    videoPlayer?.restart()
                }
                needToPlay = false
            }

            override fun onAnimationEnd(animation: Animator) {
                isOpening = false
                topLayout?.visibility = View.GONE
            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationRepeat(animation: Animator) {

            }
        })
        animatorSet.play(alphaAnime).with(valueAnimator)
        animatorSet.duration = 300
        animatorSet.start()
    }

    /**
     * 滑动位置控制
     */
    private val scrollListener = object : AbsListView.OnScrollListener {
        override fun onScrollStateChanged(view: AbsListView?, scrollState: Int) {

        }

        // Sets firstItem to 0 only when position 0 (the header) is first and its top is exactly at
        // the list top. A partly scrolled header leaves the earlier value in place.
        override fun onScroll(view: AbsListView?, firstVisibleItem: Int, visibleItemCount: Int,
                totalItemCount: Int) {
            //记录列表是否滚动到最顶部
            if (firstVisibleItem == 0) {
                if (hotDetailComment?.getChildAt(0) != null) {
                    if (hotDetailComment?.getChildAt(0)?.getTop() == 0) {
                        firstItem = 0
                    }
                }
            } else {
                firstItem = firstVisibleItem
            }
        }

    }
    /**
     * Read only by refreshTouchListener to decide whether a downward swipe may expand the player.
     * It is declared after scrollListener, but it is only read when a callback runs.
     */
    private var firstItem = 0

    /**
     * 点击子项
     */
    private val childClickListener = ExpandableListView.OnChildClickListener { parent, v, groupPosition, childPosition, id ->
        //切换播放项
        if (groupPosition == 0) {
            // Group 0 holds the video list. A tap plays that item and requests a new ad.
            if (videoList.isEmpty()) return@OnChildClickListener false
            playNextVideo(videoList[childPosition])
            getAds()
        }
        //回复或删除评论
        else if (groupPosition == 1) {
            // Tapping a comment needs a logged-in user. Your own comment (uid matches) opens the
            // delete dialog; anyone else's opens a reply.
            if (userModel == null) {
                videoPlayer?.pause()
                val intent = Intent(context, LoginActivity::class.java)
                startActivityForResult(intent, 1006)
                return@OnChildClickListener false
            }
            if (commentList.isNullOrEmpty()) return@OnChildClickListener false
            val commentModel = commentList[childPosition]
            val uid = commentModel.uid
            if (uid != userModel?.uid.toString()) {
                reportModel = commentModel
                showCommentWindow()
            } else {
                currentComment = commentModel
                showDelDialog()
            }
        }
        // Returning false leaves the default click handling in place.
        false
    }

    /**
     * Returns false, so group taps keep ExpandableListView's default expand or collapse behavior.
     */
    val groupListener = ExpandableListView.OnGroupClickListener { parent, v, groupPosition, id ->
        false
    }

    /**
     * 评论下拉刷新
     */
    private val refreshListener = object : PullToRefreshBase.OnRefreshListener<ExpandableListView> {
        // A pull loads the next page: isRefresh is false, so start is the current comment count
        // and the new results are appended.
        override fun onRefresh(refreshView: PullToRefreshBase<ExpandableListView>?) {
            getComment(false)
        }

    }

    /**
     * 删除评论区域
     */
    private fun showDelDialog() {
        // Does nothing unless a comment has been chosen. Confirming sends the delete request;
        // Cancel only closes the dialog.
        if (currentComment == null) return
        val builder = AlertDialog.Builder(context)
        builder.setTitle(R.string.alert)
        builder.setMessage(R.string.del_comment)
        builder.setPositiveButton(R.string.sure, object : DialogInterface.OnClickListener {
            override fun onClick(dialog: DialogInterface?, which: Int) {
                delComment()
            }
        })
        builder.setNegativeButton(R.string.cancel, null)
        builder.show()
    }

    /**
     * Single result dispatcher for every request, keyed by API path. Results that arrive after the
     * activity is destroyed are dropped. Paths without a branch here, such as VIDEO_STAT, only
     * reach the superclass.
     */
    override fun onSuccess(path: String, resultModel: ResultModel?) {
        super.onSuccess(path, resultModel)
        if (isDestroyed) return
        val jsonElement = resultModel?.data
        if (path == APIUtils.ADURL) {
            if (resultModel?.data != null && !TextUtils.isEmpty(resultModel?.data.toString())) {
                adImageView?.visibility = View.VISIBLE
                adImageView?.setValue((resultModel?.data).toString())
            }
        }else if (path == APIUtils.COMMENT_DELETE) {
            CommonUtils.showToast(context, R.string.del_success)
            if (commentList.isNullOrEmpty()) return
            if (currentComment == null) return
            // Removes the chosen comment from the local list and lowers cmt_cnt by one. The list
            // is then re-pushed to the adapter without reloading from the server.
            commentList.remove(currentComment!!)
            hotModel?.cmt_cnt = hotModel?.cmt_cnt!! -1
            anyMap["1"] = commentList
            videoCommentAdapter.setValue(anyMap)
            videoCommentAdapter.notifyDataSetChanged()
            currentComment = null
        }else if (path == APIUtils.COURSEINFO) {
            if (resultModel?.data != null) {
                // The current vid is passed along so the controller and the adapter can mark the
                // playing item. Comments are then loaded from the start whether or not data came
                // back.
                videoList = gson.fromJson<ArrayList<VideoModel>>(jsonElement, object : TypeToken<ArrayList<VideoModel>>() {}.type)
                anyMap["0"] = videoList
                videoControls?.setVideoList(videoList, hotModel?.video?.vid)
                videoCommentAdapter.setCurrentPlayId(hotModel?.video?.vid)
            }
            getComment(true)
        } else if (path == APIUtils.RELATION_RECOMMEND) {
            if (resultModel?.data != null) {
                videoList = gson.fromJson<ArrayList<VideoModel>>(jsonElement, object : TypeToken<ArrayList<VideoModel>>() {}.type)
                // Recommended items are passed with an empty current id, so none is marked as
                // playing.
                videoControls?.setVideoList(videoList, "")
                anyMap["0"] = videoList
            }
            getComment(true)
        } else if (path == APIUtils.HOT_COMMENT) {
            // On a refresh load, the list scrolls to the top and the old comments are cleared
            // before the new page is appended. Example: the first load uses start 0 and gets 20,
            // so the next pull asks for start 20.
            val mTotalPlayList = gson.fromJson<ArrayList<CommentModel>>(jsonElement, type)
            if (isRefresh) {
                hotDetailComment?.smoothScrollToPosition(0)
                commentList.clear()
            }
            if (!(mTotalPlayList.isNullOrEmpty())) {
                commentList.addAll(mTotalPlayList)
            }
            anyMap["1"] = commentList
            videoCommentAdapter.setValue(anyMap)
            videoCommentAdapter.notifyDataSetChanged()
            // Expands every group after each load; with zero groups the loop does not run.
            for (i in 0..videoCommentAdapter.groupCount - 1) {
                hotDetailComment?.expandGroup(i)
            }
            // Requires at least two groups, so that group 1 exists.
            if (need_scroll == 1 && videoCommentAdapter.groupCount > 1) {
                hotDetailComment?.setSelectedGroup(1)
                need_scroll = 0
            }
            pullToRefreshListView?.onRefreshComplete()
            if (!TextUtils.isEmpty(fcid)) {
                fcid = ""
                try {
                    hotDetailComment?.setSelectedGroup(1)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } else if (path == APIUtils.LIKE) {
            // Toggles locally from the previous state instead of reading the response. Example:
            // liked with 12 becomes unliked with 11. The header, the controller and the broadcast
            // all use the new values.
            if (hotModel != null && hotModel!!.isliked == 1) {
                hotModel?.isliked = 0
                hotModel?.like_cnt = hotModel?.like_cnt!! - 1
                CommonUtils.showToast(context, R.string.zan_cancel)
            } else {
                hotModel?.isliked = 1
                hotModel?.like_cnt = hotModel?.like_cnt!!+ 1
                CommonUtils.showToast(context, R.string.zan_success)
            }
            showLike()
            if (hotModel?.isliked == 1) {
                startScale()
            }
            videoControls?.setLikeImage(hotModel?.isliked!!)
            videoControls?.setLikeNumber(hotModel?.like_cnt!!)
            sendHotEvent()
        } else if (path == APIUtils.ADD_COMMENT) {
            try {
                // Builds the new comment from the server's reply and fills content, "刚刚",
                // nickname, uid and avatar locally. When replying, the target's content, nickname
                // and uid are attached as reply. The comment goes to the top of group 1, which is
                // then selected.
                val commentModel = gson.fromJson(resultModel?.data, CommentModel::class.java)
                commentModel.content = commentDialog?.inputText
                commentModel.formattime = "刚刚"
                commentModel.nickname = userModel?.nick
                commentModel.uid = userModel?.uid.toString()
                commentModel.headface = userModel?.headface
                if (reportModel != null) {
                    val replyModel = ReplyModel()
                    replyModel.content = reportModel?.content
                    replyModel.nickname = reportModel?.nickname
                    replyModel.uid = reportModel?.uid
                    commentModel.reply = replyModel
                }
                commentList.add(0, commentModel)
                hotModel?.cmt_cnt = hotModel?.cmt_cnt!!+ 1
                commentDialog?.setEt_contentText()
                commentDialog?.dismiss()
                reportModel = null
                anyMap["1"] = commentList
                videoCommentAdapter.setValue(anyMap)
                videoCommentAdapter.notifyDataSetChanged()
                hotDetailComment?.setSelectedChild(1, 0, true)
                CommonUtils.showToast(context, R.string.comment_success)
                sendHotEvent()
            } catch (e: Exception) {
                e.printStackTrace()
            }

        } else if (path == APIUtils.IS_LIKED) {
            // Only the header is refreshed from the fetched state.
            val isLike = gson.fromJson(jsonElement, IsLike::class.java)
            if (isLike != null) {
                hotModel?.isliked = isLike.is_like()!!
                showLike()
            }
        } else if (path == APIUtils.CONTENT_DETAIL) {
            // Replaces the model and rebuilds the screen. showValue also starts the video-list
            // request, which in turn loads the comments.
            hotModel = gson.fromJson(jsonElement, HotModel::class.java)
            if (hotModel != null) {
                showValue()
            }
        }
    }

    private var shareListener: UMShareListener = object : UMShareListener {
        override fun onCancel(platform: SHARE_MEDIA) {
            CommonUtils.showToast(context, R.string.share_cancel)
        }

        override fun onResult(platform: SHARE_MEDIA) {
            CommonUtils.showToast(context, R.string.share_success)
            // On success, the platform, item id and module are passed to shareCallBack.
            shareCallBack(platform, hotModel?.id, module)
        }

        override fun onError(platform: SHARE_MEDIA, t: Throwable) {
            CommonUtils.showToast(context, R.string.share_error)
        }

        override fun onStart(platform: SHARE_MEDIA) {

        }
    }

    /**
     * 广播热点信息的变化
     */
    private fun sendHotEvent() {
        // Broadcasts the changed model with its module under Constants.HOT_EVENT. It is called
        // after each like result and each added comment.
        val intent = Intent()
        intent.action = Constants.HOT_EVENT
        intent.setPackage(packageName)
        // Sent in this process only: other apps can neither receive nor fake it.
        intent.putExtra(Constants.STRING, HotEvent(hotModel, module) as Parcelable)
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
    }

    /**
     * 公用缩放动画
     */
    private fun startScale() {
        // Sets the liked icon, then scales it from 1.0 to 1.2 around its center over 300 ms. No
        // fill-after is set, so the icon returns to its normal size.
        likeView?.setImageResource(R.mipmap.hot_icon_zan_click)
        val scaleAnimation = ScaleAnimation(1.0f, 1.2f, 1.0f, 1.2f, Animation
                .RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        scaleAnimation.duration = 300
        likeView?.startAnimation(scaleAnimation)
    }

    /**
     * 控制喜欢状态
     */
    private fun showLike() {
        // Shows the clicked icon only when isliked is 1. like_cnt must be non-null; a positive
        // count is shown as a number, and zero or less shows "赞" instead.
        if (hotModel != null && hotModel!!.isliked == 1) {
            likeView?.setImageResource(R.mipmap.hot_icon_zan_click)
        } else {
            likeView?.setImageResource(R.mipmap.hot_icon_zan_default)
        }
        val likeNumber = hotModel?.like_cnt!!
        if (likeNumber > 0) {
            likeNumView?.setText(hotModel?.like_cnt.toString())
        } else {
            likeNumView?.setText("赞")
        }
    }

    /**
     * Saves a history record with cover, user id, module, ids, length and current position. Any
     * exception there is printed but does not stop the activity from finishing. The shared player
     * is then released and RESULT_OK set.
     */
    override fun finish() {

        try {
            if (hotModel != null) {
                val videoHistoryModel = VideoHistoryModel()
                if (!TextUtils.isEmpty(hotModel!!.cover)) {
                    videoHistoryModel.cover = hotModel!!.cover
                }
                if (userModel != null) {
                    videoHistoryModel.uid = userModel!!.uid
                }
                videoHistoryModel.module = module
                videoHistoryModel.id = hotModel!!.id
                videoHistoryModel.total = hotModel?.video?.timelen
                videoHistoryModel.title = hotModel!!.title
                videoHistoryModel.videoId = vid
                // Reads the position before releaseVideoPlayer runs below.
                videoHistoryModel.current = videoPlayer?.getCurrentPosition()!!
                CsdaDataHelper.getHelper().saveHistory(videoHistoryModel)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        VideoPlayerManager.instance().releaseVideoPlayer()
        setResult(Activity.RESULT_OK)
        super.finish()
    }

    override fun onFailure(path: String, resultModel: ResultModel?, e: Exception) {
        super.onFailure(path, resultModel, e)
        if (isDestroyed) return
        showErrorMessage(resultModel)
    }

    /**
     * 点赞
     */
    private fun makeLike() {
        // Sends method "-1" when the item is currently liked and "1" otherwise. The LIKE branch of
        // onSuccess then flips the local state.
        if (hotModel == null) return
        if (TextUtils.isEmpty(hotModel!!.id)) return
        val anyMap = HashMap<String, String>()
        anyMap.put("objectid", hotModel!!.id!!)
        if (hotModel!!.isliked == 1) {
            anyMap.put("method", "-1")
        } else {
            anyMap.put("method", "1")
        }
        anyMap.put("module", module)
        getValue(APIUtils.LIKE, anyMap)
    }

    /**
     *  获取评论
     *  @param isRefresh
     */
    private fun getComment(isRefresh: Boolean) {
        // Fetches 20 comments, starting at 0 on refresh or at the current count otherwise; e.g. 40
        // loaded gives start 40. module is always sent as "0", and fcid is added while it is
        // non-empty.
        if (hotModel == null) return
        if (TextUtils.isEmpty(hotModel!!.id)) return
        this.isRefresh = isRefresh
        val anyMap = HashMap<String, String>()
        anyMap.put("id", hotModel!!.id!!)
        anyMap.put("module", "0")
        anyMap.put("limit", "20")
        if (isRefresh) {
            anyMap.put("start", "0")
        } else {
            anyMap.put("start", commentList.size.toString())
        }
        if (!TextUtils.isEmpty(fcid)) {
            anyMap.put("fcid", fcid)
        }
        getValue(APIUtils.HOT_COMMENT, anyMap)
    }

    /**
     * 发送评论专用区域
     */
    private fun sendComment(inputText: String) {
        // Returns silently when there is no item id or no text. A reply adds the target's uid,
        // nickname and commentid as to_uid, to_nickname and parentid. The result is handled in the
        // ADD_COMMENT branch.
        if (hotModel == null) return
        if (TextUtils.isEmpty(hotModel!!.id)) return
        if (TextUtils.isEmpty(inputText)) return
        showProgressDialog()
        val anyMap = HashMap<String, String>()
        anyMap.put("module", module)
        anyMap.put("id", hotModel!!.id!!)
        if (reportModel != null) {
            anyMap.put("to_uid", reportModel!!.uid!!)
            anyMap.put("to_nickname", reportModel!!.nickname!!)
            anyMap.put("parentid", reportModel!!.commentid!!)
        }
        anyMap.put("content", inputText)
        getValue(APIUtils.ADD_COMMENT, anyMap)

    }

    /**
     * Gson fills the private is_like field by reflection. If the JSON has no is_like value, the
     * initializer's 0 remains.
     */
    class IsLike {
        private val is_like: Int? = 0

        fun is_like(): Int? {
            return is_like
        }
    }

    /**
     * 检查是否喜欢
     */
    private fun checkIsLike() {
        // Shows a progress dialog and asks whether the item is liked. The answer is handled in the
        // IS_LIKED branch.
        if (hotModel == null) return
        if (TextUtils.isEmpty(hotModel!!.id)) return
        showProgressDialog()
        val anyMap = HashMap<String, String>()
        anyMap.put("id", hotModel!!.id!!)
        getValue(APIUtils.IS_LIKED, anyMap)
    }

    /**
     * 进行本身基础信息的请求
     * @param module 模块
     * @param typeId 类型id
     * @param vid 视频id
     */
    private fun getDetail(module: String, typeId: String, vid: String) {
        // Sends a view-stat request first, then stores module and vid before the detail request.
        // Both fields are therefore set by the time the CONTENT_DETAIL response runs showValue.
        val anyMap1: HashMap<String, String> = HashMap()
        anyMap1.put("id", typeId)
        anyMap1.put("module", module)
        getValue(APIUtils.VIDEO_STAT, anyMap1)

        this.module = module
        this.vid = vid
        val anyMap = HashMap<String, String>()
        anyMap.put("module", module)
        anyMap.put("id", typeId)
        anyMap.put("vid", vid)
        getValue(APIUtils.CONTENT_DETAIL, anyMap)
    }

    /**
     * Acts only on RESULT_OK. It re-reads the user first, so the resumed action sees the logged-in
     * state. Codes 1006, 1005 and 1008 reopen the comment window, re-check the like state or
     * finish; other codes are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            userModel = CommonUtils.getUserModel()
            when (requestCode) {
                1006 -> {
                    showCommentWindow()
                }
                1005 -> {
                    checkIsLike()
                }
                1008 -> {
                    finish()
                }
            }
        }
    }

    override fun onBackPressed() {
        // The shared player manager gets the first chance at Back. If it reports the press as
        // handled, the activity stays open.
        if (VideoPlayerManager.instance().onBackPressed()) return
        super.onBackPressed()
    }

    /**
     * Requests the course video list for this item in "video" format. The result is handled in the
     * COURSEINFO branch.
     */
    private fun getVideoList() {
        val anyMap = HashMap<String, String>()
        anyMap.put("id", hotModel?.id.toString())
        anyMap.put("format", "video")
        getValue(APIUtils.COURSEINFO, anyMap)
    }

    /**
     * Requests recommended items for this item and module. The result is handled in the
     * RELATION_RECOMMEND branch.
     */
    private fun getRecommendList() {
        val anyMap = HashMap<String, String>()
        anyMap.put("id", hotModel?.id.toString())
        anyMap.put("module", module)
        getValue(APIUtils.RELATION_RECOMMEND, anyMap)
    }

    /**
     * Sends the chosen comment's id. currentComment stays set until the COMMENT_DELETE result
     * removes it from the list.
     */
    private fun delComment() {
        val anyMap = HashMap<String, String>()
        anyMap.put("commentid", currentComment?.commentid!!)
        getValue(APIUtils.COMMENT_DELETE, anyMap)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_hot_detail
    }

}
