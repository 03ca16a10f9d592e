/*
 * Shows a full-screen onboarding pager that the back key cannot leave. onCreate removes the title,
 * on API 21 and later makes the status and navigation bars transparent with content laid out
 * beneath them, sets the layout, and then builds the pages. initGuidePages gives GuidePager two
 * image resources plus a separately inflated final page. That page's enter button is the way
 * forward, handled by GuideEnterClickListener.
 */
package com.priratix.csda_as.leader;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.priratix.csda_as.R;
import com.zhy.autolayout.AutoLayoutActivity;

public class GuideActivity extends AutoLayoutActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features have to be requested before setContentView, which is why this comes
        // first.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // setStatusBarColor and setNavigationBarColor exist only from API 21, so older devices
        // keep their default bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            View decorView = window.getDecorView();
            // These flags lay the content out under both bars while the bar area stays stable.
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // The guide images show under both transparent bars.
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.TRANSPARENT);
        }
        setContentView(R.layout.activity_guide);
        initGuidePages();
    }

    /**
     * 导入导航页
     */
    private void initGuidePages() {

        GuidePager guidePager = new GuidePager(this);
        int[] res = new int[]{R.mipmap.guide_1,R.mipmap.guide_2};
        // The final page comes from its own layout and is passed along with the images, so its
        // enter button can be found here.
        View view = LayoutInflater.from(this).inflate(R.layout.leader_pager_four, null);
        guidePager.setPages(res, view);
        view.findViewById(R.id.enter)
                .setOnClickListener(new GuideEnterClickListener(this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Returning true consumes the back key, so it does nothing on the guide screen.
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }
}
