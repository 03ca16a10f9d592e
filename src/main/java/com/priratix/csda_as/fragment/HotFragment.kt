/*
 * Shows a pull-to-refresh feed of hot content items with inline video, mixing in configured ad
 * entries. Loading is a fixed chain of requests: getFlowAd (only when an "x_flow" preference
 * exists), then CONTENT_ADS, then CONTENT. The success or failure of each earlier step starts the
 * next one in onSuccess/onGetFailure, so adsModels and pointAd are set before the content list is
 * built. hotOnlyList holds only fetched content, while hotList is rebuilt from it with ads
 * inserted and is what the adapter shows. Likes go through a LIKE request whose response reads the
 * position and views saved by onLike, and a local broadcast receiver swaps in like changes made on
 * other screens.
 */
package com.priratix.csda_as.fragment

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Handler
import android.support.v4.content.LocalBroadcastManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.ImageView
import android.widget.TextView

import basicinfo.http.OkHttpHelper
import basicinfo.http.SimpleHttpListener
import basicinfo.model.ResultModel
import basicinfo.utils.Base64
import basicinfo.utils.Constants
import basicinfo.utils.ScreenUtils
import basicinfo.utils.SharedPreferencesUtils

import com.priratix.csda_as.R
import com.priratix.csda_as.activity.login.LoginActivity
import com.priratix.csda_as.adapter.HotAdapter
import com.priratix.csda_as.event.HotEvent
import com.priratix.csda_as.model.HotModel
import com.priratix.csda_as.model.ShareModel
import com.priratix.csda_as.model.UserModel
import com.priratix.csda_as.utils.APIUtils
import com.priratix.csda_as.utils.CommonUtils
import com.priratix.csda_as.utils.IntentUtils
import com.priratix.csda_as.utils.OnItemClickListener
import com.priratix.csda_as.view.VideoPlayerController
import com.priratix.sportschina.view.dialog.ShareDialog
import com.handmark.pulltorefresh.library.PullToRefreshBase
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA

import java.util.ArrayList
import java.util.HashMap

import org.yczbj.ycvideoplayerlib.VideoPlayerManager

import com.google.gson.reflect.TypeToken

import testModel.AndroidIDUtil

class HotFragment : BaseFragment(), View.OnClickListener {

    var hotAdapter: HotAdapter? = null
    var stateView: View? = null
    var titleView: TextView? = null
    var tipsView: TextView? = null
    var pulltorefreshView: PullToRefreshRecyclerView? = null
    var recyclerView: RecyclerView? = null
    var playerController: VideoPlayerController? = null
    /**
     * True makes the next CONTENT request start at 0 and replace hotOnlyList; false requests the
     * next page and appends to it.
     */
    var isRefresh = true
    /**
     * Adapter data: hotOnlyList plus ad entries, rebuilt from scratch on every CONTENT response.
     */
    val hotList = ArrayList<HotModel>()
    /**
     * Only server content, never ads, so its size is the paging offset sent by getContent.
     */
    val hotOnlyList = ArrayList<HotModel>()
    /**
     * Set by onLike just before the LIKE request and read by the LIKE branch of onSuccess to find
     * the entry to toggle.
     */
    var likePosition = 0
    var likeNumberView: TextView? = null
    /**
     * Set to true by HotEventReceiver when it replaces an entry in hotList.
     */
    var isChange = false
    /**
     * Gson target types: type parses the CONTENT payload into HotTips, and adsType parses the
     * CONTENT_ADS payload into a list of ad entries.
     */
    val type = object : TypeToken<HotTips>() {}.type
    val adsType = object : TypeToken<ArrayList<HotModel>>() {}.type
    val handler = Handler()
    var userModel: UserModel? = null
    /**
     * Kept so that shareListener.onResult can report which item was shared.
     */
    var shareId: String = ""
    /**
     * Registered in setEvent through addReceiver and unregistered in onDestroyView.
     */
    private val hotEvent = HotEventReceiver()

