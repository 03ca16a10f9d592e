/*
 * Shows a paged course list in a pull-to-refresh RecyclerView. initData and pull-down fetch from
 * offset 0 with isRefresh true, and pull-up fetches from the current list size with isRefresh
 * false. onSuccess parses the JSON data into CourseModel items, then either replaces or appends to
 * modelList and hands the list to the adapter. Tapping an item stores its position and opens the
 * item's screen with request code 1003. The returned payed value is written back into that item.
 * When the fragment is shown again, it reloads only if the login state flipped.
 */
package com.priratix.csda_as.fragment

import android.app.Activity
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import basicinfo.model.ResultModel
import basicinfo.utils.Constants
import basicinfo.utils.ScreenUtils
import com.priratix.csda_as.R
import com.priratix.csda_as.adapter.CourseAdapter
import com.priratix.csda_as.model.CourseModel
import com.priratix.csda_as.model.UserModel
import com.priratix.csda_as.utils.APIUtils
import com.priratix.csda_as.utils.CommonUtils
import com.priratix.csda_as.utils.IntentUtils
import com.priratix.csda_as.utils.OnItemClickListener
import com.google.gson.reflect.TypeToken
import com.handmark.pulltorefresh.library.PullToRefreshBase
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView
import java.lang.reflect.Type

class CourseFragment : BaseFragment() {

    /**
     * Set before every getContent call, because both the request offset and onSuccess read it. A
     * value of true replaces the list and false appends to it.
     */
    var isRefresh = true

    var stateView: View? = null
    var titleView: TextView? = null
    var pulltorefreshView: PullToRefreshRecyclerView? = null
    var recyclerView: RecyclerView? = null

    var cursorAdapter: CourseAdapter? = null

    /**
     * Single backing list given to the adapter; its size is the offset for the next page.
     */
    private val modelList = ArrayList<CourseModel>()

    var userModel: UserModel? = null

    /**
     * Index of the last tapped item, read back in onActivityResult.
     */
    var usePosition: Int = 0

    /**
     * Holds the full generic list type, so Gson builds CourseModel elements instead of generic
     * maps.
     */
    val type: Type = object : TypeToken<ArrayList<CourseModel>>() {}.type

    override fun getLayoutId(): Int = R.layout.fragment_course

    override fun initView(v: View) {

        stateView = v.findViewById(R.id.state_view)
        ScreenUtils.setStatusBarHeight(this.context, stateView)
        titleView = v.findViewById<TextView>(R.id.hot_title)
        titleView?.setBackgroundColor(resources.getColor(R.color.color_201F26))
        titleView?.setText(R.string.course)
        pulltorefreshView = v.findViewById<PullToRefreshRecyclerView>(R.id.hot_recycler)
        recyclerView = pulltorefreshView?.refreshableView
        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        recyclerView?.layoutManager = layoutManager
        cursorAdapter = CourseAdapter(context)
        recyclerView?.adapter = cursorAdapter
    }

    override fun initData() {

        userModel = CommonUtils.getUserModel()
        isRefresh = true
        getContent()
    }

    override fun setEvent() {
        pulltorefreshView?.setOnRefreshListener(refreshListener)
        cursorAdapter?.setOnItemClickListener(onItemClickListener)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 1003 matches the request code used in onItemClickListener.
        if (resultCode == Activity.RESULT_OK && requestCode == 1003) {
            try {
                val model = modelList[usePosition]
                // If the Constants.TYPE extra is absent, payed keeps its current value. A null
                // intent, or a position past the end after a shorter refresh, throws into the
                // catch and leaves the list untouched.
                model.payed = data?.getIntExtra(Constants.TYPE, model.payed)!!
                modelList[usePosition] = model
                cursorAdapter?.setValue(modelList)
                cursorAdapter?.notifyDataSetChanged()

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    var onItemClickListener: OnItemClickListener<CourseModel> = object : OnItemClickListener<CourseModel> {
        override fun onItemClick(position: Int, t: CourseModel, view: View?) {
            usePosition = position
            val intent = IntentUtils.getIntent(context!!, t.schema!!)
            // An activity is started only when the schema resolves to an intent with a target
            // component.
            if (intent != null && intent.component != null) {
                startActivityForResult(intent, 1003)
            }
        }
    }

    fun getContent() {

        val params = HashMap<String, String>()
        if (isRefresh) {
            params["start"] = "0"
        } else {
            // For example, with 40 items loaded this sends start "40", and the limit of 20 asks
            // for items 40 to 59.
            params["start"] = modelList.size.toString()
        }
        params["limit"] = "20"
        getValue(APIUtils.COURSE, params)
    }

    override fun onSuccess(path: String, resultModel: ResultModel) {
        super.onSuccess(path, resultModel)
        // The pull indicator is stopped on both success and failure so it never stays spinning.
        pulltorefreshView?.onRefreshComplete()
        if (resultModel.data != null) {
            // The list is cleared only after a reply carrying data arrives, so a failed refresh
            // keeps the old items on screen.
            if (isRefresh) {
                modelList.clear()
            }
            val list = gson.fromJson<ArrayList<CourseModel>>(resultModel.data, type)
            if (list != null) {
                if (!list.isEmpty()) {
                    modelList.addAll(list)
                } else if (!modelList.isEmpty()) {
                    CommonUtils.showToast(context, R.string.end)
                }
                cursorAdapter?.setValue(modelList)
                cursorAdapter?.notifyDataSetChanged()
            }
        }
    }

    override fun onGetFailure(path: String, resultModel: ResultModel?, e: Exception?) {
        super.onGetFailure(path, resultModel, e)
        pulltorefreshView?.onRefreshComplete()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)

        // initData runs only when userModel changes between null and non-null. If one logged-in
        // user is replaced by another, nothing reloads.
        if (!hidden) {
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

    var refreshListener: PullToRefreshBase.OnRefreshListener2<RecyclerView> = object : PullToRefreshBase.OnRefreshListener2<RecyclerView>{
        override fun onPullDownToRefresh(refreshView: PullToRefreshBase<RecyclerView>) {
            isRefresh = true

            getContent()
        }

        override fun onPullUpToRefresh(refreshView: PullToRefreshBase<RecyclerView>) {
            isRefresh = false

            getContent()
        }
    }

}
