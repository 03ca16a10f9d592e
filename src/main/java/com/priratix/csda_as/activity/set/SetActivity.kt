/*
 * Drives a settings screen that shows the signed-in user's phone number and QQ/WeChat binding
 * state, and keeps two switches for Wi-Fi playback and push notices in shared preferences.
 * makeUser rebuilds the phone and binding display from CommonUtils.getUserModel, and runs on every
 * onResume and after every activity result. Binding goes from a row click through bindAuth and
 * UMShareAPI to authListener, then auth, then a BIND_AUTH request. Unbinding goes through a
 * confirm dialog to a REMOVE_OAUTH_BIND request. Both success paths store the returned user and
 * call makeUser again, while a logout success clears the stored user and finishes.
 */
package com.priratix.csda_as.activity.set

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.support.v7.widget.SwitchCompat
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.TextView

import basicinfo.model.ResultModel
import basicinfo.utils.BaseUtils
import basicinfo.utils.Constants
import basicinfo.utils.SharedPreferencesUtils
import basicinfo.view.CommonTitle

import cn.jpush.android.api.JPushInterface

import com.priratix.csda_as.R
import com.priratix.csda_as.activity.BaseActivity
import com.priratix.csda_as.activity.WebActivity
import com.priratix.csda_as.activity.login.LoginActivity
import com.priratix.csda_as.activity.mine.FeedBackActivity
import com.priratix.csda_as.model.OpenUserModel
import com.priratix.csda_as.model.UserModel
import com.priratix.csda_as.utils.APIUtils
import com.priratix.csda_as.utils.CommonUtils
import com.priratix.csda_as.utils.IntentUtils
import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA

class SetActivity :BaseActivity(),View.OnClickListener{

    var commonTitle:CommonTitle?=null
    var setPhoneLayout:LinearLayout?=null
    var setPhone:TextView?=null
    var setAccount:TextView?=null
    var setWifiState:SwitchCompat?=null
    var setNoticeState:SwitchCompat?=null
    var setFeedback:TextView?=null
    var setAbout:TextView?=null
    var setPhoneTitle:TextView?=null
    var exitView:Button?=null

    var bindAuthQqLayout:LinearLayout?=null
    var bindAuthQq:TextView?=null
    var bindAuthQqName:TextView?=null
    var bindAuthWxLayout:LinearLayout?=null
    var bindAuthWx:TextView?=null
    var bindAuthWxName:TextView?=null

    /**
     * Null means no one is signed in: isLogin and the phone and account rows all test this field.
     */
    var userModel:UserModel?=null
    /**
     * Starts at 0 and is replaced by the colour resource in initData; makeUser and showBindInfo
     * unwrap it with !!.
     */
    var noBindColor:Int?=0
    /**
     * Assigned only while userModel is non-null; the bind and unbind click handlers read it to
     * choose between the confirm dialog and a new authorization.
     */
    var openUserModel:OpenUserModel?=null
    override fun getLayoutId(): Int {
       return R.layout.activity_set
    }

    override fun initView() {
        commonTitle=findViewById<CommonTitle>(R.id.set_title)
        setPhoneLayout=findViewById<LinearLayout>(R.id.set_phone_layout)
        setPhone=findViewById<TextView>(R.id.set_phone)
        setAccount=findViewById<TextView>(R.id.set_account)
        setWifiState=findViewById<SwitchCompat>(R.id.set_wifi_state)
        setNoticeState=findViewById<SwitchCompat>(R.id.set_notice_state)
        setFeedback=findViewById<TextView>(R.id.set_feedback)
        setAbout=findViewById<TextView>(R.id.set_about)
        setPhoneTitle=findViewById<TextView>(R.id.set_phone_title)
        exitView=findViewById<Button>(R.id.set_exit)

        bindAuthQqLayout=findViewById<LinearLayout>(R.id.bind_auth_qq_layout)
        bindAuthQq=findViewById<TextView>(R.id.bind_auth_qq)
        bindAuthQqName=findViewById<TextView>(R.id.bind_auth_qq_name)

        bindAuthWxLayout=findViewById<LinearLayout>(R.id.bind_auth_wx_layout)
        bindAuthWx=findViewById<TextView>(R.id.bind_auth_wx)
        bindAuthWxName=findViewById<TextView>(R.id.bind_auth_wx_name)

    }

