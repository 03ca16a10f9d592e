/*
 * Takes a current password and a new one, and sends a reset request using the code passed in by
 * the recovery screen. initData reads the mobile and code extras. A shared watcher enables submit
 * once both trimmed fields reach 6 characters. resetPwd repeats those checks, rejects special
 * characters, then calls getValue with RESET_PWD; the reply arrives in onSuccess or onFailure.
 * Validation and server errors appear through dismissTip, which shows a tip line and collapses it
 * after a delay.
 */
package com.priratix.csda_as.activity.set

import android.animation.ObjectAnimator
import android.os.Handler
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.View.OnClickListener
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
import com.priratix.csda_as.utils.CommonUtils

class SetPwdActivity : BaseActivity(), OnClickListener {

    var setPwdTitle: CommonTitle? = null
    var tipView: TextView? = null
    var submitView: Button? = null
    var setNewPwd: EditText? = null
    var setPwd: EditText? = null
    var resetLayout: View? = null
    /**
     * A Handler created without a looper binds to the constructing thread's looper, here the main
     * thread. It schedules the tip collapse.
     */
    val handler: Handler = Handler()
    var phoneNumber: String? = ""
    var code: String? = ""
    var time = 59

    override fun getLayoutId(): Int {
        return R.layout.activity_set_pwd;
    }

    override fun initView() {
        setPwdTitle = findViewById<CommonTitle>(R.id.set_pwd_title)
        setPwd = findViewById<EditText>(R.id.set_pwd)
        setNewPwd = findViewById<EditText>(R.id.set_pwd_new)
        submitView = findViewById<Button>(R.id.set_pwd_compare)
        tipView = findViewById<TextView>(R.id.set_error_tip)
        resetLayout = findViewById<View>(R.id.set_pwd_layout)
    }

    override fun initData() {
        setSwipeBackEnable(false)
        if (intent != null) {
            phoneNumber = intent.getStringExtra(Constants.STRING)
            code = intent.getStringExtra(Constants.MODEL)
        }
    }

    override fun setEvent() {
        setTitleListener(setPwdTitle)
        submitView?.setOnClickListener(this)
        setPwd?.addTextChangedListener(textChangeListener)
        setNewPwd?.addTextChangedListener(textChangeListener)
    }

    override fun onClick(view: View) {
        when(view.id) {
             R.id.set_pwd_compare ->  resetPwd()
        }
    }

    val textChangeListener = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

        }

        // Both fields share this watcher, so an edit to either re-checks both. For example,
        // "abc12" and "abcdef" give lengths 5 and 6, which keeps submit disabled.
        override fun afterTextChanged(s: Editable?) {
            val  oldPwd = setPwd?.text.toString().trim();
            val  newPwd =  setNewPwd?.text.toString().trim();
            if (oldPwd.isEmpty() || newPwd.isEmpty()) {
                submitView?.isEnabled = false;
                submitView?.alpha = 0.5f;
                return;
            }
            if (oldPwd.length < 6 || newPwd.length < 6) {
                submitView?.isEnabled = false;
                submitView?.alpha = 0.5f;
                return;
            }
            submitView?.isEnabled = true;
            submitView?.alpha = 1.0f;
        }
    }

    private fun resetPwd() {
        // The code comes from an intent extra and may be null; TextUtils.isEmpty treats null as
        // empty, so code!! below is only reached with a value.
        if (TextUtils.isEmpty(code)) {
            dismissTip(getString(R.string.input_auth_code))
            return
        }
        val oldPwd = setPwd?.text.toString().trim()
        if (TextUtils.isEmpty(oldPwd) || oldPwd.length < 6) {
            dismissTip(getString(R.string.old_pwd_error))
            return
        }
        val newPwd = setNewPwd?.text.toString().trim()
        if (TextUtils.isEmpty(newPwd) || newPwd.length < 6) {
            dismissTip(getString(R.string.input_password))
            return
        }
        // A true result from compileExChar means the new password is rejected with the
        // special-character message.
        if (CommonUtils.compileExChar(newPwd)) {
            dismissTip(getString(R.string.special))
            return
        }
        // The new password goes under "password" and the current one under "oripassword". The
        // result is matched by path in onSuccess and onFailure.
        getValue(APIUtils.RESET_PWD, mapOf("password" to newPwd, "code" to code!!, "oripassword" to oldPwd))
    }

    // Shows the tip, then collapses it after a second
    private fun dismissTip(text: String?) {
        // A call made while the tip is still visible is ignored, so only one collapse is pending
        // at a time.
        if (tipView != null && tipView?.visibility == View.VISIBLE) return
        tipView?.visibility = View.VISIBLE
        // The previous animation leaves scaleY at 0, so it is reset. A pivot at 0 makes the
        // collapse shrink toward the top edge.
        tipView?.scaleY = 1f
        tipView?.pivotY = 0f
        tipView?.text = text
        handler.postDelayed(object: Runnable {
            override fun run() {
                val animator = ObjectAnimator.ofFloat(tipView, "scaleY", 1f, 0f)
                animator.duration = 500
                animator.addUpdateListener {
                    // The view is hidden halfway through the 500 ms animation. Shown at 0 ms, the
                    // collapse starts at 1000 ms and the view is gone at about 1250 ms.
                    if (it?.currentPlayTime!! > 250) {
                        tipView?.visibility = View.GONE
                    }
                }
                animator.start()
            }
        }, 1000)
    }

    override fun onSuccess(path: String, resultModel: ResultModel?) {
        super.onSuccess(path, resultModel)
        if (path == APIUtils.RESET_PWD) {
            CommonUtils.showToast(context, R.string.set_pwd_success)
            // Stores the string form of the returned data as the user record before closing.
            SharedPreferencesUtils.getUtils().saveStringValue(Constants.USER, resultModel?.data.toString())
            finish()
        }
    }

    override fun onFailure(path: String, resultModel: ResultModel?, e: Exception) {
        super.onFailure(path, resultModel, e)
        // Falls back to the generic message when the server's error text is null or empty.
        if (TextUtils.isEmpty(resultModel?.error_msg)) {
            dismissTip(getString(R.string.error_msg))
        } else dismissTip(resultModel?.error_msg)
    }
}
