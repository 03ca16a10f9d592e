/*
 * Compares the installed app's version name with the server version held in ToolsUtil.appBean.
 * When the server version is newer, it asks the user either to download it through UpdateService
 * or to install an APK already cached under ToolsUtil.FileCachePath. DialogUpdateVersion drives
 * the flow: it validates the server string, calls NeedUpdate, then uses ExistLastestApp to pick
 * the dialog. The cached file name is built the same way in two places, so both must stay in step,
 * and ToolsUtil.appBean must be set before these methods run.
 */
package com.priratix.Tools.tool;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.v7.app.AlertDialog;
import android.widget.Toast;

import com.priratix.Service.UpdateService;
import com.priratix.csda_as.MainActivity;

import java.io.File;

public class VersionUtil {
	/**
	 * Strips the dots and checks what is left with ToolsUtil.isNumeric, so "1.2.3" is tested as
	 * "123".
	 */
	public static boolean isValible(String Netversion){
		String str=Netversion.replace(".", "");
		return ToolsUtil.isNumeric(str);
	}
	/**
	 * Reads versionName of the running app's own package from PackageManager.
	 */
	public static String getCurrentVersion(Context context){
		PackageInfo info = null;  
		PackageManager manager = context.getPackageManager();  
		try {  
		    info = manager.getPackageInfo(context.getPackageName(), 0);  
		} catch (PackageManager.NameNotFoundException e) {  
		    e.printStackTrace();  
		}  
		return info.versionName;  
	}
	/**
	 * 判断是否存在最新版App
	 * @return
	 */
	public static boolean ExistLastestApp(){
		// The cached APK name is the app bean id plus a fixed suffix inside the cache folder; only
		// the file's existence is checked, not its content.
		String savecachefilename =ToolsUtil.FileCachePath+File.separator+ToolsUtil.appBean.getId()+"XJW.apk";
		File filex=new File(savecachefilename);
		return filex.exists();
	}
	/**
	 * Removes the dots, pads the shorter number with trailing zeros to the longer digit count, and
	 * returns true only when the server number is strictly larger.
	 */
	public static boolean NeedUpdate(String localversion,String Netversion){
		int local_length=localversion.replace(".", "").length();//本地版本号长度
		int net_length=Netversion.replace(".", "").length();;//服务器返回版本号长度
		// Integer.valueOf throws NumberFormatException for non-digit text; DialogUpdateVersion
		// checks only the server value with isValible before calling this.
		int i_localversion=Integer.valueOf(localversion.replace(".", ""));//本地版本号
		int i_netversion=Integer.valueOf(Netversion.replace(".", ""));;//服务器返回版本号
		//补齐较短的版本号位数后再比较
		if(local_length>net_length){
			// Example: local "1.2.10" gives 1210 (4 digits) and server "1.3" gives 13 (2 digits);
			// 13 becomes 1300, and 1210 < 1300, so an update is needed.
			i_netversion=i_netversion*(int)Math.pow(10, local_length-net_length);
			
		}else{
			// Also taken when the lengths are equal, where the factor is 10^0 = 1 and nothing
			// changes.
			i_localversion=i_localversion*(int)Math.pow(10, net_length-local_length);
		}
		if(i_localversion<i_netversion){
			return true;
		}else{
			return false;
		}
	}
	/****
	 * 更新APP 下载并安装
	 */
	public static void DialogUpdateVersion(final Context context){
		// Leads to one of four outcomes: bad server version, already up to date, download offer,
		// or install offer.
		String Netversion=ToolsUtil.appBean.getAppVersion();
		String Localversion=getCurrentVersion(context);
		if(isValible(Netversion)){
			if(NeedUpdate(Localversion,Netversion)){
				//判断本地是否缓存了最新版本
				if(!ExistLastestApp()){
					new AlertDialog.Builder(context).setTitle("提示").setMessage("有最新版是否更新？")
		            .setPositiveButton("是", new DialogInterface.OnClickListener() {
		                public void onClick(DialogInterface dialog, int whichButton) {
		                	 Intent updateIntent = new Intent(context,
		             				UpdateService.class);
		             			updateIntent.putExtra("downurl", ToolsUtil.appBean.getAppUrl());
		             			context.startService(updateIntent);
		                }
		            })
		            .setNegativeButton("否", new DialogInterface.OnClickListener() {
		                public void onClick(DialogInterface dialog, int whichButton) {
		                    //点击取消按钮
		                }
		            }).show();
				}else{
					//提示安装
					if(ExistLastestApp()){
		        		new AlertDialog.Builder(context).setTitle("提示").setMessage("最新版本已经下载，是否安装？")
			            .setPositiveButton("是", new DialogInterface.OnClickListener() {
			                public void onClick(DialogInterface dialog, int whichButton) {
			                	String savecachefilename =ToolsUtil.FileCachePath+File.separator+ToolsUtil.appBean.getId()+"XJW.apk";
			                    File file=new File(savecachefilename);
			                    UpdateService.installApk(file,context);
			                }
			            })
			            .setNegativeButton("否", new DialogInterface.OnClickListener() {
			                public void onClick(DialogInterface dialog, int whichButton) {
			                    //点击取消按钮
			                }
			            }).show();
		        	}
				}
			}else{
				// The up-to-date toast is skipped when the context is MainActivity, so checks
				// started there stay silent.
				if(!(context instanceof MainActivity)){
					Toast.makeText(context, "已经是最新版的了！", Toast.LENGTH_SHORT).show();
				}
			}
		}else{
			Toast.makeText(context, "服务器版本有误！", Toast.LENGTH_SHORT).show();
		}
	}
}
