/*
 * Runs video uploads for circle posts in the background and shows a progress notification for each
 * upload. Each start command carries a video record and a post model; onStartCommand stores them
 * in maps keyed by the video record, gives the upload its own notification id, posts the
 * notification and prepares an uploader with callbacks. Upload callbacks are posted onto the
 * handler, and publishCircle attaches the video address to that upload's stored post model. A
 * broadcast with the registered stop action cancels every notification and stops the service.
 */
package com.priratix.csda_as.circle.service;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.RemoteViews;

import com.priratix.csda_as.R;
import com.priratix.csda_as.circle.entity.AddTalentCircleModel;
import com.priratix.csda_as.match.callback.QueryCallback;
import com.priratix.csda_as.member.personhome.bean.SaveUserVideo;
import com.priratix.csda_as.net.upload.UploadCallback;
import com.priratix.csda_as.tools.ApiUrls;
import com.priratix.csda_as.tools.HttpTask;
import com.priratix.csda_as.tools.PictureUploader;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UploadCircleVideoService extends Service implements QueryCallback {

    Context appContext;
    NotificationManager notificationManager;
    AddTalentCircleModel circleModel;
    private ServiceStopReceiver receiver;
    /**
     * Incremented before each use, so the first upload gets id 2, the second 3, and so on, keeping
     * each upload's notification distinct.
     */
    private int notificationId = 1;


    private NotificationCompat.Builder notificationBuilder;

    private LocalBinder binder = new LocalBinder();

    public UploadCircleVideoService() {
        appContext = getBaseContext();
    }

    /**
     * Created when the service is constructed, so it is bound to that thread's looper; the upload
     * callbacks post through it to run their work there rather than on the caller's thread.
     */
    Handler handler = new Handler();

    @Override
    public void onCreate() {
        super.onCreate();
    }

    /**
     * These four maps are keyed by the SaveUserVideo from the start intent, so lookups depend on
     * that class's equals and hashCode, and a later command with an equal record replaces the
     * earlier entries.
     */
    Map<SaveUserVideo, Integer> notificationIds = new HashMap<>();
    Map<SaveUserVideo, Notification> notifications = new HashMap<>();
    Map<SaveUserVideo, RemoteViews> remoteViews = new HashMap<>();
    Map<SaveUserVideo, AddTalentCircleModel> circleModels = new HashMap<>();
    UploadCallback uploadCallback = new ServiceUploadCallback(this);

    @TargetApi(16)
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The stop receiver is registered on the first start command only and reused for later
        // uploads.
        if (receiver == null) {
            receiver = new ServiceStopReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.priratix.member.service.uploadvideoservice");
            registerReceiver(receiver, filter);
        }
        SaveUserVideo saveUserVideo = (SaveUserVideo) intent.getExtras().getSerializable("videoinfo");
        // The circleModel field is overwritten by every command; publishCircle uses the per-upload
        // entry in circleModels instead.
        circleModel = (AddTalentCircleModel) intent.getExtras().getSerializable("AddTalentCircleModel");
        circleModels.put(saveUserVideo, circleModel);
        notificationIds.put(saveUserVideo, ++notificationId);

        notificationManager = (NotificationManager) this.getSystemService(NOTIFICATION_SERVICE);
        notificationBuilder = new NotificationCompat.Builder(this.getApplicationContext());
        notificationBuilder.setContentTitle("上传视频")
                .setContentText("开始上传")
                .setTicker("开始上传")
                .setWhen(System.currentTimeMillis())
                .setPriority(Notification.PRIORITY_DEFAULT)
                .setOngoing(false)
                .setSmallIcon(R.mipmap.ic_logo)
                .setProgress(100, 1, false);
        Notification notification = notificationBuilder.build();
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        // The custom layout replaces the builder's content view, showing the video name, a
        // percentage text and a progress bar with a maximum of 100, starting at 0.
        RemoteViews remoteView = new RemoteViews(getPackageName(), R.layout.item_notification);
        remoteView.setImageViewResource(R.id.nitify_big_iv, R.mipmap.ic_logo);
        remoteView.setTextViewText(R.id.title_tv, "上传视频：" + saveUserVideo.getVedioName());
        remoteView.setTextViewText(R.id.progress_tv, "正在上传");
        remoteView.setTextViewText(R.id.progress_tv, "0%");
        remoteView.setProgressBar(R.id.notify_progressbar, 100, 0, false);
        notification.contentView = remoteView;
        notificationManager.notify(notificationIds.get(saveUserVideo), notification);
        notifications.put(saveUserVideo, notification);
        remoteViews.put(saveUserVideo, remoteView);
        startVideoUpload(saveUserVideo);
        // START_NOT_STICKY means that if the process is killed, the system does not recreate the
        // service just to restart it, so an interrupted upload is not resumed.
        return START_NOT_STICKY;
    }

    /**
     * Builds an uploader for the upload URL with the JSON of UploadOptions and 3 as its last
     * argument, then attaches a progress callback and a result callback tied to this video record.
     */
    private void startVideoUpload(SaveUserVideo saveUserVideo) {
        PictureUploader uploader;
        Gson gson = new Gson();
        UploadOptions options = new UploadOptions();
        String json = gson.toJson(options);
        uploader = new PictureUploader(this, ApiUrls.uploadUrl, json, 3);
        uploader.setProgressCallback(new ProgressCallback(this));
        uploader.setResultCallback(new VideoUploadCallback(this, saveUserVideo));
    }

    // Serialized into the upload request body; the field name is the JSON key
    class UploadOptions {
        /**
         * Gson writes this as {"a":true}.
         */
        public boolean a = true;
    }

    /**
     * 发布到圈子
     */
    public void publishCircle(SaveUserVideo saveUserVideo) {
        Log.e("saveUserVideo", "视频名字是：" + saveUserVideo.getVedioName());
        List<AddTalentCircleModel.VedioInfosBean> vedioInfos = new ArrayList<>();
        SaveUserVideo saveUserVideo1 = new SaveUserVideo();
        // The address is the video base URL followed by the video name; for example, a name of
        // clip.mp4 gives videoBaseUrl + "clip.mp4".
        saveUserVideo1.setVedioAddrdss(ApiUrls.videoBaseUrl + saveUserVideo.getVedioName());
        vedioInfos.add(new AddTalentCircleModel.VedioInfosBean(saveUserVideo1.getVedioAddrdss()));
        // The model must already have been stored by onStartCommand for this same video. Otherwise
        // get returns null and setVedioInfos throws.
        AddTalentCircleModel circleModel = circleModels.get(saveUserVideo);
        // Replaces any videos already on the model with this single entry before the model is
        // turned into JSON.
        circleModel.setVedioInfos(vedioInfos);
        String json = new Gson().toJson(circleModel);
        HttpTask httpTask = new HttpTask(this, ApiUrls.publishUrl, json,
                3);
        //成功
        httpTask.setSuccessCallback(new PublishSuccessCallback(this));
        //失败
        httpTask.setFailCallback(new PublishFailCallback(this));
    }

    /**
     * Each upload callback only posts a runnable to the handler; here the url and result arguments
     * are not passed on.
     */
    @Override
    public void onUploadResult(String url, String result) {
        handler.post(new ResultRunnable(this));
    }

    @Override
    public void onUploadFailed(String responseString) {
        handler.post(new FailedRunnable(this, responseString));
    }

    @Override
    public void onUploadProgress(int currentProcess) {
        handler.post(new ProgressRunnable(this, currentProcess));
    }

    @Override
    public void onDestroy() {
        notificationManager.cancelAll();
        super.onDestroy();
        unregisterReceiver(receiver);
    }

    /**
     * Declares no methods, so a bound client gets a handle but cannot call into the service
     * through it.
     */
    class LocalBinder extends Binder {
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * Removes every notification, including those of unfinished uploads, before stopping the
     * service.
     */
    private void shutdown() {
        stopForeground(true);
        notificationManager.cancelAll();
        stopSelf();
    }


    class ServiceStopReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            shutdown();

        }
    }
}
