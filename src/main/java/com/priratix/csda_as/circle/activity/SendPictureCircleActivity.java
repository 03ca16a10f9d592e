/*
 * Lets a signed-in user compose a text-and-picture post for either the dance circle or an
 * organization circle, with an optional topic tag at the head of the text. Pictures arrive when an
 * image-selected broadcast opens the picker after a storage permission check, and each picked
 * bitmap goes into both the grid adapter and the attachments list as a base64 thumbnail. Tapping
 * the title-bar action runs submit, which either posts the text directly or first uploads the
 * attachments, fills in their server image ids, and posts once the progress dialog reaches its
 * maximum. The shared model collects content, topic, scope and attachments across these steps. A
 * successful post broadcasts a refresh and closes the screen.
 */
package com.priratix.csda_as.circle.activity;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.priratix.csda_as.App;
import com.priratix.csda_as.R;
import com.priratix.csda_as.base.BaseTitleBarActivity;
import com.priratix.csda_as.circle.adapter.PictureCircleAdapter;
import com.priratix.csda_as.circle.entity.AddTalentCircleModel;
import com.priratix.csda_as.find.mvp.topic.mvp.view.JoinTopicActivity;
import com.priratix.csda_as.login.LoginActivity;
import com.priratix.csda_as.tools.ApiUrls;
import com.priratix.csda_as.tools.HttpTask;
import com.priratix.csda_as.tools.PictureUploader;
import com.priratix.csda_as.tools.tool.IntentKeys;
import com.priratix.csda_as.Tools.tool.ToolsUtil;
import com.priratix.csda_as.upload.RxBitmap;
import com.priratix.csda_as.upload.UploadManager;
import com.priratix.csda_as.view.TitleBar;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片
 */

public class SendPictureCircleActivity extends BaseTitleBarActivity implements View.OnClickListener {

    RecyclerView recyclerView;
    EditText contentEdit;
    PictureCircleAdapter pictureAdapter;
    /**
     * Read from the ENTRY_TYPE_FROM extra. "GROUP" switches the title and "CIRCLE" shows the
     * join-topic button. The raw value is also sent as the post's tendency scope. It stays null
     * when the activity starts without extras.
     */
    String entryType;//从哪个页面进入的标志(舞圈、机构圈)
    /**
     * One bean per kept bitmap, in the order they were added. The upload callbacks address beans
     * by index and set the server attachment id on the bean at that index.
     */
    List<AddTalentCircleModel.TendencyAttachsBean> attachments = new ArrayList<>();//图片集合
    int pictureCount;
    Handler uiHandler = new Handler();
    ProgressDialog progressDialog;
    /**
     * Request body shared by submit, the upload callbacks and postContent; it is filled step by
     * step and serialized whole by postContent.
     */
    AddTalentCircleModel model = new AddTalentCircleModel();
    private RadioButton leftRadio,rightRadio;//左右两个选项button
    private TextView tipText;//选择权限字样
    private Button joinTopicButton;
    /**
     * Empty until a topic is picked in JoinTopicActivity; it is sent with the post.
     */
    private String topicId = "";
    /**
     * The current "#name#" prefix shown at the start of the text.
     */
    String topicTag = "";
    /**
     * The prefix that was in place before the latest pick, kept so updateTopicSpan can strip it
     * before adding the new one.
     */
    private String lastTopicTag = "";

    /**
     * Upload parameter object: Gson writes its single field under the JSON key "a", so the request
     * carries {"a":true}.
     */
    class Flag{
        @SerializedName("a")
        public boolean enabled = true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The extras must be read before initRecycler, which uses entryType to decide whether the
        // join-topic button is shown. Without extras this method sets no title text and the button
        // stays hidden.
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            entryType = bundle.getString("ENTRY_TYPE_FROM");

