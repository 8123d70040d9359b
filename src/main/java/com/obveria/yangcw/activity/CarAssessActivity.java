/*
 * Shows a car evaluation web page in a WebView whose address comes from the server. onCreate
 * starts the address request through AppAction, then finds the views and configures the WebView.
 * The success callback stores the address in URL and loads it, so it depends on initView having
 * assigned activity_webview by the time the response arrives. WebClient hides the progress bar
 * when a page finishes and swaps in a bundled error page when a load fails. The back key steps
 * back through the WebView's own history before it reaches the activity.
 */
package com.obveria.yangcw.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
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
 * 车辆评估
 */
public class CarAssessActivity extends BaseActivity {

    private Context context;

    private WebView activity_webview;

    private ProgressBar activity_webview_progress;

    /**
     * Overwritten by the server address in the success callback just before loading; this class
     * never loads the initial text.
     */
    private String URL = "URL";

    private WebSettings webSettings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        context = this;
        // The request is started before initView, so the views must exist before its callbacks
        // run.
        getUrl();
        initView();
        initInfo();

    }

    private void getUrl() {
        AppAction.getInstance().getIllAndAssURL(context,
                new HttpResponseHandler() {
                    @Override
                    public void onResponeseSucess(int code,
                            BaseJsonEntity baseJson) {
                        // The page address is read from the "car_evalution" field of the response
                        // object.
                        String url = FastJsonUtils.getStr(baseJson.getObj(),
                                "car_evalution");
                        Log.d("d", url+"====================");
                        URL = url;
                        // The only place a page is loaded; if the request fails, the WebView stays
                        // empty.
                        activity_webview.loadUrl(URL);
                    }

                    @Override
                    public void onResponeseFail(BaseJsonEntity baseJson) {
                        super.onResponeseFail(baseJson);
                        ToastUtil.Show(context, baseJson.getMessage());
                    }
                });
    }

    private void initInfo() {
        bindExit();
        setHeadName(R.string.me_car_assess);
        webSettings = activity_webview.getSettings();
        webSettings.setAppCacheEnabled(true); // 开启H5(APPCache)缓存功能
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadsImagesAutomatically(true);
        // 1024 * 1024 * 50 = 52,428,800 bytes, a 50 MB cap for the application cache.
        webSettings.setAppCacheMaxSize(1024 * 1024 * 50);
        // The cache lives in a directory private to the app, obtained through getDir.
        String appCacheDir = this.getApplicationContext()
                .getDir("cache", Context.MODE_PRIVATE).getPath();
        webSettings.setAppCachePath(appCacheDir); // 设置 Application
                                                  // Caches 缓存目录
        webSettings.setSupportZoom(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setBuiltInZoomControls(false);
        activity_webview.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        activity_webview.setWebViewClient(new WebClient());
        activity_webview.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Returns false unless a back press is consumed by WebView history, so with no
                // history left the key reaches the activity.
                boolean handled = false;
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        if (activity_webview.canGoBack()) {
                            activity_webview.goBack(); // 后退有次栈保存这的
                            handled = true; // 真则拦截事件
                        }
                    }
                }
                return handled;
            }
        });

    }

    /**
     * Watches page loads in activity_webview and drives the progress bar and the error fallback.
     */
    public class WebClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView wview, String wurl) {
            super.onPageFinished(wview, wurl);
            // The progress bar is only ever hidden, never shown again, so later page loads show no
            // progress.
            goneProgress();
        }

        public void onPageStarted(WebView view, String url, Bitmap fav) {
            super.onPageStarted(view, url, fav);
        }

        public void onReceivedError(WebView view, int errorCode,
                String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // The bundled asset error page replaces the failed page in the same view, and its own
            // load then reaches onPageFinished.
            view.loadUrl("file:///android_asset/error.html");
            Log.e("slg", "customwebActivity的url错误==errorCode=" + errorCode
                    + " \ndescription=" + description + " \nfailingUrl="
                    + failingUrl);
        }

        public void goneProgress() {
            activity_webview_progress.setVisibility(View.GONE);
        }
    }

    private void initView() {
        activity_webview = (WebView) findViewById(R.id.activity_webview);
        activity_webview_progress = (ProgressBar) findViewById(R.id.activity_webview_progress);
    }

}
