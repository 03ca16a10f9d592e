/*
 * Collects a mobile number and a verification code for password recovery, then passes both to
 * AddPasswordActivity. Two text watchers keep the screen in sync. The phone watcher shows or hides
 * the clear icon, updates GetCodeView, and then re-runs the code watcher. The code watcher enables
 * submit only when both fields are acceptable. If the child screen returns RESULT_OK, this screen
 * closes, and finish releases GetCodeView on every exit path.
 */
package com.priratix.csda_as.activity.set

import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.View.OnClickListener
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import basicinfo.model.ResultModel
import basicinfo.utils.Constants
import com.priratix.csda_as.R
import com.priratix.csda_as.activity.BaseActivity
import com.priratix.csda_as.utils.CommonUtils
import com.priratix.csda_as.view.GetCodeView
import com.priratix.csda_as.view.GetCodeView.OnTimeRefreshListener

class RetrievePasswordActivity : BaseActivity(), OnClickListener, OnTimeRefreshListener {

    private var getCode: GetCodeView? = null
    private var submitView: Button? = null
    private var codeView: EditText? = null
    private var phoneView: EditText? = null
    private var phoneDelView: ImageView? = null

    private val phoneListener = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

        override fun afterTextChanged(s: Editable?) {
            val mobile = s.toString()
            if (mobile.isNotEmpty()) {
                phoneDelView?.visibility = View.VISIBLE
            } else {
                phoneDelView?.visibility = View.GONE
            }
            // Passes GetCodeView whether the untrimmed text passes CommonUtils.isMobile, along
            // with the text itself.
            getCode?.setCanRefresh(CommonUtils.isMobile(mobile), mobile)
            // Submit depends on both fields, so editing only the phone must re-check it. For
            // example, with code "1234" already typed, the number becoming valid enables submit
            // here; without this call the button would stay disabled.
            codeView?.text?.let { codeListener.afterTextChanged(it) }
        }
    }

    private val codeListener = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

        // Submit is enabled only with a code of at least 4 characters and a valid mobile number
        override fun afterTextChanged(s: Editable?) {
            // This watcher only receives the code text, so it reads the phone field directly and
            // trims it before validating.
            val mobile = phoneView?.text.toString().trim()
            if (s!!.length >= 4 && CommonUtils.isMobile(mobile)) {
                submitView?.alpha = 1.0f
                submitView?.isEnabled = true
            } else {
                submitView?.alpha = 0.5f
                submitView?.isEnabled = false
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_retrieve
    }

    override fun initData() {

    }

    override fun initView() {
        getCode = findViewById<GetCodeView>(R.id.get_code)
        submitView = findViewById<Button>(R.id.retrieve_submit)
        codeView = findViewById<EditText>(R.id.input_code)
        phoneView = findViewById<EditText>(R.id.input_phone)
        phoneDelView = findViewById<ImageView>(R.id.phone_del)
    }

    override fun setEvent() {
        findViewById<View>(R.id.retrieve_close)?.setOnClickListener(this)
        phoneDelView?.setOnClickListener(this)
        submitView?.setOnClickListener(this)
        getCode?.setTimeRefreshListener(this)
        phoneView?.addTextChangedListener(phoneListener)
        codeView?.addTextChangedListener(codeListener)
    }

    override fun onClick(v: View) {
        when(v.id) {
            R.id.retrieve_close -> finish()
            R.id.retrieve_submit -> {
                val mobile = phoneView?.text.toString().trim()
                // These empty checks still run even though submit is normally disabled until both
                // fields are valid.
                if (mobile.isEmpty()) return
                val code = codeView?.text.toString().trim()
                if (code.isEmpty()) return
                // The number goes under Constants.STRING and the code under Constants.MODEL, which
                // SetPwdActivity reads back under the same keys.
                val intent = Intent(context, AddPasswordActivity::class.java)
                intent.putExtra(Constants.STRING, mobile)
                intent.putExtra(Constants.MODEL, code)
                startActivityForResult(intent, 1003)
            }
            // Clearing the text triggers phoneListener, which hides this icon and disables submit.
            R.id.phone_del -> phoneView?.setText("")
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The request code is not checked, so any child result of RESULT_OK closes this screen.
        if (resultCode == Activity.RESULT_OK) {
            finish()
        }
    }

    override fun error(resultModel: ResultModel?) {
        showErrorMessage(resultModel)
    }

    override fun finish() {
        // Releasing here covers the close button, the back path and the close after a successful
        // result.
        getCode?.release()
        super.finish()
    }
}
