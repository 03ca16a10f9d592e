/*
 * Collects a feedback message with a contact number and an optional picture, then posts it to the
 * feedback endpoint. Tapping the image opens the single-image picker, and the result comes back
 * through onActivityResult. There the picture is shown, compressed and uploaded, and the server's
 * returned URL is kept in feedBackImageUrl. The title bar's right button runs validation and then
 * submits, sending whatever URL is stored at that moment. If no upload has finished, an empty
 * string goes in the image field.
 */
package com.priratix.csda_as.activity.mine

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import basicinfo.http.OkHttpHelper
import basicinfo.http.SimpleHttpListener
import basicinfo.model.ResultModel
import basicinfo.utils.FileUtils
import basicinfo.view.CommonTitle
import com.bumptech.glide.Glide
import com.priratix.csda_as.R
import com.priratix.csda_as.activity.BaseActivity
import com.priratix.csda_as.utils.APIUtils
import com.priratix.csda_as.utils.CommonUtils
import com.priratix.csda_as.utils.MultiImageSelector

class FeedBackActivity : BaseActivity(), View.OnClickListener {

    var editFeedBackTitle: CommonTitle? = null
    var contact: EditText? = null
    var feedBackContent: EditText? = null
    var feedBackImage: ImageView? = null
    /**
     * Passed to the picker as its origin list, so an earlier choice shows as preselected; it is
     * then replaced by whatever list the picker returns.
     */
    var imageList: ArrayList<String>? = ArrayList()
    /**
     * Shared by every upload and cleared before each one, so keys from an earlier call never carry
     * over.
     */
    val uploadParam = HashMap<String, String>()

    private val permissions: Array<String> = arrayOf("android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_EXTERNAL_STORAGE")

    /**
     * Changed only by a successful upload that returns a non-empty string; a failed upload keeps
     * the previous value.
     */
    var feedBackImageUrl: String = ""

    override fun initView() {
        editFeedBackTitle = findViewById<CommonTitle>(R.id.edit_feed_back_title)
        contact = findViewById<EditText>(R.id.contact)
        feedBackContent = findViewById<EditText>(R.id.feed_back_content)
        feedBackImage = findViewById<ImageView>(R.id.feed_back_image)
    }

    override fun initData() {
        checkPermission(permissions)
    }

    override fun setEvent() {
        editFeedBackTitle?.setTitleBarClickListener(barClickListener)
        feedBackImage?.setOnClickListener(this)
    }

    override fun onTitleRightClick() {
        checkData()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_feed_back
    }

    /**
     * Runs three checks in order and stops at the first that fails, showing its toast: contact not
     * empty, contact exactly 11 characters, content not empty. For example, "1380013800" has 10
     * characters and gets the error_phone toast.
     */
    private fun checkData() {
        // The trim predicate drops leading and trailing spaces and control characters, so input
        // made only of whitespace counts as empty.
        val contactInfo = contact?.text.toString().trim { it <= ' ' }
        if (TextUtils.isEmpty(contactInfo)) {
            CommonUtils.showToast(context, getString(R.string.empty_contact))
            return
        } else if (contactInfo.length != 11) {
            CommonUtils.showToast(context, getString(R.string.error_phone))
            return
        } else {
            val sliceContent = feedBackContent?.text.toString().trim { it <= ' ' }
            if (TextUtils.isEmpty(sliceContent)) {
                CommonUtils.showToast(context, getString(R.string.empty_content))
                return
            }

            submitFeedBack(contactInfo, sliceContent, feedBackImageUrl)
        }
    }

    private fun submitFeedBack(contactInfo: String, sliceContent: String, feedBackImageUrl: String) {
        showProgressDialog()
        val params = HashMap<String, String>()
        params["contact"] = contactInfo
        params["content"] = sliceContent
        params["image"] = feedBackImageUrl

        OkHttpHelper.getInstance().executeAsyncTask(APIUtils.FEEDBACK, params, object : SimpleHttpListener() {
            override fun onSuccess(resultModel: ResultModel?) {
                this@FeedBackActivity.dismissDialog()
                // A null result only closes the dialog; the screen stays open and the input is
                // kept.
                if (resultModel != null){
                    CommonUtils.showToast(context, resources.getString(R.string.feedback_success))
                    this@FeedBackActivity.finish()
                }
            }

            override fun onFailure(e: Exception, resultModel: ResultModel) {
                showErrorMessage(resultModel)
                this@FeedBackActivity.dismissDialog()
            }
        })
    }

    private fun pickImage() {
        MultiImageSelector.create()
                .showCamera(false)
                .count(1)
                .single()
                .multi()
                .origin(imageList)
                .start(this, REQUEST_IMAGE)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_IMAGE) {
                // The picker hands back its paths under "select_result"; a missing extra gives
                // null and skips the block below.
                imageList = data?.getStringArrayListExtra("select_result")

                imageList?.let {
                    if (it.size > 0) {
                        // Shows the original file, while the compressed copy is what gets
                        // uploaded.
                        Glide.with(this).load(it[0]).into(feedBackImage!!)

                        val compress = FileUtils.compressImage(it[0])
                        // Compresses the first compressed file again and uploads the path of that
                        // second file.
                        var compressPath = FileUtils.compressImage(compress!!.absolutePath)!!.absolutePath

                        uploadImage(compressPath)
                    }
                }
            }
        }
    }

    private fun uploadImage(url: String) {
        this.showProgressDialog()
        uploadParam.clear()
        uploadParam["type"] = "1"
        // Sends the local file path; postFile is given the map and does the actual transfer.
        uploadParam["file"] = url

        OkHttpHelper.getInstance().postFile(APIUtils.UPLOAD, uploadParam, object : SimpleHttpListener() {
            override fun onSuccess(resultModel: ResultModel?) {
                this@FeedBackActivity.dismissDialog()
                resultModel?.let {
                    val data = resultModel.data
                    // Reads the response data as a string, which becomes the image value that a
                    // later submit sends.
                    val imageUrl = data.asString
                    if (!TextUtils.isEmpty(imageUrl)) {
                        this@FeedBackActivity.feedBackImageUrl = imageUrl
                    }
                }
            }

            override fun onFailure(e: Exception, resultModel: ResultModel) {
                this@FeedBackActivity.showErrorMessage(resultModel)
                this@FeedBackActivity.dismissDialog()
            }
        })
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.feed_back_image -> {
                pickImage()
            }
        }
    }

    companion object {

        /**
         * Request code that onActivityResult compares against to detect a picker result.
         */
        private var REQUEST_IMAGE = 10001
        private val REQUEST_CAMERA = 10002
    }
}
