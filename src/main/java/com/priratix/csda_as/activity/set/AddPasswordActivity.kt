/*
 * A screen where the user sets a new password and submits it to the password-reset endpoint. The
 * launching intent supplies a mode (type), a phone and a code, and initData styles the screen by
 * mode. A text watcher enables the done button only for valid input, and the eye icon toggles
 * whether the password is visible. A submit sends password, code and mobile through getValue. On
 * success the returned data is saved under the user key, the result is set to RESULT_OK and the
 * screen closes; on failure the server's error message is shown.
 */
package com.priratix.csda_as.activity.set

import android.app.Activity
import android.text.Editable
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import basicinfo.model.ResultModel
import basicinfo.utils.Constants
import basicinfo.utils.SharedPreferencesUtils
import basicinfo.view.CommonTitle

import com.priratix.csda_as.R
import com.priratix.csda_as.activity.BaseActivity
import com.priratix.csda_as.utils.APIUtils
import com.priratix.csda_as.utils.CommonUtils

class AddPasswordActivity : BaseActivity(), View.OnClickListener {
    //type 0 背景图加关闭按钮 1 重置密码标题栏
    var type = 0
    /**
     * 0 means the password is masked and 1 means it is shown. The eye icon toggles between the
     * two.
     */
    var pwdState = 0
    /**
     * Read from the Constants.STRING extra. makePassword uses !! on it, so the launching intent
     * must supply it before a submit.
     */
    var phone: String? = null
    /**
     * Read from the Constants.MODEL extra. It is force-unwrapped in makePassword, just like phone.
     */
    var code: String? = null
    var contentView: RelativeLayout? = null
    var commonTitle: CommonTitle? = null
    var doneView: Button? = null
    var inputView: EditText? = null
    var changeView: ImageView? = null
    var errorView: TextView? = null
    override fun getLayoutId(): Int {
        return R.layout.activity_add_password
    }

    override fun initView() {
        contentView = findViewById<View>(R.id.add_password_content) as RelativeLayout
        commonTitle = findViewById<View>(R.id.reset_close) as CommonTitle
        doneView = findViewById<View>(R.id.add_done) as Button
        inputView = findViewById<View>(R.id.input_pass) as EditText
        changeView = findViewById<View>(R.id.add_change) as ImageView
        errorView = findViewById<View>(R.id.add_error) as TextView
    }

    override fun setEvent() {
        changeView?.setOnClickListener(this)
        doneView?.setOnClickListener(this)
        inputView?.addTextChangedListener(inputListener)
        commonTitle?.setTitleBarClickListener(barClickListener)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.add_change -> {
                when (pwdState) {
                    0 -> {
                        // Switch to the visible-password variation and swap the icon so it matches
                        // the new state.
                        inputView?.inputType =
                            InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                        changeView?.setImageResource(R.mipmap.icon_display)
                        pwdState = 1
                    }
                    1 -> {
                        inputView?.inputType =
                            InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                        changeView?.setImageResource(R.mipmap.icon_eye_login)
                        pwdState = 0
                    }
                }
                // Put the cursor back at the end of the text after the input type changes.
                inputView?.setSelection(inputView?.text?.length!!)
            }
            R.id.add_done -> {
                val s = inputView?.text.toString()
                // Only characters below space are trimmed from the ends, so spaces stay: "\tabc "
                // becomes "abc ".
                val pass = s.trim { it < ' ' }
                // If nothing is left after trimming, no request is sent.
                if (!TextUtils.isEmpty(pass)) {
                    makePassword(pass)
                }
            }
        }
    }

    override fun initData() {
        type = intent.getIntExtra(Constants.TYPE, 0)
        phone = intent.getStringExtra(Constants.STRING)
        code = intent.getStringExtra(Constants.MODEL)
        // Any type other than 0 or 1 keeps the layout's default styling.
        when (type) {
            0 -> {
                contentView?.setBackgroundResource(R.mipmap.icon_bg)
                commonTitle?.setLeftImage(R.mipmap.icon_close)
            }
            1 -> {
                // Mode 1 uses a plain dark background and a back arrow with the reset-password
                // title, instead of the background image and close icon of mode 0.
                contentView?.setBackgroundColor(resources.getColor(R.color.color_24232F))
                commonTitle?.setLeftImage(R.mipmap.course_icon_return)
                commonTitle?.setTitleText(R.string.reset_pass)
                commonTitle?.setBackgroundColor(resources.getColor(R.color.color_201F26))
            }
        }
    }

    private fun makePassword(pass: String) {
        showProgressDialog()
        val params: MutableMap<String, String> = HashMap()
        params["password"] = pass
        params["code"] = code!!
        params["mobile"] = phone!!
        getValue(APIUtils.FIND_PWD, params)
    }

    override fun onSuccess(path: String, resultModel: ResultModel?) {
        super.onSuccess(path, resultModel)
        // The data is stored as its toString form. The toast, result and finish run whether or not
        // data is present.
        if (resultModel?.data != null) {
            SharedPreferencesUtils.getUtils()
                .saveStringValue(Constants.USER, resultModel.data.toString())
        }
        CommonUtils.showToast(context,R.string.success)
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun onFailure(path: String, resultModel: ResultModel?, e: Exception) {
        super.onFailure(path, resultModel, e)
        // A null resultModel leaves the previous error text unchanged.
        if (resultModel != null) {
            errorView?.text = resultModel.error_msg
        }
    }

    private val inputListener: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable?) {
            val pass = s.toString()
            // Special characters disable the button whatever the length. Otherwise the error is
            // cleared and the button is enabled only at 6 or more characters: "abc12" stays dimmed
            // at 0.5 alpha, while "abc123" is enabled.
            if (CommonUtils.compileExChar(pass)) {
                errorView?.setText(R.string.special)
                doneView?.alpha = 0.5f
                doneView?.isEnabled = false
            } else {
                errorView?.text = ""
                if (pass.length >= 6) {
                    doneView?.isEnabled = true
                    doneView?.alpha = 1.0f
                } else {
                    doneView?.alpha = 0.5f
                    doneView?.isEnabled = false
                }
            }
        }
    }
}
