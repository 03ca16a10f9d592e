/*
 * Runs the settings screen: it shows the cache size and version, and its click handlers clear the
 * cache, open a store page, the about page or the password screen, log out, or check for an
 * update. The update check fills the shared ToolsUtil.appBean from the server reply. A background
 * thread then deletes a local package whose size differs from the server copy and posts message 1
 * to the handler, which shows the update dialog on the main thread. Permission results post
 * GETPERMISSION, and the handler then starts UpdateService with appBean's URL, so that URL must
 * already have been set by the version check.
 */
package com.priratix.csda_as.member;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.priratix.csda_as.activity.MainActivity;
import com.priratix.csda_as.R;
import com.priratix.csda_as.Service.UpdateService;
import com.priratix.csda_as.Tools.Get;
import com.priratix.csda_as.Tools.HttpUtil;
import com.priratix.csda_as.Tools.okhttp.OkHttp_getFileSize;
import com.priratix.csda_as.Tools.tool.DataCleanManager;
import com.priratix.csda_as.Tools.tool.ToolsUtil;
import com.priratix.csda_as.Tools.tool.VersionUtil;
import com.priratix.csda_as.base.model.AppBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhy.autolayout.AutoLayoutActivity;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class SettingActivity extends AutoLayoutActivity implements
		android.view.View.OnClickListener {
	/**
	 * Handler created on the main thread, so worker threads in this class post here instead of
	 * touching the UI. Message 1 means the version check is finished; GETPERMISSION means a
	 * permission was just granted.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				VersionUtil.DialogUpdateVersion(SettingActivity.this);
			} else if (msg.what == GETPERMISSION) {
				int checkStorePermission = ContextCompat
						.checkSelfPermission(SettingActivity.this,
								Manifest.permission.WRITE_EXTERNAL_STORAGE);
				int checkinternetPermision = ContextCompat
						.checkSelfPermission(SettingActivity.this,
								Manifest.permission.INTERNET);
				// Starts the download only when both storage write and internet are granted, so a
				// grant of one alone starts nothing.
				if (checkStorePermission == PackageManager.PERMISSION_GRANTED
						&& checkinternetPermision == PackageManager.PERMISSION_GRANTED) {
					// 开启服务，下载新的版本
					Intent intent = new Intent(SettingActivity.this,
							UpdateService.class);
					intent.putExtra("downurl",
							ToolsUtil.appBean.getAppUrl());
					startService(intent);
				}
			}
		};
	};

	/**
	 * Kept as a field so the clear-cache dialog can reset it to "0.00MB" after clearing.
	 */
	TextView cachesize;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		initButton();
	}

	private void initButton() {
		TextView jump = (TextView) findViewById(R.id.jump);
		jump.setVisibility(View.GONE);

		TextView register_title_txt = (TextView) findViewById(R.id.register_title_txt);
		register_title_txt.setText("设置");

		// 清除缓存
		FrameLayout clearCache = (FrameLayout) findViewById(R.id.clearCache);
		clearCache.setOnClickListener(this);
		// Stays "0" if reading the cache size throws, so the label still gets text.
		String totalCacheSize = "0";

		// 得到缓存的大小
		try {
			totalCacheSize = DataCleanManager.getTotalCacheSize(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		cachesize = (TextView) findViewById(R.id.cachesize);
		cachesize.setText(totalCacheSize);

		// 返回
		FrameLayout back = (FrameLayout) findViewById(R.id.back);
		back.setOnClickListener(this);

		// 关于我们
		FrameLayout about_us = (FrameLayout) findViewById(R.id.about_us);
		about_us.setOnClickListener(this);

		// 应用评分
		FrameLayout app_scoring = (FrameLayout) findViewById(R.id.app_scoring);
		app_scoring.setOnClickListener(this);

		// 更新版本
		FrameLayout update_app = (FrameLayout) findViewById(R.id.update_app);
		update_app.setOnClickListener(this);

		// 获取当前的版本
		TextView versioncode = (TextView) findViewById(R.id.versioncode);
		String version = VersionUtil.getCurrentVersion(this);
		versioncode.setText("" + version);

		// 注销
		Button exit = (Button) findViewById(R.id.exit);

		// 改密码
		FrameLayout btn_repwd = (FrameLayout) findViewById(R.id.btn_repwd);
		// Password change and logout are wired only for a logged-in user; otherwise both are
		// hidden and never get a listener.
		if (ToolsUtil.logininfo.isLogin()) {
			btn_repwd.setOnClickListener(this);
			exit.setOnClickListener(this);
		} else {
			btn_repwd.setVisibility(View.GONE);
			exit.setVisibility(View.GONE);
		}
	}

	// 检测是否需要登录
	private boolean CheckIsLogin() {
		// Returns true when logged in; otherwise it shows the not-logged-in toast and returns
		// false.
		boolean isLogin = false;
		if (ToolsUtil.logininfo.isLogin()) {
			isLogin = true;
		} else {
			Toast.makeText(this,
					getResources().getString(R.string.Toast_No_Login),
					Toast.LENGTH_SHORT).show();
		}
		return isLogin;

	}

	/**
	 * 取得文件夹大小（单位：兆）
	 */
	public double getDirSize(File file) {
		// 判断文件是否存在
		double size = 0;
		// A missing path prints a message and counts as 0.
		if (file.exists()) {
			// 如果是目录则递归计算其内容的总大小
			if (file.isDirectory()) {
				// Recursion sums each child, so nested folders add up; for example, a folder
				// holding a 3145728-byte file and an empty subfolder gives 3145728/1024/1024 =
				// 3.0.
				File[] children = file.listFiles();
				double size1 = 0;
				for (File f : children)
					size1 += getDirSize(f);
				size = size1;
			} else {// 如果是文件则直接返回其大小,以“兆”为单位
				double size1 = (double) file.length() / 1024 / 1024;
				size = size1;
			}
		} else {
			System.out.println("文件或者文件夹不存在，请检查路径是否正确！");
		}
		return size;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			Intent back = new Intent();
			// RESULT_CANCELED tells the caller nothing changed, unlike the logout path, which
			// returns result code 1.
			this.setResult(RESULT_CANCELED, back);
			this.finish();
			break;
		case R.id.btn_repwd:
			Intent intent1 = new Intent(this, RevisePwdActivity.class);
			startActivity(intent1);
			break;
		case R.id.clearCache:
			String totalCacheSize = "0";
			try {
				totalCacheSize = DataCleanManager.getTotalCacheSize(this);
				// The total is truncated to int, so the check below is true only when the
				// truncated value is 0 or less.
				int size = (int) DataCleanManager.getTotalCache(this);

				if (size < 0.01) {
					Toast.makeText(this, "没有缓存！", Toast.LENGTH_SHORT).show();
					return;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The dialog shows the size text read just above; cache is deleted only after the user
			// confirms.
			new AlertDialog.Builder(this)
					.setTitle("提示")
					.setMessage("缓存数据" + totalCacheSize + "，是否清空缓存？")
					.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									DataCleanManager.clearAllCache(SettingActivity.this);
									cachesize.setText("0.00MB");
									Toast.makeText(SettingActivity.this, "缓存已清除",
											Toast.LENGTH_SHORT).show();
								}
							})
					.setNegativeButton("取消",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
								}
							}).show();
			break;
		case R.id.app_scoring:
			// 商店评分
			ArrayList<String> marketPkgs = queryInstalledMarketPkgs(this);
			// The break leaves the loop after the first store, so only the first package returned
			// opens.
			for (int i = 0; i < marketPkgs.size(); i++) {
				Log.e("app_scoring", "" + marketPkgs.get(i));
				launchAppDetail(this, marketPkgs.get(i));
				break;
			}
			if (marketPkgs.size() == 0) {
				ToolsUtil.Toast(this, "未安装应用商店");
			}
			break;
		case R.id.about_us:
			// 关于我们
			Intent intent = new Intent(this, WebActivity.class);

			Bundle bundle = new Bundle();
			bundle.putString("title", "关于我们");
			bundle.putString("url", HttpUtil.HTTP_GET_ABOUT_US);
			intent.putExtras(bundle);

			startActivity(intent);
			break;
		case R.id.update_app:
			// 更新App
			CheckNetVersion();
			break;
		case R.id.exit:
			// 注销
			final Get get = new Get(this, HttpUtil.HTTP_GET_LOGINOUT, true);

			// On a successful logout reply this returns result code 1 and closes the screen, so
			// the caller can tell logout from a plain back press.
			get.setOnSuccessLisener(new Get.OnSuccessLisener() {
				@Override
				public void GetSucess(String result) {
					Intent back = new Intent(SettingActivity.this,
							MainActivity.class);
					SettingActivity.this.setResult(1, back);
					SettingActivity.this.finish();
				}
			});
			break;

		default:
			break;
		}
	}

	public void CheckNetVersion() {
		// The reply is parsed into the shared ToolsUtil.appBean, which the update dialog and the
		// download service later read.
		Get get = new Get(this, HttpUtil.HTTP_GET_APPVERSION, false);
		get.setOnSuccessLisener(new Get.OnSuccessLisener() {

			@Override
			public void GetSucess(String result) {
				Type type = new TypeToken<AppBean>() {
				}.getType();
				Gson gson = new Gson();
				ToolsUtil.appBean = gson.fromJson(result, type);

				// An empty id is treated as "no version info" and nothing further happens.
				if (ToolsUtil.appBean != null
						&& !ToolsUtil.appBean.getId().equals("")) {
					// Runs on a worker thread because OkHttp_getFileSize is built here with the
					// package URL before the local file is compared.
					new Thread(new Runnable() {
						@Override
						public void run() {
							// 获取服务器上安装包的大小
							OkHttp_getFileSize okHttp_getFileSize = new OkHttp_getFileSize(
									ToolsUtil.appBean.getAppUrl());
							// 本地安装包大小不一致则删除

							String apkName = ToolsUtil.appBean.getId() + "XJW.apk";
							File file = new File(ToolsUtil.FileCachePath
									+ File.separator
									+ apkName);
							// Deletes the cached package when its byte length differs from the
							// server size, so a partial or older file is not reused; a missing
							// file has length 0.
							if (file != null
									&& apkName.equals(new File(apkName).getName())
									&& file.length() != okHttp_getFileSize
											.getFilesize()) {
								file.delete();
							}
							// The dialog is shown through the handler because this code runs off
							// the main thread.
							Message message = handler.obtainMessage();
							message.what = 1;
							handler.sendMessage(message);
						}
					}).start();
				}
			}
		});
		get.setOnFailLisener(new Get.OnFailLisener() {

			@Override
			public void GetFail(String result) {

				Toast.makeText(SettingActivity.this, "获取版本信息失败！",
						Toast.LENGTH_SHORT).show();
			}
		});
	}

	/*
	 * 返回应用商店的信息
	 */
	public static ArrayList<String> queryInstalledMarketPkgs(Context context) {
		ArrayList<String> pkgs = new ArrayList<String>();
		// A null context or no matching activities gives an empty list, which onClick reports as
		// no store installed.
		if (context == null) {
			return pkgs;
		}
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_MAIN);
		// APP_MARKET is the category store apps declare, so only store launchers are matched.
		intent.addCategory("android.intent.category.APP_MARKET");
		PackageManager pManager = context.getPackageManager();
		List<ResolveInfo> infos = pManager.queryIntentActivities(intent, 0);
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
			// Entries whose package name could not be read stay "" and are skipped.
			if (!TextUtils.isEmpty(pkgName)) {
				pkgs.add(pkgName);
			}
		}
		return pkgs;
	}

	public static void launchAppDetail(Context ctx, String marketPkg) {
		try {
			// The details URI always names this app's own package; marketPkg only picks which
			// store handles it.
			Uri uri = Uri.parse("market://details?id=" + ctx.getPackageName());
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			if (!TextUtils.isEmpty(marketPkg)) {
				intent.setPackage(marketPkg);
			}
			// NEW_TASK lets this start from any Context, not just an Activity.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			ctx.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		switch (requestCode) {
		// 如果请求是打开联网权限
		case REQUEST_CODE_internetPermission:
			// Only the first result is read. Either grant posts GETPERMISSION, and the handler
			// then checks both permissions.
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				Log.e("PermissionsResult", "已经打开联网权限！");
				Message message = handler.obtainMessage();
				message.what = GETPERMISSION;
				handler.sendMessage(message);
			} else {
				Toast.makeText(SettingActivity.this, "没有打开权限，请打开联网权限！",
						Toast.LENGTH_SHORT).show();
			}
			break;
		// 如果请求是打开存储权限
		case REQUEST_CODE_StorePermission:
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				Log.e("PermissionsResult", "已经打开存储权限！");
				Message message = handler.obtainMessage();
				message.what = GETPERMISSION;
				handler.sendMessage(message);
			} else {
				Toast.makeText(SettingActivity.this, "没有打开权限，请打开写磁盘权限！",
						Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			super.onRequestPermissionsResult(requestCode, permissions,
					grantResults);
			break;
		}
	}

	/**
	 * Must differ from 1, the other message code the handler reads.
	 */
	public final int GETPERMISSION = 10;
	public static final int REQUEST_CODE_internetPermission = 123;
	public static final int REQUEST_CODE_StorePermission = 124;
}
