/*
 * Shows one course's detail screen: it reads a course id from the launching intent, requests the
 * course info and fills the cover, text fields, video list, like state, buy or state button and
 * share icon from the reply. Network replies arrive through onSuccess, which branches on the
 * request path. A COURSEINFO reply rebuilds the screen and sets detailInfo, buttonInfo and
 * shareinfo, while a LIKE reply flips the local like flag and count. Buy, share and like clicks do
 * nothing until a COURSEINFO reply has filled those fields. Returning from the buy flow with
 * RESULT_OK reloads the course, and finish hands the payed flag back to the caller.
 */
package com.priratix.csda_as.activity.course

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.animation.ScaleAnimation
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import basicinfo.model.ResultModel
import basicinfo.utils.Constants
import basicinfo.utils.ScreenUtils
import com.bumptech.glide.Glide
import com.priratix.csda_as.R
import com.priratix.csda_as.activity.BaseActivity
import com.priratix.csda_as.activity.login.LoginActivity
import com.priratix.csda_as.adapter.VideoListAdapter
import com.priratix.csda_as.model.BtnModel
import com.priratix.csda_as.model.CourseDetailModel
import com.priratix.csda_as.model.ShareModel
import com.priratix.csda_as.model.VideoModel
import com.priratix.csda_as.utils.APIUtils
import com.priratix.csda_as.utils.CommonUtils
import com.priratix.csda_as.utils.IntentUtils
import com.priratix.csda_as.utils.OnItemClickListener
import com.priratix.sportschina.view.dialog.ShareDialog
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import java.util.HashMap

class CourseDetailActivity : BaseActivity(), View.OnClickListener {

    var backView: ImageView? = null

    var coverImageView: ImageView? = null

    var buyLayout: RelativeLayout? = null

    var stateView: Button? = null

    var buyView: Button? = null

    /**
     * Holds the last course parsed from a COURSEINFO reply; like, share, buy and finish all read
     * it, and the LIKE branch edits its isliked and like_cnt in place.
     */
    var detailInfo: CourseDetailModel? = null

    var shareinfo: ShareModel? = null

    var courseTitle: TextView? = null

    var coursePrice: TextView? = null

    var courseDes: TextView? = null

    var courseFor: TextView? = null

    var courseTag: TextView? = null

    var classTimes: TextView? = null

    var classViews: TextView? = null

    var crateTime: TextView? = null

    var classNotice: TextView? = null

    var classLikeNum: TextView? = null

    var courseBottomPrice: TextView? = null

    /**
     * Set from the launching intent in initData and reused when the course is reloaded after the
     * buy flow returns.
     */
    var courseId: String? = ""

    var likeView: ImageView? = null

    var shareView: ImageView? = null

    /**
     * One adapter instance serves the activity's whole life; each course load replaces its models
     * and redraws it.
     */
    val videoAdapter: VideoListAdapter = VideoListAdapter()

    /**
     * Supplies the schema the buy and state buttons open, plus their text and colors.
     */
    var buttonInfo: BtnModel? = null

    /**
     * A null user model sends the user to login first, and a video_status of 0 only shows the
     * unpaid toast. Otherwise the row's schema becomes an intent, launched only if it resolves to
     * a component, with request code 1005 so the list redraws on an OK return.
     */
    val itemClickListener: OnItemClickListener<VideoModel> = object : OnItemClickListener<VideoModel> {
        override fun onItemClick(position: Int, t: VideoModel, view: View?) {
            if (CommonUtils.getUserModel() == null) {
                startActivity(Intent(context, LoginActivity::class.java))
                return
            }
            if (t.video_status == 0) {
                CommonUtils.showToast(context, R.string.unpay)
                return
            }
            val intent = IntentUtils.getIntent(context, t.schema)
            if (intent != null && intent.component != null) {
                startActivityForResult(intent, 1005)
            }
        }
    }

    /**
     * Shape the COURSEINFO data string is parsed into with gson; the private setters leave the
     * fields to be filled by that reflection-based parsing rather than by code outside the class.
     */
    class DetailModel {
        var info: CourseDetailModel? = null
            private set
        var button: BtnModel? = null
            private set
        var shareinfo: ShareModel? = null
            private set
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_course
    }

