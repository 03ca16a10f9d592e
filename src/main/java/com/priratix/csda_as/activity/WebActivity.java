/*
 * Shows a web page from the intent's Constants.STRING extra in a WebView and lets pages on
 * configured hosts talk to the app. Hosts listed in the JSON "bridge_domains" setting get a
 * _secdata cookie before loading. Their pages may call two bridge handlers: "webview_set" replaces
 * toolModel (title and share data), and "app_call" turns its payload into an intent through
 * IntentUtils. toolModel, url and phoneUrl are shared by the title bar, popup menu and bridge
 * callbacks. setEvent uses webViewClient and mEmptyView, which initData creates, so initData must
 * run first. finish clears every WebView cookie.
 */
package com.priratix.csda_as.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import basicinfo.model.ExtendModel;
import basicinfo.utils.BaseUtils;
import basicinfo.utils.Constants;
import basicinfo.utils.FileUtils;
import basicinfo.utils.WVJBWebViewClient;
import basicinfo.utils.XXTEA;
import basicinfo.view.CommonTitle;
import basicinfo.view.EmptyView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.priratix.csda_as.R;
import com.priratix.csda_as.activity.login.LoginActivity;
import com.priratix.csda_as.model.ShareModel;
import com.priratix.csda_as.model.ToolModel;
import com.priratix.csda_as.utils.CommonUtils;
import com.priratix.csda_as.utils.IntentUtils;
import com.priratix.csda_as.view.MorePopupWindow;
import com.priratix.sportschina.view.dialog.ShareDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The activity is also the empty view's tips listener, so a retry from the error view reloads the
 * page.
 */
public class WebActivity extends BaseActivity implements EmptyView.OnTipsClickListener {
    CommonTitle commonTitle;

    WebView webView;
    private String url;
    private ViewGroup.LayoutParams mEmptyParams;

    private EmptyView mEmptyView;
    /**
     * Holds share and title data for the popup. It is null until makeCookie or a webview_set
     * message creates it, and each webview_set message replaces it wholesale.
     */
    private com.priratix.csda_as.model.ToolModel toolModel;
    /**
     * This is the permission checked before a tel: link is dialled.
     */
    private String[] needPermission = {"android.permission.CALL_PHONE"};
    /**
     * Holds the last tel: URL the page tried to open. showCallDialog reads it later, possibly
     * after a permission prompt.
     */
    private String phoneUrl;


    @Override
    public void initView() {
        commonTitle = (CommonTitle) findViewById(R.id.web_top);
        webView = (WebView) findViewById(R.id.progress_webview);
    }

    @Override
    public void initData() {
        // The progress dialog stays up until onPageFinished dismisses it.
        showProgressDialog();
        url = getIntent().getStringExtra(Constants.STRING);
        // These params make the empty view fill the WebView; handleErrorLoad adds mEmptyView with
        // them.
        mEmptyParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mEmptyView = new EmptyView(getContext());

        WebSettings settings = webView.getSettings();
        settings.setBuiltInZoomControls(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS); //设置自适应屏幕
        settings.setUseWideViewPort(false);

        settings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        settings.setSaveFormData(true);// 保存表单数据

        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // Pages are always fetched from the network, never from the HTTP cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        settings.setDomStorageEnabled(true);
        settings.setSupportZoom(false); // 不支持缩放
        // setMixedContentMode exists only from API 21, so older devices keep their default
        // mixed-content handling.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        String userAgent = settings.getUserAgentString();
        // Appends a fixed token and the app's version name to the default user agent, so every
        // request from this WebView carries them.
        settings.setUserAgentString(userAgent + " jiewu " + CommonUtils.getVersionName(getContext()) + " ");

        webView.setDownloadListener(new MyWebViewDownLoadListener());
        // webViewClient must exist before setEvent registers the bridge handlers on it.
        webViewClient = new MyWebViewClient(webView);
        webView.setWebViewClient(webViewClient);

        // The cookie is written before loadUrl, so the first request to a bridge host already
        // carries it.
        makeCookie();
        webView.loadUrl(url);

    }

