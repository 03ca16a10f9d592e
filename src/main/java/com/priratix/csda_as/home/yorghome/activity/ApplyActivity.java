/*
 * Runs an exam enrollment form for the notice whose id arrives in the launching intent. onCreate
 * binds the views first, then loadIntentData creates the shared enrollParam and starts the level
 * and dance-type requests. initSpinners binds the levels and danceTypes lists to the spinners.
 * Tapping the ID-card or photo image asks for storage and camera permission, and each outcome is
 * posted as a message to messageHandler. Gallery results are scaled, cached and cropped, and both
 * crop results and request-code-2107 results end in uploadPhoto. submitEnroll checks the form
 * field by field, copies it into enrollParam and hands it to uploadEnroll, which serializes it
 * with Gson into an HttpTask body.
 */
package com.priratix.csda_as.home.yorghome.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.priratix.csda_as.R;
import com.priratix.csda_as.base.BaseActivity;
import com.priratix.csda_as.csdahome.gradingtext.model.EnrollParamModel;
import com.priratix.csda_as.custom.CustomSpinnerList;
import com.priratix.csda_as.member.mvp.MemberModel;
import com.priratix.csda_as.member.mvp.MemberPresenter;
import com.priratix.csda_as.register.Bean.TextValue;
import com.priratix.csda_as.tools.ApiUrls;
import com.priratix.csda_as.tools.HttpTask;
import com.priratix.csda_as.tools.NetworkRequest;
import com.priratix.csda_as.tools.PictureUploader;
import com.priratix.csda_as.tools.tool.BitmapUtil;
import com.priratix.csda_as.tools.tool.ImageViewUtil;
import com.priratix.csda_as.tools.tool.ToastUtil;
import com.priratix.csda_as.Tools.tool.ToolsUtil;
import com.priratix.csda_as.tools.tool.Validator;
import com.priratix.csda_as.tools.tool.ValidationResult;
import com.priratix.csda_as.upload.UploadManager;
import com.google.gson.Gson;
import com.soundcloud.android.crop.Crop;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;