    override fun initView() {
        setTitleBar()
        coverImageView = findViewById<ImageView>(R.id.course_cover)
        // the cover height follows the screen width
        val dm = context.resources.displayMetrics
        // Example: a 1080-pixel-wide screen gives 604.8, which toInt below truncates to a
        // 604-pixel cover height.
        val height = if (dm != null) dm.widthPixels * 0.56 else null
        if (coverImageView != null) {
            val params = coverImageView!!.layoutParams
            if (params != null) {
                params.height = height!!.toInt()
            }
        }
        // The next line pushes the back icon down by the status bar height; its cast means the
        // view's parent must be a RelativeLayout.
        backView = findViewById<ImageView>(R.id.course_back)
        (backView?.layoutParams as RelativeLayout.LayoutParams).topMargin = ScreenUtils.getStatusBarHeight(context)

        buyLayout = findViewById<RelativeLayout>(R.id.course_buy_layout)
        stateView = findViewById<Button>(R.id.course_button_state)
        buyView = findViewById<Button>(R.id.course_bottom_buy)
        courseTitle = findViewById<TextView>(R.id.course_title)
        coursePrice = findViewById<TextView>(R.id.course_price)
        courseDes = findViewById<TextView>(R.id.course_des)
        courseFor = findViewById<TextView>(R.id.class_for)
        courseTag = findViewById<TextView>(R.id.class_tag)
        classTimes = findViewById<TextView>(R.id.course_class_time)
        classViews = findViewById<TextView>(R.id.course_views)
        crateTime = findViewById<TextView>(R.id.course_createtime)
        classNotice = findViewById<TextView>(R.id.class_notice)
        classLikeNum = findViewById<TextView>(R.id.course_like_num)
        courseBottomPrice = findViewById<TextView>(R.id.course_bottom_price)
        likeView = findViewById<ImageView>(R.id.course_like)
        // As with the back icon, the share icon is offset by the status bar height, and its parent
        // must be a RelativeLayout for the cast to hold.
        shareView = findViewById<ImageView>(R.id.course_share)
        (shareView?.layoutParams as RelativeLayout.LayoutParams).topMargin = ScreenUtils.getStatusBarHeight(context)

        if (classTimes != null) {
            val params = classTimes!!.layoutParams
            if (params != null) {
                // The class-time field takes a third of the screen width, e.g. 360 pixels on a
                // 1080-pixel screen.
                params.width = dm.widthPixels / 3
            }
        }
        val recyclerView = findViewById<RecyclerView>(R.id.course_class_recycler)
        val manager = LinearLayoutManager(context)
        manager.orientation = LinearLayoutManager.VERTICAL
        recyclerView.layoutManager = manager
        recyclerView.adapter = videoAdapter
        recyclerView.setHasFixedSize(true)
        // With nested scrolling off, the list does not take part in nested scroll dispatch with a
        // scrolling parent.
        recyclerView.isNestedScrollingEnabled = false
    }

    override fun setEvent() {
        backView?.setOnClickListener(this)
        stateView?.setOnClickListener(this)
        buyView?.setOnClickListener(this)
        classLikeNum?.setOnClickListener(this)
        shareView?.setOnClickListener(this)
        likeView?.setOnClickListener(this)

        videoAdapter.setOnItemClickListener(itemClickListener)
    }


    /**
     * Dispatches on the clicked view's id; ids that match no branch are ignored.
     */
    override fun onClick(v: View?) {
        val id = v?.id
        when {
            id == R.id.course_back -> finish()
            // Both buttons open buttonInfo's schema with the whole detailInfo attached under
            // Constants.MODEL; request code 1004 makes an OK return reload the course so payment
            // state and buttons refresh.
            id == R.id.course_button_state || id == R.id.course_bottom_buy -> {
                if (buttonInfo != null) {
                    val intent = IntentUtils.getIntent(context, buttonInfo?.schema)
                    if (intent != null && intent.component != null) {
                        intent.putExtra(Constants.MODEL, detailInfo)
                        startActivityForResult(intent, 1004)
                    }
                }
            }
            // The like icon and the like count both toggle the like.
            id == R.id.course_like || id == R.id.course_like_num -> makeLike()
            // Sharing needs shareinfo from a loaded course; the dialog gets module "1", the course
            // id and shareListener to report the outcome.
            id == R.id.course_share -> {
                if (shareinfo != null) {
                    val fr = ShareDialog()
                    fr.setUMShareListener(shareListener)
                    fr.module = "1"
                    fr.objectid = detailInfo?.id.toString()
                    fr.setShareModel(shareinfo!!)
                    fr.show(supportFragmentManager, "share")
                }
            }
        }
    }


