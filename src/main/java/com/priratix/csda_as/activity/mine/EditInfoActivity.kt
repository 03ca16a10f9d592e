/*
 * Edits one profile field of the current user, chosen by the TYPE intent extra: 0 edits the
 * nickname in a text box, 1 picks a gender from two toggle views. initData works on the views that
 * initView binds and loads the user model that all later steps modify. The title's right button
 * validates the input and posts only the edited field through getValue. The changed model is saved
 * only in onSuccess, which then closes the screen with RESULT_OK.
 */
package com.priratix.csda_as.activity.mine

import android.app.Activity
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView

import basicinfo.model.ResultModel
import basicinfo.utils.Constants
import basicinfo.utils.SharedPreferencesUtils
import basicinfo.view.CommonTitle

import com.priratix.csda_as.R
import com.priratix.csda_as.activity.BaseActivity
import com.priratix.csda_as.model.UserModel
import com.priratix.csda_as.utils.APIUtils
import com.priratix.csda_as.utils.CommonUtils

class EditInfoActivity : BaseActivity(), View.OnClickListener {

    private var editInfoTitle: CommonTitle? = null
    private var editInfoInput: EditText? = null
    private var editInfoMale: TextView? = null
    private var editInfoFemale: TextView? = null

    /**
     * Working copy of the user, changed in place by showMale, showFemale and onTitleRightClick
     * before the request is posted.
     */
    var userModel: UserModel? = null
    /**
     * 0 edits the nickname and 1 edits gender; any other value configures neither editor and posts
     * nothing.
     */
    var userType: Int = 0

    override fun getLayoutId(): Int {
        return R.layout.activity_edit_info
    }

    override fun initView() {
        editInfoTitle = findViewById<View>(R.id.edit_info_title) as CommonTitle
        editInfoInput = findViewById<View>(R.id.edit_info_input) as EditText
        editInfoMale = findViewById<View>(R.id.edit_info_male) as TextView
        editInfoFemale = findViewById<View>(R.id.edit_info_female) as TextView
    }

    override fun initData() {
        userModel = CommonUtils.getUserModel()
        // Defaults to 0, so a missing extra opens the nickname editor.
        userType = intent.getIntExtra(Constants.TYPE, 0)

        when (userType) {
            0 -> {
                editInfoInput?.visibility = View.VISIBLE
                editInfoMale?.visibility = View.GONE
                editInfoFemale?.visibility = View.GONE
                editInfoTitle?.setTitleText(R.string.edit_nick)
                // The current nick is only a hint, not text, so the user types a new nickname; an
                // empty entry is rejected in onTitleRightClick.
                editInfoInput?.hint = userModel?.nick
            }
            1 -> {
                editInfoInput?.visibility = View.GONE
                editInfoMale?.visibility = View.VISIBLE
                editInfoFemale?.visibility = View.VISIBLE
                editInfoTitle?.setTitleText(R.string.edit_sex)
            }
            else -> {

            }
        }

        // On the gender editor, any gender other than "2", including null, shows as male. showMale
        // then writes "1" into the model, so that value is what gets sent or saved.
        if (userType == 1) when (userModel?.gender) {
            "2" -> {
                showFemale()
            }
            else -> {
                showMale()
            }
        }
    }

    /**
     * Puts the check icon on male and the circle icon on female, then records "1"; showFemale
     * mirrors this and records "2".
     */
    private fun showMale() {
        editInfoMale?.isSelected = true
        editInfoFemale?.isSelected = false
        editInfoMale?.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.course_icon_duigou, 0)
        editInfoFemale?.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.course_icon_yuan, 0)

        userModel?.gender = "1"
    }

    private fun showFemale() {
        editInfoFemale?.isSelected = true
        editInfoMale?.isSelected = false
        editInfoFemale?.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.course_icon_duigou, 0)
        editInfoMale?.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.course_icon_yuan, 0)

        userModel?.gender = "2"
    }

    override fun setEvent() {
        setTitleListener(editInfoTitle)
        editInfoMale?.setOnClickListener(this)
        editInfoFemale?.setOnClickListener(this)
        editInfoInput?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Nicknames are limited to 10 characters
                if (s!!.length > 10) {
                    CommonUtils.showToast(context, R.string.nick_length)
                    // Setting text here runs this watcher again, but the cut text is exactly 10
                    // characters and passes the check. For example, pasting 13 characters keeps
                    // the first 10 and puts the cursor at the end.
                    editInfoInput?.setText(s.subSequence(0, 10).toString())
                    editInfoInput?.setSelection(10)
                }

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })
    }

    /**
     * Clicks only switch the selection in the model; nothing is sent until the title's right
     * button.
     */
    override fun onClick(v: View?) {
        if (v?.id == R.id.edit_info_male) {
            showMale()
        } else if (v?.id == R.id.edit_info_female) {
            showFemale()
        }
    }

    override fun onTitleRightClick() {
        super.onTitleRightClick()
        // Only the nickname needs checking, because the gender was already set by the toggles. For
        // example, "  Tom " is stored as "Tom", while input of only spaces trims to empty and
        // stops with a toast.
        if (userType == 0) {
            val nickName = editInfoInput?.text.toString()
            val nick = nickName.trim()
            if (TextUtils.isEmpty(nick)) {
                CommonUtils.showToast(context, R.string.input_nick)
                return
            }
            userModel?.nick = nick
        }
        postEditData()
    }

    /**
     * Sends a one-entry map with just the edited field to SET_PROFILE; the reply arrives in
     * onSuccess or onFailure.
     */
    private fun postEditData() {
        when (userType) {
            0 -> {
                val map = mapOf(Pair("nick", userModel?.nick!!))
                getValue(APIUtils.SET_PROFILE, map)
            }
            1 -> {
                val map = mapOf(Pair("gender", userModel?.gender!!))
                getValue(APIUtils.SET_PROFILE, map)
            }
            else -> {

            }
        }
    }

    override fun onSuccess(path: String, resultModel: ResultModel?) {
        super.onSuccess(path, resultModel)
        // Stores the whole model with the edit as JSON under Constants.USER, then reports
        // RESULT_OK to the caller before closing.
        SharedPreferencesUtils.getUtils().saveStringValue(Constants.USER, gson.toJson(userModel))
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun onFailure(path: String, resultModel: ResultModel?, e: Exception) {
        super.onFailure(path, resultModel, e)
        // The screen stays open after a failure, and userModel keeps the edit, which has not been
        // saved.
        showErrorMessage(resultModel)
    }
}