    /**
     * Each holds the stored flag: 1 means on, 1 is the default when nothing is stored, and any
     * non-zero value checks its switch.
     */
    var wifiState=0
    var noticeState=0
    override fun initData() {
        noBindColor=resources?.getColor(R.color.color_777777)
        wifiState=SharedPreferencesUtils.getUtils().getInt(Constants.WIFI_PLAY,1)
        setWifiState?.isChecked=!wifiState.equals(0)
        noticeState=SharedPreferencesUtils.getUtils().getInt(Constants.NOTICE_STATE,1)
        setNoticeState?.isChecked=!noticeState.equals(0)
    }

    /**
     * Picks one of three phone displays: a bound number, a signed-in user without a number, or no
     * user at all. It then refreshes the binding rows.
     */
    private fun  makeUser(){
        userModel=CommonUtils.getUserModel()
        if(userModel!=null){
            if(userModel!=null&&userModel!!.had_mobile==1){
                setPhoneTitle?.setText(R.string.change_phone)
                val sb=StringBuffer()
                // an 11-digit number is shown with its middle four digits masked
                if(userModel?.getMobile()!=null&&userModel?.getMobile()!!.length==11){
                    // For example, "13812345678" keeps substring(0,3) "138" and substring(7,11)
                    // "5678", giving "138****5678".
                    sb.append(userModel?.getMobile()?.substring(0,3))
                    sb.append("****")
                    sb.append(userModel?.getMobile()?.substring(7,11))

                }else{
                    // Any other length is shown as stored, without masking.
                    sb.append(userModel?.getMobile())
                }
                setPhone?.setText(sb.toString())
                setPhone?.setTextColor(Color.WHITE)
            }else{
                setPhoneTitle?.setText(R.string.add_phone)
                setPhone?.setText(R.string.no_bind)
                setPhone?.setTextColor(noBindColor!!)
            }
            // The exit button is shown only while a user model exists.
            exitView?.visibility=View.VISIBLE
        }else{
            setPhone?.setText(R.string.no_bind)
            setPhone?.setTextColor(noBindColor!!)
            setPhoneTitle?.setText(R.string.add_phone)
            exitView?.visibility=View.GONE

        }

        showBindInfo()
    }

    /**
     * A qq or wx flag equal to 1 counts as bound; any other value, or a missing open_user, shows
     * the row as not bound in the grey colour.
     */
    private fun showBindInfo(){
        if(userModel!=null){
            openUserModel=userModel?.open_user
        }
        if(openUserModel!=null){
            if(openUserModel?.qq==1){
                bindAuthQq?.setText(R.string.had_bind)
                bindAuthQq?.setTextColor(Color.WHITE)
            }else{
                bindAuthQq?.setText(R.string.no_bind)
                bindAuthQq?.setTextColor(noBindColor!!)
            }

            if(openUserModel!=null&&openUserModel?.wx==1){
                bindAuthWx?.setText(R.string.had_bind)
                bindAuthWx?.setTextColor(Color.WHITE)
            }else{
                bindAuthWx?.setText(R.string.no_bind)
                bindAuthWx?.setTextColor(noBindColor!!)
            }

        }else{
            bindAuthQq?.setText(R.string.no_bind)
            bindAuthQq?.setTextColor(noBindColor!!)
            bindAuthWx?.setText(R.string.no_bind)
            bindAuthWx?.setTextColor(noBindColor!!)
        }

    }

