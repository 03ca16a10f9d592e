/*
 * Shows a web page whose address arrives in the launching intent's "url" extra, and titles the
 * screen with the page's own title after each load finishes. onCreate wires the back button first,
 * then reads the URL, then finds the title view, then configures the WebView and loads the page;
 * the title view must be found before initWeb because onPageFinished writes to it. Three fixed
 * marker URLs are caught as pages start loading and turned into activity launches instead of
 * navigation. The on-screen back button and the hardware back key follow the same rule: step back
 * in web history, and close the screen once no earlier page remains.
 */
package com.priratix.csda_as.shieldabout.goodsrecord.webactivity;

import android.annotation.SuppressLint;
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

public class CashGoodsWebActivity extends BaseAcvitity implements View.OnClickListener{


    private WebView myWebView;
    private TextView register_title_txt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_page);
        initButton();
        Intent it =this.getIntent();
        // getExtras() is dereferenced directly, so the activity must be started with an extras
        // bundle that carries "url".
        String url = it.getExtras().getString("url");
        register_title_txt=(TextView)findViewById(R.id.register_title_txt);
        initWeb(url);
    }


    @SuppressWarnings("deprecation")
    @SuppressLint({ "SetJavaScriptEnabled", "ResourceAsColor", "NewApi" })
    private  void  initWeb( String url){

        myWebView =(WebView)findViewById(R.id.myWebView);
        // Only a BACK key-down is handled; key-up and every other key return false so the WebView
        // processes them as usual, while true on BACK consumes the event.
        myWebView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean ret = false;
                if (event.getAction() == KeyEvent.ACTION_DOWN
                        && keyCode == KeyEvent.KEYCODE_BACK) {
                    if (myWebView.canGoBack()) {
                        myWebView.goBack();
                        // After stepping back the screen closes if that was the oldest entry: with
                        // history A then B, one press moves to A and immediately finishes, so A is
                        // never left on screen.
                        if (!myWebView.canGoBack()) {
                            finish();
                        }
                    } else {
                        finish();
                    }
                    ret = true;
                }
                return ret;
            }
        });

        WebSettings webseting = myWebView.getSettings();
        // 设置Localstorage
        webseting.setDomStorageEnabled(true);
        webseting.setAppCacheEnabled(true);
        // The cache goes in an app-private directory named "cache", which getDir creates if
        // absent.
        String appCaceDir = this.getApplicationContext()
                .getDir("cache", Context.MODE_PRIVATE).getPath();
        webseting.setAppCachePath(appCaceDir);
        webseting.setAllowFileAccess(true);
        webseting.setAppCacheEnabled(true);
        webseting.setCacheMode(WebSettings.LOAD_DEFAULT);
        webseting.setJavaScriptEnabled(true);
        webseting.setBuiltInZoomControls(true);
        webseting.setUseWideViewPort(true);
        webseting.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // Pages that declare no charset are decoded as GBK.
        webseting.setDefaultTextEncodingName("GBK");

        WebViewClient wvc=new WebViewClient(){

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                String urls=url;
                // Matching is exact string equality on the URL being started; stopLoading halts
                // that navigation so the WebView does not try to open the marker address itself.
                if(urls.equals("objc://:/1:/2")){/*页面请求跳转到收货地址管理*/
                    myWebView .stopLoading();
                    Intent intent = new Intent(CashGoodsWebActivity.this,AddressManagerActiity.class);
                    startActivity(intent);
                }

                // Unlike the address case, this marker and the next one also finish this activity,
                // so leaving the record screen does not return to this page.
                if(urls.equals("objc://:/3:/4")){/*页面请求跳转到奖品记录*/
                    myWebView .stopLoading();
                    Intent intent = new Intent(CashGoodsWebActivity.this,CashPrizeRecordActivity.class);
                    startActivity(intent);
                    finish();
                }

                if(urls.equals("objc://:/5:/6")){/*页面请求跳转到奖品记录*/
                    myWebView .stopLoading();
                    Intent intent = new Intent(CashGoodsWebActivity.this,CashPrizeRecordActivity.class);
                    startActivity(intent);
                    finish();
                }

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if(url.equals("objc://:/1:/2")){
                }
                // The title is read from the WebView's current page rather than from the url
                // argument.
                String title =myWebView.getTitle();
                register_title_txt.setText(title);
            }
        };
        myWebView.setWebViewClient(wvc);
        myWebView.setWebChromeClient(new WebChromeClient(){
            @Override
            public boolean onJsAlert(WebView view, String url, String message,
                                     JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }
        });

        myWebView.loadUrl(url);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private  void  initButton() {

        TextView jump = (TextView) findViewById(R.id.jump);
        jump.setVisibility(View.GONE);
        FrameLayout back = (FrameLayout) findViewById(R.id.back);
        back.setOnClickListener(this);
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.back:
                // Same history rule as the back-key listener set up in initWeb.
                if(myWebView.canGoBack()){
                    myWebView.goBack();
                    if (!myWebView.canGoBack()) {
                        finish();
                    }
                }else{
                    finish();
                }
                break;
        }
    }
}
