/*
 * Signs a user in with an 11-digit phone number plus either a password or a digit code, with
 * loginState picking the mode and showView redrawing the form for it. Text watchers on both fields
 * format the phone as groups of 3, 4 and 4 digits, show the delete icons, and enable the login
 * button only when both fields pass their length checks. login() repeats the checks on the bare
 * digits and sends the request; onSuccess stores the user and closes with RESULT_OK, while
 * failures put the message under the phone or password field. setEvent and showView use the views
 * found in initView, so they would act on nulls if run before it.
 */
package com.priratix.csda_as.activity.login

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextUtils
import android.text.TextWatcher
import android.text.style.ClickableSpan
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import basicinfo.model.ResultModel
import basicinfo.utils.Constants
import basicinfo.utils.SharedPreferencesUtils
import basicinfo.utils.TextViewFixTouchConsume

import com.priratix.csda_as.R
import com.priratix.csda_as.activity.BaseActivity
import com.priratix.csda_as.activity.WebActivity
import com.priratix.csda_as.activity.set.RetrievePasswordActivity
import com.priratix.csda_as.utils.APIUtils
import com.priratix.csda_as.utils.IntentUtils
import com.priratix.csda_as.view.GetCodeView

import java.util.HashMap

class LoginActivity : BaseActivity(), View.OnClickListener, GetCodeView.OnTimeRefreshListener {
    /**
     * Set to 1 in login() just before the request and saved under Constants.LOGINTYPE when a login
     * succeeds; nothing else here changes it.
     */
    var loginType: Int = 0
    var dialogLoginClose: ImageView? = null
    var changeState: ImageView? = null
    var phoneDelView: ImageView? = null
    var pwdDelView: ImageView? = null
    var phoneView: EditText? = null
    var pwdView: EditText? = null
    var titleView: TextView? = null
    var dialogLoginRead: TextView? = null
    var dialogLoginNone: TextView? = null
    var dialogLoginDeal: TextView? = null
    var phoneInputLayout: TextView? = null
    var pwdInputLayout: TextView? = null
    var forgetView: TextView? = null
    var getView: GetCodeView? = null
    var loginView: Button? = null
    /**
     * 登录状态 0--密码    1--验证码
     */
    private var loginState: Int = 0
    /**
     * Eye toggle state, 0 for a hidden password and 1 for a visible one. showView resets it to 0
     * in password mode so the icon and the input type agree.
     */
    private var pwdState: Int = 0

    override fun getLayoutId(): Int = R.layout.activity_login

