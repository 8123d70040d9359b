/*
 * Shows one coupon's web page with a share button and a get button. The four fields come either
 * from a whole CouponEntity or from separate extras. They drive the header title, the page URL,
 * sharing and the downCoupon request. One onClick serves both buttons: the header image shares,
 * and any other click requires login, then requests the coupon behind a progress dialog and toasts
 * the server's message.
 */
package com.obveria.yangcw.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.zcx.android.widget.util.ToastUtil;

import com.obveria.network.entity.BaseJsonEntity;
import com.obveria.yangcw.R;
import com.obveria.yangcw.action.AppAction;
import com.obveria.yangcw.base.BaseShareActivity;
import com.obveria.yangcw.base.ProgressHandler;
import com.obveria.yangcw.entity.CouponEntity;
import com.obveria.yangcw.utils.ToolUtil;

/** 优惠券详情: the coupon's page, getting it (login needed) and sharing it. */
public class CouponDetailActivity extends BaseShareActivity implements View.OnClickListener {

	/**
	 * Filled once in onCreate and read later by onClick.
	 */
	private String title, url, shareUrl, id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_coupon_detail);
		// ShopCouponActivity sends the whole "coupon"; MyCouponListActivity sends its fields.
		CouponEntity coupon = (CouponEntity) getIntent().getSerializableExtra("coupon");
		if (coupon != null) {
			title = coupon.getSpike_name();
			url = coupon.getMessage_url();
			shareUrl = coupon.getShare_url();
			id = coupon.getSpike_id();
		} else {
			title = getIntent().getStringExtra("title");
			url = getIntent().getStringExtra("url");
			shareUrl = getIntent().getStringExtra("shareUrl");
			id = getIntent().getStringExtra("id");
		}
		bindExit();
		setHeadName(title);
		setHeadBtnClick(R.drawable.head_share_btn, this);
		WebView webView = (WebView) findViewById(R.id.coupon_detail_webview);
		// A plain WebViewClient keeps link clicks inside this WebView instead of handing them to a
		// browser.
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(url);
		findViewById(R.id.coupon_detail_get_button).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.window_head_right_image_one) {
			beginShare(shareUrl);
		} else if (!ToolUtil.getIsLogin(this)) {
			// Without login, the user is sent to LoginActivity and nothing is requested, so the
			// button must be tapped again after logging in.
			startActivity(new Intent(this, LoginActivity.class));
		} else {
			showProgressDialog(R.string.please_wait);
			// Only success is overridden here; failures and finish are left to ProgressHandler.
			AppAction.getInstance().downCoupon(this, id, new ProgressHandler(CouponDetailActivity.this) {

				@Override
				public void onResponeseSucess(int code, BaseJsonEntity baseJson) {
					ToastUtil.Show(CouponDetailActivity.this, baseJson.getMessage());
				}
			});
		}
	}
}
