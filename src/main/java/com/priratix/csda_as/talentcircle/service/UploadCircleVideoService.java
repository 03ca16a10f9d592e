/*
 * Uploads a video in the background and then publishes a post that points to it. Each start
 * command reads a video record and a post model from the intent extras. It stores a notification
 * id, the notification, its custom view and the model in maps keyed by that record, then requests
 * an upload token. Once the token arrives, it broadcasts that sending began and hands the file to
 * the Qiniu uploader. The uploader's listener updates the progress notification and, on success,
 * calls submitForm to post the model. A broadcast on a fixed action clears all notifications and
 * stops the service.
 */
package com.priratix.csda_as.talentcircle.service;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.priratix.csda_as.App;
import com.priratix.csda_as.R;
import com.priratix.csda_as.Tools.HttpUtil;
import com.priratix.csda_as.Tools.Post;
import com.priratix.csda_as.Tools.PostToken;
import com.priratix.csda_as.Tools.tool.ToolsUtil;
import com.priratix.csda_as.match.utils.RequestListener;
import com.priratix.csda_as.member.personhome.bean.SaveUserVideo;
import com.priratix.csda_as.qiniu.QiniuUploadUitls;
import com.priratix.csda_as.talentcircle.fragment.CircleFragment;
import com.priratix.csda_as.talentcircle.querymodel.AddTalentCircleModel;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

/**
 * Description:后台服务
 */

public class UploadCircleVideoService extends android.app.Service implements RequestListener {
    private NotificationManager mNotificationManager;
    private NotificationCompat.Builder builder;
    public static final String TAG = "uploadvideoservice";
    private Context mContext;
    /**
     * Starts at 1 and is pre-incremented on each start command, so the first upload uses id 2, the
     * next uses 3, and so on.
     */
    private int Notify_ID = 1;
    private MyBinder mMyBinder = new MyBinder();
    /**
     * Services are created on the main thread, so this handler posts there. Progress and failure
     * callbacks go through it to edit views and show toasts.
     */
    private Handler mHandler = new Handler();
    /**
     * All four maps use SaveUserVideo keys, so lookups depend on that type's equals and hashCode.
     * A callback that passes a record not equal to the stored key gets null from every map.
     */
    private Map<SaveUserVideo, Integer> modelMaps = new HashMap<>();
    private Map<SaveUserVideo, Notification> notMaps = new HashMap<>();
    private Map<SaveUserVideo, RemoteViews> viewMaps = new HashMap<>();
    private CancleNotifitionReceiver receiver;
    /**
     * This holds the model from the latest start command. submitForm posts the model stored in
     * circleMaps for the video whose upload finished.
     */
    AddTalentCircleModel circleModel;//发布信息包装类实体
    /**
     * Keeps each video's own model, so overlapping uploads each publish the text they were started
     * with.
     */
    private Map<SaveUserVideo, AddTalentCircleModel> circleMaps = new HashMap<>();

