/*
 * Hosts a JavaScript-enabled page whose address comes from the server: getIllAndAssURL answers
 * with an object, and its "car_illegal" string is loaded into the WebView. The progress bar stays
 * until a page finishes, load errors swap in a bundled error page, and the back key walks the
 * WebView history before leaving the screen.
 */
package com.obveria.yangcw.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import cn.zcx.android.widget.util.ToastUtil;

import com.obveria.network.action.HttpResponseHandler;
import com.obveria.network.entity.BaseJsonEntity;
import com.obveria.network.utils.FastJsonUtils;
import com.obveria.yangcw.R;
import com.obveria.yangcw.action.AppAction;
import com.obveria.yangcw.base.BaseActivity;

/**
 * 违章查询: the "car_illegal" page of the getIllAndAssURL answer.
 */
public class IllegalSearchActivity extends BaseActivity {

	private WebView activity_webview;

	private ProgressBar activity_webview_progress;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview);
		bindExit();
		setHeadName(R.string.me_illegal);
		activity_webview = (WebView) findViewById(R.id.activity_webview);
		activity_webview_progress = (ProgressBar) findViewById(R.id.activity_webview_progress);
		activity_webview.getSettings().setJavaScriptEnabled(true);
		activity_webview.setWebViewClient(new WebViewClient() {

			@Override
			public void onPageFinished(WebView view, String url) {
				// Hidden on the first finished page and never shown again, so later navigation
				// shows no progress bar.
				activity_webview_progress.setVisibility(View.GONE);
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description,
					String failingUrl) {
				// Loads a local asset in place of the page that failed.
				view.loadUrl("file:///android_asset/error.html");
			}
		});
		// A plain HttpResponseHandler rather than ProgressHandler, so no wait dialog is shown; on
		// failure only the server message is toasted and no page is loaded.
		AppAction.getInstance().getIllAndAssURL(this, new HttpResponseHandler() {

			@Override
			public void onResponeseSucess(int code, BaseJsonEntity baseJson) {
				activity_webview.loadUrl(FastJsonUtils.getStr(baseJson.getObj(), "car_illegal"));
			}

			@Override
			public void onResponeseFail(BaseJsonEntity baseJson) {
				ToastUtil.Show(IllegalSearchActivity.this, baseJson.getMessage());
			}
		});
	}

	@Override
	public void onBackPressed() {
		// Back first steps through pages visited inside the WebView; only with no history does it
		// close the screen.
		if (activity_webview.canGoBack()) {
			activity_webview.goBack();
		} else {
			super.onBackPressed();
		}
	}

}
