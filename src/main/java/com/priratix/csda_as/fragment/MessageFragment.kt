/*
 * Shows a paged, pull-to-refresh list of feed messages requested from APIUtils.FEED_LIST, and
 * opens the target of a tapped item. A pull down or a pull up sets isRefresh and calls initData,
 * which sends a start offset through getValue. The reply comes back in onSuccess or onGetFailure,
 * and both end in showEmptyView. messageList is the only store of loaded rows, and its size is the
 * offset for the next page. setEvent must run after initView: until then refreshRecyclerView is
 * null and the listener is silently not set.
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
import com.priratix.csda_as.adapter.MessageAdapter
import com.priratix.csda_as.model.MessageModel
import com.priratix.csda_as.utils.APIUtils
import com.priratix.csda_as.utils.IntentUtils
import com.priratix.csda_as.utils.OnItemClickListener
import com.google.gson.reflect.TypeToken
import com.handmark.pulltorefresh.library.PullToRefreshBase
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView

import java.lang.reflect.Type
import java.util.ArrayList

class MessageFragment : BaseFragment() {

    private var refreshRecyclerView: PullToRefreshRecyclerView? = null
    private var emptyView: EmptyView? = null
    private val messageAdapter = MessageAdapter()
    /**
     * Rows loaded so far, in arrival order. It is cleared only when a pull-down reply arrives, so
     * its size always equals the offset of the next page.
     */
    private val messageList = ArrayList<MessageModel>()
    /**
     * Carries the full generic type so Gson builds an ArrayList of MessageModel rather than a list
     * of untyped maps.
     */
    private val typeToken: Type = object : TypeToken<ArrayList<MessageModel>>() {}.type
    private val itemClickListener = object : OnItemClickListener<MessageModel> {
        override fun onItemClick(position: Int, t: MessageModel, view: View?) {
            // Items with an empty schema do nothing. Otherwise an activity starts only when the
            // intent names an explicit component, so a null or implicit intent is dropped.
            if (!TextUtils.isEmpty(t.schema)) {
                val intent = IntentUtils.getIntent(context, t.schema)
                if (intent?.component != null) startActivity(intent)
            }
        }
    }
    /**
     * Mode of the latest request: true after a pull down, false after a pull up. onSuccess reads
     * it when the reply arrives to choose between replacing and appending. It starts false, which
     * is harmless on the first load because the empty list gives offset 0 either way.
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

    override fun initView(v: View) {
        refreshRecyclerView = v.findViewById(R.id.recycler_view)
        // BOTH enables pulling in both directions, which matches the two callbacks in
        // refreshListener2.
        refreshRecyclerView?.mode = PullToRefreshBase.Mode.BOTH
        emptyView = v.findViewById(R.id.message_empty)
        //设置适配器
        val refreshableView: RecyclerView? = refreshRecyclerView?.refreshableView
        refreshableView?.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        refreshableView?.adapter = messageAdapter
        val decoration = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
        // The fragment must be attached here, because context and the loaded drawable are both
        // forced non-null and throw otherwise.
        val drawable: Drawable = ContextCompat.getDrawable(context!!, R.drawable.custom_divider)!!
        decoration.setDrawable(drawable)
        refreshableView?.addItemDecoration(decoration)
        showProgress()
    }

    override fun initData() {
        val map = HashMap<String, String>()
        if (isRefresh) {
            map["start"] = "0"
        } else {
            // The offset is the count of rows already held. For example, with 20 rows loaded a
            // pull up asks from 20, and the reply is appended after them.
            map["start"] = messageList.size.toString()
        }
        getValue(APIUtils.FEED_LIST, map)
    }

    override fun setEvent() {
        refreshRecyclerView?.setOnRefreshListener(refreshListener2)
        messageAdapter.setItemClickListener(itemClickListener)
    }

    /**
     * When data is null the list is not touched, but the refresh indicator is still ended.
     */
    override fun onSuccess(path: String, resultModel: ResultModel) {
        super.onSuccess(path, resultModel)
        if (resultModel.data != null) {
            val list: ArrayList<MessageModel>? = gson.fromJson(resultModel.data, typeToken)
            // Clearing on arrival rather than when the pull starts keeps the old rows on screen
            // until new ones come in. A pull-down reply with an empty list leaves nothing shown.
            if (isRefresh) messageList.clear()
            if (list != null && list.isNotEmpty()) messageList.addAll(list)
            // The same list instance is handed to the adapter on every reply.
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
        // Runs on both success and failure, so the pull indicator always stops. Which view is
        // shown depends only on messageList, so a failed next-page load still shows the rows
        // already held.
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