    /**
     * Both switches share checkChangeListener, which tells them apart by comparing view identity.
     */
    override fun setEvent() {
        setTitleListener(commonTitle)
        setPhoneLayout?.setOnClickListener(this)
        setAccount?.setOnClickListener(this)
        setFeedback?.setOnClickListener(this)
        setAbout?.setOnClickListener(this)
        setWifiState?.setOnCheckedChangeListener(checkChangeListener)
        setNoticeState?.setOnCheckedChangeListener(checkChangeListener)
        exitView?.setOnClickListener(this)
        bindAuthQqLayout?.setOnClickListener(this)
        bindAuthWxLayout?.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when(v?.id){
            // isLogin starts the login screen itself when no user exists. A user with a number
            // gets the code screen with TYPE 1; anyone else gets the bind screen. Request code
            // 1003 has no special handling: onActivityResult refreshes for any code.
            R.id.set_phone_layout->{
                if(isLogin()){
                    if(userModel!=null&&userModel?.had_mobile==1){
                        startActivityForResult(Intent(context,GetCodeActivity::class.java)
                                .putExtra(Constants.STRING, userModel?.getMobile())
                                .putExtra(Constants.TYPE,1),1003)
                    }else{
                        startActivityForResult(Intent(context, BindPhoneActivity::class.java),1003)
                    }

                }
            }
            R.id.set_account->{
                if(isLogin()){
                    // The account row needs a bound phone. When had_pwd is 1 the code screen opens
                    // without a TYPE extra; otherwise it is sent TYPE 2.
                    if(userModel!=null&&userModel?.had_mobile==1){
                        if(userModel!=null&&userModel?.had_pwd==1){
                            startActivity(IntentUtils.getSingle(context,GetCodeActivity::class.java)
                                    .putExtra(Constants.STRING, userModel?.getMobile())
                            )
                        }else{
                            startActivity(IntentUtils.getSingle(context,GetCodeActivity::class.java)
                                    .putExtra(Constants.STRING, userModel?.getMobile())
                                    .putExtra(Constants.TYPE,2))
                        }

                    }else{
                        CommonUtils.showToast(context,R.string.no_bind_phone)
                    }

                }
            }
            R.id.set_feedback->{
                startActivity(IntentUtils.getSingle(context,FeedBackActivity::class.java))
            }
            R.id.set_about->{
                // Nothing opens when the stored "about_url" is empty or absent.
                val url=SharedPreferencesUtils.getUtils().getString("about_url")
                if(!TextUtils.isEmpty(url)){
                    startActivity(IntentUtils.getSingle(context,WebActivity::class.java).putExtra(Constants.STRING,url))
                }
            }
            R.id.set_exit->{
                // The logout reply lands in the else branch of onSuccess, which clears the user
                // and closes this screen.
                showProgressDialog()
                getValue(APIUtils.LOGOUT)
            }
            R.id.bind_auth_qq_layout->{
                // The type numbers 2 and 5 match the opentype values that auth sends for QQ and
                // WeChat when binding.
                if(openUserModel!=null&&openUserModel?.qq==1){
                    showAlertDialog(2)

                }else{
                    bindAuth(SHARE_MEDIA.QQ)
                }
            }
            R.id.bind_auth_wx_layout->{
                if(openUserModel!=null&&openUserModel?.wx==1){
                    showAlertDialog(5)
                }else{
                    bindAuth(SHARE_MEDIA.WEIXIN)
                }
            }
        }
    }

    /**
     * type picks the platform name shown in the message and is also sent as opentype when the user
     * confirms. Any value other than 2 or 5 leaves only the prefix text.
     */
    private fun showAlertDialog(type:Int){
        val builder=AlertDialog.Builder(context)
        builder.setTitle(R.string.remove_bind)
        val sb=StringBuffer()
        sb.append("确定解除已授权的")
        when(type){
           2->{
               sb.append("QQ")
           }
            5->{
                sb.append("微信")
            }
        }
        builder.setMessage(sb.toString())
        builder.setPositiveButton(R.string.sure,object:DialogInterface.OnClickListener{
            override fun onClick(dialog: DialogInterface?, which: Int) {
                getValue(APIUtils.REMOVE_OAUTH_BIND, mapOf(Pair("opentype",type.toString())))
            }
        })
        builder.setNegativeButton(R.string.cancel,null)
        builder.show()
    }