    override fun initView() {
        dialogLoginClose = findViewById<View>(R.id.dialog_login_close) as ImageView
        changeState = findViewById<View>(R.id.pwd_change_state) as ImageView
        phoneDelView = findViewById<View>(R.id.phone_del) as ImageView
        pwdDelView = findViewById<View>(R.id.pwd_phone_del) as ImageView
        titleView = findViewById<View>(R.id.textView) as TextView
        dialogLoginRead = findViewById<View>(R.id.dialog_login_read) as TextView
        dialogLoginNone = findViewById<View>(R.id.dialog_login_none) as TextView
        dialogLoginDeal = findViewById<View>(R.id.dialog_login_deal) as TextView
        phoneView = findViewById<View>(R.id.dialog_login_phone) as EditText
        pwdView = findViewById<View>(R.id.dialog_login_pwd) as EditText
        phoneInputLayout = findViewById<View>(R.id.dialog_login_phone_error) as TextView
        pwdInputLayout = findViewById<View>(R.id.dialog_login_error) as TextView
        forgetView = findViewById<View>(R.id.login_forget) as TextView
        getView = findViewById<View>(R.id.dialog_login_get) as GetCodeView
        loginView = findViewById<View>(R.id.dialog_login_button) as Button

        val app = getString(R.string.app_name)
        val deal = getString(R.string.login_deal)
        val andDeal = getString(R.string.login_deal2)
        // The spans are placed by length, so the joining character must stay one char long. With
        // an app name of 4 chars and a deal text of 6, span 0 covers [4, 10), the joiner sits at
        // index 10, and span 1 covers [11, end).
        val builder = SpannableString(app + deal + "和" + andDeal)
        builder.setSpan(ClickSpan(0), app.length,
                app.length + deal.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        builder.setSpan(ClickSpan(1), app.length + deal.length + 1,
                builder.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        dialogLoginDeal?.text = builder
        // A ClickableSpan only gets taps when the TextView has a link movement method; the
        // transparent highlight stops the tapped span from showing a coloured background.
        dialogLoginDeal?.movementMethod = TextViewFixTouchConsume.LocalLinkMovementMethod.getInstance()
        dialogLoginDeal?.highlightColor = Color.TRANSPARENT
    }

    override fun initData() {
        setSwipeBackEnable(false)
        showView()
    }

    /**
     * Runs on start and on each mode switch. The login button is disabled first because the
     * password field is cleared at the end, so the user must type again before submitting.
     */
    private fun showView() {
        loginView?.isEnabled = false
        loginView?.alpha = 0.5f
        if (loginState == 0) {
            // The same type the eye toggle restores.
            pwdView?.inputType = EditorInfo.TYPE_CLASS_TEXT or EditorInfo.TYPE_TEXT_VARIATION_PASSWORD
            pwdState = 0
            changeState?.setImageResource(R.mipmap.icon_eye_login)
            getView?.visibility = View.GONE
            dialogLoginNone?.setText(R.string.login_no_pwd)
            titleView?.setText(R.string.login_title)
            forgetView?.visibility = View.VISIBLE
            dialogLoginDeal?.visibility = View.VISIBLE
            dialogLoginRead?.visibility = View.VISIBLE
            changeState?.visibility = View.VISIBLE
        } else if (loginState == 1) {
            // For the digit code field.
            pwdView?.inputType = EditorInfo.TYPE_CLASS_NUMBER
            titleView?.setText(R.string.login_no_pwd)
            dialogLoginNone?.setText(R.string.login_account)
            // In code mode the get-code button is enabled whenever the phone field holds any text;
            // the stricter 13-character check happens later, when the phone watcher calls
            // setCanRefresh.
            val s = phoneView?.text.toString()
            val s1 = s.trim { it < ' ' }
            if (!TextUtils.isEmpty(s1)) {
                getView?.isEnabled = true
                getView?.alpha = 1.0f
            } else {
                getView?.isEnabled = false
                getView?.alpha = 0.5f
            }
            getView?.visibility = View.VISIBLE
            forgetView?.visibility = View.GONE
            dialogLoginDeal?.visibility = View.GONE
            dialogLoginRead?.visibility = View.GONE
            changeState?.visibility = View.GONE
            pwdDelView?.visibility = View.GONE
        }
        // Clearing the field fires passwordTextChangeListener, which also clears its error and
        // disables the button; the error labels are then cleared for both fields.
        pwdView?.setText("")
        showError(phoneInputLayout, "")
        showError(pwdInputLayout, "")
    }

    override fun setEvent() {
        getView?.setTimeRefreshListener(this)
        loginView?.setOnClickListener(this)
        dialogLoginClose?.setOnClickListener(this)
        changeState?.setOnClickListener(this)
        dialogLoginNone?.setOnClickListener(this)
        phoneDelView?.setOnClickListener(this)
        pwdDelView?.setOnClickListener(this)
        forgetView?.setOnClickListener(this)
        pwdView?.addTextChangedListener(passwordTextChangeListener)
        phoneView?.addTextChangedListener(textChangeListener)
        phoneView?.setOnKeyListener(keyListener)
        pwdView?.setOnKeyListener(keyListener)
    }

    /**
     * Enter submits only with 11 bare digits and at least 6 password characters, in both modes, so
     * a 4- or 5-digit code is sent only by the button. The listener returns false, so the key
     * event still reaches the field's default handling.
     */
    private val keyListener = View.OnKeyListener { v, keyCode, event ->
        if (event.action == KeyEvent.ACTION_UP) {
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                // the phone field is shown with spaces, compare the bare digits
                val s1 = phoneView?.text.toString().replace(" ", "")
                val s2 = s1.trim { it <= ' ' }
                val s3 = pwdView?.text.toString()
                val s4 = s3.trim { it <= ' ' }
                if (!TextUtils.isEmpty(s2) && s2.length == 11 &&
                        !TextUtils.isEmpty(s4) && s4.length >= 6) {
                    login()
                }
            }
        }
        false
    }

    /**
     * An empty or null message hides the label with INVISIBLE rather than GONE, so it keeps its
     * space and the form does not shift.
     */
    private fun showError(textInputLayout: TextView?, error: String?) {
        if (TextUtils.isEmpty(error)) {
            textInputLayout?.visibility = View.INVISIBLE
        } else {
            textInputLayout?.visibility = View.VISIBLE
            textInputLayout?.text = error
        }
    }

    private val textChangeListener = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        // Reformats only while the phone field has focus. It keeps spaces only at indexes 3 and 8,
        // drops any others, and inserts a space before the 4th and 9th kept characters. For
        // example, "13812345678" becomes "138 1234 5678", 13 characters long.
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            if (phoneView!!.isFocused) {
                if (s == null || s.isEmpty())
                    return
                val builder = StringBuilder()
                for (i in 0 until s.length) {
                    if (i != 3 && i != 8 && s[i] == ' ') {
                        continue
                    } else {
                        builder.append(s[i])
                        if ((builder.length == 4 || builder.length == 9) && builder[builder.length - 1] != ' ')
                            builder.insert(builder.length - 1, ' ')
                    }
                }
                if (!TextUtils.isEmpty(builder.toString().trim { it <= ' ' })) {
                    // setText fires this watcher again, so the text is replaced only when it
                    // differs; otherwise the call would recurse. The cursor is then moved to the
                    // end.
                    if (builder.toString() != s.toString()) {
                        phoneView?.setText(builder.toString())
                        phoneView?.setSelection(builder.length)
                    }
                }
            }
        }

