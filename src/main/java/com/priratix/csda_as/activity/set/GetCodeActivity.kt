/*
 * Shows which number a verification code is sent to, lets the user type the code, and checks it
 * against the server before moving on to a next step chosen by the type extra. The number and the
 * type arrive as intent extras, and types 0, 1 and 2 each pick a title. After a successful check,
 * type 1 opens BindPhoneActivity and type 2 opens AddPasswordActivity with TYPE 1. Any other type
 * opens SetPwdActivity. The number and the checked code are forwarded to that next screen, and
 * whatever result it returns closes this one.
 */
package com.priratix.csda_as.activity.set

import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import basicinfo.model.ResultModel
import basicinfo.utils.Constants

import com.priratix.csda_as.R
import com.priratix.csda_as.activity.BasicTitleActivity
import com.priratix.csda_as.utils.APIUtils
import com.priratix.csda_as.view.GetCodeView

/**
 * 通过手机号获取验证码
 */
class GetCodeActivity : BasicTitleActivity(), View.OnClickListener, GetCodeView.OnTimeRefreshListener {

    var setPwdNumber: EditText? = null
    var nextView: Button? = null
    var setSendPhone: TextView? = null
    var getView: GetCodeView? = null
    /**
     * Overwritten from the intent in initData; getStringExtra returns null when the extra is
     * absent.
     */
    var phoneNumber: String? = ""
    /**
     * Selects both the title and the next screen; it is 0 when the extra is absent.
     */
    var type: Int? = 0
    /**
     * Holds the last code submitted by the next button, so onSuccess forwards exactly the value
     * that was checked.
     */
    var code: String = ""

    override fun addContent(): View? {
        return LayoutInflater.from(context).inflate(R.layout.activity_get_code, null)
    }

    override fun findView(view: View?) {
        setSendPhone = view?.findViewById<View>(R.id.set_send_phone) as TextView
        nextView = view?.findViewById<View>(R.id.set_pwd_next) as Button
        setPwdNumber = view?.findViewById<View>(R.id.set_pwd_number) as EditText
        getView = view?.findViewById<View>(R.id.set_pwd_get) as GetCodeView
    }

    override fun initData() {
        if (intent != null) {
            phoneNumber = intent.getStringExtra(Constants.STRING)
            type = intent.getIntExtra(Constants.TYPE, 0)
        }
        // Only a non-empty number is shown and handed to the code view with true, marking the view
        // as able to request a code for that number.
        if (!TextUtils.isEmpty(phoneNumber)) {
            if (setSendPhone != null) {
                var string = getString(R.string.send_to_phone, phoneNumber)
                val txt = String.format(string)
                setSendPhone?.text = txt
            }
            if (getView != null) {
                getView!!.setCanRefresh(true, phoneNumber)
            }
        }
        // Any other type sets no title here.
        when (type) {
            0 -> setTitleText(R.string.account)
            1 -> setTitleText(R.string.change_phone_s)
            2 -> setTitleText(R.string.reset_pass)
        }
    }

    override fun setEvent() {
        super.setEvent()
        nextView?.setOnClickListener(this)
        setPwdNumber?.addTextChangedListener(codeListener)
        getView?.setTimeRefreshListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.set_pwd_next -> {
                code = setPwdNumber?.text.toString().trim()
                // An empty code does nothing; the watcher already disables the button below 4
                // characters.
                if (TextUtils.isEmpty(code)) {
                    return
                }
                checkCode()
            }
        }
    }

    override fun error(resultModel: ResultModel?) {
        showErrorMessage(resultModel)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Finishes on any result code from the next screen, including cancel, so going back from
        // that screen skips past this one.
        finish()
    }

    private fun checkCode() {
        try {
            showProgressDialog()
            val map = HashMap<String, String>()
            // The request carries the number from the intent and the code captured in onClick.
            map.put("mobile", phoneNumber!!)
            map.put("code", code)
            getValue(APIUtils.CHECK_CODE, map)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onSuccess(path: String, resultModel: ResultModel?) {
        super.onSuccess(path, resultModel)
        if (path == APIUtils.CHECK_CODE) {
            val intent = Intent()

            when (type) {
                1 -> intent.setClass(context, BindPhoneActivity::class.java)
                2 -> {
                    intent.setClass(context, AddPasswordActivity::class.java)
                    intent.putExtra(Constants.TYPE, 1)
                }
                else -> intent.setClass(context, SetPwdActivity::class.java)
            }
            intent.putExtra(Constants.STRING, phoneNumber)
            intent.putExtra(Constants.MODEL, code)
            // Request code 1000 is not checked in onActivityResult; any returning result finishes
            // this activity.
            startActivityForResult(intent, 1000)
        }
    }

    private val codeListener = object : TextWatcher {// 验证码
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

        }

        override fun afterTextChanged(s: Editable?) {
            // Uses the raw Editable length, not the trimmed one. "123 " counts as 4 and enables
            // the button, but onClick then trims it to "123" before sending.
            if (s!!.length < 4) {
                nextView?.isEnabled = false
                nextView?.alpha = 0.5F
            } else {
                nextView?.isEnabled = true
                nextView?.alpha = 1F
            }
        }
    }
}
