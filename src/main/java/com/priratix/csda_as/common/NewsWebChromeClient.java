package com.priratix.csda_as.common;

import android.app.Activity;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import com.priratix.csda_as.R;

/**
 * Puts the page's own title in the title bar when the screen was opened without one.
 */
public class NewsWebChromeClient extends WebChromeClient {
    private final Activity activity;

    public NewsWebChromeClient(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        TextView titleView = (TextView) activity.findViewById(R.id.register_title_txt);
        if (TextUtils.isEmpty(titleView.getText())) {
            titleView.setText(title);
        }
    }
}