            titleBar.setLeftText("发布舞圈");
            if("GROUP".equals(entryType)){
                titleBar.setLeftText("发布机构圈");
            }
        }
        initRecycler();
        initViews();
    }

    @Override
    protected void initTitleBar() {
        titleBar.setBackgroundColor(getResources().getColor(R.color.white));
        titleBar.setLeftTextColor(getResources().getColor(R.color.match_normal_tv));
        titleBar.setLeftImageResource(R.mipmap.black_back_btn);
        titleBar.setTitleColor(getResources().getColor(R.color.match_normal_tv));
        titleBar.setActionTextColor(getResources().getColor(R.color.match_normal_tv));
        // The "发表" text action is what starts submit.
        titleBar.addAction(new TitleBar.TextAction("发表") {
            @Override
            public void performAction(View view) {
                submit();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sendcircle;
    }

    public void initViews(){
        tipText = (TextView)findViewById(R.id.tiptext);
        leftRadio = (RadioButton)findViewById(R.id.my_left_rb);
        rightRadio = (RadioButton)findViewById(R.id.my_right_rb);
        // The left option starts checked. Both options route clicks to onClick, which acts only on
        // the join-topic button.
        leftRadio.setChecked(true);
        leftRadio.setOnClickListener(this);
        rightRadio.setOnClickListener(this);
    }

    public void initRecycler() {
        joinTopicButton = (Button)findViewById(R.id.join_topic_action);
        // This relies on entryType already being set by onCreate. The grid shows three pictures
        // per row, and the editor's watcher is attached here.
        if ("CIRCLE".equals(entryType)) {
            joinTopicButton.setVisibility(View.VISIBLE);
            joinTopicButton.setOnClickListener(this);
        }
        recyclerView = (RecyclerView) findViewById(R.id.recycleview);
        contentEdit = (EditText) findViewById(R.id.Text_context);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        pictureAdapter = new PictureCircleAdapter(this);
        recyclerView.setAdapter(pictureAdapter);
        contentEdit.addTextChangedListener(textWatcher);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.join_topic_action:
                // The chosen topic comes back through onActivityResult.
                startActivityForResult(new Intent(mContext, JoinTopicActivity.class), IntentKeys.REQUEST_JOIN_TOPIC);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any returned Intent is treated as a topic choice; the request and result codes are not
        // examined. The old tag moves to lastTopicTag before the new "#name#" tag is built.
        if (data != null) {
            topicId = data.getStringExtra(IntentKeys.TOPIC_ID);
            lastTopicTag = topicTag;
            topicTag = "#" + data.getStringExtra(IntentKeys.TOPIC_NAME) + "#";
            updateTopicSpan();
        }
    }

    private void updateTopicSpan() {
        // Example: with lastTopicTag "#Dance#", text "#Dance#hello" and a new topic "Jazz", the
        // body becomes "hello" and the editor shows "#Jazz#hello". If the user has edited the old
        // tag away, startsWith fails and the new tag is put in front of the whole text.
        String content = contentEdit.getText().toString();
        if (content.startsWith(lastTopicTag)) {
            content = content.substring(lastTopicTag.length(), content.length());
        }
        SpannableString spStr = new SpannableString(topicTag + content);
        ForegroundColorSpan textSpan = new ForegroundColorSpan(getResources().getColor(R.color.match_normal_tv));//设置文字颜色
        // The tag range from 0 to the tag length gets credits_color and the remainder gets
        // match_normal_tv. Text typed at the very start takes the tag color; text typed at the end
        // takes the body color.
        spStr.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.credits_color)), 0, topicTag.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spStr.setSpan(textSpan, topicTag.length(), spStr.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        contentEdit.setText(spStr);
        // Puts the cursor after the rebuilt text so typing continues at the end.
        contentEdit.setSelection(spStr.length());
    }

    /**
     * 提交
     */
    public void submit() {
        // Content, topic and scope are copied into the model on every tap, before the login check.
        model.setContent(contentEdit.getEditableText().toString());
        model.setTopicId(topicId);
        model.setTendencyScope(entryType);
        //验证登录
        if (!ToolsUtil.logininfo.isLogin()) {
            gotoLogin();
            return;
        }
        // There are three outcomes. With no pictures and no text, a toast is shown. With text but
        // no pictures, the post goes out at once. With any picture, uploads start, and the upload
        // callback calls postContent after the last success.
        if (attachments.size() == 0 && contentEdit.getEditableText().toString().equals("")) {
            ToolsUtil.Toast(this, "内容不能为空！！");
            return;
        } else if (attachments.size() == 0 && !contentEdit.getEditableText().toString().equals("")) {
            postContent();
        } else {
            ToolsUtil.Toast(this, "上传图片");
            uploadImages(attachments);//先上传图片
        }
    }

    private void showDialog(String text) {
        // A titled alert with a single confirm button that only closes it.
        new AlertDialog.Builder(this)
                .setIcon(R.mipmap.ic_logo)
                .setTitle(text)
                .setPositiveButton("确定", null)
                .create()
                .show();
    }

    //上传图片
    private void uploadImages(List<AddTalentCircleModel.TendencyAttachsBean> modelList) {
        // The progress dialog's maximum is the attachment count and doubles as the completion
        // counter for the upload callbacks.
        String jsonParams = new Gson().toJson(new Flag());
        PictureUploader uploader = new PictureUploader(this, ApiUrls.UPLOAD_PICTURE_URL, jsonParams, 3);
        //图片成功后的回调
        uploader.setUploadListener(new PictureUploader.UploadListener() {
            @Override
            public void onSuccess(int index, Bitmap bitmap, String imgId) {
                // Each success raises progress by one and stores the returned image id on the
                // attachment at that index, then puts the list back into the model.
                progressDialog.incrementProgressBy(1);
                AddTalentCircleModel.TendencyAttachsBean taModel = attachments.get(index);
                taModel.setAttachmentId(imgId);
                attachments.set(index, taModel);
                model.setTendencyAttachs(attachments);

                // Progress equal to the maximum means every picture has succeeded. For example,
                // with three pictures the third success reaches 3 of 3 and posts the content.
                if (progressDialog.getProgress() == progressDialog.getMax()) {
                    postContent();
                }
            }

            @Override
            public void onFailure(int index, String errorString) {
                // A failed picture closes the dialog and shows the error. postContent is not
                // reached, so nothing is posted.
                progressDialog.dismiss();
                ToolsUtil.Toast(SendPictureCircleActivity.this, errorString);
            }
        });

        //上传失败后的回调
        uploader.setErrorListener(new PictureUploader.ErrorListener() {
            @Override
            public void onFailure(int index, String errorString) {
                // Same handling as the upload listener's failure: close the dialog and show the
                // message.
                progressDialog.dismiss();
                ToolsUtil.Toast(SendPictureCircleActivity.this, errorString);
            }
        });

        // The dialog is built after the listeners are attached. It cannot be cancelled with back,
        // so it stays until the callbacks dismiss it or all uploads finish.
        progressDialog = new ProgressDialog(this);
        progressDialog.setIcon(R.mipmap.ic_logo);
        progressDialog.setTitle("图片上传中...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMax(attachments.size());
        progressDialog.setProgress(0);
        progressDialog.show();
        progressDialog.setCancelable(false);
    }

    //提交行为内容
    public void postContent() {
        // Serializes the whole model, including any attachment ids filled in during upload, and
        // builds a task for ADD_CIRCLE_URL.
        String jsonParams = new Gson().toJson(model);
        HttpTask task = new HttpTask(this, ApiUrls.ADD_CIRCLE_URL, jsonParams, 3);
        //成功回调
        task.setSuccessListener(new HttpTask.SuccessListener() {
            @Override
            public void onSuccess(String result) {
                // The CIRCLE_REFRESHPICTURELIST broadcast goes out before finish. On error, only a
                // toast appears and the screen stays open for another try.
                Intent intent = new Intent("CIRCLE_REFRESHPICTURELIST");
                sendBroadcast(intent);
                finish();
            }
        });
        //失败回调
        task.setErrorListener(new HttpTask.ErrorListener() {
            @Override
            public void onError(String errorString) {
                ToolsUtil.Toast(SendPictureCircleActivity.this, errorString);
            }
        });
    }

    //编辑框输入监听
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    private void gotoLogin() {
        // Opens login without finishing this screen, so the draft is still here when the user
        // comes back.
        this.startActivity(new Intent(this, LoginActivity.class));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the receiver that onStart registered once.
        unregisterReceiver(storageReceiver);
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs every time the screen returns to the foreground. Because the receiver is
        // only removed in onDestroy, this flag keeps it from being registered twice.
        if (receiverRegistered) {
            return;
        }
        IntentFilter intentFilter = new IntentFilter("lNc_imageSelectedAction");
        registerAppReceiver(storageReceiver, intentFilter);
        receiverRegistered = true;
    }

    private boolean receiverRegistered;

    private void registerAppReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        // From API 33 the flag overload is used with RECEIVER_NOT_EXPORTED, so other apps'
        // broadcasts do not reach the receiver. Older versions register without a flag.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }
    }

    BroadcastReceiver storageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Without write-storage permission, this broadcast only starts the request with code
            // 123; a later grant reaches permissionHandler through onRequestPermissionsResult,
            // which opens the picker. With the permission, the picker opens straight away.
            if (ContextCompat.checkSelfPermission(SendPictureCircleActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(SendPictureCircleActivity.this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, storageRequestCode);
                return;
            }
            new UploadManager(mContext).selectImages(selectListener);
        }
    };

    UploadManager.SelectListener selectListener = new UploadManager.SelectListener() {
        @Override
        public void onSelect(List<RxBitmap> selectedList) {
            // A null or empty selection is ignored. Only bitmaps with pixel data are kept, and
            // each kept one adds an adapter item and an attachment bean holding its base64
            // thumbnail.
            if (selectedList == null || selectedList.size() == 0)
                return;

            int start = pictureAdapter.getItemCount();

            for (int i = 0; i < selectedList.size(); i++) {
                RxBitmap bitmap = selectedList.get(i);
                if (bitmap != null && bitmap.getBitmap() != null) {
                    pictureAdapter.getDataList().add(bitmap);
                    AddTalentCircleModel.TendencyAttachsBean model = new AddTalentCircleModel().new TendencyAttachsBean();//建立模型对象
                    model.setThumbnail(bitmap.base64String());
                    attachments.add(model);//添加进图片集合
                }
            }
            // Only the newly appended range is notified. For example, with two items shown and
            // three picked, one of which has no bitmap, start is 2 and two items are inserted.
            pictureAdapter.notifyItemRangeInserted(start, pictureAdapter.getItemCount() - start);
        }
    };

    //动态权限申请
    int storageRequestCode = 123;
    /**
     * Message code posted when the request with code 125 is granted. storageRequestCode above is
     * 123, the same value used for the storage request and checked in permissionHandler.
     */
    int cameraRequestCode = 1;

    public static boolean hasStoragePermission(){
        // Static, and checks against the application context, so it can be called without an
        // instance.
        return ContextCompat.checkSelfPermission(App.getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    public boolean requestStoragePermission(Context context) {
        // From API 23 on, a missing permission starts the request and returns false, while a
        // granted one posts the picker message and also returns false. Below API 23 the message is
        // posted and true is returned.
        if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions((Activity) context,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 123);
                return false;
            }

            Message message = permissionHandler.obtainMessage();
            message.what = storageRequestCode;
            permissionHandler.sendMessage(message);
        } else {
            Message message = permissionHandler.obtainMessage();
            message.what = storageRequestCode;
            permissionHandler.sendMessage(message);
            return true;
        }
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Both permission cases return without calling super; any other code goes to the base
        // class. A grant for 123 posts the storage message that opens the picker, and a grant for
        // 125 posts cameraRequestCode. The literal 0 duration is Toast.LENGTH_SHORT.
        switch (requestCode) {
            case 123: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Message message = permissionHandler.obtainMessage();
                    message.what = storageRequestCode;
                    permissionHandler.sendMessage(message);
                } else {
                    // permission denied
                    Toast.makeText(this, "没有打开权限，请打开读写权限！", 0).show();
                }
            }
            return;

            case 125: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Message msg = permissionHandler.obtainMessage();
                    msg.what = cameraRequestCode;
                    permissionHandler.sendMessage(msg);
                } else {
                    // permission denied
                    Toast.makeText(this, "没有照相机权限，请打开读写权限！", 0).show();
                }
            }
            return;

            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public Handler permissionHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The handler is built with the no-argument constructor during activity construction,
            // so messages run on the main looper. It acts only on what == 123, opening the image
            // picker with selectListener.
            switch (msg.what) {
                case 123:
                    new UploadManager(mContext).selectImages(selectListener);
                    break;

            }
        }
    };

}