    override fun initData() {
        // The id comes from the extra under Constants.STRING; if it is missing, courseId!! throws
        // inside the try below, and the catch only prints the stack trace.
        courseId = intent.getStringExtra(Constants.STRING)
        showProgressDialog()
        try {
            getValue(APIUtils.COURSEINFO, mapOf(Pair("id", courseId!!)))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Only RESULT_OK returns are handled: 1004 (buy flow) refetches the course, while 1005 (video)
     * just redraws the rows.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                1004 -> {
                    showProgressDialog()
                    try {
                        getValue(APIUtils.COURSEINFO, mapOf(Pair("id", courseId!!)))
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                }
                1005 -> {
                    videoAdapter.notifyDataSetChanged()
                }
            }
        }
    }

    override fun onSuccess(path: String, resultModel: ResultModel?) {
        super.onSuccess(path, resultModel)
        // Replies arriving after the activity is destroyed are dropped, so no views are touched.
        if (isDestroyed) {
            return
        }
        // The LIKE reply flips local state instead of reloading. Example: liked with like_cnt 5
        // becomes unliked with 4, and a count already at 0 stays 0; unliked with 5 becomes liked
        // with 6.
        if (path == APIUtils.LIKE) {
            if (detailInfo?.isliked == 1) {
                detailInfo?.isliked = 0
                if (detailInfo?.like_cnt!! > 0) {
                    detailInfo?.like_cnt = detailInfo?.like_cnt!! - 1
                }
                CommonUtils.showToast(context, R.string.zan_cancel)
            } else {
                detailInfo?.like_cnt = detailInfo?.like_cnt!! + 1
                detailInfo?.isliked = 1
                CommonUtils.showToast(context, R.string.zan_success)
            }
            showLike()
            // The scale animation plays only when the new state is liked.
            if (detailInfo?.isliked == 1) {
                startScale(likeView)
            }
        } else if (path == APIUtils.COURSEINFO) {
            // A reply without data ends the handler with no UI change.
            val model = if (resultModel?.data == null) {
                return
            } else {
                gson.fromJson(resultModel.data, DetailModel::class.java)
            }
            if (model != null) {
                // The screen is filled only when the reply carries an info object; detailInfo is
                // replaced by it.
                model.info?.let {
                    detailInfo = it
                    Glide.with(context)
                            .load(detailInfo?.cover)
                            .into(coverImageView!!)
                    courseTitle?.text = detailInfo?.title
                    coursePrice?.text = detailInfo?.price
                    courseDes?.text = detailInfo?.description
                    classTimes?.text = detailInfo?.periods.toString()
                    classViews?.text = detailInfo?.views.toString()
                    courseFor?.text = detailInfo?.apply
                    courseTag?.text = detailInfo?.objective
                    crateTime?.text = detailInfo?.createtime
                    classNotice?.text = detailInfo?.notice
                    videoAdapter.setModels(detailInfo?.list!!)
                    videoAdapter.notifyDataSetChanged()
                    showLike()

                    // Everything below, including the share icon state, runs only when the reply
                    // also has a button object.
                    model.button?.let {
                        buttonInfo = it

                        // Three cases. A payable, unpaid course shows the bottom buy bar. A paid
                        // course hides both the bar and the state button. Otherwise the state
                        // button shows with the colors parsed from the b_c and t_c strings.
                        if (detailInfo?.allow_pay == 1 && detailInfo?.payed == 0) {
                            buyLayout?.visibility = View.VISIBLE
                            // Example: a price of "99" is shown as "¥99".
                            courseBottomPrice?.text = "¥${detailInfo?.price}"
                            buyView?.text = buttonInfo?.txt
                        } else {
                            buyLayout?.visibility = View.GONE
                            if (detailInfo?.payed == 1) {
                                stateView?.visibility = View.GONE
                            } else {
                                stateView?.visibility = View.VISIBLE
                                stateView?.text = buttonInfo?.txt
                                stateView?.setBackgroundColor(Color.parseColor(buttonInfo?.b_c))
                                stateView?.setTextColor(Color.parseColor(buttonInfo?.t_c))
                            }
                        }

                        shareinfo = model.shareinfo
                        if (shareinfo == null) {
                            // INVISIBLE hides the share icon but keeps its space in the layout.
                            shareView?.visibility = View.INVISIBLE
                        } else {
                            shareView?.visibility = View.VISIBLE
                        }
                    }
                }
            }


        }
    }

