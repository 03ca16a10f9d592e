/*
 * Loads the URL extra into a JavaScript-enabled web view and lets each page's title replace the
 * fixed title bar text. initTitleBar adds a share action only when a share type extra is present,
 * and builds the link from that type and the id extra. The back key first walks the web view's
 * history and leaves the screen only when there is nothing left to go back to.
 */
package com.priratix.csda_as.shop;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.priratix.csda_as.R;
import com.priratix.csda_as.Tools.tool.ToolsUtil;
import com.priratix.csda_as.base.BaseTitleBarActivity;
import com.priratix.csda_as.custom.TitleBar;

/**
 * The mall's own pages (a category's goods, a goods detail with its buy buttons), shown in a web
 * view under the title bar; the page's title becomes the bar's title. With SHARE_TYPE the bar offers
 * to share the page's share link for the "id" extra.
 */
public class GoodsWebActivity extends BaseTitleBarActivity {
    private WebView mWebView;

    @Override
    protected int getContentView() {
        return R.layout.activity_goods_web;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mWebView = (WebView) findViewById(R.id.goods_web_wv);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps followed links in this web view instead of handing them to a
        // browser.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                mTitleBar.setTitle(title);
            }
        });
        mWebView.loadUrl(getIntent().getStringExtra(Const.URL));
    }

    @Override
    protected void initTitleBar() {
        mTitleBar.setTitle(R.string.goods_list_title);
        mTitleBar.setTitleColor(getResources().getColor(R.color.white));
        String shareType = getIntent().getStringExtra(Const.SHARE_TYPE);
        // Without SHARE_TYPE the bar keeps only its title and gets no share action.
        if (shareType == null) {
            return;
        }
        // SHARE_GOODS_LIST picks the list share base and any other type picks the detail base; the
        // id string is appended directly after it.
        final String shareUrl = (Const.SHARE_GOODS_LIST.equals(shareType) ? Const.HTTP_POST_GOODS_LIST_SHARE
                : Const.HTTP_POST_GOODS_DETAIL_SHARE) + ToolsUtil.getNullString(getIntent().getStringExtra("id"));
        mTitleBar.addAction(new TitleBar.TextAction("分享") {
            @Override
            public void performAction(View view) {
                // The title is read at the tap, so it belongs to the page shown then, not to the
                // first page loaded.
                String title = ToolsUtil.getNullString(mWebView.getTitle());
                shareOtherContent(title, title, shareUrl, 0);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
