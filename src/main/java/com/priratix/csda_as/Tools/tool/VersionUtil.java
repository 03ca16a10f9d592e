/*
 * Drives the app's self-update check. DialogUpdateVersion reads the server version from
 * ToolsUtil.appBean and validates it with isValible. It then compares that version with the
 * installed versionName through NeedUpdate, and either reports that the app is current or shows an
 * UpdateDialog. The dialog's callback either calls RequestPermission, which starts UpdateService
 * with the download URL once storage and internet permissions are held, or installs an APK already
 * cached under ToolsUtil.FileCachePath. ToolsUtil.appBean must be populated before
 * DialogUpdateVersion, ExistLastestApp or RequestPermission is called, since each of them reads
 * it.
 */
package com.priratix.csda_as.Tools.tool;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.widget.Toast;

import com.priratix.csda_as.activity.MainActivity;
import com.priratix.csda_as.Service.UpdateService;

import java.io.File;

public class VersionUtil {

    /**
     * Request codes handed to ActivityCompat.requestPermissions in RequestPermission; the two
     * values differ so that a permission result for storage can be told apart from one for
     * internet.
     */
    public static final int REQUEST_CODE_StorePermission = 124;
    public static final int REQUEST_CODE_internetPermission = 123;

    /**
     * Returns the device's API level as reported by Build.VERSION.SDK_INT, for example 23 on
     * Android 6.0.
     */
    public static int curAndroidVersionCode() {
        int currentapiVersion = android.os.Build.VERSION.SDK_INT;
        return currentapiVersion;
    }

    /****
     * 判断网络提取的数据是否属于正常字符串
     *
     * @param Netversion
     * @return
     */
    public static boolean isValible(String Netversion) {
        // Dots are stripped first, so "2.1.0" is tested as "210"; the numeric test itself is left
        // to RegexUtils.isNumeric. A null argument throws NullPointerException at replace.
        String str = Netversion.replace(".", "");
        return RegexUtils.isNumeric(str);
    }