    /**
     * The notice switch resumes or stops JPush before saving 1 or 0. The Wi-Fi switch only saves
     * its flag.
     */
    private val checkChangeListener: CompoundButton.OnCheckedChangeListener =object :CompoundButton.OnCheckedChangeListener{
        override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
            if(buttonView== setNoticeState){
              if(isChecked){
                  JPushInterface.resumePush(context)
              }else{
                  JPushInterface.stopPush(context)
              }
                SharedPreferencesUtils.getUtils().saveIntValue(Constants.NOTICE_STATE,if(isChecked)1 else 0)
            }
            if(buttonView== setWifiState){
                SharedPreferencesUtils.getUtils().saveIntValue(Constants.WIFI_PLAY,if(isChecked)1 else 0)
            }
        }
    }

    /**
     * Besides answering, this opens the login screen when no user exists. When that screen
     * returns, onActivityResult calls makeUser, so a new login shows without further steps.
     */
    fun isLogin(): Boolean{
        if(userModel!=null){
           return true
        }
        startActivityForResult(Intent(context, LoginActivity::class.java),1003)
        return false
    }

    override fun onSuccess(path: String, resultModel: ResultModel?) {
        super.onSuccess(path, resultModel)
        // For bind and unbind, the reply is stored and the screen refreshed only when data is
        // non-null, and only an unbind shows a toast. Every other path, and logout is the only
        // other request sent here, blanks the stored user and finishes.
        if(path.equals(APIUtils.BIND_AUTH)||path.equals(APIUtils.REMOVE_OAUTH_BIND)){
            if(resultModel?.data!=null){
                if(path.equals(APIUtils.REMOVE_OAUTH_BIND)){
                    CommonUtils.showToast(context,R.string.remove_bind_success)
                }
                SharedPreferencesUtils.getUtils().saveStringValue(Constants.USER,resultModel?.data.toString())
                makeUser()
            }
        }else{
            SharedPreferencesUtils.getUtils().saveStringValue(Constants.USER,"")
            finish()
        }
    }

    /**
     * Every close of this screen reports RESULT_OK to its caller, including the finish after
     * logout.
     */
    override fun finish() {
        setResult(Activity.RESULT_OK)
        super.finish()

    }

    override fun onFailure(path: String, resultModel: ResultModel?, e: java.lang.Exception) {
        super.onFailure(path, resultModel, e)
        // Only bind and unbind errors are shown here; any other failure gets just the base class
        // handling.
        if(path.equals(APIUtils.BIND_AUTH)||path.equals(APIUtils.REMOVE_OAUTH_BIND)){
            showErrorMessage(resultModel)
        }

    }


    /**
     * UMShareAPI needs this result to finish a QQ or WeChat authorization. makeUser runs for every
     * request and result code, so the screen refreshes after login, phone binding and code screens
     * alike.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        UMShareAPI.get(context).onActivityResult(requestCode, resultCode, data)
        makeUser()
    }


    override fun onDestroy() {
        super.onDestroy()
        // Frees the UMShareAPI resources held for this screen.
        UMShareAPI.get(context).release()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        UMShareAPI.get(context).onSaveInstanceState(outState)
    }
    /**
     * Asks the chosen platform for the user's authorization and profile; the outcome reaches
     * authListener.
     */
    private fun bindAuth(share_media: SHARE_MEDIA){
        UMShareAPI.get(context).getPlatformInfo(this, share_media, authListener)
    }

    /**
     * Only onComplete leads to a server call. Cancel and error only show a toast, and onStart does
     * nothing.
     */
    var authListener: UMAuthListener = object :UMAuthListener{
        override fun onComplete(platform: SHARE_MEDIA, action: Int, map: MutableMap<String, String>) {
            auth(platform, map)

        }

        override fun onCancel(platform: SHARE_MEDIA, action: Int) {
            BaseUtils.showToast(context, R.string.oauth_cancle)
        }

        override fun onError(platform: SHARE_MEDIA, action: Int, t: Throwable) {
            BaseUtils.showToast(context, R.string.oauth_error)
        }

        override fun onStart(platform: SHARE_MEDIA) {
        }

    }

    /**
     * For example, a QQ result gives opentype "2" plus its access_token and openid. A platform
     * other than QQ or WeChat sends no opentype. Map.getValue throws when either key is missing;
     * the catch then prints the trace, and no request is sent.
     */
    private fun auth(platform: SHARE_MEDIA, map:Map<String,String>){
        try {
            val maps= HashMap<String,String>()
            when(platform){
                SHARE_MEDIA.QQ->{
                    maps.put("opentype","2")
                }
                SHARE_MEDIA.WEIXIN->{
                    maps.put("opentype","5")
                }
                else->{}
            }

            maps.put("accesstoken",map.getValue("access_token"))
            maps.put("openuserid",map.getValue("openid"))

            getValue(APIUtils.BIND_AUTH,maps)

        }catch (e:Exception){
            e.printStackTrace()
        }
    }


    override fun onResume() {
        super.onResume()
        // Refreshing here picks up user changes made while another screen was in front.
        makeUser()
    }
}
