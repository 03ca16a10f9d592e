/*
 * Lets a signed-in user compose a dance-circle or organization-circle post that carries one video,
 * with an optional topic tag in front of the text. A video-selected local broadcast supplies the
 * file path and thumbnail after a storage permission check, and the list adapter shows them. The
 * title-bar action runs postVideo, which checks the path and size and fills the shared model and a
 * SaveUserVideo record. It then hands both to UploadCircleVideoService as Serializable extras, so
 * the upload runs in a service and this screen does not wait for it.
 */
package com.priratix.csda_as.circle.activity;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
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
import com.priratix.csda_as.circle.adapter.VideoCircleAdapter;
import com.priratix.csda_as.circle.entity.AddTalentCircleModel;
import com.priratix.csda_as.circle.service.UploadCircleVideoService;
import com.priratix.csda_as.find.mvp.topic.mvp.view.JoinTopicActivity;
import com.priratix.csda_as.login.LoginActivity;
import com.priratix.csda_as.media.MediaSelectActivity;
import com.priratix.csda_as.member.personhome.bean.SaveUserVideo;
import com.priratix.csda_as.tools.tool.IntentKeys;
import com.priratix.csda_as.Tools.tool.ToolsUtil;
import com.priratix.csda_as.view.TitleBar;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 视频
 */

public class SendVideoCircleActivity extends BaseTitleBarActivity implements View.OnClickListener {

    RecyclerView recyclerView;
    EditText contentEdit;
    /**
     * Filled by postVideo on each tap and passed whole to the upload service; picture attachments
     * are set to null for a video post.
     */
    AddTalentCircleModel model = new AddTalentCircleModel();//提交模型
    VideoCircleAdapter videoAdapter;
    /**
     * postVideo fills in the file name, path, generated upload name and intro.
     */
    private SaveUserVideo saveUserVideo = new SaveUserVideo();//视频信息模型
    /**
     * Set only by videoSelectedReceiver; null until a video has been chosen.
     */
    String videoPath;//视频地址
    /**
     * Assigned only when a non-null path arrives.
     */
    File videoFile;//视频文件
    private RadioButton leftRadio;
    private RadioButton rightRadio;
    private TextView tipText;
    /**
     * "GROUP" changes the title, "CIRCLE" shows the join-topic button, and the value is sent as
     * the tendency scope.
     */
    private String entryType;//从哪个页面进入的标志(舞圈、机构圈)
    List<AddTalentCircleModel.VedioInfosBean> videos = new ArrayList<>();
    private Handler uiHandler = new Handler();
    private Button joinTopicButton;
    private String topicId = "";
    String topicTag = "";
    private String lastTopicTag = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Extras are read first because initRecycler uses entryType to decide on the join-topic
        // button.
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
    protected int getLayoutId() {
        return R.layout.activity_sendcircle;
    }

    public void initViews() {
        tipText = (TextView) findViewById(R.id.tiptext);
        leftRadio = (RadioButton) findViewById(R.id.my_left_rb);
        rightRadio = (RadioButton) findViewById(R.id.my_right_rb);
        leftRadio.setChecked(true);
        leftRadio.setOnClickListener(this);
        rightRadio.setOnClickListener(this);
    }

    public void initRecycler() {
        joinTopicButton = (Button) findViewById(R.id.join_topic_action);
        if ("CIRCLE".equals(entryType)) {
            joinTopicButton.setVisibility(View.VISIBLE);
            joinTopicButton.setOnClickListener(this);
        }
        recyclerView = (RecyclerView) findViewById(R.id.recycleview);
        contentEdit = (EditText) findViewById(R.id.Text_context);
        // One video per row in a vertical list.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        videoAdapter = new VideoCircleAdapter(this);
        recyclerView.setAdapter(videoAdapter);
        contentEdit.addTextChangedListener(textWatcher);
    }

