/*
 * A launch screen that draws edge to edge under transparent system bars. After three seconds it
 * compares the installed version name with the one saved in shared preferences. On a first run or
 * a new version it saves the name and shows the guide pages. Otherwise, and also when the guide's
 * enter button is tapped, it finishes with RESULT_OK. The back key is swallowed, so those two
 * paths are the only ways out.
 */
package com.priratix.csda_as.leader;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.priratix.csda_as.R;
import com.zhy.autolayout.AutoLayoutActivity;

public class LeaderActivity extends AutoLayoutActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView below, otherwise Android throws.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            // These layout flags let content extend under the status and navigation bars, whose
            // colors are made transparent just after.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.TRANSPARENT);
        }

        setContentView(R.layout.activity_leader);


        // The Handler is created on the main thread, so FirstOpen runs on the UI thread three
        // seconds after onCreate.
        Handler handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                FirstOpen();
                return false;
            }
        });
        handler.sendEmptyMessageDelayed(0,3000);
    }
    public void FirstOpen() {
        PackageInfo info = null;
        PackageManager manager = this.getPackageManager();
        try {
            info = manager.getPackageInfo(this.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();

        }
        String versionName = info.versionName;
        SharedPreferences setting = getSharedPreferences("SHARE_APP_TAG", MODE_PRIVATE);
        // The default "0" makes a first launch with nothing saved differ from the installed name,
        // unless that name is itself "0".
        String save_version = setting.getString("versionName", "0");
        if (!save_version.equals(versionName))
        {
            Editor editor = setting.edit().putString("versionName", versionName);
            // The name is written before the guide is built, so the guide appears only once per
            // version name.
            editor.commit();
            initViewPager();
        } else {
            Intent resultIntent = new Intent();
            setResult(RESULT_OK, resultIntent);
            finish();
        }
    }
    private void initViewPager() {
        // Passes the three guide images and the inflated final page, which holds the enter button,
        // to GuideContoler.
        GuideContoler contoler = new GuideContoler(this);
        int[] imgIds = new int[] { R.mipmap.guide_1, R.mipmap.guide_2, R.mipmap.guide_3 };
        View view = LayoutInflater.from(LeaderActivity.this).inflate(R.layout.leader_pager_four, null);
        contoler.init(imgIds, view);
        view.findViewById(R.id.enter).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent();
                setResult(RESULT_OK, intent);
                finish();
            }
        });

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Returning true consumes the back key, so the user cannot leave during the delay or the
        // guide.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                return true;
        }
        return super.onKeyDown(keyCode, event);

    }

}
