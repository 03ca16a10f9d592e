/*
 * A share sheet built on BaseDialogFragment. initView binds six buttons and a mask layout, and
 * setEvent attaches one click listener to the buttons and a touch handler to the mask, so initView
 * has to run first. The platform buttons turn the ShareModel given to setShareModel into a Umeng
 * web share, reported to the UMShareListener. The report button opens ReportDialog through the
 * FragmentManager that show remembers. Every button click, including cancel, closes this dialog.
 */
package com.priratix.sportschina.view.dialog

import android.app.Activity
import android.support.v4.app.FragmentManager
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.RelativeLayout

import com.priratix.csda_as.R
import com.priratix.csda_as.dialogfragment.BaseDialogFragment
import com.priratix.csda_as.dialogfragment.ReportDialog
import com.priratix.csda_as.model.ShareModel
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMWeb

class ShareDialog : BaseDialogFragment() {

    /**
     * 取消 微信朋友圈 微好友 qq 看看号 微博
     */
    private var cancelView: Button? = null
    private var wxCView: Button? = null
    private var qqView: Button? = null
    private var wxView: Button? = null
    private var wbCView: Button? = null
    private var reportView: Button? = null

    //分享的蒙版部分（布局）
    private var rootView: RelativeLayout? = null

    /**
     * 分享回调
     */
    private var shareListener: UMShareListener? = null

    private var shareModel: ShareModel? = null

    /**
     * This is set only by show(fm, tag). If the dialog is shown some other way it stays null and
     * is passed on as null to ReportDialog.show.
     */
    private var currentManager: FragmentManager? = null

    var module = "" //模块类型
    var objectid = "" //详情id

    override fun getLayoutId(): Int = R.layout.dialog_share

    override fun initData() {}

    override fun initView(v: View) {
        cancelView = v.findViewById<View>(R.id.popup_share_cancel) as Button
        wxCView = v.findViewById<View>(R.id.popup_share_wxc) as Button
        qqView = v.findViewById<View>(R.id.popup_share_qq) as Button
        wxView = v.findViewById<View>(R.id.popup_share_wx) as Button
        wbCView = v.findViewById<View>(R.id.popup_share_weibo) as Button
        reportView = v.findViewById<View>(R.id.popup_share_report) as Button
        rootView = v.findViewById<View>(R.id.share_root) as RelativeLayout
    }

    fun setUMShareListener(umShareListener: UMShareListener?) {
        this.shareListener = umShareListener
    }

    fun setShareModel(shareInfo: ShareModel) {
        shareModel = shareInfo
    }

    override fun setEvent() {
        reportView!!.setOnClickListener(clickListener)
        wxView!!.setOnClickListener(clickListener)
        qqView!!.setOnClickListener(clickListener)
        wxCView!!.setOnClickListener(clickListener)
        cancelView!!.setOnClickListener(clickListener)
        wbCView!!.setOnClickListener(clickListener)
        // Any touch on the mask closes the sheet, and returning false leaves the event unconsumed.
        rootView!!.setOnTouchListener { v: View?, event: MotionEvent? ->
            dismiss()
            false
        }
    }

    public override fun show(fm: FragmentManager?, tag: String?) {
        super.show(fm, tag)
        currentManager = fm
    }

    /**
     * Cancel has no branch of its own and only reaches the dismiss call below.
     */
    internal var clickListener: View.OnClickListener = View.OnClickListener { view ->
        when (view.id) {
            R.id.popup_share_wxc -> makeShareInfo(SHARE_MEDIA.WEIXIN_CIRCLE)
            R.id.popup_share_qq -> makeShareInfo(SHARE_MEDIA.QQ)
            R.id.popup_share_wx -> makeShareInfo(SHARE_MEDIA.WEIXIN)
            R.id.popup_share_weibo -> makeShareInfo(SHARE_MEDIA.SINA)
            R.id.popup_share_report -> {
                // Copies this sheet's module and objectid into the new dialog before showing it,
                // and this sheet is dismissed right after.
                val reportDialog = ReportDialog()
                reportDialog.apply {
                    module = this@ShareDialog.module
                    objectid = this@ShareDialog.objectid
                }.show(currentManager, "report")
            }
        }
        dismiss()
    }

    /**
     * 友盟分享接口
     */
    fun makeShareInfo(shareMedia: SHARE_MEDIA) {
        // Without a model nothing is shared, and the click listener then calls dismiss a second
        // time.
        if (null == shareModel) {
            dismiss()
            return
        }
        val umWeb = UMWeb(shareModel!!.url)//连接地址
        umWeb.setTitle(shareModel!!.title) //标题
        // The thumbnail is set only when a cover exists, while url, title and content are passed
        // on unchecked.
        if (shareModel!!.cover != null) {
            umWeb.setThumb(UMImage(context, shareModel!!.cover))  //缩略图
        }
        umWeb.setDescription(shareModel!!.content) //描述
        // ShareAction takes an Activity, so the fragment's context is cast. Share results go to
        // shareListener, which may be null.
        ShareAction(context as Activity?).withMedia(umWeb)
                .setPlatform(shareMedia)
                .setCallback(shareListener)
                .share()
    }
}