    @Override
    protected void initTitleBar() {
        titleBar.setBackgroundColor(getResources().getColor(R.color.white));
        titleBar.setLeftImageResource(R.mipmap.black_back_btn);
        titleBar.setLeftTextColor(getResources().getColor(R.color.match_normal_tv));
        titleBar.setTitleColor(getResources().getColor(R.color.match_normal_tv));
        titleBar.setActionTextColor(getResources().getColor(R.color.match_normal_tv));
        // The "发表" text action runs postVideo.
        titleBar.addAction(new TitleBar.TextAction("发表") {
            @Override
            public void performAction(View view) {
                postVideo();
            }
        });
    }

    //提交发布
    final void postVideo() {
        //验证登录
        if (!ToolsUtil.logininfo.isLogin()) {
            gotoLogin();
            return;
        }
        // These fields are written before validation, so a rejected tap still updates them; the
        // next tap overwrites them.
        model.setTendencyScope(entryType);
        model.setTopicId(topicId);
        model.setContent(contentEdit.getText().toString());//背景内容
        model.setTendencyAttachs(null);
        // The path check must come before the size check. videoFile is only assigned once a
        // non-null path has arrived, so it would otherwise be null here.
        if ("".equals(videoPath) || videoPath == null) {
            showDialog("视频不存在！");
            return;
        }
        // The limit is 500 × 1024 × 1024 = 524,288,000 bytes, which still fits in an int; a larger
        // file is refused with a dialog.
        if (videoFile.length() > 500 * 1024 * 1024) {
            showDialog("视频大小不能超过 500M !");
            return;
        }
        File file = new File(videoPath);
        // 文件存在时记录文件名和路径
        if (file.exists()) {
            String fileName = file.getName();
            saveUserVideo.setVedioAddrdss(fileName);
            saveUserVideo.setVedioPath(videoPath);
        } else {
            showDialog("视频不存在！");
            return;
        }
        //视频名称
        int idx = file.getName().lastIndexOf(".");
        String ext = idx >= 0 ? file.getName().substring(idx, file.getName().length()) : "";
        String videoName = "VID" + System.currentTimeMillis() + ext;
        saveUserVideo.setVedioName(videoName);
        saveUserVideo.setIntro("" + contentEdit.getText().toString());//视频简介

        //启动上传服务
        Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        // A 200 ms vibration confirms the hand-off. The service gets the model under
        // "AddTalentCircleModel" and the video record under "videoinfo", and the activity stays
        // open after the toast.
        vibrator.vibrate(200);
        final Intent intent = new Intent(this, UploadCircleVideoService.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("AddTalentCircleModel", model);
        bundle.putSerializable("videoinfo", saveUserVideo);
        intent.putExtras(bundle);
        startService(intent);

        Toast.makeText(mContext, "视频已在后台开始上传", Toast.LENGTH_SHORT).show();

    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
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
        // Any returned Intent is treated as a topic choice without checking the codes; the
        // previous tag is kept so it can be stripped.
        if (data != null) {
            topicId = data.getStringExtra(IntentKeys.TOPIC_ID);
            lastTopicTag = topicTag;
            topicTag = "#" + data.getStringExtra(IntentKeys.TOPIC_NAME) + "#";
            updateTopicSpan();
        }
    }

    /**
     * The previous tag is stripped when the text still starts with it, and the new tag is put in
     * front of the remaining text. The cursor is not moved.
     */
    private void updateTopicSpan() {
        String content = contentEdit.getText().toString();
        if (!lastTopicTag.isEmpty() && content.startsWith(lastTopicTag)) {
            content = content.substring(lastTopicTag.length());
        }
        SpannableString spStr = new SpannableString(topicTag + content);
        ForegroundColorSpan textSpan = new ForegroundColorSpan(getResources().getColor(R.color.match_normal_tv));//设置文字颜色
        // Example: "#Dance#hello" with the new topic "Jazz" becomes "#Jazz#hello". The tag is
        // shown in credits_color and the rest in match_normal_tv.
        spStr.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.credits_color)), 0, topicTag.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spStr.setSpan(textSpan, topicTag.length(), spStr.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        contentEdit.setText(spStr);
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
        // Opens login without finishing this screen, so the draft remains.
        this.startActivity(new Intent(this, LoginActivity.class));
    }