    /**
     * Uses the "bridge_domains" JSON array to decide whether the start URL's host is a bridge
     * host. On a match it writes the _secdata cookie for that host; otherwise it sets share to 1
     * on a new toolModel. toolModel is created only when url and the setting are both non-empty
     * and the URL parses.
     */
    private void makeCookie() {
        if (!TextUtils.isEmpty(url)) {
            String bridge_model = CommonUtils.getSettingOneInfo("bridge_domains");
            if (!TextUtils.isEmpty(bridge_model)) {
                try {
                    ArrayList<String> setDomains = gson.fromJson(bridge_model, new TypeToken<ArrayList<String>>() {
                    }.getType());
                    // A malformed url throws here, before toolModel is created, so toolModel stays
                    // null and the catch only logs the error.
                    URL hostUrl = new URL(url);
                    boolean isSet = false;
                    if (setDomains != null && setDomains.size() > 0) {
                        for (int i = 0; i < setDomains.size(); i++) {
                            if (hostMatchesDomain(hostUrl.getHost(), setDomains.get(i))) {
                                isSet = true;
                                break;
                            }
                        }
                    }
                    toolModel = new ToolModel();
                    if (isSet)
                        synCookies(this, hostUrl.getHost());
                    else
                        toolModel.setShare(1);//设置分享按钮
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Does a case-insensitive match on whole labels. Example: domain " .Example.com" trims and
     * lowercases to "example.com". Host "m.example.com" then matches because it ends in
     * ".example.com", "example.com" matches by equality, and "badexample.com" fails both tests. A
     * domain that is only "." becomes empty and matches nothing.
     */
    private static boolean hostMatchesDomain(String host, String domain) {
        if (TextUtils.isEmpty(host) || TextUtils.isEmpty(domain)) {
            return false;
        }
        String h = host.toLowerCase(Locale.US);
        String d = domain.trim().toLowerCase(Locale.US);
        if (d.startsWith(".")) {
            d = d.substring(1);
        }
        if (d.isEmpty()) {
            return false;
        }
        return h.equals(d) || h.endsWith("." + d);
    }

    private boolean isBridgeHost(String host) {
        // Re-reads and parses the setting on every call, so later bridge checks see its current
        // value; a missing setting means no host qualifies.
        String bridge_model = CommonUtils.getSettingOneInfo("bridge_domains");
        if (TextUtils.isEmpty(bridge_model)) {
            return false;
        }
        ArrayList<String> setDomains = gson.fromJson(bridge_model, new TypeToken<ArrayList<String>>() {
        }.getType());
        if (setDomains != null) {
            for (String domain : setDomains) {
                if (hostMatchesDomain(host, domain)) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean isCurrentPageBridgeHost() {
        // Checks the page currently shown, not the start url, so a page reached by navigation
        // counts only if its own host is listed.
        String current = webView.getUrl();
        if (TextUtils.isEmpty(current)) {
            return false;
        }
        return isBridgeHost(Uri.parse(current).getHost());
    }

    /**
     * 把签名数据写入该域名的 cookie
     */
    public void synCookies(Context context, String url) {
        // Both callers pass a bare host as url. createInstance must come before getInstance, which
        // throws otherwise. The cookie value is XXTEA.encrypt applied to BaseUtils.getSign, stored
        // under _secdata for that host.
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.setCookie(url, "_secdata=" + XXTEA.encrypt(BaseUtils.getSign(getContext())));
        CookieSyncManager.getInstance().sync();
    }

    @Override
    public void setEvent() {

        commonTitle.setTitleBarClickListener(titleBarClickListener);
        // Each of these handlers checks the current page's host before it acts.
        webViewClient.registerHandler("webview_set", bridgeHandler);
        webViewClient.registerHandler("app_call", payHandler);
        commonTitle.getRightTwoImageView().setOnClickListener(clickListener);
        webView.setOnLongClickListener(longClickListener);
        mEmptyView.setOnTipsClickListener(this);
    }


    /**
     * Long-pressing an image offers to save it. Returning false leaves the WebView's own
     * long-press handling in place.
     */
    View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            final WebView webView = (WebView) v;
            final WebView.HitTestResult hitTestResult = webView.getHitTestResult();
            if (hitTestResult.getType() == WebView.HitTestResult.IMAGE_TYPE) {
                final String imgUrl = hitTestResult.getExtra();
                showSaveImageDialog(imgUrl);
            }
            return false;
        }
    };

    protected CommonTitle.TitleBarClickListener titleBarClickListener = new CommonTitle.TitleBarClickListener() {

        @Override
        public void titleClick() {
        }

        @Override
        public void leftClick() {
            // Back in the title bar walks the page history first and finishes the activity only
            // when no history is left.
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
        }

        @Override
        public void rightClick() {
            MorePopupWindow morePopupWindow = new MorePopupWindow(getContext());
            // The popup receives toolModel, which is still null if makeCookie never created it and
            // no webview_set message arrived.
            morePopupWindow.setValue(toolModel);
            morePopupWindow.setMoreClickListener(moreClickListener);
            morePopupWindow.showPopup(commonTitle.getRightImageView());

        }

    };

    MorePopupWindow.OnMoreClickListener moreClickListener = new MorePopupWindow.OnMoreClickListener() {
        @Override
        public void onMoreSelected(int what) {
            // Code 0 shares, 2 reloads and 3 opens the start URL externally; 1 and any other code
            // do nothing.
            switch (what) {
                case 0:
                    //分享
                    ShareModel shareModel = new ShareModel();
                    if (toolModel == null) {
                        toolModel = new ToolModel();
                    }
                    // Each share field falls back to the page's own title or URL when toolModel
                    // leaves it empty; the cover has no fallback.
                    shareModel.setContent(TextUtils.isEmpty(toolModel.getShare_desc()) ? webView.getTitle() : toolModel.getShare_desc());
                    shareModel.setTitle(TextUtils.isEmpty(toolModel.getShare_title()) ? webView.getTitle() : toolModel.getShare_title());
                    shareModel.setCover(toolModel.getShare_img());
                    shareModel.setUrl(TextUtils.isEmpty(toolModel.getShare_url()) ? webView.getUrl() : toolModel.getShare_url());
                    ShareDialog shareDialog = new ShareDialog();
                    shareDialog.setShareModel(shareModel);
                    shareDialog.show(getSupportFragmentManager(), "share");
                    break;
                case 1:
                    break;
                case 2:
                    //刷新
                    webView.clearHistory();
                    // Clears back and forward history, then reloads the page currently shown.
                    webView.loadUrl(webView.getUrl());
                    break;
                case 3:
                    //在浏览器中打开
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                    break;
            }
        }
    };


    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view == commonTitle.getRightTwoImageView()) {
                commonTitle.getRightTwoImageView().getVisibility();
            }
        }
    };

    WVJBWebViewClient.WVJBHandler bridgeHandler = new WVJBWebViewClient.WVJBHandler() {
        @Override
        public void request(Object jObject, WVJBWebViewClient.WVJBResponseCallback responseCallback) {
            // Ignores the message unless the current page's host is listed in bridge_domains.
            if (!isCurrentPageBridgeHost())
                return;
            Log.e("test", "-----set--指定Handler接收来自web的数据：" + jObject.toString());
            // The parsed message replaces the whole toolModel, so earlier values such as the share
            // flag set in makeCookie are dropped.
            toolModel = gson.fromJson(jObject.toString(), ToolModel.class);
            if (toolModel != null) {
                commonTitle.setTitleText(toolModel.getTitle());
            }

        }
    };
    Gson gson = new Gson();
    WVJBWebViewClient.WVJBHandler payHandler = new WVJBWebViewClient.WVJBHandler() {
        @Override
        public void request(Object jObject, WVJBWebViewClient.WVJBResponseCallback responseCallback) {
            Log.e("test", "----app---指定Handler接收来自web的数据：" + jObject);

            try {
                // Null payloads, and messages from pages outside the bridge hosts, are ignored.
                if (jObject == null || !isCurrentPageBridgeHost())
                    return;
                String pay_params = jObject.toString();
                if (TextUtils.isEmpty(pay_params))
                    return;
                // IntentUtils maps the payload to an intent. Only an intent with an explicit
                // component is started; others are dropped.
                Intent jumpIntent = IntentUtils.INSTANCE.getIntent(getContext(), pay_params);
                if (jumpIntent != null) {
                    if (jumpIntent.getComponent() != null) {
                        if (jumpIntent.getComponent().getClassName().equals(LoginActivity.class.getName())) {
                            // Login is started for result 1009, so onActivityResult can rewrite
                            // the cookie and reload after a successful login.
                            startActivityForResult(jumpIntent, 1009);
                        } else {
                            startActivity(jumpIntent);
                        }
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    private MyWebViewClient webViewClient;

    /**
     * This bridge client logs page events, intercepts some URLs and updates the title bar and
     * Close button when a page finishes.
     */
    class MyWebViewClient extends WVJBWebViewClient {

        public MyWebViewClient(WebView view) {
            super(view);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            Log.e("WebViewStarted: ", "" + url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.e("WebViewOverride: ", "" + url);

            // Any URL containing this host string is consumed: returning true stops the WebView
            // from loading it.
            if (url.contains("alipay.com"))//查询是否支付宝
            {
                return true;
            } else if (!TextUtils.isEmpty(url) && url.startsWith("tel:")) {
                // tel: links are stored in phoneUrl and never loaded. If checkPermission returns
                // false the dial dialog is shown here; onRequestPermission also shows it.
                phoneUrl = url;
                if (!checkPermission(needPermission)) {
                    showCallDialog();
                }
                return true;
            }
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            Log.e("WebViewFinished: ", "" + url);
            if (view.canGoBack()) {
                // When there is history, the Close button is set up; the GONE check keeps its
                // listener from being set again on each later page.
                if (commonTitle.getLeftTwoText().getVisibility() == View.GONE) {
                    final TextView left_two_text = commonTitle.getLeftTwoText();
                    left_two_text.setVisibility(View.VISIBLE);
                    left_two_text.setText(R.string.close);
                    left_two_text.setBackgroundResource(R.drawable.shape_gray_btn);
                    left_two_text.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    });
                }
            }
            // With no history left, the Close button is hidden again.
            if (!view.canGoBack()) {
                commonTitle.getLeftTwoText().setVisibility(View.GONE);
            }
            // Closes the progress dialog opened in initData or by SaveTask.
            dismissDialog();
            showTitle(view.getTitle());
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            Log.e("WebViewError: ", "" + failingUrl);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
        }
    }

    private void showSaveImageDialog(final String imgUrl) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        // Picking any item in the list starts the save; which item was picked is not checked.
        builder.setItems(R.array.array_web_save, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                SaveTask saveTask = new SaveTask();
                saveTask.execute(imgUrl);
            }
        });
        builder.show();
    }

    private class MyWebViewDownLoadListener implements DownloadListener {

        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            try {
                // Downloads are handed to an external app through ACTION_VIEW; failures, such as
                // no app handling the URL, are only logged.
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 异步存储图片
     */
    class SaveTask extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgressDialog();
        }

        @Override
        protected String doInBackground(String... params) {
            // An empty result tells onPostExecute the save failed.
            String result = "";
            try {
                // Glide's get() blocks, which this background thread allows, and yields the
                // downloaded file at its original size.
                File file = Glide.with(getContext()).load(params[0])
                        .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
                String path = file.getAbsolutePath();
                // The target is the public DCIM/Camera folder. After a successful move, result
                // holds that folder path, which the toast then shows.
                String toPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + "/Camera/";
                if (FileUtils.moveFile(path, toPath)) {
                    result = toPath;
                }
                // Asks the media scanner to index the folder so the picture shows up in gallery
                // apps.
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(toPath)));
                sendBroadcast(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            dismissDialog();
            if (!TextUtils.isEmpty(result)) {
                CommonUtils.showToast(getContext(), "保存在" + result);
            } else {
                CommonUtils.showToast(getContext(), R.string.save_f);

            }

        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before the activity's own teardown.
        webView.destroy();
        super.onDestroy();
    }

    private void showTitle(String webTitle) {
        if (!TextUtils.isEmpty(webTitle)) {
            // A title containing "error" in any case is never shown. It brings up the 404 view
            // only if it also contains "404", "500" or a capital "Error". Example: "Error 500"
            // shows the page-missing view, while "not found error" changes nothing.
            if (webTitle.toLowerCase().contains("error")) {//错误类型的title不直接显示
                if (webTitle.contains("404") || webTitle.contains("500") || webTitle.contains("Error")) {
                    handleErrorLoad(404);
                }
            } else if (webTitle.length() < 8) {
                commonTitle.setTitleText(webTitle);
            } else {
                commonTitle.setTitleText("");
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
    }

    @Override
    protected void onPause() {
        // The WebView is paused before super.onPause, the reverse of onResume, which resumes it
        // after super.onResume.
        webView.onPause();
        super.onPause();
    }

    /*************************************电话拨打*********************************************/
    private void showCallDialog() {
        if (TextUtils.isEmpty(phoneUrl))
            return;
        // The prompt keeps only digits, so "tel:010-1234" shows "0101234"; the call intent still
        // uses the full phoneUrl.
        Pattern pattern = Pattern.compile("[^0-9]");
        Matcher matcher = pattern.matcher(phoneUrl);
        String tel = matcher.replaceAll("").trim();
        String content = "是否打电话给" + tel;
        AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());
        dialog.setTitle(getString(R.string.call));
        dialog.setMessage(content);
        dialog.setPositiveButton(R.string.make_call, new DialogInterface.OnClickListener() {
            @Override
            @SuppressLint("MissingPermission")
            public void onClick(DialogInterface paramAnonymousDialogInterface, int paramAnonymousInt) {
                Intent intent = new Intent(Intent.ACTION_CALL);
                intent.setData(Uri.parse(phoneUrl));
                startActivity(intent);
            }
        });
        dialog.setNegativeButton(R.string.cancel, null);
        dialog.show();
    }

    /**************************************** 错误处理 *******************************************/
    private void handleErrorLoad(int code) {
        // Removing the empty view first stops it from being added twice when errors repeat.
        webView.removeView(mEmptyView);
        int netWorkType = CommonUtils.getNetType(getContext());
        // When getNetType returns 1, the network-error view is shown whatever the code.
        if (netWorkType == 1) {
            mEmptyView.setErrorNetWork();
            webView.addView(mEmptyView, mEmptyParams);
            return;
        }
        switch (code) {
            // For code -1, the method only removes the previous empty view.
            case -1:
                break;
            case 404:
                mEmptyView.setErrorPageNoExists();
                webView.addView(mEmptyView, mEmptyParams);
                break;
            default:
                mEmptyView.setErrorRequest();
                webView.addView(mEmptyView, mEmptyParams);
                break;
        }
    }

    @Override
    public void onTipsClick(ExtendModel extendModel) {
        webView.clearHistory();
        webView.loadUrl(webView.getUrl());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Check if the key event was the Back button and if there's history
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        // If it wasn't the Back key or there's no web page history, bubble up to the default
        // system behavior (probably exit the activity)
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    public void finish() {
        // Loading about:blank replaces the current page before the activity closes.
        webView.loadUrl("about:blank");// 清空WebView
        // Every exit reports RESULT_OK to the caller, including the Back key and the Close button.
        setResult(RESULT_OK);
        removeCookie();
        super.finish();
    }

    private void removeCookie() {
        CookieManager cookieManager = CookieManager.getInstance();
        // removeAllCookie clears every cookie in the app's WebView store, not only the _secdata
        // cookie.
        cookieManager.removeAllCookie();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1009 is the login request started by payHandler. On success the cookie is rewritten for
        // a bridge host and the start url is reloaded with history cleared.
        if (resultCode == RESULT_OK && requestCode == 1009) {
            try {
                String host = new URL(url).getHost();
                if (isBridgeHost(host)) {
                    synCookies(this, host);
                }
                webView.clearHistory();
                webView.loadUrl(url);
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onRequestPermission() {
        super.onRequestPermission();
        // Shows the dial dialog for the stored phoneUrl after the base activity's permission
        // handling.
        showCallDialog();
    }
}