public class ApplyActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Log tag; uploadEnroll uses it to log the enroll JSON.
     */
    final String tag = this.getClass().getSimpleName();

    private EditText nameEdit;
    private EditText nationEdit;
    private EditText idCardEdit;
    private EditText phoneEdit;
    private EditText locationEdit;
    private EditText organizationEdit;
    private EditText emailEdit;
    private EditText addressEdit;
    private EditText postCodeEdit;
    private EditText classNumberEdit;
    private RadioButton manRadio;
    private RadioButton womanRadio;
    CustomSpinnerList signupLevelSpinner;
    CustomSpinnerList certTypeSpinner;
    CustomSpinnerList danceTypeSpinner;
    CustomSpinnerList levelSpinner;
    private Button startButton;
    TextView birthdayView;
    AlertDialog dateDialog;
    ScrollView scrollView;
    ImageView idCardImage;
    ImageView photoImage;
    /**
     * Both lists start empty, and initSpinners binds whatever they hold when it is called, so
     * calling it before they are filled leaves the spinners empty.
     */
    ArrayList<TextValue> danceTypes = new ArrayList<>();
    ArrayList<TextValue> levels = new ArrayList<>();
    //collect all params to submit
    EnrollParamModel enrollParam;
    /**
     * Filled from the "noticeid" extra, or the empty string when the extra is absent, and copied
     * into enrollParam only at submit time.
     */
    private String noticeId;
    /**
     * Same object as this, set in onCreate before initViews; showDatePicker and uploadEnroll pass
     * it to dialogs and HttpTask, so it is null until onCreate runs.
     */
    Context context2;
    MemberPresenter memberPresenter;
    private MemberModel memberModel;

    /**
     * onActivityResult compares against this to decide whether a result is a gallery pick to
     * scale, cache and crop.
     */
    final int galleryRequestCode = 0x111;
    /**
     * Serves both as the message code posted to messageHandler and as the permission request code
     * 0x7B that requestStoragePermission uses.
     */
    private int storageRequestCode = 0x7B;
    /**
     * Posted as a message code only by requestCameraPermission on devices below API 23.
     */
    private int pickResultCode = 0x01;
    int cardState = 0;
    /**
     * onClick sets this to true when the ID-card image is tapped, and photoPicked likewise for the
     * portrait image, right after the permission requests are issued.
     */
    boolean cardPicked = false;
    boolean photoPicked = false;
    Handler applyHandler = new ApplyHandler(this);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply);
        // Must be set before any dialog or HttpTask is built, because those use context2 rather
        // than this.
        context2 = this;
        // Views are bound before loadIntentData starts the network loads, so the spinner fields
        // are not null by the time those requests are issued.
        initViews();
        loadIntentData();
    }

    private void initViews() {
        // The model is built first because MemberPresenter takes it as a constructor argument.
        memberModel = new MemberModel(this);
        ((FrameLayout) findViewById(R.id.back_fl)).setOnClickListener(this);
        memberPresenter = new MemberPresenter(this, memberModel);

        nameEdit = (EditText) findViewById(R.id.et_name);
        nationEdit = (EditText) findViewById(R.id.et_nation);
        idCardEdit = (EditText) findViewById(R.id.et_idCard);
        phoneEdit = (EditText) findViewById(R.id.et_phone);
        locationEdit = (EditText) findViewById(R.id.et_location);
        organizationEdit = (EditText) findViewById(R.id.et_organization);
        emailEdit = (EditText) findViewById(R.id.et_email);
        addressEdit = (EditText) findViewById(R.id.et_address);
        postCodeEdit = (EditText) findViewById(R.id.et_postCode);
        classNumberEdit = (EditText) findViewById(R.id.et_classnumber);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        idCardImage = (ImageView) findViewById(R.id.iv_card);
        photoImage = (ImageView) findViewById(R.id.iv_photo);
        manRadio = (RadioButton) findViewById(R.id.coach_man);
        womanRadio = (RadioButton) findViewById(R.id.coach_woman);
        birthdayView = (TextView) findViewById(R.id.tv_datepicker);
        signupLevelSpinner = (CustomSpinnerList) findViewById(R.id.signupLevel);
        certTypeSpinner = (CustomSpinnerList) findViewById(R.id.certType);
        danceTypeSpinner = (CustomSpinnerList) findViewById(R.id.signup_danceType);
        levelSpinner = (CustomSpinnerList) findViewById(R.id.nowLevel);
        startButton = (Button) findViewById(R.id.startSigup);

        // All four listeners are this activity, so every tap ends up in the onClick switch keyed
        // by view id.
        idCardImage.setOnClickListener(this);
        photoImage.setOnClickListener(this);
        birthdayView.setOnClickListener(this);
        startButton.setOnClickListener(this);
    }

    /**
     * Storage is asked for before camera; each call either raises the system prompt or, when
     * nothing needs asking, posts a message to messageHandler, so one tap can post up to two
     * messages.
     */
    private void requestPhotoPermissions() {
        requestStoragePermission(this);
        requestCameraPermission(this);
    }

    /**
     * The same levels list backs both the sign-up level and the current level spinner, and each
     * spinner starts on entry 0.
     */
    public void initSpinners() {
        signupLevelSpinner.setListValues(0, levels);
        levelSpinner.setListValues(0, levels);
        // Entry 0 is selected so the form starts on the first list item; submitEnroll rejects a
        // selection whose value is the "请选择" placeholder.
        signupLevelSpinner.setSelectItem(0, 0);
        signupLevelSpinner.setOnListItemClickListener(new SignupLevelClickListener(this));
        levelSpinner.setSelectItem(0, 0);
        levelSpinner.setOnListItemClickListener(new LevelClickListener(this));
        danceTypeSpinner.setListValues(0, danceTypes);
        danceTypeSpinner.setSelectItem(0, 0);
        danceTypeSpinner.setOnListItemClickListener(new DanceTypeClickListener(this));
        //init certype spinner
        ArrayList<TextValue> certTypes = new ArrayList<>();
        // The placeholder stays first so the initial selection is the prompt; submitEnroll rejects
        // a cert type equal to it, and only the "IDCARD" value triggers ID-number validation.
        certTypes.add(new TextValue("请选择", "请选择"));
        certTypes.add(new TextValue("护照", "PASSPORT"));
        certTypes.add(new TextValue("身份证", "IDCARD"));
        certTypeSpinner.setListValues(0, certTypes);
        certTypeSpinner.setSelectItem(0, 0);
        certTypeSpinner.setOnListItemClickListener(new CertTypeClickListener(this));
    }

    /**
     * On API 23 and up it asks for CAMERA with request code 0x7D when the permission is missing,
     * and otherwise posts a message whose what is storageRequestCode. Below API 23 it posts
     * pickResultCode instead. It returns true only on the pre-23 path, so on newer devices the
     * result is false even when the permission is already held.
     */
    public boolean requestCameraPermission(Context context) {
        boolean result = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int state = ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA);
            if (state != PackageManager.PERMISSION_GRANTED) {
                int val = 0x7D;
                ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.CAMERA}, val);
            } else {
                Message message = messageHandler.obtainMessage();
                message.what = storageRequestCode;
                messageHandler.sendMessage(message);
            }
        } else {
            Message message = messageHandler.obtainMessage();
            message.what = pickResultCode;
            messageHandler.sendMessage(message);
            result = true;
        }
        return result;
    }

    /**
     * Checks WRITE_EXTERNAL_STORAGE without raising any prompt.
     */
    public boolean hasStoragePermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }


    /**
     * On API 23 and up with the permission missing, it raises the system prompt and posts nothing.
     * Every other path posts storageRequestCode, and only the pre-23 path returns true.
     */
    public boolean requestStoragePermission(Context context) {
        boolean result = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int state = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (state != PackageManager.PERMISSION_GRANTED) {
                int val = 0x7B;
                ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, val);
            } else {
                Message message = messageHandler.obtainMessage();
                message.what = storageRequestCode;
                messageHandler.sendMessage(message);
            }
        } else {
            Message message = messageHandler.obtainMessage();
            message.what = storageRequestCode;
            messageHandler.sendMessage(message);
            result = true;
        }
        return result;
    }

    /**
     * As a field initializer it exists before either permission method can run, even though it is
     * declared after them.
     */
    public Handler messageHandler = new PhotoRequestHandler(this);

    private void loadIntentData() {
        Intent intent = getIntent();
        // Never null afterwards, so setNoticeId at submit time receives an empty string at worst.
        noticeId = (intent.getStringExtra("noticeid") != null) ? intent.getStringExtra("noticeid") : "";
        // A fresh model per launch; submitEnroll relies on it already holding the cert type, the
        // sign-up level and the three thumbnails, which it reads but never sets itself.
        enrollParam = new EnrollParamModel();
        loadLevels();
        loadDanceTypes();
    }

    private void loadLevels() {
        // LevelsListener receives the response; the request is built with this activity as
        // context.
        new NetworkRequest(this, ApiUrls.LEVELS_URL, false).execute(new LevelsListener(this));
    }

    private void loadDanceTypes() {
        new NetworkRequest(this, ApiUrls.DANCE_TYPES_URL, false).execute(new DanceTypesListener(this));
    }

    /**
     * Requires a logged-in user, then checks the fields in a fixed order: name, cert type, ID
     * number, phone, class card number, sign-up level, dance type, the two document images and the
     * portrait. It stops at the first failure with a toast, and only when every check passes does
     * it fill enrollParam and call uploadEnroll.
     */
    private void submitEnroll() {
        if (!ToolsUtil.logininfo.isLogin()) {
            Toast.makeText(this, "当前用户未登录", Toast.LENGTH_SHORT).show();
        } else {
            String name = nameEdit.getText().toString().trim();
            if (TextUtils.isEmpty(name)) {
                ToastUtil.show("姓名不能为空");
                return;
            }
            // The cert type is read from enrollParam, not from the spinner, so both an unset value
            // and the placeholder fail here.
            if ("请选择".equals(enrollParam.getCertType()) || TextUtils.isEmpty(enrollParam.getCertType())) {
                ToastUtil.show("请选择证件类型");
                return;
            }
            String idCard = idCardEdit.getText().toString().trim();
            if (TextUtils.isEmpty(idCard)) {
                ToastUtil.show("身份证号/护照不能为空");
                return;
            } else {
                // Only the IDCARD type is run through Validator.checkIdCard; for PASSPORT any
                // non-empty number passes.
                if ("IDCARD".equals(enrollParam.getCertType())) {
                    ValidationResult validationResult = Validator.checkIdCard(idCard);
                    if (!validationResult.isValid()) {
                        ToastUtil.show(validationResult.getMessage());
                        return;
                    }
                }
            }
            String phone = phoneEdit.getText().toString().trim();
            if (TextUtils.isEmpty(phone)) {
                ToastUtil.show("电话不能为空");
                return;
            } else {
                if (!Validator.isPhoneNumber(phone)) {
                    ToastUtil.show("手机号格式不正确");
                    return;
                }
            }
            String classCard = classNumberEdit.getText().toString().trim();
            if (TextUtils.isEmpty(classCard)) {
                ToastUtil.show("课时编证号不能为空");
                return;
            } else {
                // The fully qualified name refers to the same Validator class as the import.
                if (!com.priratix.csda_as.tools.tool.Validator.isClassCardNo(classCard)) {
                    ToastUtil.show("课时编号有误");
                    return;
                }
            }
            // Both the spinner's displayed value and enrollParam's sign-up level must be set,
            // whereas the dance-type check below looks only at the spinner.
            if ("请选择".equals(signupLevelSpinner.getSelectValue(0)) || TextUtils.isEmpty(enrollParam.getSingupLevel())) {
                ToastUtil.show("报考等级不能为空");
                return;
            }
            if ("请选择".equals(danceTypeSpinner.getSelectValue(0))) {
                ToastUtil.show("报考舞种不能为空");
                return;
            }
            // Both document thumbnails are required together; if either one is empty, the same
            // message is shown.
            if (TextUtils.isEmpty(enrollParam.getThumbnail()) || TextUtils.isEmpty(enrollParam.getThumbnail2())) {
                ToastUtil.show("身份证/户口本/护照不能为空");
                return;
            }
            if (TextUtils.isEmpty(enrollParam.getThumbnail3())) {
                ToastUtil.show("免冠红底照片不能为空");
                return;
            }
            String sex;
            // Any state other than the man button being checked yields "F", including neither
            // button being checked.
            if (manRadio.isChecked()) sex = "M";
            else sex = "F";
            enrollParam.setNoticeId(noticeId);
            enrollParam.setRealName(name);
            enrollParam.setIdCard(idCard);
            enrollParam.setTelNo(phone);
            enrollParam.setClassCardNo(classCard);
            // Address, email, organization, nation and birthday are optional: they are copied
            // untrimmed and unvalidated, and may be empty.
            enrollParam.setAddress(addressEdit.getText().toString());
            enrollParam.setEmail(emailEdit.getText().toString());
            enrollParam.setUserSex(sex);
            enrollParam.setOrgName(organizationEdit.getText().toString());
            enrollParam.setNational(nationEdit.getText().toString());
            // The birthday is whatever text the date view currently shows.
            enrollParam.setBirthdayDay(birthdayView.getText().toString());
            enrollParam.setSingupType("normal");
            uploadEnroll(enrollParam);
        }
    }

    /**
     * Serializes the whole model with Gson, logs it at error level, and builds an HttpTask from
     * context2, the enroll URL, that JSON body and the value 3, with EnrollResponseListener and
     * EnrollErrorListener attached.
     */
    private void uploadEnroll(EnrollParamModel param) {
        Gson gson = new Gson();
        String enrollStr = gson.toJson(param);
        Log.e(tag, enrollStr);
        HttpTask task = new HttpTask(context2, ApiUrls.ENROLL_URL, enrollStr, 3);
        task.setResponseListener(new EnrollResponseListener(this));
        task.setErrorListener(new EnrollErrorListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The gallery branch runs only for RESULT_OK with galleryRequestCode, and within it data
        // is used without a null check.
        if (resultCode == RESULT_OK && requestCode == galleryRequestCode) {
            Uri originalUri = data.getData();
            String[] proj = {MediaStore.Audio.Media.DATA};
            ImageView imageView = new ImageView(this);
            ContentResolver resolver = getContentResolver();
            Cursor cursor = null;
            if (originalUri.getScheme().equals("content")) {
                cursor = resolver.query(originalUri, null, null, null, null);
            } else {
                cursor = resolver.query(toMediaUri(originalUri), null, null, null, null);
            }
            if (cursor != null) {
                cursor.moveToFirst();
                // The file path comes from the DATA column of the first row.
                String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                File file = new File(path);
                Bitmap bitmap = BitmapUtil.decodeFile(file.getPath());
                // The target size is taken from idCardImage's view, whichever image was tapped.
                ImageViewUtil.ViewSize viewSize = ImageViewUtil.getSize(idCardImage);
                Bitmap bMapScale = BitmapUtil.scale(bitmap, (float) viewSize.width, (float) viewSize.height);
                // The cached copy keeps the source file's name, so /sdcard/DCIM/IMG_1.jpg is saved
                // as FileCachePath/IMG_1.jpg, overwriting any earlier copy with that name.
                String path2 = ToolsUtil.FileCachePath + File.separator + new File(file.getPath()).getName();
                boolean flag = BitmapUtil.save(bMapScale, path2);
                if (flag) {
                    Uri uri = Uri.fromFile(new File(path2));
                    // Cropping starts only if the scaled copy was saved; its result comes back
                    // through the Crop.REQUEST_CROP case below.
                    BitmapUtil.crop(uri, this);
                }
                cursor.close();
            }
        }
        // This switch runs after the gallery branch regardless of resultCode.
        switch (requestCode) {
            // The result code is not checked here; a bitmap under the "data" extra is scaled to
            // 200×200 and uploaded, and a missing intent or missing extras do nothing.
            case 2107: {
                if (data != null && data.getExtras() != null) {
                    Bundle bundle = data.getExtras();
                    Bitmap bitmap = (Bitmap) bundle.get("data");
                    Bitmap bitmap1 = BitmapUtil.resize(bitmap, 200, 200);
                    uploadPhoto(bitmap1);
                }

            }
            break;
            case Crop.REQUEST_CROP: {
                // handleCropResult deals with success, crop errors and any other result code
                // itself.
                handleCropResult(resultCode, data);
            }
            break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_datepicker:
                showDatePicker();
                break;
            case R.id.iv_card:
                // Each flag is set after the permission calls have returned, and each tap sets
                // only its own flag.
                requestPhotoPermissions();
                cardPicked = true;
                break;
            case R.id.iv_photo:
                requestPhotoPermissions();
                photoPicked = true;
                break;
            case R.id.startSigup:
                submitEnroll();
                break;
            case R.id.back_fl:
                finish();
                break;
        }
    }

    private void showDatePicker() {
        // The picker opens on today's date; Calendar and DatePicker both count months from 0, so
        // the month is passed as read.
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        AlertDialog.Builder dateBuilder = new AlertDialog.Builder(context2);
        dateDialog = dateBuilder.create();
        View dateView = View.inflate(context2, R.layout.dialog_date_pick, null);
        DatePicker datePicker = (DatePicker) dateView.findViewById(R.id.datePick);
        // DatePickListener receives each date change made in the picker.
        datePicker.init(year, month, day, new DatePickListener(this));
        dateBuilder.setView(dateView);
        dateBuilder.setPositiveButton("确 定", new DatePositiveListener(this));
        dateBuilder.setNegativeButton("取 消", new DateNegativeListener(this));
        dateBuilder.show();
    }

    /**
     * For RESULT_OK it decodes the cropped file and uploads it, or shows a toast if the file is
     * gone. For Crop.RESULT_ERROR it shows the crop error's message, and any other code, such as a
     * cancel, does nothing.
     */
    private void handleCropResult(int resultCode, Intent result) {
        if (resultCode == RESULT_OK) {
            Uri uri = Crop.getOutput(result);
            // The encoded path is used as read, so any percent escapes in the URI remain in the
            // file name.
            String path = uri.getEncodedPath();
            File file = new File(path);
            if (file.exists()) {
                Bitmap bitmap = BitmapUtil.decodeFile(path);
                uploadPhoto(bitmap);
            } else {
                Toast.makeText(this, "文件不存在，上传失败", Toast.LENGTH_SHORT).show();
            }
        } else if (resultCode == Crop.RESULT_ERROR) {
            Toast.makeText(this, Crop.getError(result).getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The request body is always the fixed PhotoPayload, {"bucketOpen":true}. The bitmap goes to
     * both listeners: the upload sends it, the error names it.
     */
    void uploadPhoto(Bitmap bitmap) {
        Gson gson = new Gson();
        String body = gson.toJson(new PhotoPayload());
        PictureUploader uploader = new PictureUploader(this, ApiUrls.UPLOAD_PHOTO_URL, body, 3);
        uploader.setResponseListener(new PhotoUploadListener(this, bitmap));
        uploader.setErrorListener(new PhotoUploadErrorListener(this, bitmap));
    }

    /**
     * Hands the bitmap, path and name to the UploadManager singleton; SaveBitmapCallback receives
     * this activity and the result string.
     */
    void saveBitmap(Bitmap bitmap, String filePath, String fileName, String result) {
        UploadManager manager = UploadManager.getInstance();
        manager.uploadBitmap(bitmap, filePath, fileName, new SaveBitmapCallback(this, result));
    }

    /**
     * Only file-scheme URIs are converted: it looks up the MediaStore image whose DATA column
     * equals the decoded path and builds a content URI from its _ID. When there is no match, or
     * the scheme is not file, the given URI is returned unchanged.
     */
    public Uri toMediaUri(Uri uri) {
        if (uri.getScheme().equals("file")) {
            String temp = uri.getEncodedPath();
            Log.d("getFileUri", "path1 is " + temp);
            if (temp != null) {
                // Decoding turns an encoded path such as /sdcard/My%20Pic.jpg into /sdcard/My
                // Pic.jpg, which is the form the DATA column holds.
                String path = Uri.decode(temp);
                Log.d("getFileUri", "path2 is " + path);
                ContentResolver cont = this.getContentResolver();
                Uri picUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                StringBuffer buff = new StringBuffer();
                // Builds the selection "(_data=?)" and binds the path as an argument rather than
                // splicing it into the query.
                buff.append("(").append(MediaStore.Images.Media.DATA).append("=").append("?").append(")");
                Cursor cur = cont.query(picUri, new String[]{MediaStore.Images.Media._ID}, buff.toString(), new String[]{path}, null);
                int index = 0;
                cur.moveToFirst();
                // When several rows match, the loop keeps the last row's id.
                while (!cur.isAfterLast()) {
                    index = cur.getInt(cur.getColumnIndex(MediaStore.Images.Media._ID));
                    cur.moveToNext();
                }
                cur.close();
                // An id of 0 is read as no match, which leaves uri as it was.
                if (index != 0) {
                    Uri uriTemp = Uri.parse("content://media/external/images/media/" + index);
                    Log.d("getFileUri", "uri_temp is " + uriTemp);
                    if (uriTemp != null) {
                        uri = uriTemp;
                    }
                }
            }
        }
        return uri;
    }

    class PhotoPayload {
        // Gson writes this field under its own name, the token request's bucketOpen
        boolean bucketOpen = true;
    }
}