        // Length is checked on the formatted text, so 13 characters means 11 digits plus two
        // spaces. Anything longer shows the phone error, and shorter input tells the code button
        // it cannot refresh.
        override fun afterTextChanged(s: Editable?) {
            showError(phoneInputLayout, "")
            val s1 = phoneView?.text.toString()
            val phone = s1.trim { it <= ' ' }
            if (TextUtils.isEmpty(phone)) {
                phoneDelView?.visibility = View.GONE
                loginView?.isEnabled = false
                loginView?.alpha = 0.5f
                return
            }
            phoneDelView?.visibility = View.VISIBLE
            if (phone.length < 13) {
                loginView?.isEnabled = false
                loginView?.alpha = 0.5f
                getView?.setCanRefresh(false, phone)
                return
            } else if (phone.length > 13) {
                loginView?.isEnabled = false
                loginView?.alpha = 0.5f
                showError(phoneInputLayout, getString(R.string.error_phone))
                return
            } else {
                getView?.setCanRefresh(true, phone)
            }
            val s2 = pwdView?.text.toString()
            val pwd = s2.trim { it <= ' ' }
            // Uses the 6-character password minimum even in code mode. The button is enabled here
            // only once the other field is also long enough.
            if (TextUtils.isEmpty(pwd) || pwd.length <= 5) {
                return
            }
            loginView?.alpha = 1f
            loginView?.isEnabled = true
        }
    }

    private val passwordTextChangeListener = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

        }

        // The minimum depends on the mode: 6 characters for a password and 4 for a code. The
        // button is enabled only if the phone field already holds a full 13-character formatted
        // number.
        override fun afterTextChanged(s: Editable?) {
            showError(pwdInputLayout, "")
            val s1 = pwdView?.text.toString()
            val pwd = s1.trim { it <= ' ' }
            if (TextUtils.isEmpty(pwd)) {
                pwdDelView?.visibility = View.GONE
                loginView?.isEnabled = false
                loginView?.alpha = 0.5f
                return
            } else if (loginState == 0) {
                pwdDelView?.visibility = View.VISIBLE
                if (pwd.length < 6) {
                    loginView?.isEnabled = false
                    loginView?.alpha = 0.5f
                    return
                }
            } else if (loginState == 1) {
                if (pwd.length < 4) {
                    loginView?.isEnabled = false
                    loginView?.alpha = 0.5f
                    return
                }
            }
            val s2 = phoneView?.text.toString()
            val phone = s2.trim { it <= ' ' }
            if (TextUtils.isEmpty(phone) || phone.length != 13) {
                return
            }
            loginView?.alpha = 1f
            loginView?.isEnabled = true
        }
    }

    /**
     * Type 0 opens the URL stored under "tos_url" and any other type opens "privacy_url". Both are
     * read from shared preferences and passed to WebActivity in the Constants.STRING extra.
     */
    inner class ClickSpan(var type: Int) : ClickableSpan() {

        override fun onClick(widget: View) {
            val intent = IntentUtils.getSingle(context, WebActivity::class.java)
            if (type == 0) {
                intent.putExtra(Constants.STRING, SharedPreferencesUtils.getUtils().getString("tos_url"))
            } else {
                intent.putExtra(Constants.STRING, SharedPreferencesUtils.getUtils().getString("privacy_url"))
            }
            startActivity(intent)
        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.isUnderlineText = true
            ds.color = Color.parseColor("#4194F4")
        }
    }

    /**
     * Error 5006 is shown under the password field and every other error under the phone field,
     * the same routing onFailure uses.
     */
    override fun error(resultModel: ResultModel?) {
        if (resultModel?.error_no == 5006)
            showError(pwdInputLayout, resultModel?.error_msg)
        else
            showError(phoneInputLayout, resultModel?.error_msg)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.dialog_login_button ->
                login()
            R.id.dialog_login_close ->
                finish()
            // Flips between the two modes. showView then resets the inputs, the visible controls
            // and the button state for the new mode.
            R.id.dialog_login_none -> {
                if (loginState == 0)
                    loginState = 1
                else
                    loginState = 0
                showView()
            }
            R.id.login_forget -> {
                startActivity(Intent(context, RetrievePasswordActivity::class.java))
            }
            R.id.pwd_change_state -> {
                when (pwdState) {
                    0 -> {
                        // The visible state; the hidden state restores the same type that showView
                        // sets for password mode.
                        pwdView?.inputType = EditorInfo.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD or
                                EditorInfo.TYPE_TEXT_VARIATION_URI
                        changeState?.setImageResource(R.mipmap.icon_display)
                        pwdState = 1
                    }
                    1 -> {
                        pwdView?.inputType = EditorInfo.TYPE_CLASS_TEXT or
                                EditorInfo.TYPE_TEXT_VARIATION_PASSWORD
                        changeState?.setImageResource(R.mipmap.icon_eye_login)
                        pwdState = 0
                    }
                }
                // Moves the cursor back to the end after the input type changes, so typing
                // continues where the password ends.
                pwdView?.setSelection(pwdView?.text!!.length)
            }
            R.id.phone_del -> phoneView?.setText("")
            R.id.pwd_phone_del -> pwdView?.setText("")
        }
    }

    /**
     * Spaces from the display format are removed, so the number sent is the 11 bare digits. A
     * short or empty password or code returns without a message, because the watchers already keep
     * the button disabled in that case.
     */
    private fun login() {
        val s = phoneView?.text.toString().replace(" ", "")
        val phone = s.trim { it <= ' ' }
        if (TextUtils.isEmpty(phone)) {
            showError(phoneInputLayout, getString(R.string.error_phone))
            return
        } else if (phone.length != 11) {
            showError(phoneInputLayout, getString(R.string.error_phone))
            return
        }
        val s2 = pwdView?.text.toString()
        val pwd = s2.trim { it <= ' ' }
        if (TextUtils.isEmpty(pwd)) {
            return
        }
        if (loginState == 1) {
            if (pwd.length < 4)
                return
        } else {
            if (pwd.length < 6)
                return
        }
        val map = HashMap<String, String>()
        map.put("user", phone)
        // Code mode sends the digits as "code" together with "type" = "1"; password mode sends
        // only "pwd".
        if (loginState == 1) {
            map.put("code", pwd)
            map.put("type", "1")
        } else {
            map.put("pwd", pwd)
        }
        loginType = 1
        showProgressDialog()
        // The reply comes back through onSuccess or onFailure with APIUtils.LOGIN as the path.
        getValue(APIUtils.LOGIN, map)
    }

    override fun onSuccess(path: String, resultModel: ResultModel?) {
        super.onSuccess(path, resultModel)
        // Also accepts the OAUTH_LOGIN path. A reply with null data counts as a failed login and
        // shows the generic login error under the password field.
        if (path == APIUtils.OAUTH_LOGIN || path == APIUtils.LOGIN) {
            if (resultModel?.data != null) {
                SharedPreferencesUtils.getUtils().saveIntValue(Constants.LOGINTYPE, loginType)
                // The user data is stored as its toString() form next to the login type, before
                // RESULT_OK is returned to the caller.
                SharedPreferencesUtils.getUtils().saveStringValue(Constants.USER, resultModel.data.toString())
                setResult(Activity.RESULT_OK)
                finish()
            } else {
                showError(pwdInputLayout, getString(R.string.login_error))
            }
        }
    }

    override fun onFailure(path: String, resultModel: ResultModel?, e: Exception) {
        super.onFailure(path, resultModel, e)
        if (path == APIUtils.LOGIN) {
            if (resultModel?.error_no == 5006)
                showError(pwdInputLayout, resultModel?.error_msg)
            else
                showError(phoneInputLayout, resultModel?.error_msg)
        }
    }

    /**
     * Every close, including the one after a successful login, plays the no_anim / out_bottom
     * transition pair.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.no_anim, R.anim.out_bottom)
    }

}
