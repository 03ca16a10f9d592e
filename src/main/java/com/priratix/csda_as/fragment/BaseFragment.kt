/*
 * Abstract base for fragments that inflates the layout named by getLayoutId and, once the view
 * exists, runs initView, initData and setEvent in that order. getValue sends an asynchronous
 * request through OkHttpHelper and routes the reply to the overridable onSuccess or onGetFailure,
 * passing along the request path. Both default callbacks dismiss the shared, lazily created
 * progress dialog, so subclasses that override them call super. shareCallBack reports a share
 * through the same request path.
 */
package com.priratix.csda_as.fragment

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import basicinfo.http.OkHttpHelper
import basicinfo.http.SimpleHttpListener
import basicinfo.model.ResultModel
import basicinfo.utils.BaseUtils
import com.priratix.csda_as.dialogfragment.ProgressDialog
import com.priratix.csda_as.utils.APIUtils
import com.google.gson.Gson
import com.umeng.socialize.bean.SHARE_MEDIA

abstract class BaseFragment : Fragment() {

    /**
     * Created on the first showProgress call and reused for every later show and dismiss.
     */
    var progressDialog: ProgressDialog? = null

    val gson: Gson

    init {
        this.gson = Gson()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutId(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Views are bound first so that requests started in initData can update them from their
        // callbacks, and listeners are attached last.
        initView(view)
        initData()
        setEvent()
    }

    abstract fun getLayoutId(): Int

    abstract fun initView(v: View)

    abstract fun initData()

    abstract fun setEvent()

    /**
     * The path is handed back to both callbacks so that a subclass issuing several requests can
     * tell which one answered.
     */
    fun getValue(path: String, param: Map<String, String>) {

        OkHttpHelper.getInstance().executeAsyncTask(path, param, object : SimpleHttpListener() {
            override fun onSuccess(resultModel: ResultModel?) {

                this@BaseFragment.onSuccess(path, resultModel!!)
            }

            override fun onFailure(e: Exception?, resultModel: ResultModel?) {

                this@BaseFragment.onGetFailure(path, resultModel!!, e!!)
            }
        })
    }


    open fun onSuccess(path: String, resultModel: ResultModel) {

        dismissDialog()
    }

    open fun showProgress() {
        try {
            if (progressDialog == null) {
                progressDialog = ProgressDialog()
            }
            // Showing a dialog that is already added, or whose add is still pending (it then has its
            // fragmentManager already), throws; showing it while this fragment is hidden is skipped.
            // Other failures, such as a state-loss exception, are printed and ignored.
            if (isVisible && !progressDialog!!.isAdded && progressDialog!!.fragmentManager == null) {
                progressDialog!!.show(fragmentManager, "fragment_progress")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    open fun dismissDialog() {
        if (progressDialog != null) {
            // The dialog is closed only while both it and this fragment are visible; otherwise it
            // stays as it is.
            if (progressDialog != null && progressDialog!!.isVisible && isVisible) {
                progressDialog!!.dismiss()
            }
        }
    }

    open fun onGetFailure(path: String, resultModel: ResultModel?, e: Exception?) {

        dismissDialog()
    }

    fun showErrorMessage(resultModel: ResultModel?) {

        // A null result shows no toast.
        if (resultModel == null) return
        BaseUtils.showToast(context, resultModel.error_msg)
    }

    protected fun shareCallBack(platform: SHARE_MEDIA, id: String?, module: String) {

        try {
            val param = HashMap<String, String>()
            // A null id throws here and lands in the catch, so no share request is sent.
            param["id"] = id!!
            param["module"] = module
            // WEIXIN maps to "1", WEIXIN_CIRCLE to "2" and QQ to "3"; any other platform sends the
            // request with no platform key.
            when (platform) {
                SHARE_MEDIA.WEIXIN -> param["platform"] = "1"
                SHARE_MEDIA.WEIXIN_CIRCLE -> param["platform"] = "2"
                SHARE_MEDIA.QQ -> param["platform"] = "3"
                else -> {
                }
            }
            getValue(APIUtils.SHARE, param)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

}
