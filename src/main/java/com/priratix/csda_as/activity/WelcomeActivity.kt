/*
 * Runs the launch screen: it sends an INIT request and stores the returned configuration, offers
 * an update dialog when the server asks for one, and may show an opening ad before moving to
 * MainActivity. The request goes out at once when checkPermission returns false, and otherwise
 * waits for onRequestPermission. Each response comes back through onSuccess or onFailure keyed by
 * request path. Most branches end in startHomeActivity, either directly, after a 3000 ms ad
 * display, or from the update dialog's cancel. The cancel type 1 finishes the activity instead.
 * Request failures and malformed INIT JSON also lead straight to startHomeActivity.
 */
package com.priratix.csda_as.activity

import android.Manifest
import android.content.SharedPreferences
import android.os.Handler
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.widget.ProgressBar

import basicinfo.http.OkHttpHelper
import basicinfo.http.SimpleHttpListener
import basicinfo.model.LaunchModel
import basicinfo.model.ResultModel
import basicinfo.model.VersionModel
import basicinfo.utils.Base64
import basicinfo.utils.SharedPreferencesUtils
import basicinfo.utils.UpdateDialog

import com.priratix.csda_as.R
import com.priratix.csda_as.utils.APIUtils
import com.priratix.csda_as.utils.IntentUtils
import com.priratix.csda_as.view.ADImageView

import java.util.HashMap

import org.json.JSONException
import org.json.JSONObject

import testModel.AndroidIDUtil

class WelcomeActivity : BaseActivity() {


    private var launchModel: LaunchModel? = null

    private val preferences: SharedPreferences

    private var isFront = false

    private var progress: ProgressBar? = null

    private val permission = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE)

    init {
        // Read at construction time from the shared preferences helper, before onCreate runs.
        preferences = SharedPreferencesUtils.getUtils().preferences
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_welcome
    }

    override fun setEvent() {

    }

    override fun initView() {
        progress = findViewById<ProgressBar>(R.id.welcome_progress)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Consumes every key, including back, so the user cannot leave the launch screen by key
        // press.
        return true;
    }

    override fun onResume() {
        super.onResume()
        isFront = true
    }

    override fun onPause() {
        isFront = false
        super.onPause()
    }

    override fun initData() {
        setSwipeBackEnable(false)
        if (!checkPermission(permission)) {
            getValue(APIUtils.INIT)
        }
    }

    override fun onRequestPermission() {
        super.onRequestPermission()
        getValue(APIUtils.INIT)
    }


    /**
     * 显示窗口广告
     */
    private fun getAd() {
        val utils = SharedPreferencesUtils.getUtils()
        val openValue = utils.getString("x_open");
        // The ad is requested only when "x_open" holds a value; otherwise, and on request failure,
        // the app moves straight on.
        if (!TextUtils.isEmpty(openValue)) {
            val map = HashMap<String, String>()

            val data = AndroidIDUtil.getMapString(openValue)
            val encode = Base64.encode(data.toByteArray())
            map.put("data", encode)
            OkHttpHelper.getInstance().getAsyncTask(APIUtils.ADURL, map, object : SimpleHttpListener() {
                override fun onSuccess(result: ResultModel?) {
                    onSuccess(APIUtils.ADURL, result);
                }

                override fun onFailure(e: Exception?, model: ResultModel?) {
                    startHomeActivity()
                }
            })
        } else {
            startHomeActivity()
        }
    }

    override fun onSuccess(path: String, model: ResultModel?) {
        super.onSuccess(path, model)
        if (path == APIUtils.ADURL) {
            val data = model?.data?.toString() ?: ""
            if (!TextUtils.isEmpty(data)) {
                val view = findViewById<ADImageView>(R.id.welcome_ad)
                view.visibility = View.VISIBLE
                (findViewById<ADImageView>(R.id.welcome_ad)).setValue(data)

                // The ad stays visible for 3000 ms, then the app moves to the main screen.
                Handler().postDelayed({ startHomeActivity() }, 3000)
            } else {
                startHomeActivity()
            }
        } else if (path == APIUtils.INIT) {

            val data = model?.data
            if (data != null) {
                try {

                    // All sections are written flat into the same preferences, so a later section
                    // overwrites a same-named key: if "basic" and "ini" both carry "x_open", the
                    // value from "ini" is kept.
                    val o = JSONObject(data.toString())

                    val basic = o.optJSONObject("basic")
                    if (basic != null) {
                        saveFlag(basic, "basic")
                    }
                    val adinfo1 = o.optJSONObject("adinfo")
                    if (adinfo1 != null) {
                        saveFlag(adinfo1, "")
                    }
                    val ini = o.optJSONObject("ini")
                    if (ini != null) {
                        saveFlag(ini, "")
                    }
                    val ad_position = o.optJSONObject("ad_position")
                    if (ad_position != null) {
                        saveFlag(ad_position, "")
                    }
                    val version = o.optJSONObject("version")
                    if (version != null) {

                        val versionModel = gson.fromJson(version.toString(), VersionModel::class.java)
                        showDialog(versionModel)
                    } else {
                        // Without a version section there is no update to offer.
                        getAd()
                    }


                } catch (e: JSONException) {
                    e.printStackTrace()
                    // Malformed INIT data skips the ad and update steps and goes to the main
                    // screen.
                    startHomeActivity()
                }

            } else {
                startHomeActivity()
            }
        }
    }

    private fun showDialog(versionModel: VersionModel) {
        // With no update needed and launchModel unset, the flow continues to the ad.
        if (versionModel.needupdate == 0) {
            if (launchModel == null || launchModel!!.isshow != 1) {
                getAd()
            }
        } else {
            // The progress bar is hidden before the update dialog takes over.
            progress?.visibility = View.GONE
            val dialog = UpdateDialog(context, versionModel)
            // Only a value of 1 makes the update mandatory; any other value allows it to be
            // declined.
            if (versionModel.force == 1) {
                dialog.setFourceUpdate(true)
            } else {
                dialog.setFourceUpdate(false)
            }
            dialog.setUpdateListener(updateListener)
            // The dialog is not shown while the activity is finishing, since its window would have
            // no live owner.
            if (!isFinishing)
                dialog.show()
        }
    }

    var updateListener: UpdateDialog.OnUpdateListener = object : UpdateDialog.OnUpdateListener {
        override fun onCancel(type: Int) {
            // Type 0 continues to the main screen and type 1 closes this activity; other values do
            // nothing.
            when (type) {
                0 -> startHomeActivity()
                1 -> finish()
            }
        }
    }

    private fun startHomeActivity() {
        startActivity(IntentUtils.getSingle(context, MainActivity::class.java))
        // Finishing removes the launch screen so back from the main screen does not return to it.
        finish()
    }

    override fun onFailure(path: String, model: ResultModel?, e: Exception) {
        super.onFailure(path, model, e)
        // Any failed request, including INIT, leads to the main screen so the launch screen does
        // not stall.
        startHomeActivity()
    }

    /**
     * 功能 : 把后台返回的配置信息或图片信息保持到本地

     * @param basic
     */
    fun saveFlag(data: JSONObject, basic: String) {
        // Each key is stored as a string via getString; if it throws partway through, commit is
        // skipped and none of that section's keys are saved.
        try {
            val edit = preferences.edit()
            val keys = data.keys()
            while (keys.hasNext()) {
                val next = keys.next()
                edit.putString(next, data.getString(next))
            }
            edit.commit()
        } catch (e: JSONException) {
            e.printStackTrace()
        }

    }
}
