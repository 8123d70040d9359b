/*
 * Loads one group deal by its "id" extra and, when the answer arrives, fills the picture, name and
 * current price and points a WebView at the deal's description page. The parsed entity is kept in
 * group, which the buy button reads to open GroupBillActivity with the id, name and price. Until
 * the load succeeds group is null, so a tap on buy does nothing.
 */
package com.obveria.yangcw.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.use.ImageLoaderUtil;
import com.obveria.network.entity.BaseJsonEntity;
import com.obveria.network.utils.FastJsonUtils;
import com.obveria.yangcw.R;
import com.obveria.yangcw.action.AppAction;
import com.obveria.yangcw.base.BaseActivity;
import com.obveria.yangcw.base.ProgressHandler;
import com.obveria.yangcw.entity.ShopDetailGoodItemEntity;

/** 团购详情 of the group "id": name, picture, price, description page and the buy button. */
public class GroupDetailActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Null until the detail request succeeds; onClick reads it.
	 */
	private ShopDetailGoodItemEntity group;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_group_detail);
		bindExit();
		setHeadName(R.string.group_detail);
		findViewById(R.id.group_detail_buy_button).setOnClickListener(this);
		showProgressDialog(R.string.load_wait);
		AppAction.getInstance().getGroupDetail(this, getIntent().getStringExtra("id"),
				new ProgressHandler(GroupDetailActivity.this) {

					@Override
					public void onResponeseSucess(int code, BaseJsonEntity baseJson) {
						group = FastJsonUtils.parseObject(baseJson.getObj(),
								ShopDetailGoodItemEntity.class);
						ImageLoader.getInstance().displayImage(group.getGroup_pic(),
								(ImageView) findViewById(R.id.item_row_img), ImageLoaderUtil.getPoints());
						((TextView) findViewById(R.id.item_row_name)).setText(group.getGroup_name());
						((TextView) findViewById(R.id.item_row_info)).setText(group.getNow_price() + "元");
						WebView webView = (WebView) findViewById(R.id.group_detail_webview);
						// A plain WebViewClient keeps links opened inside this WebView instead of
						// handing them to an outside browser.
						webView.setWebViewClient(new WebViewClient());
						webView.loadUrl(group.getGroup_url());
					}
				});
	}

	@Override
	public void onClick(View v) {
		// Ignores taps made before the detail has loaded.
		if (group != null) {
			Intent intent = new Intent(this, GroupBillActivity.class);
			intent.putExtra("id", group.getGroup_id());
			intent.putExtra("name", group.getGroup_name());
			// GroupBillActivity reads this extra as the unit price for its totals.
			intent.putExtra("price", group.getNow_price());
			startActivity(intent);
		}
	}
}
