/*
 * Shows the activity_leader layout, then after three seconds decides whether guide pages appear: a
 * version name that differs from the one saved in SHARE_APP_TAG preferences is saved and the
 * guides are shown, otherwise the activity finishes at once with RESULT_OK. The back key is
 * swallowed, so from the guides the enter button is the in-app way out.
 */
package com.priratix.leader;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import com.priratix.csda_as.R;
import com.zhy.autolayout.AutoLayoutActivity;

public class LeaderActivity extends AutoLayoutActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_leader);
		// The Handler is built on the main thread, so FirstOpen runs there 3000 ms after onCreate.
		new Handler(new Handler.Callback() {
			
			@Override
			public boolean handleMessage(Message msg) {
				FirstOpen();
				// Returning false lets the Handler fall through to its own handleMessage, which
				// does nothing here.
				return false;
			}
		}).sendEmptyMessageDelayed(0, 3000);
	}
	
	public void FirstOpen() {
		String versionName = null;
		PackageInfo info = null;
		PackageManager manager = this.getPackageManager();
		try {
			info = manager.getPackageInfo(getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		versionName = info.versionName;
		SharedPreferences setting = getSharedPreferences("SHARE_APP_TAG", MODE_PRIVATE);
		// The default "0" makes a fresh install differ from the installed version name unless that
		// name is itself "0", so guides show on first run and after each version change.
		String save_version = setting.getString("versionName", "0");
		if (!save_version.equals(versionName)) {
			// The version is committed before the guides appear, so leaving partway through still
			// counts as seen.
			setting.edit().putString("versionName", versionName).commit();
			initViewPager();

		} else {
			Intent intent = new Intent();
			setResult(RESULT_OK, intent);
			finish();
		}
	}
	private void initViewPager() {
	
		// GuideContoler.init gets two image ids plus the inflated page; that page's enter button
		// finishes with RESULT_OK, the same result as a repeat launch.
		GuideContoler contoler=new GuideContoler(this);
		int[] imgIds=new int[]{R.mipmap.guide_1,R.mipmap.guide_2};
		View view= LayoutInflater.from(this).inflate(R.layout.leader_pager_four, null);
		contoler.init(imgIds, view);
		view.findViewById(R.id.enter).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				setResult(RESULT_OK, intent);
				finish();
			}
		});
	}
	 /**
	  * Back returns true without calling super, so it never closes this screen; other keys get
	  * default handling.
	  */
	 public boolean onKeyDown(int keyCode, KeyEvent event) {
	    	boolean isFinish=false;
	    	switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				isFinish=true;
				break;
			default:
				isFinish= super.onKeyDown(keyCode, event);
	    
			}

	    	return isFinish;
	    }
}
