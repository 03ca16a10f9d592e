/*
 * Collects a phone number and a verification code, submits both to the bind endpoint, and closes
 * with RESULT_OK once the server accepts them. A single text watcher on both fields keeps the
 * code-request view and the submit button in step with the input. The request view is told whether
 * the number has exactly 11 characters. Submit stays dimmed and disabled until the number has 11
 * characters and the code at least 4. Server errors and local validation failures both go through
 * dismissTip, which shows one message at a time and hides it about 1.25 seconds later.
 */
package com.priratix.csda_as.activity.set

import android.animation.ObjectAnimator
import android.app.Activity
import android.os.Handler
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import basicinfo.model.ResultModel
import basicinfo.utils.Constants
import basicinfo.utils.SharedPreferencesUtils
import basicinfo.view.CommonTitle

import com.priratix.csda_as.R
import com.priratix.csda_as.activity.BaseActivity
import com.priratix.csda_as.utils.APIUtils
import com.priratix.csda_as.view.GetCodeView

/**
 * 绑定手机号
 */
class BindPhoneActivity : BaseActivity(), View.OnClickListener, GetCodeView.OnTimeRefreshListener {
    var codeView: EditText? = null
    var phoneView: EditText? = null
    var getView: GetCodeView? = null
    var tipView: TextView? = null
    var submitView: Button? = null
    var bindPhoneTitle: CommonTitle? = null

    /**
     * Created with no looper argument, so it binds to the looper of the thread that builds the
     * activity, and the tip-hiding animation runs there.
     */
    val handler = Handler()

    var time = 59

    override fun getLayoutId(): Int {
        return R.layout.activity_bind_phone
    }

    override fun initView() {
        bindPhoneTitle = findViewById<View>(R.id.bind_phone_title) as CommonTitle
        codeView = findViewById<View>(R.id.bind_phone_code) as EditText
        phoneView = findViewById<View>(R.id.bind_phone_number) as EditText
        getView = findViewById<View>(R.id.bind_phone_get) as GetCodeView
        submitView = findViewById<View>(R.id.submit_data) as Button
        tipView = findViewById<View>(R.id.phone_error_tip) as TextView
    }

    override fun initData() {
        this.setSwipeBackEnable(false)
    }

    override fun setEvent() {
        setTitleListener(bindPhoneTitle)
        getView?.setTimeRefreshListener(this)
        submitView?.setOnClickListener(this)
        // Both fields share one watcher, so an edit in either one re-evaluates the whole form from
        // the current text of both fields, not from the edited Editable.
        phoneView?.addTextChangedListener(textChangeListener)
        codeView?.addTextChangedListener(textChangeListener)
    }

    private val textChangeListener = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            val phone = phoneView?.text.toString().trim()
            // The trimmed length decides this, and inner spaces still count: "138 0000 0000" is 13
            // characters, so the code view is passed false.
            getView?.setCanRefresh(phone.length == 11, phone)
            val code = codeView?.text.toString().trim()
            // Example: with an 11-character phone and the code "123", submit stays disabled at
            // half alpha; typing a fourth digit enables it at full alpha.
            if (code.length >= 4 && phone.length == 11) {
                submitView?.isEnabled = true
                submitView?.alpha = 1f
            } else {
                submitView?.isEnabled = false
                submitView?.alpha = 0.5f
            }
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

        }
    }

    override fun onSuccess(path: String, resultModel: ResultModel?) {
        super.onSuccess(path, resultModel)
        if (path == APIUtils.BIND) {
            // The string form of the returned data replaces the saved user entry before the result
            // is delivered, so a caller reading preferences after RESULT_OK sees the updated
            // entry.
            SharedPreferencesUtils.getUtils().saveStringValue(Constants.USER, resultModel?.data.toString())
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    override fun onFailure(path: String, resultModel: ResultModel?, e: Exception) {
        super.onFailure(path, resultModel, e)
        // An empty or missing error message shows nothing; only non-empty messages reach the tip.
        if (!TextUtils.isEmpty(resultModel?.error_msg)) {
            dismissTip(resultModel?.error_msg)
        }
    }

    override fun error(resultModel: ResultModel?) {
        if (!TextUtils.isEmpty(resultModel?.error_msg)) {
            dismissTip(resultModel?.error_msg)
        }
    }

    private fun dismissTip(text: String?) {
        // While a tip is still visible, any new message is dropped rather than queued, so a burst
        // of failures shows only the first message.
        if (tipView != null && tipView!!.visibility == View.VISIBLE) {
            return
        }
        tipView?.text = text
        tipView?.visibility = View.VISIBLE
        tipView?.pivotY = 0F
        // Timeline: the tip appears at once, and the animation starts after 1000 ms. It squashes
        // from the top edge (pivotY 0) toward zero height by 250 ms, where the update listener
        // hides it. The growth back to full scale in the last 250 ms is therefore never seen, for
        // about 1250 ms in total.
        handler.postDelayed(Runnable {
            var animation = ObjectAnimator.ofFloat(tipView, "scaleY", 1F, 0F, 1F)
            animation.duration = 500
            animation.addUpdateListener {
                if (it?.currentPlayTime!! > 250)
                    tipView?.visibility = View.GONE
            }
            animation.start()
        }, 1000)
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.submit_data -> {
                val phone = phoneView?.text.toString().trim()
                // These checks repeat the watcher's gate at click time; the code is sent trimmed
                // but without its own length check here.
                if (TextUtils.isEmpty(phone)) {
                    dismissTip(getString(R.string.error_phone))
                    return
                }
                if (phone.length != 11) {
                    dismissTip(getString(R.string.error_phone))
                    return
                }
                val code = codeView?.text.toString().trim()
                val map = HashMap<String, String>()
                map.put("mobile", phone)
                map.put("code", code)
                // The reply comes back through onSuccess, onFailure or error, and onSuccess
                // matches it by the APIUtils.BIND path.
                getValue(APIUtils.BIND, map)
            }
        }
    }

    override fun finish() {
        super.finish()
    }
}