    /**
     * Chooses the clicked or default like icon from isliked, then shows the count when it is
     * positive and the fixed label text when it is 0 or less.
     */
    private fun showLike() {
        if (detailInfo?.isliked == 1) {
            likeView?.setImageResource(R.mipmap.hot_icon_zan_click)
        } else {
            likeView?.setImageResource(R.mipmap.hot_icon_zan_default)
        }
        if (detailInfo?.like_cnt!! > 0) {
            classLikeNum?.text = detailInfo?.like_cnt.toString()
        } else {
            classLikeNum?.text = "赞"
        }
    }

    /**
     * Sets the clicked icon, then grows the view to 1.2 times its size around its own center over
     * 300 ms.
     */
    private fun startScale(imageView: ImageView?) {
        imageView?.setImageResource(R.mipmap.hot_icon_zan_click)
        val scaleAnimation = ScaleAnimation(1.0f, 1.2f, 1.0f, 1.2f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f)
        scaleAnimation.duration = 300
        imageView?.startAnimation(scaleAnimation)
    }

    /**
     * Failures show the error message from the result model unless the activity is already
     * destroyed.
     */
    override fun onFailure(path: String, resultModel: ResultModel?, e: Exception) {
        super.onFailure(path, resultModel, e)
        if (isDestroyed) {
            return
        }
        showErrorMessage(resultModel)
    }

    /**
     * Sends back the payed flag under Constants.TYPE with RESULT_OK only once a course has loaded;
     * before that, no result is set here.
     */
    override fun finish() {
        if (detailInfo != null) {
            setResult(Activity.RESULT_OK, Intent().putExtra(Constants.TYPE, detailInfo?.payed))
        }
        super.finish()
    }

    /**
     * Does nothing until a course is loaded; it sends the course id as objectid with module "1" to
     * the LIKE path, and onSuccess applies the change locally.
     */
    private fun makeLike() {
        if (detailInfo == null) {
            return
        }
        showProgressDialog()
        val params = HashMap<String, String>()
        params["objectid"] = detailInfo?.id.toString()
        // The request direction follows the current local state: "-1" removes an existing like,
        // and "1" adds one.
        if (detailInfo != null && detailInfo?.isliked == 1) {
            params["method"] = "-1"
        } else {
            params["method"] = "1"
        }
        params["module"] = "1"
        getValue(APIUtils.LIKE, params)
    }


    /**
     * A successful share shows a toast, then reports the share through shareCallBack with the
     * course id and module "1" when a course is loaded. Cancel and error only show toasts, and
     * start does nothing.
     */
    var shareListener: UMShareListener = object : UMShareListener {
        override fun onResult(platform: SHARE_MEDIA) {
            CommonUtils.showToast(context, R.string.share_success)
            if (detailInfo != null) {
                shareCallBack(platform, detailInfo?.id.toString(), "1")
            }

        }

        override fun onCancel(platform: SHARE_MEDIA) {
            CommonUtils.showToast(context, R.string.share_cancel)
        }

        override fun onStart(platform: SHARE_MEDIA) {
        }

        override fun onError(platform: SHARE_MEDIA, t: Throwable) {
            CommonUtils.showToast(context, R.string.share_error)
        }
    }

}
