/*
 * Shows one article in a WebView. onCreate reads url, id and title from the intent extras, sets
 * the header title, configures and loads the WebView, and then prepares an info request for the
 * article whose success goes to ReadCountedAction. The on-screen back frame and the hardware back
 * key both step back through WebView history first and close the activity only when there is none
 * left.
 */
package com.priratix.csda_as.article.mvp.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.priratix.csda_as.R;
import com.priratix.csda_as.article.ArticleUrls;
import com.priratix.csda_as.base.BaseActivity;
import com.priratix.csda_as.tools.HttpTask;

public class ArticleInnerActivity extends BaseActivity implements View.OnClickListener
{
	private TextView    titleView;
	String              articleId, detailUrl;
	private WebView     webView;
	private int         iJumpFlag   = -1;
	String              title;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_web_page);
		initViews();
		Bundle bundle = getIntent().getExtras();
		// The launching intent must carry extras; url, id and title are all read from them.
		String url = bundle.getString("url");
		//文章识别号
		articleId = bundle.getString("id");
		title = bundle.getString("title");
		// The detail address is the id appended to ArticleUrls.detailBaseUrl.
		detailUrl = ArticleUrls.detailBaseUrl + articleId;
		titleView = (TextView)findViewById(R.id.register_title_txt);
		titleView.setText(title);
		initWebView(url);
		fetchArticleInfo();
	}

	private void fetchArticleInfo()
	{
		String infoUrl = ArticleUrls.infoBaseUrl + articleId;
		// The info address is likewise the id appended to ArticleUrls.infoBaseUrl.
		HttpTask task = new HttpTask(this, infoUrl, "", 1);
		task.setOnSuccessListener(new ReadCountedAction(this));
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initWebView(String url)
	{
		webView = (WebView)findViewById(R.id.myWebView);
		WebSettings webSettings = webView.getSettings();
		// DOM storage and the application cache are enabled, with the cache kept in the app's
		// private "cache" directory.
		webSettings.setDomStorageEnabled(true);

		webSettings.setAppCacheEnabled(true);
		String cacheDirPath = getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath();

		// 设置 Application Caches 缓存目录
		webSettings.setAppCachePath(cacheDirPath);
		webSettings.setAllowFileAccess(true);
		// 开启 Application Caches 功能
		webSettings.setAppCacheEnabled(true);
		webSettings.setCacheMode(WebSettings.LOAD_DEFAULT); //根据cache-control决定是否从网络上取数据。

		webSettings.setJavaScriptEnabled(true);
		// 设置是否可以缩放
		webSettings.setBuiltInZoomControls(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
		// GBK is used to decode pages that declare no charset.
		webSettings.setDefaultTextEncodingName("GBK");
		ArticleWebViewClient webViewClient = new ArticleWebViewClient(this);
		webView.setWebViewClient(webViewClient);
		ArticleWebChromeClient webChromeClient = new ArticleWebChromeClient(this);
		webView.setWebChromeClient(webChromeClient);
		// Loading comes last so the first navigation already goes through the clients set above.
		webView.loadUrl(url);
		
	}

	@Override
	protected void onResume()
	{
		super.onResume();
	}

	private void initViews()
	{
		// The jump text is hidden and the menu icon below ends up visible with MenuClickListener
		// attached.
		TextView jump = (TextView)findViewById(R.id.jump);
		jump.setVisibility(View.GONE);
		((FrameLayout)findViewById(R.id.back)).setOnClickListener(this);
		ImageView iv_menu = (ImageView)findViewById(R.id.jump_iv);
		iv_menu.setVisibility(View.GONE);
		iv_menu.setVisibility(View.VISIBLE);
		iv_menu.setOnClickListener(new MenuClickListener(this));
	}

	@Override
	public void onClick(View view)
	{
		switch (view.getId())
		{
			case R.id.back:
				// Back steps through WebView history and closes the activity only when there is
				// nothing left to go back to.
				if (webView.canGoBack())
					webView.goBack();
				else
					finish();
				break;

			default:
				break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCoder, KeyEvent event)
	{
		// Returning true consumes the back key so the activity stays open while WebView history
		// remains.
		if ((KeyEvent.KEYCODE_BACK == keyCoder) && webView.canGoBack())
		{
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCoder, event);
	}

}
