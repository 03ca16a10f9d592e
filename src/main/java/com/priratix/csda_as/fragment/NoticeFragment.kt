/*
 * Shows a paged, pull-to-refresh list of notices from APIUtils.NOTICE_LIST, and launches whatever
 * a tapped notice's schema resolves to. Pull callbacks record their direction in isRefresh and
 * call initData, which sends the start offset through getValue. onSuccess merges the parsed rows
 * into messageList and passes it to NoticeAdapter, while onGetFailure only updates the view state.
 * showEmptyView closes every request cycle. initView has to run before setEvent, since the refresh
 * listener is set through a reference that initView fills.
 */
package com.priratix.csda_as.fragment

import android.graphics.drawable.Drawable
import android.support.v4.content.ContextCompat
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View

import basicinfo.model.ResultModel
import basicinfo.view.EmptyView

import com.priratix.csda_as.R
import com.priratix.csda_as.adapter.NoticeAdapter
import com.priratix.csda_as.model.NoticeModel
import com.priratix.csda_as.utils.APIUtils
import com.priratix.csda_as.utils.IntentUtils
import com.priratix.csda_as.utils.OnItemClickListener
import com.google.gson.reflect.TypeToken
import com.handmark.pulltorefresh.library.PullToRefreshBase
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView

import java.lang.reflect.Type
import java.util.ArrayList

class NoticeFragment : BaseFragment() {

    private var refreshRecyclerView: PullToRefreshRecyclerView? = null
    private var emptyView: EmptyView? = null
    /**
     * Notices held so far. Because only a pull-down reply clears it, its length doubles as the
     * next page offset.
     */
    private val messageList = ArrayList<NoticeModel>()
    /**
     * The generic type token lets Gson produce NoticeModel elements instead of untyped maps.
     */
    private val typeToken: Type = object : TypeToken<ArrayList<NoticeModel>>() {}.type
    private val messageAdapter = NoticeAdapter()
    private val itemClickListener = object : OnItemClickListener<NoticeModel> {
        override fun onItemClick(position: Int, t: NoticeModel, view: View?) {
            // A blank schema makes the row inert. A resolved intent is launched only if it has an
            // explicit component, so null and implicit intents are ignored.
            if (!TextUtils.isEmpty(t.schema)) {
                val intent = IntentUtils.getIntent(context, t.schema)
                if(intent?.component!=null) startActivity(intent)
            }
        }
    }
    /**
     * Read later in onSuccess, not when the request is sent, to decide whether the reply replaces
     * the list or extends it. Its false default still yields offset 0 for the first load, because
     * the list is empty.
     */
    private var isRefresh = false
    private val refreshListener2 = object : PullToRefreshBase.OnRefreshListener2<RecyclerView> {
        override fun onPullDownToRefresh(refreshView: PullToRefreshBase<RecyclerView>?) {
            isRefresh = true
            initData()
        }

        override fun onPullUpToRefresh(refreshView: PullToRefreshBase<RecyclerView>?) {
            isRefresh = false
            initData()
        }
    }

    override fun initData() {
        val map = HashMap<String, String>()
        if (isRefresh) {
            map["start"] = "0"
        } else {
            // For example, after 40 notices a pull up requests start=40, and onSuccess appends the
            // reply.
            map["start"] = messageList.size.toString()
        }
        getValue(APIUtils.NOTICE_LIST, map)
    }

    override fun setEvent() {
        refreshRecyclerView?.setOnRefreshListener(refreshListener2)
        messageAdapter.setItemClickListener(itemClickListener)
    }

    override fun initView(v: View) {
        refreshRecyclerView = v.findViewById(R.id.recycler_view)
        // Allows both pull directions, one per callback of refreshListener2.
        refreshRecyclerView?.mode = PullToRefreshBase.Mode.BOTH
        emptyView = v.findViewById(R.id.message_empty)
        //设置适配器
        val refreshableView: RecyclerView? = refreshRecyclerView?.refreshableView
        refreshableView?.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        refreshableView?.adapter = messageAdapter
        val decoration = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
        // Forces both the context and the divider drawable non-null, so this throws if the
        // fragment is detached or the resource is missing.
        val drawable: Drawable = ContextCompat.getDrawable(context!!, R.drawable.custom_divider)!!
        decoration.setDrawable(drawable)
        refreshableView?.addItemDecoration(decoration)
        showProgress()
    }

    /**
     * With null data the list and adapter are left as they were, but the refresh indicator is
     * still ended.
     */
    override fun onSuccess(path: String, resultModel: ResultModel) {
        super.onSuccess(path, resultModel)
        if (resultModel.data != null) {
            val list: ArrayList<NoticeModel>? = gson.fromJson(resultModel.data, typeToken)
            // Old notices stay visible until the pull-down reply lands, and are dropped only then.
            if (isRefresh) messageList.clear()
            // A null or empty page adds nothing, but the adapter is still given the current list.
            if (list != null && list.isNotEmpty()) messageList.addAll(list)
            messageAdapter.setValue(messageList)
            showEmptyView()
        } else {
            showEmptyView()
        }
    }

    override fun onGetFailure(path: String, resultModel: ResultModel?, e: Exception?) {
        super.onGetFailure(path, resultModel, e)
        showEmptyView()
    }

    private fun showEmptyView() {
        // Stops the refresh animation for every outcome, then shows either the list or the empty
        // view according to whether any notices are held.
        refreshRecyclerView?.onRefreshComplete()
        if (messageList.isEmpty()) {
            refreshRecyclerView?.visibility = View.GONE
            emptyView?.visibility = View.VISIBLE
            emptyView?.setErrorNoData()
        } else {
            refreshRecyclerView?.visibility = View.VISIBLE
            emptyView?.visibility = View.GONE
            emptyView?.setErrorNoData()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_recycler
    }
}