    //配置广告流
    var adsModels: ArrayList<HotModel>? = null
    /**
     * Built from a non-empty ADURL response with type -100 and inserted at index 2 of hotList.
     */
    private var pointAd: HotModel? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_hot
    }

    override fun initView(v: View) {
        stateView = v.findViewById<View>(R.id.state_view)
        ScreenUtils.setStatusBarHeight(context, stateView)
        titleView = v.findViewById<View>(R.id.hot_title) as TextView
        tipsView = v.findViewById<View>(R.id.hot_tip) as TextView
        pulltorefreshView = v.findViewById<View>(R.id.hot_recycler) as PullToRefreshRecyclerView
        recyclerView = pulltorefreshView?.refreshableView
        val manager = LinearLayoutManager(context)
        manager.orientation = LinearLayoutManager.VERTICAL
        recyclerView?.layoutManager = manager
        titleView?.setText(R.string.hot)
        hotAdapter = HotAdapter(context)
        recyclerView?.adapter = hotAdapter
    }

    /**
     * Resets to refresh mode and starts the request chain; onHiddenChanged calls it again when the
     * login state flips.
     */
    override fun initData() {
        userModel = CommonUtils.getUserModel()
        isRefresh = true
        showProgress()
        getFlowAd()
    }

    /**
     * 请求x_flow对应的广告数据，没有配置时直接获取广告内容
     */
    private fun getFlowAd() {
        // Without a stored "x_flow" value the ADURL step is skipped and the chain goes straight to
        // the ad list request.
        val data = SharedPreferencesUtils.getUtils().getString("x_flow")
        if(TextUtils.isEmpty(data)){
            getContentAds()
        }else{
            showProgress()
            val params = HashMap<String, String>()
            // The stored value is mapped by AndroidIDUtil.getMapString, and its bytes are
            // Base64-encoded into the "data" parameter.
            val mapString = AndroidIDUtil.getMapString(data)
            params["data"] = Base64.encode(mapString.toByteArray())
            Log.e("get_ad", "---data:" + params["data"])

            OkHttpHelper.getInstance()
                    .getAsyncTask(APIUtils.ADURL, params, object : SimpleHttpListener() {
                        override fun onSuccess(result: ResultModel) {
                            // The qualifier is needed because the anonymous listener has its own
                            // onSuccess; an unqualified call would call the listener again instead
                            // of the fragment.
                            this@HotFragment.onSuccess(APIUtils.ADURL, result)
                        }

                        override fun onFailure(e: Exception?, resultModel: ResultModel?) {
                            onGetFailure(APIUtils.ADURL, resultModel, e)
                        }
                    })

        }

    }
    override fun setEvent() {
        pulltorefreshView?.setOnRefreshListener(refreshListener)
        hotAdapter?.setOnItemClickListener(itemClickListener)
        hotAdapter?.setLikeListener(likeListener)
        // Releases the shared video player when the row holding it is recycled.
        recyclerView?.setRecyclerListener(recyclerListener)
        titleView?.setOnClickListener(this)
        addReceiver()
    }

    override fun onClick(v: View?) {
        if (v?.id == R.id.hot_title) {
            recyclerView?.smoothScrollToPosition(0)
        }
    }

    /**
     * 热门点赞事件处理广播
     */
    private fun addReceiver() {
        try {
            val filter = IntentFilter()
            filter.addAction(Constants.HOT_EVENT)
            // context is null when the fragment is detached, and then registration is skipped.
            context?.let { LocalBroadcastManager.getInstance(it).registerReceiver(hotEvent, filter) }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun onDestroyView() {
        try {
            context?.let { LocalBroadcastManager.getInstance(it).unregisterReceiver(hotEvent) }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        super.onDestroyView()
    }

    /**
     * 动画效果
     */
    private fun startScale(imageView: ImageView?, hotModel: HotModel?, likeNumberView: TextView?) {
        // Saved so that the LIKE response can write the new count into this row's text view.
        this@HotFragment.likeNumberView = likeNumberView
        // The icon follows the state before the request: isliked 0 means a like is being sent, so
        // the clicked icon shows with a 300 ms pulse to 1.2x around the view's centre (pivot type
        // 1 is relative to self, at 0.5).
        if (hotModel != null && hotModel.isliked == 0) {
            imageView?.setImageResource(R.mipmap.hot_icon_zan_click)
            val scaleAnimation: Animation = ScaleAnimation(1f, 1.2f, 1f, 1.2f, 1, 0.5f, 1, 0.5f)
            scaleAnimation.duration = 300
            imageView?.startAnimation(scaleAnimation)
        } else {
            imageView?.setImageResource(R.mipmap.hot_icon_zan_default)
        }
    }

    //处理二级界面点赞评论跳转页面
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 1003 comes back from detail screens opened by the item and comment listeners; re-sending
        // hotList shows changes HotEventReceiver made meanwhile. 1004 comes back from
        // LoginActivity, so the user is read again.
        if (resultCode == Activity.RESULT_OK) {
            when(requestCode){
                1003->{//二级界面点赞评论跳转页面
                    hotAdapter?.setValue(hotList)
                    hotAdapter?.notifyDataSetChanged()
                }
                1004->{//登录
                    userModel = CommonUtils.getUserModel()
                }

            }
        }
    }

    /**
     * 获取热门内容
     */
    fun getContent() {
        val params: MutableMap<String, String> = HashMap()
        // A refresh sends start 0 and the last saved max_id (0 if never saved). Loading more sends
        // the content count, so after two pages of 20 start is "40"; ad entries are not counted
        // because they live only in hotList.
        if (isRefresh) {
            params["start"] = "0"
            params["max_id"] = SharedPreferencesUtils.getUtils().getInt("last_max_id", 0).toString()
        } else {
            params["start"] = hotOnlyList.size.toString()
        }
        params["limit"] = "20"
        getValue(APIUtils.CONTENT, params)
    }

    /**
     * 获取广告内容
     */
    private fun getContentAds() {
        val params: MutableMap<String, String> = HashMap()
        getValue(APIUtils.CONTENT_ADS, params)
    }

    override fun onSuccess(path: String, resultModel: ResultModel) {
        super.onSuccess(path, resultModel)
        // Responses that arrive after the view is gone are dropped.
        if(!isAdded || view == null) return
        if(path == APIUtils.ADURL){
            showProgress()

            // Null data becomes "" and leaves pointAd unchanged; any non-empty data becomes the
            // ad's desc.
            val resultModelS=resultModel.data?.toString() ?: ""
            if(!TextUtils.isEmpty(resultModelS)){
                pointAd= HotModel()
                pointAd?.type = -100
                pointAd?.title = ""
                pointAd?.type_txt = getString(R.string.ad)
                pointAd?.desc = resultModelS
            }

            // The chain continues to the ad list whether or not a point ad was built.
            getContentAds()

        }else if(path == APIUtils.CONTENT_ADS){
            if (resultModel.data != null) {
                // With null data, the previous adsModels list stays in use.
                adsModels = gson.fromJson(resultModel.data, adsType)
            }

            showProgress()
            getContent()
        }else if (path == APIUtils.CONTENT) {
            try {
                // Ends the pull indicator before parsing, so it also stops when the payload is
                // null or fails to parse.
                pulltorefreshView?.onRefreshComplete()
                if (resultModel.data != null) {
                    val hotTips = gson.fromJson<HotTips>(resultModel.data, type)
                            ?: return
                    // Tips are handled only on refresh: display_info shows for 1.2 s, and max_id
                    // is saved for the next refresh request.
                    if (isRefresh) {
                        val tipInfo = hotTips.tips
                        if (tipInfo != null) {
                            //顶部更新提示显示
                            if (!TextUtils.isEmpty(tipInfo.display_info)) {
                                tipsView?.visibility = View.VISIBLE
                                tipsView?.text = tipInfo.display_info
                                Handler().postDelayed({ tipsView?.visibility = View.GONE }, 1200)
                            }
                            if (tipInfo.max_id != null) {//保存上次max_id,增量更新使用
                                SharedPreferencesUtils.getUtils().saveIntValue("last_max_id", tipInfo.max_id!!)

                            }
                        }
                        // Clearing only on refresh makes a refresh replace the content, while
                        // loading more appends to it.
                        hotOnlyList.clear()
                    }
                    hotList.clear()
                    if (hotTips.data != null && !hotTips.data!!.isEmpty()) {
                        hotOnlyList.addAll(hotTips.data!!)
                    }
                    hotList.addAll(hotOnlyList)
                    //添加广告流
                    if (adsModels != null) {
                        if (!adsModels!!.isEmpty() && !hotOnlyList.isEmpty()) {
                            // Ads are inserted in list order, and each position indexes hotList as
                            // already shifted by earlier inserts. Example: with 20 content items,
                            // an ad at position 5 pushes item 5 to 6, and an ad at position 25 is
                            // skipped. If the entry at that slot has type 90, it is replaced
                            // instead of pushed down.
                            for (ads in adsModels!!) {
                                if (ads.position < hotOnlyList.size) {
                                    val oldModel = hotList[ads.position]
                                    //广告移除后的数据处理
                                    if (90 == oldModel.type) {
                                        hotList.removeAt(ads.position)
                                    }
                                    hotList.add(ads.position, ads)
                                }
                            }
                        }
                    }

                    //加入扫描的广告流
                    if(pointAd != null && hotList.size > 2){
                        val oldModel = hotList[2]
                        if (-100 != oldModel.type) {
                            hotList.add(2, pointAd!!)
                        }
                    }

                    hotAdapter?.setValue(hotList)
                    hotAdapter?.notifyDataSetChanged()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        } else if (path == APIUtils.LIKE) {
            // The toggle follows the entry's state when the response arrives. Example: isliked 1
            // with like_cnt 5 becomes isliked 0 with 4; an unlike never takes the count below 0.
            val likeModel = hotList[likePosition]
            if (likeModel != null && likeModel.isliked == 1) {
                likeModel.isliked = 0
                if (likeModel.like_cnt > 0) {
                    likeModel.like_cnt = likeModel.like_cnt - 1
                }
                CommonUtils.showToast(context, R.string.zan_cancel)
            } else {
                likeModel?.isliked = 1
                likeModel?.like_cnt = (likeModel?.like_cnt ?: 0) + 1
                CommonUtils.showToast(context, R.string.zan_success)
            }
            val likeCount: Int = likeModel?.like_cnt ?: 0
            // Updates the row's count text and the player controller directly, since the adapter
            // is given the list without a change notification.
            likeNumberView?.text = likeCount.toString()
            playerController?.setLikeImage(likeModel?.isliked)
            playerController?.setLikeNumber(likeModel?.like_cnt ?: 0)
            hotList[likePosition] = likeModel
            hotAdapter?.setValue(hotList)
        }
    }

    override fun onGetFailure(path: String, resultModel: ResultModel?, e: Exception?) {
        super.onGetFailure(path, resultModel, e)
        // Stops the pull indicator on any failure. A failed ADURL or CONTENT_ADS step still moves
        // the chain on, so content loads without those ads.
        pulltorefreshView?.onRefreshComplete()
        if(path == APIUtils.CONTENT_ADS){
            showProgress()
            getContent()
        }else if(path == APIUtils.ADURL){
            showProgress()
            getContentAds()
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Hiding pauses the shared player. On showing, data reloads only if the login state
        // changed in either direction; a user who stays logged in is just re-read.
        if (hidden) {
            if (VideoPlayerManager.instance().currentVideoPlayer != null) {
                VideoPlayerManager.instance().currentVideoPlayer.pause()
            }
        } else {
            if (userModel == null) {
                userModel = CommonUtils.getUserModel()
                if (userModel != null) {
                    initData()
                }
            } else {
                userModel = CommonUtils.getUserModel()
                if (userModel == null) {
                    initData()
                }
            }
        }
    }

    override fun onPause() {
        if (VideoPlayerManager.instance().currentVideoPlayer != null) {
            VideoPlayerManager.instance().currentVideoPlayer.pause()
        }
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        if (VideoPlayerManager.instance().currentVideoPlayer != null) {
            val currentVideoPlayer = VideoPlayerManager.instance().currentVideoPlayer
            // Restarts only a player that is paused while this fragment is visible, so a hidden
            // tab does not resume playback.
            if (currentVideoPlayer.isPaused && !isHidden) {
                VideoPlayerManager.instance().currentVideoPlayer.restart()
            }
        }
    }

    private val refreshListener: PullToRefreshBase.OnRefreshListener2<RecyclerView> = object : PullToRefreshBase.OnRefreshListener2<RecyclerView> {
        // Pull-down restarts the whole chain including ads; pull-up fetches only the next content
        // page and reuses the current ads.
        override fun onPullDownToRefresh(refreshView: PullToRefreshBase<RecyclerView>) {
            isRefresh = true
            getFlowAd()
        }

        override fun onPullUpToRefresh(refreshView: PullToRefreshBase<RecyclerView>) {
            isRefresh = false
            getContent()
        }
    }

    /**
     *  List滑动置空视频播放器，释放资源
     */
    private val recyclerListener = RecyclerView.RecyclerListener { holder ->
        try {
            // A fullscreen player is left alone even when its row is recycled. A holder that is
            // not a HotAdapter.ViewHolder throws in the cast, and the exception is caught below.
            if (VideoPlayerManager.instance().currentVideoPlayer == null) {
                return@RecyclerListener
            }
            if (VideoPlayerManager.instance().currentVideoPlayer.isFullScreen) {
                return@RecyclerListener
            }
            val itemHotPlayer = (holder as HotAdapter.ViewHolder).getItemHotPlayer()
            if (itemHotPlayer == VideoPlayerManager.instance().currentVideoPlayer) {
                VideoPlayerManager.instance().releaseVideoPlayer()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 点赞事件
     */
    private val likeListener: HotAdapter.OnLikeListener = object : HotAdapter.OnLikeListener {
        // Opens the item's schema target for the comments. Video items also carry the model, the
        // index and NEED_SCROLL 1.
        override fun onShowComment(pos: Int, hotModel: HotModel?) {
            if (hotModel != null) {
                val intent = IntentUtils.getIntent(context, hotModel!!.schema)
                if (intent != null && intent.component != null) {
                    if (hotModel.is_video == 1) {
                        intent.putExtra(Constants.MODEL, hotModel)
                        intent.putExtra(Constants.INDEX, pos)
                        intent.putExtra(Constants.NEED_SCROLL, 1)
                    }
                    startActivityForResult(intent,  1003)
                }
            }
        }

        override fun onLike(pos: Int, hotModel: HotModel?, imageView: ImageView?, likeNumber: TextView?, controller: VideoPlayerController?) {
            // Without a logged-in user no like is sent; login opens with request code 1004.
            if (userModel == null) {
                startActivityForResult(Intent(context, LoginActivity::class.java),  1004)
            } else {
                playerController = controller
                likePosition = pos
                startScale(imageView, hotModel, likeNumber)
                //进行点赞取消点赞操作
                val params: MutableMap<String, String> = HashMap()
                params["objectid"] = hotModel?.id!!
                // method "-1" removes the like and "1" adds it, chosen from the state before the
                // response. Module "0" is the value the receiver and the share dialog use.
                if (hotModel?.isliked == 1) {
                    params["method"] = "-1"
                } else {
                    params["method"] = "1"
                }
                params["module"] = "0"
                getValue(APIUtils.LIKE, params)
            }
        }

        override fun onShare(id: String, shareModel: ShareModel) {
            shareId = id
            val shareDialog = ShareDialog()
            shareDialog.module = "0"
            shareDialog.objectid = id
            shareDialog.setShareModel(shareModel)
            shareDialog.setUMShareListener(shareListener)
            shareDialog.show(fragmentManager, "share")
        }
    }

    private val itemClickListener: OnItemClickListener<HotModel> = object : OnItemClickListener<HotModel> {
        // Only a schema that resolves to an intent with a component opens; video items pass the
        // model and position to the detail screen.
        override fun onItemClick(pos: Int, hotModel: HotModel, view: View?) {
            val intent = IntentUtils.getIntent(context, hotModel.schema)
            if (intent != null && intent.component != null) {
                if (hotModel.is_video == 1) {
                    intent.putExtra(Constants.MODEL, hotModel)
                    intent.putExtra(Constants.INDEX, pos)
                }
                startActivityForResult(intent,  1003)
            }
        }
    }

    inner class HotEventReceiver : BroadcastReceiver() {
        /**
         * Replaces the first hotList entry whose id matches the broadcast model. The adapter is
         * not notified here; the 1003 result later pushes hotList to it.
         */
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent == null) {
                return
            }
            val event = intent.getParcelableExtra<HotEvent>(Constants.STRING) ?: return
            if ("0" == event.module) {
                //刷新插入当前model点赞取消点赞事件
                val hotModel = event.model
                var position = -1
                for (i in hotList.indices) {
                    val model = hotList[i]
                    if (hotModel.id == model.id) {
                        position = i
                        break
                    }
                }
                if (position > -1) {
                    isChange = true
                    hotList[position] = hotModel
                }
            }
        }
    }

    /**
     * Gson shape of the CONTENT payload: optional top tips plus one page of items.
     */
    class HotTips {
        var tips: TipInfo? = null
        var data: ArrayList<HotModel>? = null
    }

    /**
     * display_info is the text shown at the top after a refresh; max_id is saved as "last_max_id".
     */
    class TipInfo {
        var display_info: String? = ""
        var max_id: Int? = 0
    }

    private var shareListener: UMShareListener = object : UMShareListener {
        override fun onResult(platform: SHARE_MEDIA) {
            CommonUtils.showToast(context, R.string.share_success)
            // Reports the successful share for shareId with module "0".
            shareCallBack(platform, shareId, "0")
        }

        override fun onStart(platform: SHARE_MEDIA) {
        }

        override fun onError(platform: SHARE_MEDIA, t: Throwable) {
            CommonUtils.showToast(context, R.string.share_error)
        }

        override fun onCancel(platform: SHARE_MEDIA) {
            CommonUtils.showToast(context, R.string.share_cancel)
        }
    }
}
