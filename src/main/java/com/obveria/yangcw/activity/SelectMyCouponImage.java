/*
 * Shows one coupon's shop name, expiry time and a list of image strings, all passed in the intent.
 * initView finds the views and hides the extra icon; initInfo then sets the header, fills both
 * text views and hands the "pass" list to MyCouponImageAdapter. The order matters, because
 * initInfo writes into views that initView looks up.
 */
package com.obveria.yangcw.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obveria.yangcw.R;
import com.obveria.yangcw.adapter.MyCouponImageAdapter;
import com.obveria.yangcw.base.BaseSendActivity;
import com.obveria.yangcw.entity.MyGroupEntity;

import java.util.ArrayList;
import java.util.List;

public class SelectMyCouponImage extends BaseSendActivity {
	private TextView coupon_shop_name_textview, coupon_info_textview;
	private RelativeLayout coupon_top_layout;
	private ListView coupon_image_listview;
	private ImageView coupon_more_img;
	private Context context = this;
	/**
	 * Filled once in initInfo and given to the adapter, which reads this same list.
	 */
	private List<String> list = new ArrayList<String>();
	private MyCouponImageAdapter adapter;
	private MyGroupEntity entity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_coupon_image_list);
		initView();
		initInfo();
	}

	private void initView() {
		coupon_top_layout = (RelativeLayout) findViewById(R.id.coupon_top_layout);
		coupon_shop_name_textview = (TextView) findViewById(R.id.coupon_shop_name_textview);
		coupon_info_textview = (TextView) findViewById(R.id.coupon_info_textview);
		coupon_more_img = (ImageView) findViewById(R.id.coupon_more_img);
		coupon_more_img.setVisibility(View.GONE);
		coupon_image_listview = (ListView) findViewById(R.id.coupon_image_listview);
	}

	private void initInfo() {
		bindExit();
		setHeadName(R.string.group_list);
		// 取出图片集合
		ArrayList<String> pass = getIntent().getStringArrayListExtra(
				"pass");
		String name = getIntent().getStringExtra("name");
		String time = getIntent().getStringExtra("time");
		coupon_shop_name_textview.setText(name);
		// A missing "time" extra makes the text read with the word "null" after the label.
		coupon_info_textview.setText("有效期至：" + time);
		list.addAll(pass);

		adapter = new MyCouponImageAdapter(context, list);
		coupon_image_listview.setAdapter(adapter);
	}
}
