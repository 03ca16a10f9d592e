/*
 * Shows a web page whose address comes from the launching intent's "url" extra, and turns a few
 * exact URLs that the page loads into native screens. onCreate sets up the back button, reads the
 * extra and hands it to initWeb. initWeb configures the WebView, installs its clients and loads
 * the page. The WebViewClient watches page starts for the marker URLs, and when a page finishes it
 * copies the page title into the header. The hardware key listener and the header back button both
 * step back through WebView history before closing.
 */
package com.priratix.csda_as.shieldabout.webactivity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.priratix.csda_as.R;
import com.priratix.csda_as.base.BaseAcvitity;
import com.priratix.csda_as.shieldabout.addressmanager.AddressManagerActiity;
import com.priratix.csda_as.shieldabout.goodsrecord.CashPrizeRecordActivity;

public class CashGoodsWebActivity extends BaseAcvitity implements View.OnClickListener {

    private WebView myWebView;
    private TextView register_title_txt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_page);
        initButton();

        Intent intent = getIntent();
        // Expects the intent to carry extras with a "url" string, which is passed unchanged to
        // loadUrl.
        String url = intent.getExtras().getString("url");
        // Looked up before initWeb because onPageFinished writes each loaded page's title into
        // this view.
        register_title_txt = (TextView) findViewById(R.id.register_title_txt);
        initWeb(url);

    }

    private void initWeb(String url) {
        myWebView = (WebView) findViewById(R.id.myWebView);

        myWebView.setOnKeyListener(new View.OnKeyListener() {


            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean result = false;
                // Only key-down is handled, so each press acts once, and the matching key-up
                // returns false.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    // Back with history steps back one page, and if that step lands on the first
                    // page the screen closes as well. Any other key-down, or back with no history,
                    // closes the activity.
                    if ((keyCode == KeyEvent.KEYCODE_BACK) && myWebView.canGoBack()) {
                        myWebView.goBack();
                        if (!myWebView.canGoBack()) {
                            finish();
                        }
                    } else {
                        finish();
                    }
                    result = true;
                }
                return result;
            }
        });
        WebSettings webseting = myWebView.getSettings();
        webseting.setDomStorageEnabled(true);
        webseting.setAppCacheEnabled(true);
        // App cache files go in the app-private directory named "cache"; getDir creates it if it
        // is absent.
        String appCaceDir = this.getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath();
        webseting.setAppCachePath(appCaceDir);
        webseting.setAllowFileAccess(true);
        webseting.setAppCacheEnabled(true);
        webseting.setCacheMode(WebSettings.LOAD_DEFAULT);
        webseting.setJavaScriptEnabled(true);//允许js
        webseting.setBuiltInZoomControls(true);//设置出现缩放工具
        webseting.setUseWideViewPort(true);
        webseting.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // GBK is used to decode pages that declare no charset of their own.
        webseting.setDefaultTextEncodingName("GBK");
        WebViewClient wvc = new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                String urls = url;
                // These exact URLs act as commands from the page: loading stops and a native
                // screen opens. The first one keeps this screen open beneath the address manager,
                // so the user comes back here. The other two open the prize record and close this
                // screen.
                if (urls.equals("objc://:/1:/2")) {
                    myWebView.stopLoading();

                    Intent Intent = new Intent(CashGoodsWebActivity.this,
                            AddressManagerActiity.class);
                    startActivity(Intent);
                }
                if (urls.equals("objc://:/3:/4")) {
                    myWebView.stopLoading();
                    Intent Intent = new Intent(CashGoodsWebActivity.this,
                            CashPrizeRecordActivity.class);
                    startActivity(Intent);
                    finish();

                }
                if (urls.equals("objc://:/5:/6")) {
                    myWebView.stopLoading();
                    Intent Intent = new Intent(CashGoodsWebActivity.this,
                            CashPrizeRecordActivity.class);
                    startActivity(Intent);
                    finish();
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (url.equals("objc://:/1:/2")) {
                }
                // Reads the title from myWebView, which is the same WebView as the view argument
                // here.
                String title = myWebView.getTitle();
                register_title_txt.setText(title);
            }
        };
        myWebView.setWebViewClient(wvc);

        WebChromeClient wcc = new WebChromeClient() {

            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }
        };
        myWebView.setWebChromeClient(wcc);
        myWebView.loadUrl(url);

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initButton() {
        TextView jump = (TextView) findViewById(R.id.jump);
        jump.setVisibility(View.GONE);
        FrameLayout back = (FrameLayout) findViewById(R.id.back);
        back.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:

                // Follows the same history rule as the key listener, except that the screen closes
                // only when there is no page left to go back to.
                if (myWebView.canGoBack()) {
                    myWebView.goBack();
                } else {
                    finish();

                }
                break;
            default:
                break;

        }

    }
}
