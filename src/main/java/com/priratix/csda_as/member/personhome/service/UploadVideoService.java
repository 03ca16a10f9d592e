/*
 * Uploads videos in the background and reports each upload in its own progress notification. Each
 * start command reads a SaveUserVideo from the "videoinfo" extra and gives it a new notification
 * id. It builds a notification with a custom progress layout and stores the id, notification and
 * views in three maps keyed by that model. It then asks the server for an upload token, and on
 * success uploads the file with QiniuUploadUitls. Progress callbacks update that upload's
 * notification through the maps, and a finished upload is saved to the server with this service as
 * listener. A save success triggers a toast and the broadcast that refreshes the video fragment,
 * while the cancel broadcast clears notifications and stops the service.
 */
package com.priratix.csda_as.member.personhome.service;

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
import com.priratix.csda_as.Tools.PostToken;
import com.priratix.csda_as.Tools.tool.ToolsUtil;
import com.priratix.csda_as.match.utils.MatchHttpUtil;
import com.priratix.csda_as.match.utils.RequestListener;
import com.priratix.csda_as.member.personhome.bean.SaveUserPicture;
import com.priratix.csda_as.member.personhome.bean.SaveUserVideo;
import com.priratix.csda_as.qiniu.QiniuUploadUitls;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class UploadVideoService extends Service implements RequestListener {

    public static final String TAG = "uploadvideoservice";

    private Context mContext;
    private NotificationCompat.Builder builder;
    private CancleNotifitionReceiver receiver;
    private NotificationManager mNotificationManager;
    /**
     * Pre-incremented on every start, so the first upload uses id 2 and the next 3, giving
     * concurrent uploads separate notifications.
     */
    private int Notify_ID = 1;

    private MyBinder mMyBinder = new MyBinder();

    private Handler mHandler = new Handler();
    /**
     * onProgress looks an upload up by the model the uploader passes back, so that model must
     * equal the key stored in onStartCommand.
     */
    private Map<SaveUserVideo, Integer> modelMaps = new HashMap<>();
    private Map<SaveUserVideo, Notification> notMaps = new HashMap<>();
    private Map<SaveUserVideo, RemoteViews> viewMaps = new HashMap<>();

    @Override
    public void onCreate() {
        super.onCreate();
        // the base context is only attached once the service is created
        mContext = getBaseContext();
    }
    /*启用后台服务：步骤1先启动服务，
     *        2：上传七牛，
     *        3：获取上传后的视频地址，发送回服务器
     */

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Registered only on the first start; later starts reuse it, and onDestroy unregisters it.
        if (receiver == null) {
            receiver = new CancleNotifitionReceiver();
            IntentFilter intentFilter= new IntentFilter();
            intentFilter.addAction("com.priratix.member.service.uploadvideoservice");
            registerReceiver(receiver, intentFilter);
        }

        SaveUserVideo mModel = (SaveUserVideo) intent.getExtras().getSerializable("videoinfo");
        modelMaps.put(mModel,++Notify_ID);
        // Reassigned on every start, so the builder field holds only the latest upload's builder.
        mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        builder = new NotificationCompat.Builder(getApplicationContext());
        //创建状态栏的通知
        builder.setTicker("开始上传")
                .setWhen(System.currentTimeMillis())
                .setPriority(Notification.PRIORITY_DEFAULT)
                .setOngoing(false)
                .setSmallIcon(R.mipmap.icon)
                .setProgress(100, 1, false);
        // The notification is built before the custom view is given to the builder, which is why
        // the view is assigned to contentView directly below.
        Notification mNotification = builder.build();

        //点击消失
        mNotification.flags = Notification.FLAG_AUTO_CANCEL;
        RemoteViews mRemoteViews = new RemoteViews(this.getPackageName(), R.layout.item_notification);
        mRemoteViews.setImageViewResource(R.id.nitify_big_iv, R.mipmap.icon);
        mRemoteViews.setTextViewText(R.id.title_tv, "上传视频："+ mModel.getVedioName());
        mRemoteViews.setTextViewText(R.id.progress_tv, "正在上传");
        // The later call replaces the text, so the row starts at "0%".
        mRemoteViews.setTextViewText(R.id.progress_tv, "0%");
        mRemoteViews.setProgressBar(R.id.notify_progressbar, 100, 0, false);
        builder.setContent(mRemoteViews);

        mNotification.contentView = mRemoteViews;
        notMaps.put(mModel,mNotification);
        viewMaps.put(mModel,mRemoteViews);
        // Nothing is posted yet; the notification first appears on the first progress callback.
        upload2Qiniu(mModel);

        // If the process is killed, the service is not restarted with a null intent, which the
        // extras lookup above relies on.
        return START_NOT_STICKY;
    }

    private void upload2Qiniu(final SaveUserVideo saveUserVideo) {
        Gson gson = new Gson();
        // The token request body is {"bucketOpen":true}.
        String object = gson.toJson(new updatetoken());
        PostToken post = new PostToken(this , HttpUtil.HTTP_POST_UPLOADTOKEN , object, 3);
        post.setOnFailLisener(new PostToken.OnFailLisener() {
            @Override
            public void PostFail(String message) {
                ToolsUtil.Toast(getBaseContext() , "updateToken获取失败");
            }
        });
        post.setOnSucessLisener(new PostToken.OnSucessLisener(){
            @Override
            public void PostSucess(String Domain, String BucketName, String BucketConut, String Token) {

                String spath = Domain + BucketConut;
                QiniuUploadUitls qiniuUploadUitls = QiniuUploadUitls.getInstance();
                File file = new File(saveUserVideo.getVedioPath());
                // If the file is missing, nothing further happens: no toast appears and the
                // notification is never shown.
                if (file.exists()){
                    String filename = file.getName();
                    // Only the file's last path segment is passed, e.g. "/sdcard/a/clip.mp4" gives
                    // "clip.mp4".
                    qiniuUploadUitls.uploadImage(saveUserVideo , filename , Token, mQiniuUploadUitlsListener);
                }
            }
        });
    }

    QiniuUploadUitls.QiniuUploadListener mQiniuUploadUitlsListener =new QiniuUploadUitls.QiniuUploadListener(){
        @Override
        public void onSucess(SaveUserVideo saveUserVideo ) {
            ArrayList<SaveUserPicture> picList = new ArrayList<>();
            picList.add(new SaveUserPicture(saveUserVideo.getVedioPath()));
            // The "video" tag with the model saves the record, and the reply comes back to this
            // service's onSuccess or onFail.
            MatchHttpUtil.postSaveVideo("video", saveUserVideo, UploadVideoService.this);
        }

        @Override
        public void onError(int errorCode, String msg) {
            //提示回传失败
            Log.e("onError","上传失败");
            // Posting keeps the toast on the handler's thread, whatever thread the uploader calls
            // back on.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(mContext, "上传失败", Toast.LENGTH_SHORT).show();
                }
            });
        }

        @Override
        public void onProgress(final int progress , final SaveUserVideo saveUserVideo ) {
            Log.e("onProgress", progress + "............");
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // A progress of 42 sets the text to "42%" and the bar to 42 of 100. Changing
                    // the RemoteViews has no visible effect until the notification is posted
                    // again.
                    viewMaps.get(saveUserVideo).setTextViewText(R.id.progress_tv, progress + "%");
                    viewMaps.get(saveUserVideo).setProgressBar(R.id.notify_progressbar, 100, progress, false);
                    // Reposting with the same id updates this upload's notification in place
                    // instead of adding a new one.
                    mNotificationManager.notify(modelMaps.get(saveUserVideo), notMaps.get(saveUserVideo));
                }
            });
        }
    };

    @Override
    public void onSuccess(String TAG, String jsonString) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(App.getInstance(), "视频上传完成", Toast.LENGTH_SHORT).show();
                // This action must match the IntentFilter the video fragment registers, so its
                // list refreshes.
                sendBroadcast(new Intent("com.priratix.member.fragment.uploadsuccessreceiver"));//发送广播，通知刷新
            }
        });
    }

    @Override
    public void onFail(String message) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // If showing the server's message throws, a generic network-failure text is
                    // shown instead.
                    Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
                }catch (Exception e){
                    Toast.makeText(mContext, "网络异常，上传失败!", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onFail( int errorCodeOrStatus) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(mContext,  errorCodeOrStatus +"", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onDestroy() {
        // Removes every progress notification this service posted before it stops.
        mNotificationManager.cancelAll();
        super.onDestroy();
        unregisterReceiver(receiver);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // The binder has no methods; binding gives a client only a connection to the running
        // service.
        return mMyBinder;
    }

    class MyBinder extends Binder {

    }

    /**
     * Runs on the "com.priratix.member.service.uploadvideoservice" broadcast. It clears all
     * notifications and stops the service, whatever uploads are pending.
     */
    private void cancelNotification() {
            stopForeground(true);
        mNotificationManager.cancelAll();
            // Stopping leads to onDestroy, which cancels notifications again and unregisters the
            // receiver.
            stopSelf();
    }

    /**
     * 清除notification的本地服务类
     */
    class CancleNotifitionReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
          // The intent's contents are ignored; any matching broadcast cancels.
          cancelNotification();
        }
    }
    class updatetoken{
        public updatetoken(){}
        /**
         * Gson serializes this field as the token request's only property.
         */
        boolean bucketOpen = true;
    }
}
