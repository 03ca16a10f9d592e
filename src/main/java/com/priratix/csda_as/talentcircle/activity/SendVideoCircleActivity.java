/*
 * Lets the user compose a talent-circle post around a single video and hand it to a background
 * upload service. The user picks a scope, CIRCLE or GROUP, with two radio buttons. The adapter's
 * tile opens a video chooser, going through a write-storage permission check first. The chosen
 * path comes back on a local broadcast, which stores the path and shows it in the list. Tapping
 * the share button checks login, path and size, then starts UploadCircleVideoService with the post
 * model and the video info. A global result broadcast closes the screen. Both receivers are
 * registered once in onStart and removed in onDestroy.
 */
package com.priratix.csda_as.talentcircle.activity;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.priratix.csda_as.App;
import com.priratix.csda_as.R;
import com.priratix.csda_as.Tools.tool.ToolsUtil;
import com.priratix.csda_as.base.BaseAcvitity;
import com.priratix.csda_as.login.LoginActivity;
import com.priratix.csda_as.member.personhome.bean.SaveUserVideo;
import com.priratix.csda_as.talentcircle.adapter.AddVideoAdapter;
import com.priratix.csda_as.talentcircle.querymodel.AddTalentCircleModel;
import com.priratix.csda_as.talentcircle.service.UploadCircleVideoService;
import com.obladex.mediachooser.activity.HomeScreenVideoChooser;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SendVideoCircleActivity extends BaseAcvitity implements View.OnClickListener {
    /**
     * Holds at most one entry, because the selection receiver only accepts a list while this is
     * empty and clears it before adding.
     */
    private List<AddTalentCircleModel.VedioInfosBean> mVideoList = new ArrayList<>();

    private Handler mHandler = new Handler();
    FrameLayout back;

    FrameLayout share;
    RecyclerView mRecyclerView;
    EditText mEditText;
    AddVideoAdapter adapter;


    ProgressDialog pDialog;
    String videoPath;
    File mFile;
    TextView register_title_txt;
    /**
     * Reused across share taps. Each tap overwrites the scope, content and attachments before the
     * model is serialized into the service intent.
     */
    AddTalentCircleModel circleModel = new AddTalentCircleModel();

    /**
     * Filled on each share tap with the original file name, full path, generated upload name and
     * intro text, then sent to the service as "videoinfo".
     */
    private SaveUserVideo mSaveUserVideo = new SaveUserVideo();
    /**
     * Registered on the app context for "CIRCLE_SENDVIDEORESULT" rather than through
     * LocalBroadcastManager. Any intent that carries extras logs the returned video name and
     * closes the activity.
     */
    BroadcastReceiver ResultBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getExtras() != null) {
                SaveUserVideo saveUserVideo = (SaveUserVideo) intent.getExtras().getSerializable("videobean");
                Log.e("saveUserVideo", "视频名字是：" + saveUserVideo.getVedioName());
                finish();
            }

        }
    };

    /**
     * Registered locally for the video-selected action. Only the first path of the incoming list
     * becomes the post's video, but the adapter is given the whole list.
     */
    BroadcastReceiver imageBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            ArrayList<String> list = (ArrayList<String>) intent.getStringArrayListExtra("list");
            if (list != null && list.size() > 0 && mVideoList.size() == 0) {
                // Runs exactly once, for index 0. The clear keeps mVideoList at a single entry.
                for (int i = 0; i < 1; i++) {
                    AddTalentCircleModel.VedioInfosBean AttachsBean = new AddTalentCircleModel.VedioInfosBean(list.get(i));
                    mVideoList.clear();
                    mVideoList.add(AttachsBean);
                    // videoPath and mFile are assigned only here and together. The share handler
                    // therefore reads mFile only after it has checked that videoPath is set.
                    videoPath = list.get(0);
                    mFile = new File(videoPath);


                }
                adapter.addImagelist(list);
            } else {
                // Also reached when the broadcast has no list or an empty one, not only when a
                // video is already chosen. In every case the toast says only one video can be
                // uploaded at a time.
                ToolsUtil.Toast(SendVideoCircleActivity.this, "一次只能上传一个视频！！");
            }

        }
    };
    private RadioButton mLeftRb;
    private RadioButton mRightRb;
    private TextView tip;
    private String type;
    private int point;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // InitViews must run before any selection broadcast arrives because the receiver calls
        // adapter. Receivers are registered in onStart, which runs after onCreate, so adapter is
        // already set.
        this.setContentView(R.layout.activity_sendcircle);
        InitTitle();
        InitViews();
        InitRadioButton();

    }

    /**
     * Sets the default scope to CIRCLE with the left button checked. type is read only when share
     * is tapped, so a post without any radio tap goes to CIRCLE.
     */
    public void InitRadioButton() {
        tip = (TextView) findViewById(R.id.tiptext);
        mLeftRb = (RadioButton) findViewById(R.id.my_left_rb);
        mRightRb = (RadioButton) findViewById(R.id.my_right_rb);
        mLeftRb.setChecked(true);
        mLeftRb.setOnClickListener(this);
        mRightRb.setOnClickListener(this);
        type = "CIRCLE";

    }

    public void InitViews() {
        mRecyclerView = (RecyclerView) findViewById(R.id.recycleview);
        mEditText = (EditText) findViewById(R.id.Text_context);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AddVideoAdapter(this);
        mRecyclerView.setAdapter(adapter);
    }

    public void InitTitle() {
        share = (FrameLayout) findViewById(R.id.share);
        back = (FrameLayout) findViewById(R.id.back);
        back.setOnClickListener(this);
        // Replaces the share frame's first child with a white "publish" label that fills the
        // frame. The whole frame stays the click target.
        share.removeView(share.getChildAt(0));
        TextView titleShare = new TextView(this);
        titleShare.setText("发布");
        titleShare.setTextColor(Color.WHITE);
        FrameLayout.LayoutParams midpar = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        titleShare.setGravity(Gravity.CENTER_VERTICAL);
        share.addView(titleShare, midpar);
        register_title_txt = (TextView) findViewById(R.id.register_title_txt);
        register_title_txt.setText("发布视频");
        share.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {


        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            // Each scope button sets the tip text, sets type, and swaps the highlight colour so
            // the selected button uses credits_color and the other uses hinttext.
            case R.id.my_left_rb:
                //圈内;
                tip.setText("动态发布在舞圈内");
                type = "CIRCLE";
                mLeftRb.setBackgroundColor(getResources().getColor(R.color.credits_color));
                mRightRb.setBackgroundColor(getResources().getColor(R.color.hinttext));
                break;
            case R.id.my_right_rb:
                //机构内;
                tip.setText("动态发布在机构内");
                type = "GROUP";
                mLeftRb.setBackgroundColor(getResources().getColor(R.color.hinttext));
                mRightRb.setBackgroundColor(getResources().getColor(R.color.credits_color));
                break;

            case R.id.share:
                // A user who is not logged in is sent to the login screen, and nothing is
                // validated or uploaded.
                if (!ToolsUtil.logininfo.isLogin()) {
                    gotoLogin();
                    break;
                }
                circleModel.setTendencyScope(type);
                circleModel.setContent(mEditText.getText().toString());


                // Attachments are cleared because the video travels separately in the "videoinfo"
                // extra, not inside the model.
                circleModel.setTendencyAttachs(null);
                if (videoPath == null || "".equals(videoPath)) {
                    showDialog("视频不存在！");
                    break;
                }
                // 500 * 1024 * 1024 = 524,288,000 bytes, which fits in int arithmetic.
                // File.length() returns 0 for a missing file, so a deleted file passes this check
                // and is caught by the exists() check below.
                if (mFile.length() > 500 * 1024 * 1024) {
                    showDialog("视频大小不能超过 500M !");
                    break;
                }

                File file = new File(videoPath);
                if (file.exists()) {
                    String filename = file.getName();
                    // The address field receives only the bare file name, and the path field
                    // receives the full path.
                    mSaveUserVideo.setVedioAddrdss(filename);
                    mSaveUserVideo.setVedioPath(videoPath);
                } else {
                    showDialog("视频不存在！");
                    break;
                }

                // Keeps the extension, dot included, for the generated name. For "clip.mp4", i is
                // 4, the suffix is ".mp4" and the name becomes "VID<current millis>.mp4". A name
                // with no dot gives an empty suffix.
                int i = file.getName().lastIndexOf(".");
                String substring1 = i >= 0 ? file.getName().substring(i, file.getName().length()) : "";
                String videoName = "VID" + System.currentTimeMillis() + substring1;
                mSaveUserVideo.setVedioName(videoName);
                mSaveUserVideo.setIntro("" + mEditText.getText().toString());
                Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                vibrator.vibrate(200);
                // The upload runs in the service, so the activity stays open after this toast. It
                // closes only when the result broadcast arrives.
                Intent intent = new Intent(this, UploadCircleVideoService.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("AddTalentCircleModel", circleModel);
                bundle.putSerializable("videoinfo", mSaveUserVideo);
                intent.putExtras(bundle);
                startService(intent);
                Toast.makeText(mContext, "视频已在后台开始上传", Toast.LENGTH_SHORT).show();


                break;
        }

    }

    private void gotoLogin() {
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
    }

    /**
     * Shows a validation message as an alert title with a single confirm button that just
     * dismisses it.
     */
    private void showDialog(String title) {
        new AlertDialog.Builder(this).setIcon(R.mipmap.icon)
                .setTitle(title)
                .setPositiveButton("确定", null)
                .create()
                .show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each receiver must be removed through the same channel it was registered on: the global
        // one with unregisterReceiver, the local one with LocalBroadcastManager.
        unregisterReceiver(ResultBroadcastReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(imageBroadcastReceiver);

    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs on every return to the foreground. The flag stops the two receivers from
        // being registered again each time.
        if (receiverRegistered) {
            return;
        }
        IntentFilter intentFilter = new IntentFilter("lNc_videoSelectedAction");
        LocalBroadcastManager.getInstance(this).registerReceiver(imageBroadcastReceiver, intentFilter);
        IntentFilter intentFilter1 = new IntentFilter("CIRCLE_SENDVIDEORESULT");
        registerReceiver(ResultBroadcastReceiver, intentFilter1);
        receiverRegistered = true;
    }

    private boolean receiverRegistered;

    /**
     * 123 matches the request code passed to requestPermissions. handleMessage never reads what,
     * so either value leads to the same permission check and chooser launch.
     */
    int GETPERMISSION = 123;
    int CAMERA_GETPERMISSION = 1;

    /**
     * Static and based on the App instance, so it can be called without an activity reference. It
     * checks only WRITE_EXTERNAL_STORAGE.
     */
    public static boolean CheckPermission() {
        int check_COARSE_Permission = ContextCompat.checkSelfPermission(App.getInstance(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (check_COARSE_Permission == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }

    //    申请权限
    public boolean RequestPermission(final Context context) {
        // Returns true only below API 23. On API 23 and up it returns false even when the
        // permission is already granted, and the chooser is still opened through handler.
        boolean flag = false;
        // 判断当前Activity是否已经获得了该权限
        if (Build.VERSION.SDK_INT >= 23) {

            int check_WRITE_Permission = ContextCompat.checkSelfPermission(context,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (check_WRITE_Permission != PackageManager.PERMISSION_GRANTED) {
                // context must be an Activity for this cast. The user's answer comes back in
                // onRequestPermissionsResult with request code 123.
                ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission
                        .WRITE_EXTERNAL_STORAGE}, 123);
            } else {
                Message message = handler.obtainMessage();
                message.what = GETPERMISSION;
                handler.sendMessage(message);
            }
        } else {
            Message message = handler.obtainMessage();
            message.what = GETPERMISSION;
            handler.sendMessage(message);
            flag = true;
        }

        return flag;

    }

    /**
     * Created during construction on the main thread, so messages run on the UI thread. It checks
     * the permission again before launching the video chooser and shows a toast when it is still
     * missing.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (CheckPermission()) {
                HomeScreenVideoChooser.startVideoChooser(SendVideoCircleActivity.this, false);
            } else {
                Toast.makeText(SendVideoCircleActivity.this, "没有该权限，请打开该权限！", Toast.LENGTH_SHORT).show();
            }
        }

    };


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[]
            grantResults) {
        switch (requestCode) {
            case 123:
                // grantResults can be empty when the request is interrupted, so the length is
                // checked before indexing. A grant posts to handler, and a denial only shows a
                // toast.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Message message = handler.obtainMessage();
                    message.what = GETPERMISSION;
                    handler.sendMessage(message);
                } else {
                    Toast.makeText(SendVideoCircleActivity.this, "没有打开权限，请打开读写权限！", Toast
                            .LENGTH_SHORT).show();
                }
                break;
            case 125:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Message message = handler.obtainMessage();
                    message.what = CAMERA_GETPERMISSION;
                    handler.sendMessage(message);
                } else {
                    Toast.makeText(SendVideoCircleActivity.this, "没有照相机权限，请打开读写权限！", Toast
                            .LENGTH_SHORT).show();
                }
                break;
            default:

                // Request codes other than 123 and 125 are passed on to the base class.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }

    }

}