    @Override
    public void onCreate() {
        super.onCreate();
        // 基础上下文在服务附加后才可用
        mContext = getBaseContext();
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // 注册取消通知的广播
        if (receiver == null) {
            receiver = new CancleNotifitionReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.priratix.member.service.uploadvideoservice");
            registerReceiver(receiver, intentFilter);
        }
        // The intent must carry a bundle whose videoinfo entry is a SaveUserVideo. A missing
        // bundle throws at once, and a missing record throws when the title text calls
        // getVedioName.
        SaveUserVideo saveUserVideo = (SaveUserVideo) intent.getExtras().getSerializable("videoinfo");
        circleModel = (AddTalentCircleModel) intent.getExtras().getSerializable("AddTalentCircleModel");
        // The maps are filled before upload2Qiniu runs, because the uploader callbacks look the
        // video up in them.
        circleMaps.put(saveUserVideo, circleModel);
        modelMaps.put(saveUserVideo, ++Notify_ID);
        mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        builder = new android.support.v4.app.NotificationCompat.Builder(getApplicationContext());
        builder.setContentTitle("上传视频")  //设置通知栏标题
                .setContentText("开始上传")
                .setTicker("开始上传") //通知首次出现在通知栏，带上升动画效果的
                .setWhen(System.currentTimeMillis())//通知产生的时间，会在通知信息里显示，一般是系统获取到的时间
                .setPriority(Notification.PRIORITY_DEFAULT) //设置该通知优先级
                .setOngoing(false)//ture，设置他为一个正在进行的通知。他们通常是用来表示一个后台任务,用户积极参与(如播放音乐)或以某种方式正在等待,因此占用设备(如一个文件下载,同步操作,主动网络连接)
                .setSmallIcon(R.mipmap.icon)//设置通知小ICON
                .setProgress(100, 1, false);
        Notification mNotification = builder.build();
        mNotification.flags = Notification.FLAG_AUTO_CANCEL;//点击后自动取消通知
        RemoteViews mRemoteViews = new RemoteViews(getPackageName(),
                R.layout.item_notification);
        mRemoteViews.setImageViewResource(R.id.nitify_big_iv, R.mipmap.icon);
        mRemoteViews.setTextViewText(R.id.title_tv, "上传视频：" + saveUserVideo.getVedioName());
        mRemoteViews.setTextViewText(R.id.progress_tv, "正在上传");
        mRemoteViews.setTextViewText(R.id.progress_tv, "0%");
        mRemoteViews.setProgressBar(R.id.notify_progressbar, 100, 0, false);
        mNotification.contentView = mRemoteViews;
        // Posting under the video's own id lets several uploads show separate notifications
        // instead of replacing one another.
        mNotificationManager.notify(modelMaps.get(saveUserVideo), mNotification);
        notMaps.put(saveUserVideo, mNotification);
        viewMaps.put(saveUserVideo, mRemoteViews);
        upload2Qiniu(saveUserVideo);
        // 如果Service被终止，不自动重启
        return Service.START_NOT_STICKY;
    }

    /**
     * Sends the updatetoken object as JSON to the upload-token endpoint. If that request fails,
     * only a toast is shown and this video's notification stays at its starting state.
     */
    private void upload2Qiniu(SaveUserVideo saveUserVideo) {
        Gson gson = new Gson();
        updatetoken json = new updatetoken();
        String jsonStr = gson.toJson(json);
        PostToken postToken = new PostToken(UploadCircleVideoService.this, HttpUtil.HTTP_POST_UPLOADTOKEN, jsonStr, 3);
        postToken.setOnFailLisener(new PostToken.OnFailLisener() {
            @Override
            public void PostFail(String errorMsg) {
                ToolsUtil.Toast(getBaseContext(), "updateToken获取失败");
            }
        });
        postToken.setOnSucessLisener(new PostToken.OnSucessLisener() {
            @Override
            public void PostSucess(String domain, String bucketname, String key, String token) {
                String fileUrl = domain + key;
                Toast.makeText(UploadCircleVideoService.this, "正在上传视频...", Toast.LENGTH_LONG).show();
//                                上传广播
                Intent sendintent = new Intent("CIRCLE_SENDVIDEORESULT");//发送广播
                Bundle bundle = new Bundle();
                bundle.putSerializable("videobean", saveUserVideo);  //传递视频信息

                sendintent.putExtras(bundle);
                sendBroadcast(sendintent);

                QiniuUploadUitls qiniuiinstance = QiniuUploadUitls.getInstance();
                File file = new File(saveUserVideo.getVedioPath());
                // The upload runs only when a file exists at the record's path; otherwise the flow
                // for this video ends here without a message.
                if (file.exists()) {
                    // The video name is used as the upload key. submitForm later rebuilds the
                    // address from the same name, so the two must stay in step.
                    qiniuiinstance.uploadImage(saveUserVideo, saveUserVideo.getVedioName(), token, mQiniuUploadUitlsListener);
                }
            }
        });
    }

