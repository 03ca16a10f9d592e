/*
 * Shows a full-screen splash image, asks at runtime for the phone-state and coarse-location
 * permissions that are not yet granted (API 23 and up only), and then schedules a delayed
 * SplashDelayTask. onCreate builds the views and the handler before checking permissions, because
 * every path ends in jumpToMain, which needs that handler. The all-granted path and the permission
 * result callback both call jumpToMain, so the task is posted whether or not the user grants
 * anything.
 */
package com.priratix.csda_as;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class SplashActivity extends AppCompatActivity {


    private ImageView splashImage;
    private Handler handler;
    /**
     * Permissions checked on each launch; only those not yet granted are passed to the system
     * prompt.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION};
    /**
     * Filled by checkPermissions with the ungranted entries of PERMISSIONS, then turned into the
     * String[] that requestPermissions needs.
     */
    private List pendingPermissions = new ArrayList<String>();


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The fullscreen flag is set before super.onCreate and setContentView so the window is
        // already fullscreen when the layout is attached.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        initViews();
        checkPermissions();
    }

    private void initViews() {
        handler = new Handler();
        splashImage = (ImageView) findViewById(R.id.splash_iv);
        splashImage.setImageResource(R.mipmap.ic_splash);
    }

    private void checkPermissions() {
        /**
         * 6.0 才用动态权限
         */
        if (Build.VERSION.SDK_INT >= 23) {
            for (String per : PERMISSIONS) {
                if (ContextCompat.checkSelfPermission(this, per) != PackageManager.PERMISSION_GRANTED)
                    pendingPermissions.add(per);
            }
            if (pendingPermissions.size() == 0) {
                jumpToMain();
            } else {
                // Request code 1 must match the case 1 branch in onRequestPermissionsResult, which
                // shows the denial toasts.
                ActivityCompat.requestPermissions(this, (String[]) pendingPermissions.toArray(new String[pendingPermissions.size()]), 1);
            }
        } else {
            jumpToMain();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 1:  //请求码
                // One toast per denied entry, so with both permissions denied the user sees two
                // toasts.
                for (int i = 0; i < permissions.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED)
                        Toast.makeText(this, "权限被拒绝", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
        // Reached for every request code, so the delayed task is posted even when permissions were
        // refused.
        jumpToMain();
    }


    public void jumpToMain() {
        // Posts the task 3000 ms later on the handler made in initViews, passing this activity to
        // it.
        handler.postDelayed(new SplashDelayTask(SplashActivity.this), 3000);
    }


}
