/*
 * Base class for the app's screens: onCreate fixes the font scale and then, if a subclass supplies
 * a layout, runs the initView, initData and setEvent hooks in that order. Network calls go through
 * getValue, which sends the request asynchronously and passes the result, together with the
 * request path, to onSuccess or onFailure. Both default handlers close the shared progress dialog,
 * which showProgressDialog creates once and then reuses. The lifecycle overrides pair page and
 * session analytics calls, and the helpers cover error display, empty-state views, title-bar
 * clicks and share reporting.
 */
package com.priratix.csda_as.activity

import android.content.Context
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.util.DisplayMetrics
import android.view.View
import android.view.Window
import android.view.WindowManager

import basicinfo.activity.BasicActivity
import basicinfo.http.OkHttpHelper
import basicinfo.http.SimpleHttpListener
import basicinfo.model.ResultModel
import basicinfo.utils.BaseUtils
import basicinfo.view.CommonTitle
import basicinfo.view.EmptyView

import com.priratix.csda_as.R
import com.priratix.csda_as.dialogfragment.ProgressDialog
import com.priratix.csda_as.utils.APIUtils
import com.priratix.csda_as.utils.CommonUtils
import com.google.gson.Gson
import com.umeng.analytics.MobclickAgent
import com.umeng.socialize.bean.SHARE_MEDIA

abstract class BaseActivity : BasicActivity() {
    var progressDialog: ProgressDialog? = null
    open val gson: Gson = Gson()

    abstract fun getLayoutId(): Int

