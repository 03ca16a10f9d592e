/*
 * Hosts a WebView that loads the URL passed as the STRING argument and then hands every later
 * navigation to a new WebActivity. initView sizes a status-bar spacer, and initData configures the
 * WebView settings, attaches MyWebViewClient and starts the load. The shared isFirst flag links
 * these steps. It stays true until the first page finishes, and while it is true, redirects stay
 * in this WebView. After that, links are passed on. The WebView is paused and resumed along with
 * the fragment.
 */
package com.priratix.csda_as.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.support.annotation.RequiresApi
import android.text.TextUtils
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView

import basicinfo.utils.Constants.STRING
import basicinfo.utils.ScreenUtils
import basicinfo.utils.WVJBWebViewClient

import com.priratix.csda_as.R
import com.priratix.csda_as.activity.WebActivity

class WebFragment : BaseFragment() {

    /**
     * Set to false in onPageFinished. Only before that does the client let the WebView follow URLs
     * itself.
     */
    private var isFirst = true

    override fun initView(v: View) {
        // view!! throws unless the fragment's view already exists when this runs.
        ScreenUtils.setStatusBarHeight(context, view!!.findViewById(R.id.fragment_web_state))
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun initData() {
        view!!.findViewById<WebView>(R.id.fragment_web).also {
            with(it.settings) {
                //是否启用webView辅助浏览变焦。 这些控件结合使用
                builtInZoomControls = true
                layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS
               useWideViewPort = false
                loadWithOverviewMode = true
                setSaveFormData(true)
                //启用JavaScript支持
              javaScriptEnabled = true
                //默认自动打开窗口。
                javaScriptCanOpenWindowsAutomatically = true
                // Every load bypasses the cache and goes to the network.
                cacheMode = WebSettings.LOAD_NO_CACHE
                domStorageEnabled = true
                //是否支持缩放
                setSupportZoom(false)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // Mixed-content mode exists only from Lollipop on, hence the guard.
                    mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
                }
            }
            val webView1 = view!!.findViewById<WebView>(R.id.fragment_web)
            val webView2 = view!!.findViewById<WebView>(R.id.fragment_web)
            // Both lookups return the same WebView as it, and the client is built around that
            // view.
            it.webViewClient = MyWebViewClient(webView1)
            val stringExtra = arguments?.getString(STRING)
            // Without a non-empty argument nothing loads, so onPageFinished may never run and
            // isFirst stays true.
            if (!TextUtils.isEmpty(stringExtra)) webView2.loadUrl(stringExtra)
        }
        // Paired with dismissDialog in onPageFinished.
        showProgress()
    }

    override fun setEvent() {
    }

    override fun onResume() {
        super.onResume()
        // Forwards the resume to the WebView, mirroring onPause.
        view!!.findViewById<WebView>(R.id.fragment_web).onResume()
    }

    override fun onPause() {
        // The WebView is paused before the base class pauses the fragment.
        view!!.findViewById<WebView>(R.id.fragment_web).onPause()
        super.onPause()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_wev
    }

    inner class MyWebViewClient(webView: WebView) : WVJBWebViewClient(webView) {
        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
        }

        /**
         * Older-API overload. Returning true tells the WebView the URL is handled, so this page
         * stays put while WebActivity opens the URL from its STRING extra.
         */
        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            return if (!isFirst) {
                startActivity(Intent(context, WebActivity::class.java)
                        .putExtra(STRING, url))
                true
            } else super.shouldOverrideUrlLoading(view, url)
        }

        /**
         * Lollipop-and-later overload with the same rule, taking the URL from the request.
         */
        @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            return if (!isFirst) {
                startActivity(Intent(context, WebActivity::class.java)
                        .putExtra(STRING, request?.url.toString()))
                true
            } else super.shouldOverrideUrlLoading(view, request)
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            // The first finished page ends the first-load phase, and from then on links open in
            // WebActivity.
            if (isFirst) isFirst = false
            dismissDialog()
        }

        /**
         * Both error callbacks only delegate to the base client.
         */
        override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
            super.onReceivedError(view, request, error)
        }

        override fun onReceivedError(view: WebView, errorCode: Int,
                                     description: String?, failingUrl: String?) {
            super.onReceivedError(view, errorCode, description, failingUrl)
        }
    }
}