    /**
     * 获取当前版本号
     *
     * @param context
     * @return
     */
    public static String getCurrentVersion(Context context) {
        // If the package lookup fails, the exception is only printed and info stays null when
        // versionName is read below.
        PackageInfo info = null;
        PackageManager manager = context.getPackageManager();
        try {
            info = manager.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return info.versionName;
    }

    /***
     * 判断最新版APK是否已经下载到手机缓存
     *
     * @return
     */
    public static boolean ExistLastestApp() {
        // The cached APK path is built from the cache directory and the server app id.
        // DialogUpdateVersion rebuilds the same path for installation, so the two must change
        // together.
        String path = ToolsUtil.FileCachePath + File.separator + ToolsUtil.appBean.getId() + "XJW.apk";
        File file = new File(path);
        return file.exists();
    }

    /***
     * 判断App版本，决定是否需要更新
     *
     * @param localVersion 当期设备的版本
     * @param NetVersion   网络的最新版本
     * @return 判断后台的版本是否大于本地版本？
     */
    public static boolean NeedUpdate(String localVersion, String NetVersion) {
        // Versions are compared as integers made of their digits with the dots removed. A part
        // that is not all digits makes Integer.valueOf throw NumberFormatException.
        int locallength = localVersion.replace(".", "").length();
        int netlength = NetVersion.replace(".", "").length();
        int localnum = Integer.valueOf(localVersion.replace(".", ""));
        int netnum = Integer.valueOf(NetVersion.replace(".", ""));



        // The shorter digit string is padded with trailing zeros to the longer length. Example:
        // local "1.2.10" gives 1210 (4 digits) and net "1.3" gives 13 (2 digits); 13 * 10^2 =
        // 1300, and 1210 < 1300 returns true. Equal lengths take the else branch with a factor of
        // 10^0 = 1.
        if (locallength > netlength) {//两者位数不一样，但分别比对位数，数字小的补0后与数字大的比较
                netnum *= (int) Math.pow(10, locallength - netlength);
        } else {
                localnum *= (int) Math.pow(10, netlength - locallength);
        }


        // Only a strictly greater server number asks for an update; equal numbers return false.
        return localnum < netnum;
    }


    /***
     * 6.0手机中请求权限
     */
    public static void RequestPermission(final Context context) {
        // From API 23 (Android 6.0) these permissions are checked at run time. Here context is
        // cast to Activity, so it must be an Activity or a ClassCastException follows.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int checkStorePermission = ContextCompat.checkSelfPermission(context,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int checkinternetPermission = ContextCompat.checkSelfPermission(context,
                    Manifest.permission.INTERNET);

            Log.e("RequestPermission","请求权限之前");
            // Each missing permission is requested separately with its own request code, and when
            // either one is missing this call starts no download.
            if (checkinternetPermission != PackageManager.PERMISSION_GRANTED) {
               //请求联网权限
                ActivityCompat.requestPermissions((Activity) context,
                        new String[]{Manifest.permission.INTERNET},
                        REQUEST_CODE_internetPermission);
                Log.e("RequestPermission","正在请求网络权限！");
            }
          if (checkStorePermission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions((Activity) context,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        REQUEST_CODE_StorePermission);
                Log.e("RequestPermission","正在请存储权限！");
           }
            //只有存储权限和联网权限同时允许才可以进行更新
            if (checkStorePermission == PackageManager.PERMISSION_GRANTED &&
                    checkinternetPermission == PackageManager.PERMISSION_GRANTED) {//如果有了权限
                // Both checks reflect the state before this call's requests were made, so a grant
                // given in answer to those requests does not reach this branch in the same call.
                Intent intent = new Intent(context, UpdateService.class);
                // UpdateService receives the download URL under the "downurl" extra; the pre-6.0
                // branch below sends the same extra.
                intent.putExtra("downurl", ToolsUtil.appBean.getAppUrl());
                context.startService(intent);
                Log.e("RequestPermission","正在下载！");
            }

        } else {//6.0之前不需要动态申请权限
            Intent intent = new Intent(context, UpdateService.class);
            intent.putExtra("downurl", ToolsUtil.appBean.getAppUrl());
            context.startService(intent);
        }
    }

    /**
     * 弹出选择框，确认是否更新
     *
     * @param context
     */
    public static void DialogUpdateVersion(final Context context) {
        String Netversion = ToolsUtil.appBean.getAppVersion();
        String Localversion = getCurrentVersion(context);
        // An invalid server version stops here with a toast, so NeedUpdate is reached only once
        // isValible accepts the string.
        if (!isValible(Netversion)) {
            Toast.makeText(context, "服务器版本有误！", Toast.LENGTH_SHORT).show();
        } else if (NeedUpdate(Localversion, Netversion)) {
            if (!ExistLastestApp()) {//如果手机缓存没有最新版的APP,就提示下载
                // Confirming this dialog runs RequestPermission, which may start the download or
                // may only ask for permissions.
                UpdateDialog updateDialog = new UpdateDialog(context);
                updateDialog.setDialogCallback(new UpdateDialog.Dialogcallback() {
                    @Override
                    public void dialogdo() {
                        RequestPermission(context);
                    }
                });
                updateDialog.setVersion("V" + Netversion);
                updateDialog.setContent(ToolsUtil.appBean.getPubContent());
                updateDialog.setchoice("立即下载");
                updateDialog.show();
            } else if (ExistLastestApp()) {//如果手机缓存有最新版，就提示安装
                UpdateDialog updateDialog = new UpdateDialog(context);
                updateDialog.setDialogCallback(new UpdateDialog.Dialogcallback() {
                    @Override
                    public void dialogdo() {
                        // The file is looked up when the user confirms, not when the dialog opens,
                        // using the same path that ExistLastestApp checks.
                        String path = ToolsUtil.FileCachePath + File.separator + ToolsUtil.appBean.getId() + "XJW.apk";
                        File file = new File(path);
                        //自动安装
                        UpdateService.installApk(file, context);
                    }
                });
                updateDialog.setVersion("V" + Netversion);
                updateDialog.setContent("已经下载最新版本的APP，是否立即安装？");
                updateDialog.setchoice("立刻安装");
                updateDialog.show();
            }
        } else {//当前为最新版本
            // No toast is shown when called from MainActivity, so an up-to-date result stays
            // silent there.
            if (!(context instanceof MainActivity))
                Toast.makeText(context, "当前版本号：" + Localversion + ",已经是最新版的了！", Toast.LENGTH_SHORT).show();
        }
    }

}
