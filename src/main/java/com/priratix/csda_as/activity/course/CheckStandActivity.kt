/*
 * Runs the checkout screen for one course, shown from the model passed in the intent. The user
 * picks Alipay or WeChat Pay, may add an exchange coupon, and has the after-sale agreement ticked,
 * then an order is posted with getValue(APIUtils.ORDER, ...). If the reply's order_url is
 * non-empty, Alipay's PayTask runs on a worker thread and mHandler brings its result back.
 * Otherwise a WeChat PayReq is sent, and the outcome comes in as a WXPayEvent on EventBus. Both
 * routes call startResult, which opens CheckStateActivity with request 1005, and a RESULT_OK from
 * it closes this screen with RESULT_OK.
 */
package com.priratix.csda_as.activity.course

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Handler
import android.os.Message
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.style.ClickableSpan
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import basicinfo.model.ResultModel
import basicinfo.utils.Constants
import basicinfo.utils.SharedPreferencesUtils
import basicinfo.utils.TextViewFixTouchConsume
import basicinfo.view.CommonTitle

import com.alipay.sdk.app.PayTask
import com.bumptech.glide.Glide
import com.priratix.csda_as.R
import com.priratix.csda_as.activity.BaseActivity
import com.priratix.csda_as.activity.WebActivity
import com.priratix.csda_as.activity.login.LoginActivity
import com.priratix.csda_as.dialogfragment.AddExchangeDialog
import com.priratix.csda_as.dialogfragment.ShowMessageDialog
import com.priratix.csda_as.event.WXPayEvent
import com.priratix.csda_as.model.CourseDetailModel
import com.priratix.csda_as.model.PayResultModel
import com.priratix.csda_as.utils.APIUtils
import com.priratix.csda_as.utils.CommonUtils
import com.priratix.csda_as.utils.IntentUtils
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 收银台
 */
class CheckStandActivity : BaseActivity(), View.OnClickListener, AddExchangeDialog.OnExChangeDismissListener {

    /**
     * Stays empty until onCode stores the coupon the dialog returns. It is sent as coupon_code on
     * every order, so an empty string means no coupon.
     */
    var exchangeCode = ""//兑换券id
    var checkStandTop: CommonTitle? = null
    var checkStandPay: Button? = null
    var checkStandMoney: TextView? = null
    var checkStandCover: ImageView? = null
    var checkStandTitle: TextView? = null
    /**
     * Doubles as the coupon entry point, since a tap opens the add dialog, and as the discount
     * label, set to "-¥price" once a coupon is accepted.
     */
    var checkStandState: TextView? = null
    var checkStandTimes: TextView? = null
    var checkPreferential: TextView? = null
    var exchangeView: TextView? = null

    /**
     * The selected flags on these two views are the only record of the chosen payment method. They
     * are read by makeOrder for pay_type and by startResult for the result TYPE.
     */
    var payWayAli: TextView? = null
    var payWayWx: TextView? = null
    var afterSale: TextView? = null

    var detailInfo: CourseDetailModel? = null
    /**
     * Filled in onSuccess only when the reply carries data. Its go field is forwarded to the
     * result screen, so a message-only reply passes whatever was stored before, or null.
     */
    var payResult: PayResultModel? = null

