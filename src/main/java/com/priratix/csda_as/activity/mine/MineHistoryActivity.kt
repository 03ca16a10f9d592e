/*
 * Lists the user's watched videos from a local database, 20 rows per page, read on a background
 * AsyncTask. initData reads the current user's uid, left at 0 when there is no user, and starts
 * the first task. Each pull from the end starts another task that continues from loadedOffset. The
 * task appends rows to models back on the main thread and switches between the list and the empty
 * view. Tapping an entry opens HotDetailActivity with module, id and video id joined by "|".
 */
package com.priratix.csda_as.activity.mine

import android.content.Intent
import android.os.AsyncTask
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View

import basicinfo.utils.Constants
import basicinfo.view.CommonTitle
import basicinfo.view.EmptyView

import com.priratix.csda_as.R
import com.priratix.csda_as.activity.BaseActivity
import com.priratix.csda_as.activity.hot.HotDetailActivity
import com.priratix.csda_as.adapter.VideoHistoryAdapter
import com.priratix.csda_as.data.CsdaDataHelper
import com.priratix.csda_as.model.UserModel
import com.priratix.csda_as.model.VideoHistoryModel
import com.priratix.csda_as.utils.CommonUtils
import com.priratix.csda_as.utils.OnItemClickListener
import com.handmark.pulltorefresh.library.PullToRefreshBase
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView

class MineHistoryActivity : BaseActivity() {

    private var pulltorefreshView: PullToRefreshRecyclerView? = null
    var emptyView: EmptyView? = null
    var commonTitle: CommonTitle? = null
    var adapter: VideoHistoryAdapter? = null

    var userModel: UserModel? = null
    var uid: Int = 0
    var models = ArrayList<VideoHistoryModel>()
    @Volatile private var loadedOffset = 0

    /**
     * Reuses the course screen's layout, which is why the same view ids are looked up below and
     * the title is replaced.
     */
    override fun getLayoutId(): Int = R.layout.activity_mine_class

    override fun initView() {
        commonTitle = findViewById<CommonTitle>(R.id.mine_class_title)
        commonTitle?.setTitleText(R.string.my_history)
        emptyView = findViewById<EmptyView>(R.id.mine_class_empty)
        pulltorefreshView = findViewById<PullToRefreshRecyclerView>(R.id.mine_class_list)
        // Only pull-up loading is enabled, so there is no gesture that resets loadedOffset or
        // clears models.
        pulltorefreshView?.mode = PullToRefreshBase.Mode.PULL_FROM_END
        val refreshableView = pulltorefreshView?.refreshableView
        val manager = LinearLayoutManager(this.context)
        manager.orientation = LinearLayoutManager.VERTICAL
        refreshableView?.layoutManager = manager
        adapter = VideoHistoryAdapter()
        refreshableView?.adapter = adapter
    }

    override fun initData() {
        userModel = CommonUtils.getUserModel()
        if (userModel != null) {
            uid = userModel?.uid!!
        }
        GetHistoryTask().execute()
    }

    override fun setEvent() {
        pulltorefreshView?.setOnRefreshListener(refreshListener)
        adapter?.setOnItemClickListener(onItemClickListener)
        commonTitle?.setTitleBarClickListener(barClickListener)
    }

    private val refreshListener = object : PullToRefreshBase.OnRefreshListener<RecyclerView> {
        override fun onRefresh(refreshView: PullToRefreshBase<RecyclerView>?) {
            // A new task is created per pull because an AsyncTask instance can be executed only
            // once.
            GetHistoryTask().execute()
        }
    }

    private val onItemClickListener = object : OnItemClickListener<VideoHistoryModel> {
        override fun onItemClick(position: Int, t: VideoHistoryModel, view: View?) {
            // Example: module "video", id 5 and videoId 12 give the extra "video|5|12".
            val str = t.module + "|" + t.id + "|" + t.videoId
            startActivity(Intent(context, HotDetailActivity::class.java).putExtra(Constants.STRING, str))
        }
    }

    inner class GetHistoryTask : AsyncTask<String, String, ArrayList<VideoHistoryModel>>() {

        override fun doInBackground(vararg params: String): ArrayList<VideoHistoryModel> {
            // This runs off the main thread and uses the count of rows already read as the offset. With 20 entries
            // loaded, it reads rows 20 to 39.
            val temp = CsdaDataHelper.getHelper().getHistory(uid, loadedOffset, 20)
            loadedOffset += temp.size
            return temp
        }

        /**
         * Runs on the main thread after doInBackground, so models and the views are touched only
         * here.
         */
        override fun onPostExecute(result: ArrayList<VideoHistoryModel>?) {
            super.onPostExecute(result)
            // An empty page adds nothing, but loadedOffset has already stayed unchanged, so the
            // next pull asks for the same offset.
            if (result != null && !result.isEmpty()) {
                models.addAll(result)
                adapter?.setModels(models)
                adapter?.notifyDataSetChanged()
            }
            // The choice rests on the total in models, not on this page, so an empty later page
            // keeps the list visible.
            if (models.isEmpty()) {
                emptyView?.visibility = View.VISIBLE
                pulltorefreshView?.visibility = View.GONE
                emptyView?.setErrorNoData()
            } else {
                emptyView?.visibility = View.GONE
                pulltorefreshView?.visibility = View.VISIBLE
            }
            // Called for every result, empty or not, so the pull indicator always stops.
            pulltorefreshView?.onRefreshComplete()
        }

    }
}
