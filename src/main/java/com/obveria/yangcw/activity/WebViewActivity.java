/*
 * Shows the page at the intent's "URL" in a WebView, titled with "WEB_TITLE", and hides the
 * progress view when a page finishes loading. The client is set before loadUrl, so the first
 * page's finish is caught, and links opened from the page load in the same view.
 */
package com.obveria.yangcw.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.obveria.yangcw.R;
import com.obveria.yangcw.base.BaseActivity;

/** A web page ("URL") under the title "WEB_TITLE". */
public class WebViewActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview);
		bindExit();
		setHeadName(getIntent().getStringExtra("WEB_TITLE"));
		final View progress = findViewById(R.id.activity_webview_progress);
		WebView webView = (WebView) findViewById(R.id.activity_webview);
		webView.setWebViewClient(new WebViewClient() {

			@Override
			public void onPageFinished(WebView view, String url) {
				// Every page finish hides the progress view, and nothing shows it again, so it
				// only covers the first load.
				progress.setVisibility(View.GONE);
			}
		});
		webView.loadUrl(getIntent().getStringExtra("URL"));
	}
}