    @SuppressLint("HandlerLeak")
    private val mHandler = object : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                // PayRunnable sends only what = 1, with obj holding the map returned by payV2.
                1 -> {
                    val payResult = PayResult(msg.obj as Map<String, String>)
                    val resultInfo = payResult.result
                    val resultStatus = payResult.resultStatus
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // Code 0 means paid and -1 means any other status. Both go to the result
                        // screen with Alipay's result text as the message.
                        startResult(0, resultInfo)
                    } else {
                        startResult(-1, resultInfo)
                    }
                }
                else -> {
                }
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_checkstand
    }


    override fun initView() {
        checkStandTop = findViewById<View>(R.id.check_stand_top) as CommonTitle
        checkStandPay = findViewById<View>(R.id.check_stand_pay) as Button
        checkStandMoney = findViewById<View>(R.id.check_stand_money) as TextView
        checkStandCover = findViewById<View>(R.id.check_stand_cover) as ImageView
        checkStandTitle = findViewById<View>(R.id.check_stand_title) as TextView
        checkStandState = findViewById<View>(R.id.check_stand_state) as TextView
        checkStandTimes = findViewById<View>(R.id.check_stand_times) as TextView
        checkPreferential = findViewById<View>(R.id.check_stand_m) as TextView
        exchangeView = findViewById<View>(R.id.check_stand_exchange) as TextView
        payWayAli = findViewById<View>(R.id.pay_way_ali) as TextView
        payWayWx = findViewById<View>(R.id.pay_way_wx) as TextView
        afterSale = findViewById<View>(R.id.after_sale) as TextView
        // Only the policy part after the prefix is clickable. For example, a 5-character prefix
        // and a 4-character policy put the span over indices 5 to 9.
        val preString = getString(R.string.after_sale)
        var endString = getString(R.string.after_policy)
        val spString = SpannableString(preString + endString)
        spString.setSpan(ClickSpan(), preString.length, preString.length + endString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        afterSale?.text = spString
        // This movement method is what lets ClickSpan receive taps. A tap elsewhere on the view
        // falls to onClick and toggles the agreement box.
        afterSale?.movementMethod = TextViewFixTouchConsume.LocalLinkMovementMethod.getInstance()
        afterSale?.highlightColor = Color.TRANSPARENT//点击后颜色
        // The starting state is Alipay chosen and the agreement ticked, matching the gouxuan icon
        // set below.
        payWayAli?.isSelected = true
        afterSale?.isSelected = true
        afterSale?.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.course_icon_gouxuan, 0, 0, 0)
    }


    override fun initData() {
        // If the caller passed no model, none of the course views are filled in.
        detailInfo = this.intent.getParcelableExtra(Constants.MODEL)
        if (detailInfo != null) {
            Glide.with(context).load(detailInfo?.cover).into(checkStandCover!!)
            detailInfo?.let {
                checkStandTitle?.text = it.title
            }
            detailInfo?.let {
                checkStandTimes?.text = it.periods.toString() + getString(R.string.class_times)
            }
            detailInfo?.let {
                checkStandMoney?.text = String.format(getString(R.string.need_pay, it.price))
            }
        }
    }

    override fun setEvent() {
        // EventBus throws when the same subscriber registers twice, so the check keeps a repeated
        // setEvent from failing.
        if (!EventBus.getDefault().isRegistered(this)) // 判断是否注册了,没有就动态注册
            EventBus.getDefault().register(this)
        setTitleListener(checkStandTop)
        checkStandPay?.setOnClickListener(this)
        afterSale?.setOnClickListener(this)
        payWayAli?.setOnClickListener(this)
        payWayWx?.setOnClickListener(this)
        checkStandState?.setOnClickListener(this)
        exchangeView?.setOnClickListener(this)
    }


    override fun finish() {
        // This pairs with the registration in setEvent, so WXPayEvents stop reaching a closed
        // screen.
        EventBus.getDefault().unregister(this)
        super.finish()
    }

    /**
     * The WeChat Pay outcome arrives here rather than from sendReq. MAIN mode runs startResult on
     * the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWXPayEvent(payEvent: WXPayEvent) {
        payEvent.apply {
            startResult(this.code, this.message)
        }
    }

    private fun startResult(code: Int, message: String?) {
        /**
         * 支付结果页面
         */
        val checkIntent = Intent(context, CheckStateActivity::class.java)
        // TYPE 1 means Alipay and 2 means WeChat. It is judged from the selection at the moment
        // the result arrives.
        if (payWayAli?.isSelected!!) {
            checkIntent.putExtra(Constants.TYPE, 1)
        } else {
            checkIntent.putExtra(Constants.TYPE, 2)
        }
        checkIntent.putExtra(Constants.STRING, message)
        // The code goes under the MODEL key: 0 or -1 from the Alipay path, or whatever code the
        // WXPayEvent carries.
        checkIntent.putExtra(Constants.MODEL, code)
        checkIntent.putExtra(Constants.SCHEMA, payResult?.go)
        // onActivityResult handles 1005 and closes this screen when the result screen returns
        // RESULT_OK.
        startActivityForResult(checkIntent, 1005)
    }


    /**
     * 查看收银台兑换券说明
     */
    private fun showExchangeDialog() {
        /**
         * 点击弹窗
         */
        val showMessageDialog = ShowMessageDialog()
        showMessageDialog.show(supportFragmentManager, "exchange")
        showMessageDialog.setTitle(getString(R.string.exchange_sale))
        // The rule text is read from the shared preferences key "exchange_rule".
        showMessageDialog.setMessage(SharedPreferencesUtils.getUtils().getString("exchange_rule"))
        showMessageDialog.setSureMessage(getString(R.string.close))
    }

    /**
     * 添加兑换券
     */
    private fun addExchangeDialog() {
        val addExchangeDialog = AddExchangeDialog()
        // The code and price the user enters come back through onCode, this activity's side of the
        // dialog's listener interface.
        addExchangeDialog.onAttach(context)
        addExchangeDialog.show(supportFragmentManager, "addexchange")
    }

    var exchangePrice = 0.0

    /**
     * The code is stored even when price is empty. The shown amounts change only when a price is
     * given.
     */
    override fun onCode(code: String, price: String) {
        exchangeCode = code
        if (!TextUtils.isEmpty(price)) {
            exchangePrice = price.toDouble()
            // With a course price of 99 and a coupon of 30, m is 69.0. A coupon of 120 gives -21,
            // which is clamped to 0.0. m.toString() keeps the ".0".
            var m = detailInfo?.price?.toDouble()!! - exchangePrice
            if (m < 0) {
                m = 0.0
            }
            checkStandMoney?.text = String.format(getString(R.string.need_pay, m.toString()))
            checkPreferential?.text = String.format(getString(R.string.had_m_pay, price))
            checkStandState?.text = "-¥$price"
        }
    }


    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.after_sale -> {
                // Flips the agreement box and swaps the icon between the ticked and empty-box
                // images.
                if (afterSale?.isSelected!!) {
                    afterSale?.isSelected = false
                    afterSale?.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.course_icon_kuang, 0, 0, 0)
                } else {
                    afterSale?.isSelected = true
                    afterSale?.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.course_icon_gouxuan, 0, 0, 0)
                }
            }
            R.id.pay_way_ali -> {
                // These work like radio buttons: one selected and one not, each with the tick or
                // ring icon on the right.
                payWayAli?.isSelected = true
                payWayWx?.isSelected = false
                payWayAli?.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.course_icon_zhifubao, 0, R.mipmap.course_icon_duigou, 0)
                payWayWx?.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.course_icon_wechat, 0, R.mipmap.course_icon_yuan, 0)
            }
            R.id.pay_way_wx -> {
                payWayAli?.isSelected = false
                payWayWx?.isSelected = true
                payWayAli?.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.course_icon_zhifubao, 0, R.mipmap.course_icon_yuan, 0)
                payWayWx?.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.course_icon_wechat, 0, R.mipmap.course_icon_duigou, 0)
            }
            R.id.check_stand_pay -> {
                makeOrder()
            }
            R.id.check_stand_state -> {
                addExchangeDialog()
            }
            R.id.check_stand_exchange -> {
                showExchangeDialog()
            }
        }

    }


    private fun makeOrder() {
        // Without a logged-in user, login opens with request 1003. A RESULT_OK from it calls
        // makeOrder again through onActivityResult.
        if (CommonUtils.getUserModel() == null) {
            //未登录
            startActivityForResult(Intent(context, LoginActivity::class.java), 1003)
            return
        }
        // An unticked agreement does not block the order. It is ticked automatically before the
        // request goes out.
        if (!afterSale?.isSelected!!) {
            afterSale?.isSelected = true
            afterSale?.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.course_icon_gouxuan, 0, 0, 0)
        }
        showProgressDialog()
        val map = HashMap<String, String>()
        map["course_id"] = detailInfo?.id.toString()
        // If neither way is selected, pay_type is left out. The click handlers and initView always
        // leave one selected.
        if (payWayAli?.isSelected!!) {
            map["pay_type"] = "1"
        } else if (payWayWx?.isSelected!!) {
            map["pay_type"] = "2"
        }
        map["coupon_code"] = exchangeCode
        // The reply arrives in onSuccess or onFailure, keyed by the same path.
        getValue(APIUtils.ORDER, map)
    }

    override fun onSuccess(path: String, resultModel: ResultModel?) {
        super.onSuccess(path, resultModel)
        try {
            if (resultModel?.data != null) {
                payResult = gson.fromJson(resultModel.data, PayResultModel::class.java)
                // A non-empty order_url is handed to Alipay as the order string. payV2 blocks, so
                // it runs on a new thread instead of the UI thread.
                if (!TextUtils.isEmpty(payResult?.order_url)) {
                    val payRunnable = PayRunnable(payResult?.order_url!!)
                    Thread(payRunnable).start()
                } else {
                    payWx(payResult)
                }
            } else {//表示有提示信息
                if (!TextUtils.isEmpty(resultModel?.msg)) {
                    startResult(0, resultModel?.msg)
                } else {
                    setResult(Activity.RESULT_OK)
                    finish()
                }
            }

        } catch (e: Exception) {
            // Any parse or payment-start error is only printed, and the screen stays as it is.
            e.printStackTrace()
        }
    }

    private fun payWx(payModel: PayResultModel?) {
        // Every field comes from the server's signed prepay reply. "Sign=WXPay" is the fixed
        // package value WeChat app payment expects.
        val req = PayReq()
        req.apply {
            appId = payModel?.appid
            partnerId = payModel?.mch_id
            prepayId = payModel?.prepay_id
            nonceStr = payModel?.nonce_str
            timeStamp = payModel?.timestamp//时间戳
            sign = payModel?.sign//签名
            packageValue = "Sign=WXPay"

        }
        val api = WXAPIFactory.createWXAPI(this, Constants.WXAPPID)
        // sendReq only launches WeChat. The result later comes back as a WXPayEvent handled by
        // onWXPayEvent.
        api.sendReq(req)

    }


    inner class ClickSpan : ClickableSpan() {
        override fun onClick(widget: View) {
            val webIntent = IntentUtils.getSingle(context, WebActivity::class.java)
            // The page opened is the URL kept under the shared preferences key "sales_url".
            webIntent.putExtra(Constants.STRING, SharedPreferencesUtils.getUtils().getString("sales_url"))
            startActivity(webIntent)
        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            // This drops the default link underline and blue colour, so the policy text draws
            // white.
            ds.isUnderlineText = false    //去掉下划线
            ds.color = Color.WHITE
        }
    }


    override fun onFailure(path: String, resultModel: ResultModel?, e: Exception) {
        super.onFailure(path, resultModel, e)
        // A failed order request only shows the error. The pay flow does not start.
        showErrorMessage(resultModel)
    }


    inner class PayRunnable(var order: String) : Runnable {
        /**
         * This runs on its own thread because payV2 waits until the user leaves the Alipay screen.
         * The result map is then posted to mHandler with what = 1.
         */
        override fun run() {
            val payTask = PayTask(getActivity())
            val result = payTask.payV2(order, true)
            val msg = Message()
            msg.what = 1
            msg.obj = result
            mHandler.sendMessage(msg)
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK is handled, so leaving login or the result screen any other way keeps
        // this screen open as it was.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                1003 -> {
                    //登录返回
                    makeOrder()
                }
                1005 -> {
                    setResult(Activity.RESULT_OK)
                    finish()
                }
            }
        }
    }

    /**
     * 支付宝返回结果
     */
    class PayResult(rawResult: Map<String, String>?) {
        var resultStatus: String? = null
        var result: String? = null
        var memo: String? = null

        /**
         * Copies the three known keys out of Alipay's raw map. A null map or a missing key leaves
         * that field null, and other keys are ignored.
         */
        init {

            rawResult?.let {
                for (key in rawResult.keys) {
                    if (TextUtils.equals(key, "resultStatus")) {
                        resultStatus = rawResult[key]
                    } else if (TextUtils.equals(key, "result")) {
                        result = rawResult[key]
                    } else if (TextUtils.equals(key, "memo")) {
                        memo = rawResult[key]
                    }
                }
            }

        }
    }


}