    private void showDialog(String text) {
        new AlertDialog.Builder(this)
                .setIcon(R.mipmap.ic_logo)
                .setTitle(text)
                .setPositiveButton("确定", null)
                .create()
                .show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each receiver is removed the same way onStart registered it: the result receiver through
        // the context and the selection receiver through LocalBroadcastManager.
        unregisterReceiver(uploadResultReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(videoSelectedReceiver);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration happens once per instance despite repeated onStart calls. The selection
        // broadcast is app-local, while the result broadcast goes through the system, using the
        // not-exported flag on API 33 and above.
        if (receiverRegistered) {
            return;
        }
        IntentFilter intentFilter1 = new IntentFilter("lNc_videoSelectedAction");
        LocalBroadcastManager.getInstance(this).registerReceiver(videoSelectedReceiver, intentFilter1);
        //广播过滤器
        IntentFilter intentFilter2 = new IntentFilter("CIRCLE_SENDVIDEORESULT");
        registerAppReceiver(uploadResultReceiver, intentFilter2);
        receiverRegistered = true;
    }

    private boolean receiverRegistered;

    private void registerAppReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        // From API 33 the flag overload is used with RECEIVER_NOT_EXPORTED; older versions
        // register without a flag.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }
    }

    //视频上传结果监听
    BroadcastReceiver uploadResultReceiver = new BroadcastReceiver() {
        // Registered for CIRCLE_SENDVIDEORESULT; its callback takes no action.
        @Override
        public void onReceive(Context context, Intent intent) {

        }
    };

    BroadcastReceiver videoSelectedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Without the permission, the request is made with code 123 and this broadcast's
            // extras are not read, so the selection is not shown. With it, the path and thumbnail
            // are read and shown. A null path leaves videoFile at its earlier value.
            if (ContextCompat.checkSelfPermission(SendVideoCircleActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(SendVideoCircleActivity.this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, storageRequestCode);
                return;
            }

            videoPath = intent.getStringExtra("videoPath");
            if (videoPath != null) {
                videoFile = new File(videoPath);
            }
            String thumb = intent.getStringExtra("thumb");
            videoAdapter.setVideos(videoPath, thumb);//展示
        }
    };

    //动态权限申请
    int storageRequestCode = 123;
    /**
     * Posted when the request with code 125 is granted. storageRequestCode above is 123, matching
     * the storage request and permissionHandler.
     */
    int cameraRequestCode = 1;

    public static boolean hasStoragePermission() {
        return ContextCompat.checkSelfPermission(App.getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    public boolean requestStoragePermission(Context context) {
        // From API 23 on, both branches return false: one after starting the request, the other
        // after posting the picker message. Below API 23 the message is posted and true is
        // returned.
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
        // Both permission cases return without calling super. A grant for 123 opens the picker
        // through permissionHandler, and a grant for 125 posts cameraRequestCode. The literal 0
        // duration is Toast.LENGTH_SHORT.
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
            // Only what == 123 is handled. It opens MediaSelectActivity with SELECT_TYPE 0,
            // CHOICE_MODE 1 and MAX_NUMBER 1 as Serializable extras, using startActivity rather
            // than a request for a result.
            switch (msg.what) {
                case 123:
                    Intent it = new Intent(mContext, MediaSelectActivity.class);
                    Bundle bd = new Bundle();
                    bd.putSerializable("SELECT_TYPE", 0);
                    bd.putSerializable("CHOICE_MODE", 1);
                    bd.putSerializable("MAX_NUMBER", 1);
                    it.putExtras(bd);
                    startActivity(it);
                    break;

            }
        }
    };
}
