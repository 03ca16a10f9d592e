/*
 * Shows the user's course list in a pull-to-refresh list, paged 20 at a time through a server
 * request. A pull-down sets isRefresh so the request starts over and a non-empty reply replaces
 * models, while a pull-up clears it so the request starts at the current model count and the reply
 * is appended. initData builds the paging parameters and calls getValue, then onSuccess or
 * onFailure ends the pull indicator and passes models.size to setViewState for the list or empty
 * view. Tapping a course starts whatever intent its schema resolves to.
 */
package com.priratix.csda_as.activity.mine

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View

import basicinfo.model.ResultModel
import basicinfo.view.CommonTitle
import basicinfo.view.EmptyView

import com.priratix.csda_as.R
import com.priratix.csda_as.activity.BaseActivity
import com.priratix.csda_as.adapter.MyCourseAdapter
import com.priratix.csda_as.model.MyCourseModel
import com.priratix.csda_as.utils.APIUtils
import com.priratix.csda_as.utils.IntentUtils
import com.priratix.csda_as.utils.OnItemClickListener
import com.handmark.pulltorefresh.library.PullToRefreshBase
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView

import com.google.gson.reflect.TypeToken

class MineClassActivity : BaseActivity() {

    var pulltorefreshView: PullToRefreshRecyclerView? = null
    var emptyView: EmptyView? = null
    var commonTitle: CommonTitle? = null
    var adapter: MyCourseAdapter? = null

    var isRefresh = true
    /**
     * Gson needs the full generic type to parse the data string into a list of MyCourseModel; it
     * is built once and reused by every onSuccess.
     */
    var type = object : TypeToken<ArrayList<MyCourseModel>>() {

    }.type

    /**
     * Holds every page loaded so far; its size is the start offset for the next pull-up request.
     */
    var models = ArrayList<MyCourseModel>()

    override fun getLayoutId(): Int = R.layout.activity_mine_class

    override fun initView() {
        commonTitle = findViewById<CommonTitle>(R.id.mine_class_title)
        emptyView = findViewById<EmptyView>(R.id.mine_class_empty)
        pulltorefreshView = findViewById<PullToRefreshRecyclerView>(R.id.mine_class_list)
        val refreshableView = pulltorefreshView?.refreshableView
        val manager = LinearLayoutManager(this.context)
        manager.orientation = LinearLayoutManager.VERTICAL
        refreshableView?.layoutManager = manager
        adapter = MyCourseAdapter()
        refreshableView?.adapter = adapter
    }

    override fun initData() {
        showProgressDialog()
        // Example: with 40 courses loaded, a pull-up sends start "40" and limit "20", while a
        // pull-down sends an empty start with limit "20".
        val p = if (isRefresh) {
            mapOf("start" to "", "limit" to 20.toString())
        } else {
            mapOf("start" to models.size.toString(), "limit" to 20.toString())
        }
        getValue(APIUtils.COURSE_LIST, p)
    }

    override fun setEvent() {
        pulltorefreshView?.setOnRefreshListener(refreshListener)
        adapter?.setOnItemClickListener(onItemClickListener)
        commonTitle?.setTitleBarClickListener(barClickListener)
    }

    var refreshListener: PullToRefreshBase.OnRefreshListener2<RecyclerView> = object : PullToRefreshBase.OnRefreshListener2<RecyclerView> {
        override fun onPullDownToRefresh(refreshView: PullToRefreshBase<RecyclerView>) {
            isRefresh = true
            initData()
        }

        override fun onPullUpToRefresh(refreshView: PullToRefreshBase<RecyclerView>) {
            isRefresh = false
            initData()
        }
    }

    var onItemClickListener: OnItemClickListener<MyCourseModel> = object : OnItemClickListener<MyCourseModel> {
        override fun onItemClick(position: Int, t: MyCourseModel, view: View?) {
            val intent = IntentUtils.getIntent(context, t.schema!!)
            // The activity is started only when IntentUtils returned an intent that names a
            // component.
            if (intent != null && intent.component != null) {
                startActivity(intent)
            }
        }
    }


    override fun onSuccess(path: String, resultModel: ResultModel?) {
        super.onSuccess(path, resultModel)
        if (resultModel != null && resultModel.data != null) {
            val temp: ArrayList<MyCourseModel>? = gson.fromJson<ArrayList<MyCourseModel>>(resultModel.data, type)
            // A null or empty page leaves models and the adapter untouched, so a pull-down that
            // returns nothing keeps the list already shown.
            if (temp != null && !temp.isEmpty()) {
                if (isRefresh) {
                    models.clear()
                }
                models.addAll(temp)
                adapter?.setModels(models)
                adapter?.notifyDataSetChanged()
            }
        }
        // Ending the refresh here and in onFailure means the pull indicator stops whatever the
        // outcome.
        pulltorefreshView?.onRefreshComplete()
        setViewState(pulltorefreshView, models.size, emptyView, resultModel)
    }

    override fun onFailure(path: String, resultModel: ResultModel?, e: Exception) {
        super.onFailure(path, resultModel, e)
        pulltorefreshView?.onRefreshComplete()
        setViewState(pulltorefreshView, models.size, emptyView, resultModel)
    }
}
