/*
 * Lets the user pick a video, enter a title and introduction, and hands the upload to
 * UploadVideoService. The picked path arrives through a local broadcast with action
 * lNc_videoSelectedAction; the receiver stores it in videoPath and mFile and shows a preview. The
 * upload button checks the inputs in order, fills a SaveUserVideo, starts the service with it and
 * closes the screen, so the upload itself runs outside this activity. The RequestListener
 * callbacks report results through dialogs and toasts posted to the main thread.
 */
package com.priratix.csda_as.member;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.priratix.csda_as.R;
import com.priratix.csda_as.Tools.HttpUtil;
import com.priratix.csda_as.base.BaseAcvitity;
import com.priratix.csda_as.custom.MyRegistTitleBar;
import com.priratix.csda_as.match.utils.RequestListener;
import com.priratix.csda_as.member.bean.SaveUserVideo;
import com.priratix.csda_as.member.service.UploadVideoService;
import com.obladex.mediachooser.activity.HomeScreenVideoChooser;

import java.io.File;
import java.util.ArrayList;

/**
 * 上传视频
 */
public class UploadVideoActivity extends BaseAcvitity implements View.OnClickListener, RequestListener {


    private MyRegistTitleBar mMyRegistTitleBar;
    private FrameLayout back;
    private Button mButton;
    private ImageView select;
    private EditText mEditText;
    private EditText mVideoTitle;
    /**
     * Set only by the broadcast receiver, together with mFile, so whenever videoPath is non-empty
     * mFile points at the same path.
     */
    private String videoPath;
    private File mFile;
    private Handler mHandler = new Handler();
    /**
     * One instance reused across clicks; each valid submit overwrites its fields before it is
     * serialized into the service intent.
     */
    private SaveUserVideo mSaveUserVideo = new SaveUserVideo();


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_video);
        IntentFilter imageIntentFilter = new IntentFilter("lNc_videoSelectedAction");
        // Registered here and unregistered in onDestroy, so a selection is only received while
        // this screen exists.
        LocalBroadcastManager.getInstance(this).registerReceiver(imageBroadcastReceiver, imageIntentFilter);
        bindView();
    }

    private void bindView() {

        mMyRegistTitleBar = (MyRegistTitleBar) findViewById(R.id.upload_video_title);

        mMyRegistTitleBar.setTitleText("视频上传");
        mMyRegistTitleBar.setActionText("");
        back = (FrameLayout) mMyRegistTitleBar.findViewById(R.id.back);
        mButton = (Button) findViewById(R.id.upload_video_bt);
        select = (ImageView) findViewById(R.id.upload_video_image);
        mEditText = (EditText) findViewById(R.id.video_intro_et);
        mVideoTitle = (EditText) findViewById(R.id.video_title);
        back.setOnClickListener(this);
        select.setOnClickListener(this);
        mButton.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.upload_video_image:
                // Opens the video chooser; the chosen path comes back through
                // imageBroadcastReceiver rather than onActivityResult.
                HomeScreenVideoChooser.startVideoChooser(this, false);
                break;
            case R.id.upload_video_bt:
                // Checks run in order: a path was picked, the file is at most 500 MB, the title is
                // not empty and the file still exists; the first failure shows its dialog and
                // stops.
                if ("".equals(videoPath) || videoPath == null) {
                    showDialog("视频不存在！");
                } else {
                    // The limit is 500 * 1024 * 1024 = 524,288,000 bytes; a file of exactly that
                    // size passes because the test is strictly greater.
                    if (mFile.length() > 500 * 1024 * 1024) {
                        showDialog("视频大小不能超过 500M !");
                    } else {
                        if ("".equals(mVideoTitle.getText().toString()) || TextUtils.isEmpty(mVideoTitle.getText().toString())) {
                            showDialog("标题不能为空！");
                        } else {
                            // 在这里需要执行一次上传操作
                            File file = new File(videoPath);
                            if (file.exists()) {
                                String fileName = file.getName();
                                mSaveUserVideo.setVedioAddrdss(fileName);
                                mSaveUserVideo.setVedioPath(videoPath);
                            } else {
                                showDialog("视频不存在！");
                                break;
                            }
                            // Prefixing with an empty string always stores text, never null, for
                            // the title and introduction.
                            mSaveUserVideo.setVedioName("" + mVideoTitle.getText().toString());
                            mSaveUserVideo.setIntro("" + mEditText.getText().toString());

                            // 震动
                            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                            // A 200 millisecond vibration confirms the upload was handed off.
                            vibrator.vibrate(200);
                            Intent intent = new Intent(UploadVideoActivity.this,UploadVideoService.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("videoinfo",mSaveUserVideo);
                            intent.putExtras(bundle);
                            // The video info travels to the service as a serializable extra under
                            // "videoinfo", and the activity finishes right away, leaving the
                            // upload to the service.
                            startService(intent);

                            finish();
                        }
                    }
                }
                break;
        }
    }


    BroadcastReceiver imageBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            ArrayList<String> list = intent.getStringArrayListExtra("list");
            // Only the first entry of the "list" extra is used; the preview image is loaded from
            // that same path.
            videoPath = list.get(0);
            mFile = new File(videoPath);
            HttpUtil.loadimage(videoPath, select, UploadVideoActivity.this, true);

        }
    };

    /**
     * The positive button has no listener, so tapping it only closes the dialog.
     */
    private void showDialog(String text) {
        new AlertDialog.Builder(this)
                .setIcon(R.mipmap.xjw)
                .setTitle(text)
                .setPositiveButton("确定", null)
                .create().show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(imageBroadcastReceiver);
    }


    @Override
    public void onSuccess(final String tag, final String message) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Posted to mHandler, created on the main thread, so the dialog is built there.
                showDialog("视频上传成功！");
            }
        });

    }

    @Override
    public void onFail(final String message) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(UploadVideoActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onFail(final int fileCode) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {

                // The integer code is shown as text by prefixing it with an empty string.
                Toast.makeText(UploadVideoActivity.this, "" + fileCode, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
