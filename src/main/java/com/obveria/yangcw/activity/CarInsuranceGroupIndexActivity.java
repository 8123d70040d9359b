/*
 * Entry page for the car insurance group purchase: a WebView shows a page whose address BaseAction
 * looks up under the key "wap_cxgroup", and a button opens the CarInsuranceGroupActivity form. The
 * views are found and the WebView settings applied before the lookup starts. This means the
 * success callback loads into an already configured WebView.
 */
package com.obveria.yangcw.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.obveria.network.action.BaseAction;
import com.obveria.network.action.OnGetRequestUrl;
import com.obveria.yangcw.R;
import com.obveria.yangcw.base.BaseActivity;

/**
 * 车险团购主界面
 * 
 */

public class CarInsuranceGroupIndexActivity extends BaseActivity implements
        View.OnClickListener {
    private Context context;

    private LinearLayout cigi_btn;

    private WebView cigi_webview;

    /**
     * Overwritten by the looked-up address just before it is loaded; the initial text is never
     * loaded.
     */
    public String URL = "URL";

    private WebSettings webSettings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_insurance_group_index);
        context = this;

        initView();
        initLis();
        initInfo();
        // The lookup key "wap_cxgroup" selects which address BaseAction returns to onSuccess.
        BaseAction.getInstance().getRequestUrl(context, "wap_cxgroup",
                new OnGetRequestUrl() {

					@Override
					public void onSuccess(String urlString) {
						 URL =  urlString;
						 cigi_webview.loadUrl(URL);
					}
				});
    }

    private void initView() {
        cigi_btn = (LinearLayout) findViewById(R.id.cigi_btn);
        cigi_webview = (WebView) findViewById(R.id.cigi_webview);
    }

    private void initLis() {
        cigi_btn.setOnClickListener(this);
    }

    private void initInfo() {
        setHeadName(R.string.car_insurance_group);
        bindExit();
        webSettings = cigi_webview.getSettings();
        webSettings.setAppCacheEnabled(true); // 开启H5(APPCache)缓存功能
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadsImagesAutomatically(true);
        // 1024 * 1024 * 50 = 52,428,800 bytes, a 50 MB cap for the application cache.
        webSettings.setAppCacheMaxSize(1024 * 1024 * 50);
        // The cache directory is private to the app, obtained through getDir.
        String appCacheDir = this.getApplicationContext()
                .getDir("cache", Context.MODE_PRIVATE).getPath();
        webSettings.setAppCachePath(appCacheDir); // 设置 Application
                                                  // Caches 缓存目录
        webSettings.setSupportZoom(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setBuiltInZoomControls(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        case R.id.cigi_btn:
            // Starts the form on top of this page; when the form finishes, this page is shown
            // again.
            Intent intent = new Intent(CarInsuranceGroupIndexActivity.this,
                    CarInsuranceGroupActivity.class);
            startActivity(intent);
            break;
        }
    }

}
