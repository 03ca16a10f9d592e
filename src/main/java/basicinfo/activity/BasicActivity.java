package basicinfo.activity;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

import basicinfo.R;
import basicinfo.utils.BaseUtils;

/**
 * Base of every screen: runtime permissions, and swipe back (a swipe from the left edge across a
 * third of the screen closes the screen) unless setSwipeBackEnable(false).
 */
public class BasicActivity extends AppCompatActivity {
    private static final int REQUEST_PERMISSION = 0x100;
    private static final float EDGE_DP = 24;

    private boolean swipeBackEnable = true;
    private float swipeStartX = -1;

    public Activity getActivity() {
        return this;
    }

    public void setSwipeBackEnable(boolean enable) {
        swipeBackEnable = enable;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (swipeBackEnable) {
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                swipeStartX = ev.getX() < EDGE_DP * getResources().getDisplayMetrics().density ? ev.getX() : -1;
            } else if (ev.getAction() == MotionEvent.ACTION_UP && swipeStartX >= 0
                    && ev.getX() - swipeStartX > getWindow().getDecorView().getWidth() / 3f) {
                swipeStartX = -1;
                finish();
                return true;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Returns false when every permission is held already. Otherwise asks for the missing ones and
     * returns true; onRequestPermission() follows once all are granted.
     */
    public boolean checkPermission(String[] permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            return false;
        }
        ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), REQUEST_PERMISSION);
        return true;
    }

    /**
     * Called when the permissions asked for by checkPermission have all been granted.
     */
    public void onRequestPermission() {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_PERMISSION || grantResults.length == 0) {
            return;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                BaseUtils.showToast(this, R.string.base_permission_denied);
                return;
            }
        }
        onRequestPermission();
    }
}
