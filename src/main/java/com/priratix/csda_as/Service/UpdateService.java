/*
 * Downloads a file from the URL in the start intent's "downurl" extra, shows the download's
 * progress in a status-bar notification, and then opens the finished file with the package
 * installer. Each start creates a notification whose id comes from a running counter and is stored
 * under the URL. The download listener looks that id up to update the text and progress, to mark
 * the download done with a tap target back to MainActivity, or to mark it failed. The manager and
 * builder are fields that each start replaces and that every callback shares. onDestroy clears the
 * map and cancels the notifications.
 */
package com.priratix.csda_as.Service;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.priratix.csda_as.activity.MainActivity;
import com.priratix.csda_as.R;
import com.priratix.csda_as.qiniu.QiniuDownloadUitls;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 下载更新的service，需要在pro清单中添加service申明
 * manifest.xml
 * <service
 android:name=".Service.UpdateService"
 android:enabled="true"
 android:exported="true" />
 */
public class UpdateService extends Service {
    private static  String down_url ;
    private NotificationManager manager;
    private NotificationCompat.Builder builder;
    private int count = 0;
    private Map<String, Integer> NotifyMap = new HashMap<>();


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        NotifyMap.clear();//清空Notification缓存
        if (manager != null) {
            manager.cancelAll();//清空通知栏
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags,final int startId) {
        // A null intent starts no download.
        if (intent == null){

        }else {
            // Failures from building the notification or starting the download are printed and go
            // no further.
            try{
                down_url = intent.getStringExtra("downurl");
                createNotification(down_url);
                downloadUpdateFile(down_url);
            }catch (Exception e){
                e.printStackTrace();
            }

        }
        return super.onStartCommand(intent, flags, startId);
    }

    public void createNotification(String down_url) {

        // Ids come from count: the first URL gets id 0 and the next gets 1. A repeated URL is
        // remapped to the newer id.
        NotifyMap.put(down_url, count);
        manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        builder= new NotificationCompat.Builder(this);
        builder.setAutoCancel(false);//点击后不消失

        builder.setOngoing(true);//设置为一个正在进行的通知。他们通常是用来表示一个后台任务,用户积极参与(如播放音乐)或以某种方式正在等待,因此占用设备(如一个文件下载,同步操作,主动网络连接)

        builder.setSmallIcon(R.mipmap.icon);
        builder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.icon));
        builder.setContentTitle("下载文件更新包");
        builder.setContentText("下载进度");
        manager.notify(NotifyMap.get(down_url), builder.build());
        count += 1;
    }


    public void downloadUpdateFile(final String down_url) throws Exception {
        QiniuDownloadUitls qiniuDownloadUitls = new QiniuDownloadUitls(this,down_url, new QiniuDownloadUitls.QiniuDownloadUitlsListener() {
            @Override
            public void onSucess(String path) {
                builder.setContentText("下载完毕")
                        .setProgress(0, 0, false);
                builder.setAutoCancel(true);//点击后消失
                Intent intent = new Intent(UpdateService.this, MainActivity.class);
                if (intent != null) {
                    intent.putExtra("resultcode", 8);
                    // Request code 8 with FLAG_UPDATE_CURRENT reuses one PendingIntent and
                    // refreshes its resultcode extra.
                    PendingIntent pendingIntent = PendingIntent.getActivity(UpdateService.this, 8, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                    builder.setContentIntent(pendingIntent);
                    UpdateService.installApk(new File(path), UpdateService.this);
                }
                manager.notify(NotifyMap.get(down_url), builder.build());
            }
            @Override
            public void onError(String msg) {
                builder.setContentText("下载失败");
                builder.setAutoCancel(true);//点击后消失
                builder.setOngoing(false);
                manager.notify(NotifyMap.get(down_url), builder.build());
            }

            @Override
            public void onProgress(final int progress) {
                //修改进度
                builder.setContentText("下载进度：" + progress + "%");
                // Progress is a percentage, so the bar's maximum is 100; a progress of 42 shows
                // "下载进度：42%" on a bar filled to 42 of 100.
                builder.setProgress(100, progress, false);
                builder.setAutoCancel(false);//点击后不消失
                builder.setOngoing(true);//不可手动清除，始终存在
                manager.notify(NotifyMap.get(down_url), builder.build());
            }
        });
        qiniuDownloadUitls.DownloadFile();
    }

    /**
     * 安装apk
     * @param file
     * @param context
     */
    public static void installApk(File file, Context context) {

        Intent intent = getFileIntent(file);
        context.startActivity(intent);
    }

    public static Intent getFileIntent(File file) {
        Uri uri = Uri.fromFile(file);
        String type = getMIMEType(file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory("android.intent.category.DEFAULT");
        // NEW_TASK lets the intent start an activity from a non-activity context, such as this
        // service in installApk.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(uri, type);
        return intent;
    }

    public static String getMIMEType(File f) {
        String type = "";
        String fName = f.getName();
        // Takes the text after the last dot, so "app.apk" gives "apk". With no dot, lastIndexOf
        // returns -1 and the whole name is kept.
        String end = fName.substring(fName.lastIndexOf(".") + 1, fName.length());
        if (end.equals("apk")) {//安卓程序的判断
            type = "application/vnd.android.package-archive";
        } else {
            type = "*/*";
        }
        return type;
    }


}