    abstract fun initView()
    abstract fun initData()
    abstract fun setEvent()

    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before setContentView so that inflated text already uses the fixed scale.
        initFontScale()
        val layoutId = getLayoutId()
        // A layout id of zero or less skips setContentView and all three hooks, so the subclass
        // must build its own UI.
        if (layoutId > 0) {
            setContentView(layoutId)
            initView()
            initData()
            setEvent()
        }
    }

    /**
     * 固定字体缩放比例，不随系统字体设置变化
     */
    private fun initFontScale() {
        val res = resources
        val config = res.configuration
        config.fontScale = 1f
        val dm = DisplayMetrics()
        val wm = activity
                .windowManager
        wm.defaultDisplay.getMetrics(dm)
        // Setting scaledDensity equal to density makes sp equal dp: on a density 3.0 screen, 14sp
        // becomes 42px whatever the system font size is.
        dm.scaledDensity = config.fontScale * dm.density
        resources.updateConfiguration(config, dm)
    }

    protected var barClickListener: CommonTitle.TitleBarClickListener = object : CommonTitle.TitleBarClickListener {
        override fun leftClick() {
            // A subclass can return false from leftFinish to keep the screen open when the back
            // arrow is tapped.
            if (leftFinish()) finish()
        }

        override fun rightClick() {
            onTitleRightClick()
        }

        override fun titleClick() {}
    }

    open fun onTitleRightClick() {}

    open fun leftFinish(): Boolean {
        return true
    }

    fun getValue(path: String) {
        getValue(path, emptyMap())
    }

    fun getValue(path: String, param: Map<String, String>) {
        OkHttpHelper.getInstance().executeAsyncTask(path, param, object : SimpleHttpListener() {
            override fun onSuccess(resultModel: ResultModel?) {
                // The path is passed back so that a screen sending several requests can tell the
                // responses apart in one override.
                this@BaseActivity.onSuccess(path, resultModel)
            }

            override fun onFailure(e: Exception?, resultModel: ResultModel?) {
                this@BaseActivity.onFailure(path, resultModel, e!!)
            }
        })
    }

    /**
     * Overrides should call super or dismiss the progress dialog themselves.
     */
    open fun onSuccess(path: String, resultModel: ResultModel?) {
        dismissDialog()
    }

    open fun onFailure(path: String, resultModel: ResultModel?, e: Exception) {
        dismissDialog()
    }

    fun showErrorMessage(resultModel: ResultModel?) {
        val error_model = resultModel?.error_modal
        // Only the value alert opens a dialog; toast, any other value or a null field all show a
        // toast with error_msg.
        if (error_model != null) {
            when (error_model) {
                "toast" -> BaseUtils.showToast(context, resultModel?.error_msg)
                "alert" -> showErrorAlert(resultModel?.error_msg)
                else -> BaseUtils.showToast(context, resultModel?.error_msg)
            }
        } else {
            BaseUtils.showToast(context, resultModel?.error_msg)
        }
    }

    private fun showErrorAlert(message: String?) {
        AlertDialog.Builder(context).apply {
            setTitle(R.string.alert)
            setMessage(message)
            setPositiveButton(R.string.i_know, null)
            show()
        }
    }

    open val context: Context
        get() = this

    open fun setTitleBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val window: Window = window
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS or WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
            // The content is laid out under the status bar, which is then made transparent; all of
            // this applies only from Lollipop on.
            window.decorView.systemUiVisibility =
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            window.addFlags(Int.MIN_VALUE)
            window.statusBarColor = Color.TRANSPARENT
        }
    }

    open fun showProgressDialog() {
        try {
            if (null == progressDialog) {
                progressDialog = ProgressDialog()
            }
            // This is skipped while the screen is closing, because committing a fragment then can
            // fail; the isAdded check stops the same instance from being shown twice.
            if (isFinishing || isDestroyed) return
            if (!progressDialog!!.isAdded) progressDialog!!.show(supportFragmentManager, "activity_progress")
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    open fun dismissDialog() {
        try {
            // isDestroyed exists only from API 17, so older devices check isFinishing alone; a
            // dialog that is not visible is left as it is.
            if (Build.VERSION.SDK_INT >= 17) {
                if (progressDialog != null && progressDialog!!.isVisible) {
                    if (isFinishing || isDestroyed) return
                    progressDialog!!.dismiss()
                }
            } else if (progressDialog != null && progressDialog!!.isVisible) {
                if (isFinishing) return
                progressDialog!!.dismiss()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    open fun setViewState(view: View?, size: Int = 0, emptyView: EmptyView?, resultModel: ResultModel?) {
        // With zero items, the empty view shows the first reason that applies: no network, then a
        // server-supplied extend model, then plain no data. With 5 items, for example, the content
        // view is shown instead.
        if (size == 0) {
            emptyView?.visibility = View.VISIBLE
            view?.visibility = View.GONE
            if (!CommonUtils.isNetworkAvailable(context)) {
                emptyView?.setErrorNetWork()
            } else if (resultModel?.extend != null) {
                emptyView?.setExtendModel(resultModel.extend)
            } else {
                emptyView?.setErrorNoData()
            }
        } else {
            view?.visibility = View.VISIBLE
            emptyView?.visibility = View.GONE
        }
    }

    open fun setTitleListener(commonTitle: CommonTitle?) {
        commonTitle?.setTitleBarClickListener(barClickListener)
    }

    override fun onBackPressed() {
        // Marks the fragment state as not saved before the back stack is popped, so that the pop
        // is not refused after onSaveInstanceState.
        onStateNotSaved()
        super.onBackPressed()
    }

    protected override fun onResume() {
        super.onResume()
        // Session timing pairs with onPause, and page timing pairs with onStart and onStop, keyed
        // by localClassName.
        MobclickAgent.onResume(context)
    }

    protected override fun onStart() {
        super.onStart()
        MobclickAgent.onPageStart(localClassName)
    }

    protected override fun onStop() {
        MobclickAgent.onPageEnd(localClassName)
        super.onStop()
    }

    protected override fun onPause() {
        MobclickAgent.onPause(context)
        super.onPause()
    }

    protected fun shareCallBack(
            platform: SHARE_MEDIA,
            id: String?,
            module: String
    ) {
        try {
            val map = HashMap<String, String>()
            // A null id throws here and is caught below, so no request is sent.
            map["id"] = id!!
            map["module"] = module
            // Maps WEIXIN to 1, WEIXIN_CIRCLE to 2 and QQ to 3; other platforms send the request
            // without a platform key.
            when (platform) {
                SHARE_MEDIA.WEIXIN -> map["platform"] = "1"
                SHARE_MEDIA.WEIXIN_CIRCLE -> map["platform"] = "2"
                SHARE_MEDIA.QQ -> map["platform"] = "3"
                else -> {
                }
            }
            getValue(APIUtils.SHARE, map)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
}
