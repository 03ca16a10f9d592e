/*
 * Shows the stored user's avatar, nickname, id and gender, and lets the user edit gender or
 * nickname in EditInfoActivity or replace the avatar. Changing the avatar goes through these
 * steps: a permission check, a choice dialog, then either the system camera writing to a temp file
 * or a single-image picker. Next the system crop action writes a 200x200 square into a fresh temp
 * file, and that file is compressed, uploaded and sent in a profile update. Each stage reads
 * mTmpFile as left by the stage before and may replace it, so the order of these steps matters. On
 * finish the current userModel is saved to shared preferences as JSON and RESULT_OK is returned.
 */
package com.priratix.csda_as.activity.mine

import android.Manifest
import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.provider.MediaStore
import android.support.v4.content.FileProvider
import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import basicinfo.http.OkHttpHelper
import basicinfo.http.SimpleHttpListener
import basicinfo.model.ResultModel
import basicinfo.utils.Constants
import basicinfo.utils.FileUtils
import basicinfo.utils.SharedPreferencesUtils
import basicinfo.view.CommonTitle
import basicinfo.view.RoundedImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.priratix.csda_as.R
import com.priratix.csda_as.activity.BaseActivity
import com.priratix.csda_as.dialogfragment.SelectImageFragment
import com.priratix.csda_as.model.UserModel
import com.priratix.csda_as.utils.APIUtils
import com.priratix.csda_as.utils.CommonUtils
import com.priratix.csda_as.utils.MultiImageSelector

import java.io.File
import java.io.IOException

/**
 * 个人资料界面
 */
class PersonalInfoActivity : BaseActivity(), View.OnClickListener {
    /**
     * Holds the camera output, then the picked image, then the crop output in turn.
     */
    var mTmpFile: File? = null
    var personalTitle: CommonTitle? = null
    var personalCoverLayout: RelativeLayout? = null
    var personalCover: RoundedImageView? = null
    var personalNickLayout: RelativeLayout? = null
    var personalNick: TextView? = null
    var personalId: TextView? = null
    var personalSexLayout: RelativeLayout? = null
    var personalSex: TextView? = null
    /**
     * Reloaded from CommonUtils on every OK result and replaced by server data in onSuccess;
     * finish persists whatever it holds last.
     */
    var userModel: UserModel? = null

    /**
     * Request codes that onActivityResult dispatches on; the edit screens use the literals 1003
     * and 1004 instead.
     */
    val REQUEST_IMAGE = 10001
    val REQUEST_CAMERA = 10002
    val REQUEST_CROP_PHOTO = 1007

    /**
     * Passed to checkPermission before the avatar dialog may open.
     */
    val permission = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
    val options = RequestOptions()
    /**
     * Passed to the picker as its prior selection.
     */
    val imageList = ArrayList<String>()//选中图片

    override fun getLayoutId(): Int {
        return R.layout.activity_personal_info
    }

    override fun initView() {
        personalTitle = findViewById<CommonTitle>(R.id.personal_title)
        personalCoverLayout = findViewById<RelativeLayout>(R.id.personal_cover_layout)
        personalCover = findViewById<RoundedImageView>(R.id.personal_cover)
        personalNickLayout = findViewById<RelativeLayout>(R.id.personal_nick_layout)
        personalNick = findViewById<TextView>(R.id.personal_nick)
        personalId = findViewById<TextView>(R.id.personal_id)
        personalSexLayout = findViewById<RelativeLayout>(R.id.personal_sex_layout)
        personalSex = findViewById<TextView>(R.id.personal_sex)
    }

    override fun initData() {
        // Configures the shared options once; the same drawable serves as placeholder and error
        // image.
        options.centerCrop().placeholder(R.mipmap.my_icon_moren).error(R.mipmap.my_icon_moren)
        userModel = CommonUtils.getUserModel()
        // Views are filled only when a stored user exists; otherwise they keep their layout
        // defaults.
        userModel?.let {
            Glide.with(context).load(userModel?.headface).apply(options).into(personalCover!!)
            personalNick?.text = userModel?.nick
            personalId?.text = userModel?.uid.toString()
            showSex()
        }
    }

