/*
 * Shows one coupon from the launching intent on the shared order-info layout: the "title" extra
 * fills the title view, and the "time", "info" and "pass" extras are joined into a three-line body
 * under fixed labels for the end date and the code.
 */
package com.obveria.yangcw.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.obveria.yangcw.R;
import com.obveria.yangcw.base.BaseActivity;

/**
 * 电子券: a usable coupon's title, end time, info and pass code.
 */
public class CouponPassActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_info);
		bindExit();
		setHeadName(R.string.orders_coupon_pass);
		Intent intent = getIntent();
		((TextView) findViewById(R.id.order_info_title)).setText(intent.getStringExtra("title"));
		((TextView) findViewById(R.id.order_info_text)).setText("有效期至：" + intent.getStringExtra("time") + "\n"
				+ intent.getStringExtra("info") + "\n券码：" + intent.getStringExtra("pass"));
	}

}
