/*
 * Sets up the app process once at launch: it keeps a global handle to itself, then configures
 * sharing and analytics, push, traffic statistics, crash reporting and the HTTP client in a fixed
 * order. initJPush stores the channel in a field that initBaidu and initTestPlus read later, so it
 * must run before both of them. The OAID fields are filled by an asynchronous callback, so code
 * that reads them early may still see the empty default and false.
 */
package com.priratix.csda_as

import android.content.Context

import basicinfo.BaseApplication
import basicinfo.http.OkHttpHelper
import basicinfo.utils.Constants

import cn.jpush.android.api.JPushInterface

import com.baidu.mobstat.StatService
import com.bun.miitmdid.core.IIdentifierListener
import com.bun.miitmdid.core.JLibrary
import com.bun.miitmdid.core.MdidSdkHelper
import com.bun.miitmdid.supplier.IdSupplier
import com.priratix.csda_as.utils.APIUtils
import com.priratix.csda_as.utils.CommonUtils
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure
import com.umeng.socialize.PlatformConfig
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.UMShareConfig
import com.xsj.crasheye.Crasheye

class CsdaApplication : App(){
    companion object {
        /**
         * Set in onCreate; reading it before then throws UninitializedPropertyAccessException.
         */
        lateinit var instance: CsdaApplication
    }

    /**
     * Stays empty unless the identifier callback reports support, and isSupportOaid stays false
     * until then.
     */
    var oaid: String = ""
    var channel: String = ""
    var isSupportOaid: Boolean = false

    override fun onCreate() {
        super.onCreate()
        instance = this
        initUM()
        initJPush()
        initBaidu()
        initTestPlus()
        initOther()
    }

    private fun initOther() {
        val baseapi = APIUtils.BASEAPI
        CommonUtils.is_production = 1
        OkHttpHelper.getInstance().init("", baseapi, "")

        MdidSdkHelper.InitSdk(this, true, object : IIdentifierListener{
            override fun OnSupport(isSupport: Boolean, idSupplier: IdSupplier?) {
                // A null supplier returns early and leaves both OAID fields at their defaults.
                idSupplier ?: return
                isSupportOaid = idSupplier.isSupported
                if (idSupplier.isSupported) {
                    oaid = idSupplier.oaid
                }
                idSupplier.shutDown()
            }
        })
        CommonUtils.webViewSetPath(this)
    }

    private fun initJPush() {
        // Stores the channel in the shared field that the Baidu and Crasheye setup reuse later in
        // onCreate.
        channel = CommonUtils.getChannel(this, "UMENG_CHANNEL")
        JPushInterface.init(this)
        JPushInterface.setDebugMode(false)
        JPushInterface.stopCrashHandler(this)
        JPushInterface.setChannel(this, channel)
        JPushInterface.setPowerSaveMode(this, true)
    }

    private fun initTestPlus() {
        Crasheye.init(this, "YOUR_CRASHEYE_APP_KEY")
        Crasheye.setChannelID(channel)
        Crasheye.setAppVersion(CommonUtils.getVersionName(this))
        val userModel = CommonUtils.getUserModel()
        // Only a user already stored at launch is tagged here; for example, uid 42 becomes
        // release_42.
        if (null != userModel) {
            Crasheye.setUserIdentifier("release_" + userModel.uid)
        }
    }

    private fun initUM() {
        val config = UMShareConfig()
        config.isNeedAuthOnGetUserInfo(true)
        UMShareAPI.get(this).setShareConfig(config)

        //初始化组件化基础库
        UMConfigure.init(this, 1, "")

        //不捕获未处理的异常
        MobclickAgent.setCatchUncaughtExceptions(false)
        //设置场景类型
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL)
        //设置微信、QQ
        PlatformConfig.setWeixin(Constants.WXAPPID, "YOUR_WEIXIN_APP_SECRET")
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY")
    }

    /**
     * 百度流量统计
     *
     */
    private fun initBaidu() {
        // 设置您的app的渠道分发渠道
        StatService.setAppChannel(this, channel, true)
        StatService.autoTrace(this, true, true)
    }

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        // attachBaseContext runs before onCreate, so this library entry is initialised before
        // initOther calls MdidSdkHelper.InitSdk.
        JLibrary.InitEntry(base);
    }
}
