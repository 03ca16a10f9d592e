/*
 * Shows the result of a payment attempt from extras passed in the launching intent: a zero error
 * code shows the success panel, and any other code shows the continue-payment panel with an icon
 * chosen by payment type. initView must run before initData, because initData only toggles the
 * views that initView looked up. The click handler then closes the screen: continuing returns no
 * result, while the done and view buttons report RESULT_OK to the caller, and the view button
 * first opens the link stored in the parcelled go model.
 */
package com.priratix.csda_as.activity.course

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import basicinfo.utils.Constants
import basicinfo.view.CommonTitle

import com.priratix.csda_as.R
import com.priratix.csda_as.activity.BaseActivity
import com.priratix.csda_as.model.GoModel
import com.priratix.csda_as.utils.IntentUtils

class CheckStateActivity : BaseActivity(), View.OnClickListener {

    private var checkStateTitle: CommonTitle? = null
    private var checkStateCover: ImageView? = null
    private var payContinueLayout: LinearLayout? = null
    private var payResultLayout: LinearLayout? = null
    private var payResultState: TextView? = null
    private var payErrorState: TextView? = null
    private var errorCode: Int? = 0
    private var errorString: String? = null
    /**
     * Payment type read from the intent; it is 1 when the extra is absent, and only the value 2
     * selects the alternate icon and message below.
     */
    private var payType: Int? = 0
    private var go: GoModel? = null

    override fun initView() {
        checkStateTitle = findViewById<View>(R.id.check_state_title) as CommonTitle
        checkStateCover = findViewById<View>(R.id.check_state_cover) as ImageView
        payContinueLayout = findViewById<View>(R.id.pay_continue_layout) as LinearLayout
        payResultLayout = findViewById<View>(R.id.pay_result_layout) as LinearLayout
        payResultState = findViewById<View>(R.id.pay_result_state) as TextView
        payErrorState = findViewById<View>(R.id.pay_error_msg) as TextView
    }

    override fun initData() {
        // All four extras are read here before any view is toggled, so the branch below always
        // sees this launch's values.
        payType = intent.getIntExtra(Constants.TYPE, 1)
        errorString = intent.getStringExtra(Constants.STRING)
        errorCode = intent.getIntExtra(Constants.MODEL,0)
        go = intent.getParcelableExtra(Constants.SCHEMA)

        // errorCode comes from getIntExtra with default 0, so a missing extra counts as success;
        // for example a code of 3 shows the continue panel, and 0 shows the success panel.
        if (errorCode == null || errorCode != 0) {
            payContinueLayout?.visibility = View.VISIBLE
            if(payType != null && payType == 2){
                checkStateCover?.setImageResource(R.mipmap.course_icon_wechat)
                // Only type 2 replaces the error text; other types keep whatever text the layout
                // defines for pay_error_msg.
                payErrorState?.setText(R.string.pay_1_1)
            }else{
                checkStateCover?.setImageResource(R.mipmap.course_icon_zhifubao)
            }
        } else {
            payResultLayout?.visibility = View.VISIBLE
            checkStateCover?.setImageResource(R.mipmap.course_icon_success)
        }
    }

    override fun setEvent() {
        setTitleListener(checkStateTitle)
        findViewById<View>(R.id.pay_continue)!!.setOnClickListener(this)
        findViewById<View>(R.id.pay_done)!!.setOnClickListener(this)
        findViewById<View>(R.id.pay_success_see)!!.setOnClickListener(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_check_state
    }

    override fun onClick(view: View) {
        when (view.id) {
            // Finishes without calling setResult, so the caller sees its default result and can
            // treat this as "try paying again".
            R.id.pay_continue -> finish()
            R.id.pay_done -> {
                setResult(Activity.RESULT_OK)
                finish()
            }
            R.id.pay_success_see -> {
                // go may be null, and then a null schema is passed to getIntent.
                val intent = IntentUtils.getIntent(context, go?.schema)
                // The activity is started only when the intent resolved to a concrete component,
                // so an unknown schema silently skips navigation but still returns RESULT_OK.
                if (intent != null && intent.component != null) {
                    startActivity(intent)
                }
                setResult(Activity.RESULT_OK)
                finish()
            }
        }
    }
}
