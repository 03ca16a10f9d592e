/*
 * Shows one news page in a WebView and lets the user share it. onCreate reads the title and id
 * extras, turning an absent key into an empty string, puts the title in the bar, loads pageUrl()
 * plus the id, and then requests permissions. The share button opens a share panel whose link is
 * built from the same pageUrl() plus id, so the shared address matches the loaded one, and results
 * go to the listener made in the constructor. pageUrl() is the one overridable point, so a
 * subclass changes both the loaded and the shared address together.
 */
package com.priratix.csda_as.common;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.priratix.csda_as.R;
import com.priratix.csda_as.base.ShareResultListener;
import com.priratix.csda_as.tools.ApiUrls;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.zhy.autolayout.AutoLayoutActivity;

public class LunboNewsActivity extends AutoLayoutActivity implements View.OnClickListener {

    private UMShareListener shareListener;
    private WebView webView;
    String newsTitle;
    String newsId;

    public LunboNewsActivity() {
        // Built once per activity instance and passed to every share panel opened from onClick.
        shareListener = new ShareResultListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lunbo);
        bindClickListeners();
        Bundle extras = getIntent().getExtras();
        newsTitle = extras.getString("title") == null ? "" : extras.getString("title");
        newsId = extras.getString("id") == null ? "" : extras.getString("id");
        TextView title = (TextView) findViewById(R.id.register_title_txt);
        title.setText(newsTitle);
        FrameLayout share = (FrameLayout) findViewById(R.id.share);
        share.setOnClickListener(this);
        // The page starts loading before permissions are requested; nothing here waits on the
        // permission answer.
        loadNewsPage(newsId);
        requestAppPermissions();
    }

    private void requestAppPermissions() {
        // All eight permissions go in one request, and 100 is the request code a result callback
        // would receive.
        ActivityCompat.requestPermissions(this, new String[]{
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.CALL_PHONE,
                        Manifest.permission.READ_LOGS,
                        Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.SET_DEBUG_APP,
                        Manifest.permission.SYSTEM_ALERT_WINDOW,
                        Manifest.permission.GET_ACCOUNTS
                }, 100);
    }

    private void loadNewsPage(String id) {
        webView = (WebView) findViewById(R.id.myWebView);
        WebSettings settings = webView.getSettings();
        settings.setDomStorageEnabled(true);
        // 1024 * 1024 * 8 is 8,388,608 bytes, an 8 MB ceiling for the application cache.
        settings.setAppCacheMaxSize(1024 * 1024 * 8);
        webView.getSettings().setDatabaseEnabled(true);
        String dir = getApplicationContext().getDir(
                "database", Context.MODE_PRIVATE).getPath();
        webView.getSettings().setDatabasePath(dir); // 设置数据库缓存路径
        settings.setAppCacheEnabled(true);
        String appCachePath = getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath();
        settings.setAppCachePath(appCachePath);
        settings.setAllowFileAccess(true);
        settings.setAppCacheEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(true);//支持缩放
        webSettings.setUseWideViewPort(true);//设置此属性，可任意 比例缩放
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // GBK is only the fallback used when a page does not declare its own encoding.
        webSettings.setDefaultTextEncodingName("GBK");
        // A plain WebViewClient keeps followed links inside this WebView rather than handing them
        // to an external browser.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new NewsWebChromeClient(this));
        // The raw id is appended to the base, so an empty id loads the base itself.
        String url = pageUrl() + id;
        Log.e("lunbonews的url:", url);
        webView.loadUrl(url);
    }

    /** The base of the page's address, to which the id is appended. */
    protected String pageUrl() {
        return ApiUrls.NEWS_PAGE_URL;
    }

    private void bindClickListeners() {
        FrameLayout share = (FrameLayout) findViewById(R.id.share);
        share.setOnClickListener(this);
        FrameLayout back = (FrameLayout) findViewById(R.id.back);
        back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both the back and share frames route here; any other view id matches no case and does
        // nothing.
        switch (v.getId()) {
            case R.id.back:
                this.finish();
                break;
            case R.id.share:
                SHARE_MEDIA[] displaylist = new SHARE_MEDIA[]{
                        SHARE_MEDIA.WEIXIN,
                        SHARE_MEDIA.WEIXIN_CIRCLE,
                        SHARE_MEDIA.QQ,
                        SHARE_MEDIA.QZONE
                };
                // The text and title are both the news title, and the target link repeats the
                // address loaded in loadNewsPage.
                new ShareAction(this).setDisplayList(displaylist)
                        .withText(newsTitle + "")
                        .withTitle(newsTitle + "")
                        .withTargetUrl(pageUrl() + newsId)
                        .withMedia(new UMImage(this, R.mipmap.ic_share))
                        .setListenerList(shareListener).open();
                break;
        }
    }
}
