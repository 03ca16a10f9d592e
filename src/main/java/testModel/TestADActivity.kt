/*
 * Screen that shows one ad string: setEvent reads the Constants.STRING extra, falls back to an
 * empty string when the extra is absent, and passes it to the ADImageView in dialog_test.
 */
package testModel

import basicinfo.utils.Constants

import com.priratix.csda_as.R
import com.priratix.csda_as.activity.BaseActivity
import com.priratix.csda_as.view.ADImageView

class TestADActivity : BaseActivity() {
    var textString=""
    override fun initView() {
    }

    override fun initData() {
    }

    override fun setEvent() {
        textString = intent.getStringExtra(Constants.STRING) ?: ""
        findViewById<ADImageView>(R.id.dialog_test_image).setValue(textString)
    }

    override fun finish() {
        super.finish()
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_test
    }
}
