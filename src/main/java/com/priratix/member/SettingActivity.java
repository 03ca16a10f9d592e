/*
 * Settings screen offering cache display and clearing, feedback, an about page, store rating, an
 * update check, password change and logout. initButton wires each row to the single onClick
 * switch, hiding password change and logout when ToolsUtil.logininfo reports no login. The update
 * check stores the parsed AppBean in the shared ToolsUtil.appBean and checks a cached APK on a
 * background thread. It then posts to handler so the update dialog is shown on the main thread.
 * Leaving through back returns result 0 and logout returns result 1, so the caller can tell them
 * apart.
 */
package com.priratix.member;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.priratix.Bean.AppBean;
import com.priratix.Tools.Get;
import com.priratix.Tools.HttpUtil;
import com.priratix.Tools.okhttp.OkHttp_getFileSize;
import com.priratix.Tools.tool.DataCleanManager;
import com.priratix.Tools.tool.ToolsUtil;
import com.priratix.Tools.tool.VersionUtil;
import com.priratix.csda_as.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhy.autolayout.AutoLayoutActivity;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 描述:设置
 */
public class SettingActivity extends AutoLayoutActivity implements View.OnClickListener {
    /**
     * Assigned in initButton and reset to a fixed text after clearing, so it must be set before
     * any clear-cache click.
     */
    TextView cachesize;//缓存显示大小


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_setting);
        super.onCreate(savedInstanceState);
        initButton();
    }

    private void initButton() {
        TextView jump = (TextView) findViewById(R.id.jump);
        jump.setVisibility(View.GONE);

        TextView tv = (TextView) findViewById(R.id.register_title_txt);
        tv.setText("设置");

        FrameLayout clearCache = (FrameLayout) findViewById(R.id.clearCache);//清理缓存
        clearCache.setOnClickListener(this);
        //总缓存大小
        String totalCacheSize = "0";
        // A failure while measuring is only printed and leaves the label at 0 instead of stopping
        // the screen from opening.
        try {
            totalCacheSize = DataCleanManager.getTotalCacheSize(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.cachesize = (TextView) findViewById(R.id.cachesize);
        cachesize.setText(totalCacheSize);
        FrameLayout back = (FrameLayout) findViewById(R.id.back);
        back.setOnClickListener(this);

        FrameLayout btn_opinion = (FrameLayout) findViewById(R.id.btn_opinion);
        btn_opinion.setOnClickListener(this);
        FrameLayout about_us = (FrameLayout) findViewById(R.id.about_us);//关于我们
        about_us.setOnClickListener(this);
        FrameLayout app_scoring = (FrameLayout) findViewById(R.id.app_scoring);//应用评分
        app_scoring.setOnClickListener(this);
        FrameLayout update_app = (FrameLayout) findViewById(R.id.update_app);//更新应用
        update_app.setOnClickListener(this);
        Button exit = (Button) findViewById(R.id.exit);//退出登录

        //修改密码
        FrameLayout btn_repwd = (FrameLayout) findViewById(R.id.btn_repwd);
        // Login state is read once here, so these two buttons stay wired or hidden for the life of
        // the screen.
        if (ToolsUtil.logininfo.isLogin()) {
            btn_repwd.setOnClickListener(this);
            exit.setOnClickListener(this);
        } else {
            btn_repwd.setVisibility(View.GONE);
            exit.setVisibility(View.GONE);
        }


    }

    /**
     * 功能：检查用户是否已登录，未登录时提示
     */
    private boolean CheckIsLogin() {
        // Returns true only when logged in; otherwise it shows the no-login toast and returns
        // false so the caller simply skips its action.
        boolean isLogin = false;
        if (ToolsUtil.logininfo.isLogin()) {
            isLogin = true;
        } else {
            Toast.makeText(this, getResources().getString(R.string.Toast_No_Login), Toast.LENGTH_SHORT).show();
        }
        return isLogin;
    }

    //收到消息后弹出版本更新对话框
    private Handler handler = new Handler() {
        // A Handler built without a Looper binds to the thread that creates it, here the
        // activity's main thread, so the dialog is not built on the size-check thread. Only
        // message 1 is acted on.
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                VersionUtil.DialogUpdateVersion(SettingActivity.this);
            }
        }
    };

    //计算文件或文件夹大小，单位为MB
    public double getDirSize(File file){
        // Sums file lengths recursively in megabytes: a 1,572,864-byte file gives
        // 1572864/1024/1024 = 1.5, and a directory returns the total of its children. A missing
        // path prints a message and counts as 0.
        if(file.exists()){//判断文件是否存在
            if(file.isDirectory()){//如果是目录
                File[]children = file.listFiles();//声明目录下的所有子文件（夹）
                double size = 0;
                for (File f :children){
                    size += getDirSize(f);
                }
                return size;
            }else{
                double size = file.length()/1024.0/1024;//单位为MB
                return size;
            }
        }else{
            System.out.println("文件或者文件夹不存在，请检查路径是否正确！");
            return 0.0;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back: {//返回
                // Result code 0 marks a plain return; the logout branch uses 1.
                Intent back = new Intent();
                setResult(0, back);
                finish();
                break;
            }
            case R.id.btn_repwd: {//修改密码
                Intent intent = new Intent(this, RevisePwdActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.btn_opinion: {//意见反馈
                // Feedback checks login at click time, unlike the password and logout buttons,
                // which are gated in initButton.
                boolean isLogin = CheckIsLogin();
                if (isLogin) {
                    Intent intents = new Intent(this, OpinionActivity.class);
                    startActivity(intents);
                }


                break;
            }
            case R.id.clearCache: {//清理缓存
                //总缓存大小
                String totalCacheSize = "0";
                try {
                    totalCacheSize = DataCleanManager.getTotalCacheSize(this);
                    // When the measured total is below the threshold, a toast is shown and the
                    // method returns before any dialog is built.
                    if ((int) DataCleanManager.getTotalCache(this) < 0.01) {
                        Toast.makeText(SettingActivity.this, "没有缓存！", Toast.LENGTH_SHORT).show();
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


                // Copied into a final local so the dialog listener can read it; if measuring
                // threw, the message shows 0.
                final String finalTotalCacheSize = totalCacheSize;
                new AlertDialog.Builder(this).setTitle("提示")
                        .setMessage("缓存数据" + finalTotalCacheSize + "，是否清空缓存？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int whichButton) {
                                //清空缓存
                                DataCleanManager.clearAllCache(SettingActivity.this);
                                // The label is set to a fixed string rather than measured again
                                // after clearing.
                                cachesize.setText("0.00MB");
                                Toast.makeText(SettingActivity.this, "缓存已清除", Toast.LENGTH_SHORT).show();
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int whichButton) {

                            }
                        })
                        .show();


                break;
            }
            case R.id.app_scoring: {//应用评分

                ArrayList<String> marketPkgs = queryInstalledMarketPkgs(this);
                for (int i = 0; i < marketPkgs.size(); i++) {
                    Log.e("app_scoring", "" + marketPkgs.get(i));

                    // Opens the first installed store that matches one of four hard-coded package
                    // names, in the order the package manager listed them. Any other installed
                    // store is ignored, and if none match, the not-installed toast is shown.
                    if (marketPkgs.get(i).equals("com.wandoujia.phoenix2") || marketPkgs.get(i).equals("com.baidu.appsearch") ||
                            marketPkgs.get(i).equals("com.qihoo.appstore") || marketPkgs.get(i).equals("com.tencent.qqpimsecure")) {
                        launchAppDetail(this, marketPkgs.get(i));
                        return;
                    }
                }
                ToolsUtil.Toast(this, "未安装应用商店");


                break;

            }
            case R.id.about_us: {//关于我们

                // WebActivity receives the page title and the URL to load as bundle extras.
                Intent intent = new Intent(this, WebActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("title", "关于我们");
                bundle.putString("url", HttpUtil.HTTP_GET_ABOUT_US);
                intent.putExtras(bundle);
                startActivity(intent);
            }
            break;
            case R.id.update_app: {//获取最新版本
                CheckNetVersion();
            }
            break;
            case R.id.exit: {//退出登录
                // The screen closes with result 1 only after the logout request succeeds;
                // otherwise it stays open.
                Get userInfo = new Get(this, HttpUtil.HTTP_GET_LOGINOUT, true);
                userInfo.setOnSuccessLisener(new Get.OnSuccessLisener() {
                    @Override
                    public void GetSucess(String returnJson) {
                        Intent back = new Intent();
                        setResult(1, back);
                        finish();
                    }

                });
                break;
            }
            default: {
                break;
            }
        }
    }

    //获取最新版本
    public void CheckNetVersion() {
        // Issues the version request; success and failure are handled only through the two
        // listeners set below.
        Get g = new Get(this, HttpUtil.HTTP_GET_APPVERSION, false);
        g.setOnSuccessLisener(new Get.OnSuccessLisener() {
            @Override
            public void GetSucess(String returnJson) {
                final Type type = new TypeToken<AppBean>() {
                }.getType();
                Gson gson = new Gson();
                // Stored in the shared ToolsUtil.appBean, which the background thread below reads
                // for the download URL and id.
                ToolsUtil.appBean = gson.fromJson(returnJson, type);
                // A null bean or an empty id means no version is offered, so nothing further runs.
                if (ToolsUtil.appBean != null && !ToolsUtil.appBean.getId().equals("")) {
                    // The remote size lookup runs on a new thread, and its outcome returns to the
                    // main thread only through handler.
                    new Thread(new Runnable() {
                        public void run() {
                            OkHttp_getFileSize ok = new OkHttp_getFileSize(ToolsUtil.appBean.getAppUrl());
                            final File file = new File(ToolsUtil.FileCachePath + File.separator + ToolsUtil.appBean.getId() + "XJW.apk");
                            // A cached APK whose length differs from the remote size is deleted.
                            // For example, a cached 10,000,000-byte file against a reported
                            // 10,200,000 bytes is removed, while equal sizes keep it.
                            if (file != null && file.length() != ok.getFilesize()) {//不同版本，之前下载的，可以删除
                                file.delete();
                            }
                            // Message 1 is sent whether or not a file was deleted, so every
                            // non-empty version leads to the update dialog.
                            android.os.Message message = handler.obtainMessage();
                            message.what = 1; //消息(一个整型值) Message(Java类)
                            handler.sendMessage(message);
                        }
                    }).start();
                }
            }

        });
        g.setOnFailLisener(new Get.OnFailLisener() {
            @Override
            public void GetFail(String strErrorMsg) {
                // A failed version request only shows this toast; no dialog appears.
                Toast.makeText(SettingActivity.this, "获取版本信息失败！", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * [查询应用商店包名]
     */
    public static ArrayList<String> queryInstalledMarketPkgs(Context context) {
        ArrayList<String> pkgs = new ArrayList<>();
        // A null context or no matching activities yields an empty list, never null.
        if (context == null) {
            return pkgs;
        }
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_MAIN);
        // Matches activities declaring the standard APP_MARKET category, which store apps register
        // for their main entry.
        intent.addCategory("android.intent.category.APP_MARKET");
        List<ResolveInfo> infos = context.getPackageManager().queryIntentActivities(intent, 0);
        if (infos == null || infos.size() == 0) {
            return pkgs;
        }
        int size = infos.size();
        for (int i = 0; i < size; i++) {
            String pkgName = "";
            try {
                ActivityInfo activityInfo = infos.get(i).activityInfo;
                pkgName = activityInfo.packageName;
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Entries whose package name could not be read stay empty and are skipped.
            if (!TextUtils.isEmpty(pkgName)) {
                pkgs.add(pkgName);
            }
        }
        return pkgs;

    }

    /**
     * [启动到应用商店app详情界面]
     *
     * @param context   上下文，用其包名作为详情页的应用
     * @param marketPkg 应用商店包名 ,如果为""则由系统弹出应用商店列表供用户选择,否则调转到目标市场的应用详情界面，某些应用商店可能会失败
     */
    public static void launchAppDetail(Context context, String marketPkg) {
        try {
            // The details URI names this app's own package, so the store opens this app's page.
            Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);

            // With a store package set, only that store may handle the intent; with an empty one
            // the system picks among all matching handlers.
            if (!TextUtils.isEmpty(marketPkg)) {
                intent.setPackage(marketPkg);
            }

            // NEW_TASK lets the launch work from a context that is not an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            // A failed launch, such as having no handler for the URI, is only printed, and callers
            // get no indication of it.
            e.printStackTrace();
        }

    }


}