    QiniuUploadUitls.QiniuUploadListener mQiniuUploadUitlsListener = new QiniuUploadUitls.QiniuUploadListener() {
        @Override
        public void onSucess(SaveUserVideo saveUserVideo) {
            submitForm(saveUserVideo);
        }


        @Override
        public void onError(int code, String message) {
            // A log entry is written and the user is told; the notification keeps its last
            // progress.
            Log.e("onError", "上传失败");
            onFail("网络异常，上传失败!");
        }

        @Override
        public void onProgress(final int progress, final SaveUserVideo saveUserVideo) {
            Log.e("onProgress", progress + "............");
            // Posting to the handler runs the view edits and notify on the main thread, whichever
            // thread reports the progress.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    viewMaps.get(saveUserVideo).setTextViewText(R.id.progress_tv, progress + "%");
                    viewMaps.get(saveUserVideo).setProgressBar(R.id.notify_progressbar, 100,
                            progress, false);
                    //通过传入Notification实例到notify()方法，
                    // 就可以通知用户的事件。
                    mNotificationManager.notify(modelMaps.get(saveUserVideo), notMaps.get(saveUserVideo));
                }
            });

        }
    };

    /**
     * Builds the address as HttpUtil.QiniuDName plus the video name; for a name clip.mp4 that is
     * QiniuDName + "clip.mp4". The stored model's video list is replaced with that one entry, and
     * the model is posted as JSON. onStartCommand must have stored a model for this video, or the
     * lookup returns null and setVedioInfos throws.
     */
    public void submitForm(final SaveUserVideo saveUserVideo) {
        Log.e("saveUserVideo", "视频名字是：" + saveUserVideo.getVedioName());

        ArrayList<AddTalentCircleModel.VedioInfosBean> mVideoList = new ArrayList<>();
        SaveUserVideo mSaveUserVideo = new SaveUserVideo();
        mSaveUserVideo.setVedioAddrdss(HttpUtil.QiniuDName + saveUserVideo.getVedioName());
        mVideoList.add(new AddTalentCircleModel.VedioInfosBean(mSaveUserVideo.getVedioAddrdss()));


        //根据入参需求，需要传入的是包含视频地址的集合
        AddTalentCircleModel circleModel = circleMaps.get(saveUserVideo);
        // Any video list already in the model is overwritten, while content, scope and attachments
        // are sent as received.
        circleModel.setVedioInfos(mVideoList);
        Gson mGson = new Gson();
        String mAddTalentletm = mGson.toJson(circleModel);

        Post mPost = new Post(UploadCircleVideoService.this, HttpUtil.HTTP_POST_ADDTALENTCIRCLE, mAddTalentletm, 3);
        mPost.setOnSucessLisener(new Post.OnSucessLisener() {
            @Override
            public void PostSucess(String string) throws JSONException {
                //        为了发布成功能够显示发布的结果，添加一个广播可以保证即使在还没有打开圈子页面的时候，也能够进行显示
                ToolsUtil.Toast(App.getInstance(), "视频动态发布成功！！");
                Intent intent = new Intent(CircleFragment.UPDATEALL);
                sendBroadcast(intent);
            }
        });
        mPost.setOnFailLisener(new Post.OnFailLisener() {
            @Override
            public void PostFail(String message) {
                ToolsUtil.Toast(App.getInstance(), message);
            }
        });
    }


    @Override
    public void onSuccess(String tag, String data) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(App.getInstance(), "视频上传完成", Toast.LENGTH_SHORT).show();
                sendBroadcast(new Intent("com.priratix.member.fragment.uploadsuccessreceiver"));
            }
        });
    }

    @Override
    public void onFail(String error) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // If showing the given text throws, a fixed network-error message is shown
                // instead.
                try {
                    Toast.makeText(mContext, error,
                            Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    Toast.makeText(mContext, "网络异常，上传失败!",
                            Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onFail(int error) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(mContext, error + "",
                        Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Gson writes this inner class as {"bucketOpen":true}, so the field name is the key sent to
     * the server.
     */
    class updatetoken {
        boolean bucketOpen = true;

        public updatetoken() {
        }
    }

    @Override
    public void onDestroy() {
        mNotificationManager.cancelAll();
        super.onDestroy();
        // Unregisters the receiver that the first start command registered.
        unregisterReceiver(receiver);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Binding returns an empty Binder subclass, so a bound client gets no methods to call.
        return mMyBinder;
    }

    /**
     * Removes foreground status, clears all of this app's notifications, then asks the service to
     * stop, after which onDestroy runs its own cleanup.
     */
    private void cancelNotification() {
        stopForeground(true);
        mNotificationManager.cancelAll();
        stopSelf();
    }

    /**
     * 接收取消通知栏的广播
     */
    class CancleNotifitionReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any intent with the registered action clears the notifications of every video at
            // once, not just one.
            cancelNotification();
        }
    }

    class MyBinder extends Binder {

    }
}
