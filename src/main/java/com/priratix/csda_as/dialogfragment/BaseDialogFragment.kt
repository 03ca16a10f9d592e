/*
 * Base for dialog fragments that inflate the layout from getLayoutId and then call initView,
 * initData and setEvent in that order, so listeners are wired only after the views are found.
 * getValue sends an asynchronous request through OkHttpHelper and passes the result, with its
 * request path, to the overridable onSuccess or onFailure. The path lets a subclass that makes
 * several requests tell them apart.
 */
package com.priratix.csda_as.dialogfragment

import android.os.Bundle
import android.support.v7.app.AppCompatDialogFragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import basicinfo.http.OkHttpHelper
import basicinfo.http.SimpleHttpListener
import basicinfo.model.ResultModel
import com.priratix.csda_as.R

abstract class BaseDialogFragment : AppCompatDialogFragment() {
    abstract fun initView(v: View)
    abstract fun setEvent()
    abstract fun getLayoutId(): Int
    abstract fun initData()


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(getLayoutId(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
        initData()
        setEvent()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Frameless style with the NoActionBar theme; setStyle has to run before the dialog is
        // built, which is why it is called in onCreate.
        setStyle(STYLE_NO_FRAME, R.style.NoActionBar)

    }

    fun getValue(path: String, param: Map<String, String>) {
        OkHttpHelper.getInstance()
            .executeAsyncTask(path, param, object : SimpleHttpListener() {
                override fun onSuccess(resultModel: ResultModel?) {
                    onSuccess(path, resultModel!!)
                }

                override fun onFailure(e: Exception?, resultModel: ResultModel?) {
                    // A missing exception is replaced by a plain Exception, so overrides always
                    // receive a non-null value.
                    onFailure(path, resultModel, e ?: Exception())
                }

            })
    }

    open fun onSuccess(path: String, resultModel: ResultModel?) {
    }

    open fun onFailure(path: String, resultModel: ResultModel?, e: Exception) {

    }
}
