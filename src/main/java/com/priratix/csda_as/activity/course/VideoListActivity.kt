/*
 * Lists the videos of one course, either from a course model parcelled into the intent or, when
 * that is absent, by requesting the list from the server with an id string from the intent. Both
 * paths feed the same adapter and then call showEmpty, which swaps between the list and the empty
 * view. The network path is asynchronous: getVideoList sends the request through the base class,
 * and the response comes back in onSuccess, matched by its API path. Tapping a row requires a
 * logged-in user and a non-zero video_status before the row's schema link is opened.
 */
package com.priratix.csda_as.activity.course

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View

import basicinfo.model.ResultModel
import basicinfo.utils.Constants
import basicinfo.view.CommonTitle
import basicinfo.view.EmptyView

import com.priratix.csda_as.R
import com.priratix.csda_as.activity.BaseActivity
import com.priratix.csda_as.activity.login.LoginActivity
import com.priratix.csda_as.adapter.VideoListAdapter
import com.priratix.csda_as.model.CourseDetailModel
import com.priratix.csda_as.model.VideoModel
import com.priratix.csda_as.utils.APIUtils
import com.priratix.csda_as.utils.CommonUtils
import com.priratix.csda_as.utils.IntentUtils
import com.priratix.csda_as.utils.OnItemClickListener
import com.google.gson.reflect.TypeToken
import com.handmark.pulltorefresh.library.PullToRefreshBase
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView

import java.util.ArrayList

/**
 * 描述：视频列表
 */
class VideoListActivity : BaseActivity() {

    var commonTitle: CommonTitle? = null
    var emptyView: EmptyView? = null
    var pulltorefreshView: PullToRefreshRecyclerView? = null

    /**
     * One adapter instance lives for the whole activity; both data paths replace its models
     * instead of creating a new adapter.
     */
    val videoAdapter = VideoListAdapter()
    /**
     * Reflection type for Gson, needed because a plain class literal cannot carry the VideoModel
     * element type of the generic list.
     */
    val type = object : TypeToken<ArrayList<VideoModel>>() {}.type

    override fun initView() {
        commonTitle = findViewById<View>(R.id.mine_class_title) as CommonTitle
        emptyView = findViewById<View>(R.id.mine_class_empty) as EmptyView
        pulltorefreshView = findViewById<View>(R.id.mine_class_list) as PullToRefreshRecyclerView

        var listView: RecyclerView? = null
        listView = pulltorefreshView?.refreshableView

        val linearLayoutManager = LinearLayoutManager(context)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        listView?.layoutManager = linearLayoutManager

        listView?.adapter = videoAdapter
        // Pull gestures are turned off, so the widget only serves as a container for the
        // RecyclerView.
        pulltorefreshView?.mode = PullToRefreshBase.Mode.DISABLED
    }

    override fun initData() {
        // Any exception while reading extras or filling the adapter is caught and printed, which
        // leaves the screen showing its initial layout.
        try {
            val courseModel = intent.getParcelableExtra<CourseDetailModel>(Constants.MODEL)
            if (courseModel == null) {
                // Without a parcelled course, the title keeps its layout default and the list
                // stays empty until onSuccess fills it.
                getVideoList(intent.getStringExtra(Constants.STRING))
            } else {
                commonTitle?.setTitleText(courseModel.title)

                // A course with a null list is shown as an empty list, so showEmpty switches to
                // the empty view.
                videoAdapter.setModels(courseModel.list ?: ArrayList())
                videoAdapter.notifyDataSetChanged()
                showEmpty()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 获取视频列表
     */
    private fun getVideoList(tid: String?) {
        showProgressDialog()
        // The response is not returned here; it reaches onSuccess with APIUtils.VIDEO_LIST as the
        // path.
        getValue(APIUtils.VIDEO_LIST, mapOf("id" to tid) as Map<String, String>)
    }

    override fun onSuccess(path: String, resultModel: ResultModel?) {
        // The base class handles the response first; this override only reacts to the video-list
        // path.
        super.onSuccess(path, resultModel)
        if (path == APIUtils.VIDEO_LIST) {
            // A response with null data leaves the adapter unchanged and skips showEmpty, so
            // whatever was visible before stays on screen.
            if (resultModel?.getData() != null) {
                val videoModels = gson.fromJson<ArrayList<VideoModel>>(resultModel?.getData(), type)
                videoAdapter.setModels(videoModels)
                videoAdapter.notifyDataSetChanged()
                showEmpty()
            }
        }
    }

    /**
     * 展示无数据界面
     */
    private fun showEmpty() {
        // Checks the adapter's item count rather than a data list, so it reflects exactly what the
        // RecyclerView will draw.
        if (videoAdapter.itemCount == 0) {
            pulltorefreshView?.visibility = View.GONE
            emptyView?.visibility = View.VISIBLE
            emptyView?.setErrorNoData()
        } else {
            pulltorefreshView?.visibility = View.VISIBLE
            emptyView?.visibility = View.GONE
        }
    }

    override fun setEvent() {
        setTitleListener(commonTitle)
        // The listener is attached in setEvent, after initView has already connected the adapter
        // to the list.
        videoAdapter.setOnItemClickListener(itemClickListener)

    }

    val itemClickListener: OnItemClickListener<VideoModel> = object : OnItemClickListener<VideoModel> {
        override fun onItemClick(position: Int, videoModel: VideoModel, view: View?) {
            // Guests are sent to the login screen and the tap goes no further.
            if (CommonUtils.getUserModel() == null) {
                startActivity(IntentUtils.getSingle(context, LoginActivity::class.java))
                return
            }
            // A video_status of 0 blocks playback and shows the unpaid message; any other value
            // continues to the link.
            if (videoModel.video_status == 0) {
                CommonUtils.showToast(context, R.string.unpay)
                return
            }
            val intent = IntentUtils.getIntent(context, videoModel?.schema)
            // Navigation happens only if the schema resolved to a component; otherwise the tap
            // does nothing.
            if (intent != null && intent.component != null) {
                startActivity(intent)
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_mine_class
    }

}