    /**
     * Maps "1" and "2" to male and female; "0", null and any other value show the none label. Only
     * exactly "0" is grey, so an unmapped value such as "3" shows the none label in white.
     */
    private fun showSex() {
        val gender = when (userModel?.gender) {
            "0" -> getString(R.string.sex_none)
            "1" -> getString(R.string.man)
            "2" -> getString(R.string.woman)
            else -> getString(R.string.sex_none)
        }
        personalSex?.text = gender
        if (userModel?.gender == "0") {
            personalSex?.setTextColor(resources.getColor(R.color.color_777777))
        } else {
            personalSex?.setTextColor(Color.WHITE)
        }
    }

    override fun setEvent() {
        setTitleListener(personalTitle)
        personalSexLayout?.setOnClickListener(this)
        personalNickLayout?.setOnClickListener(this)
        personalCoverLayout?.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // The sex screen gets a TYPE extra of 1, while the nickname screen is started without
            // it.
            R.id.personal_sex_layout -> startActivityForResult(Intent(context, EditInfoActivity::class.java).putExtra(Constants.TYPE, 1), 1003)
            R.id.personal_nick_layout -> startActivityForResult(Intent(context, EditInfoActivity::class.java), 1004)
            R.id.personal_cover_layout -> {
                // Here the dialog opens only when checkPermission returns false;
                // onRequestPermission below opens it as well.
                if (!checkPermission(permission)) {
                    showSelectImageDialog()
                }
            }
        }
    }

    override fun onRequestPermission() {
        super.onRequestPermission()
        showSelectImageDialog()
    }

    private fun showSelectImageDialog() {
        val fragment = SelectImageFragment()
        fragment.setListener(object : SelectImageFragment.OnFragmentInteractionListener {
            // Type 0 opens the camera and type 1 a single-image picker without its own camera
            // button; other values do nothing.
            override fun onFragmentInteraction(type: Int) {
                when (type) {
                    0 -> showCamera()
                    1 -> MultiImageSelector.create()
                        .showCamera(false)
                        .single()
                        .origin(imageList)
                        .start(getActivity(), REQUEST_IMAGE)
                }
            }
        })
        fragment.show(supportFragmentManager, "selectImage")
    }

    private fun showCamera() {
        // 跳转到系统照相机
        val cameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // A null result means no app handles image capture, which leads to the no-camera toast.
        if (cameraIntent.resolveActivity(getActivity().packageManager) != null) {
            // 设置系统相机拍照后的输出路径
            // 创建临时文件
            try {
                // On IOException only the stack trace is printed, and mTmpFile keeps its previous
                // value, which the existence check below then tests.
                mTmpFile = FileUtils.createTmpFile(getActivity())
            } catch (e: IOException) {
                e.printStackTrace()
            }

            if (mTmpFile != null && mTmpFile!!.exists()) {
                val photoURI: Uri
                if (Build.VERSION.SDK_INT >= 24) {
                    cameraIntent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                    photoURI = FileProvider.getUriForFile(context, "com.priratix.csda_as.fileProvider", mTmpFile!!)
                } else {
                    photoURI = Uri.fromFile(mTmpFile)
                }
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
                startActivityForResult(cameraIntent, REQUEST_CAMERA)
            } else {
                CommonUtils.showToast(context, R.string.mis_error_image_not_exist)
            }
        } else {
            CommonUtils.showToast(context, R.string.mis_msg_no_camera)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results are ignored; the model is reloaded first so values saved by
        // the edit screens are shown.
        if (resultCode == Activity.RESULT_OK) {
            userModel = CommonUtils.getUserModel()
            when (requestCode) {
                1003 -> showSex()
                1004 -> personalNick?.text = userModel?.nick
                REQUEST_IMAGE -> takePhotoFinish(data)
                REQUEST_CAMERA -> if (mTmpFile != null) cropPhoto(cropIntent())
                REQUEST_CROP_PHOTO -> cropPhotoFinish()
            }
        }
    }

    private fun takePhotoFinish(data: Intent?) {
        // The picker returns paths under "select_result"; in single mode only the first one is
        // used.
        data ?: return
        val arrayList = data.getStringArrayListExtra("select_result")
        if (arrayList != null && arrayList.size > 0) {
            mTmpFile = File(arrayList[0])
            cropPhoto(cropIntent())
        }
    }

    /**
     * Builds the crop input from the current mTmpFile. In cropPhoto(cropIntent()) this argument is
     * evaluated before cropPhoto replaces mTmpFile, so the source stays the captured or picked
     * file.
     */
    private fun cropIntent(): Intent {
        val intent = Intent("com.android.camera.action.CROP")
        //判断版本
        val uri: Uri
        if (Build.VERSION.SDK_INT >= 24) {
            intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
            //通过FileProvider创建一个content类型的Uri
            uri = FileProvider.getUriForFile(context, "com.priratix.csda_as.fileProvider", mTmpFile!!)
        } else {
            uri = Uri.fromFile(mTmpFile)
        }
        intent.setDataAndType(uri, "image/*")
        return intent
    }

    private fun cropPhoto(intent: Intent) {
        // A new temp file receives the crop output; the source URI already sits in the intent.
        mTmpFile = FileUtils.createTmpFile(context)
        // 设置裁剪
        intent.putExtra("crop", "true")
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1)
        intent.putExtra("aspectY", 1)
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 200)
        intent.putExtra("outputY", 200)
        // Asks the crop app to also return bitmap data, but cropPhotoFinish reads only the output
        // file.
        intent.putExtra("return-data", true)
        val outUri: Uri
        if (Build.VERSION.SDK_INT >= 24) {
            outUri = FileProvider.getUriForFile(context, "com.priratix.csda_as.fileProvider", mTmpFile!!)
            // URI grant flags cover only the intent's data and ClipData, so the output URI is
            // placed in ClipData for the write grant to reach it.
            intent.clipData = ClipData.newRawUri("", outUri)
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        } else {
            outUri = Uri.fromFile(mTmpFile)
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outUri)
        startActivityForResult(intent, REQUEST_CROP_PHOTO)
    }

    private fun cropPhotoFinish() {
        // Asks the media scanner to index the cropped file.
        sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(mTmpFile)))
        if (!TextUtils.isEmpty(mTmpFile?.absolutePath)) {
            Glide.with(context).load(mTmpFile).into(personalCover!!)
            // The cover shows the uncompressed crop, while the compressed copy's path is what gets
            // uploaded.
            val file: String = FileUtils.compressImage(mTmpFile?.absolutePath).absolutePath
            uploadHeader(file)
        }
    }

    private fun uploadHeader(path: String) {
        val userInfo = HashMap<String, String>()
        userInfo["type"] = "90"
        // The local path is sent under "file" together with the type field.
        userInfo["file"] = path
        showProgressDialog()
        OkHttpHelper.getInstance().postFile(APIUtils.UPLOAD, userInfo, object : SimpleHttpListener() {
            override fun onSuccess(resultModel: ResultModel?) {
                resultModel?.let {
                    val data = resultModel.data
                    val headface = data.asString
                    // A non-empty string in data is taken as the new avatar value, set on
                    // userModel and sent on in a profile update.
                    if (!TextUtils.isEmpty(headface)) {
                        // The same map is reused, so it is cleared first; otherwise type and file
                        // would go along with the profile update.
                        userInfo.clear()
                        userModel?.headface = headface
                        userInfo["headface"] = headface
                        modifyUserInfo(userInfo)
                    }
                }
                dismissDialog()
            }

            override fun onFailure(e: Exception, resultModel: ResultModel) {
                showErrorMessage(resultModel)
                dismissDialog()
            }
        })
    }

    private fun modifyUserInfo(userInfo: HashMap<String, String>) {
        showProgressDialog()
        // Waits 200 ms on the main thread's looper before sending the headface map with
        // SET_PROFILE through getValue.
        Handler().postDelayed(object : Runnable {
            override fun run() {
                getValue(APIUtils.SET_PROFILE, userInfo)
            }
        }, 200)
    }

    override fun onSuccess(path: String, resultModel: ResultModel?) {
        super.onSuccess(path, resultModel)
        if (resultModel?.data != null)
            // Replaces the local model with the server's copy when data is present, so finish
            // saves the server's version.
            userModel = gson.fromJson<UserModel>(resultModel?.data, UserModel::class.java)
    }

    override fun onFailure(path: String, resultModel: ResultModel?, e: Exception) {
        super.onFailure(path, resultModel, e)
        showErrorMessage(resultModel)
    }

    override fun finish() {
        // Saved before finishing so that the caller, on RESULT_OK, can read the updated user from
        // preferences.
        SharedPreferencesUtils.getUtils().saveStringValue(Constants.USER, gson.toJson(userModel))
        setResult(Activity.RESULT_OK)
        super.finish()
    }
}
