/*
 * Shows one hotel on the shared order-info layout: it fetches the shop named by the "shopId"
 * extra, makes the picture view visible with the shop image, and writes address, phone, price and
 * description into the body text. The request goes through the protected load hook, so a subclass
 * can fetch from elsewhere and keep the same display.
 */
package com.obveria.yangcw.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.use.ImageLoaderUtil;
import com.obveria.network.action.HttpResponseHandler;
import com.obveria.network.entity.BaseJsonEntity;
import com.obveria.network.utils.FastJsonUtils;
import com.obveria.yangcw.R;
import com.obveria.yangcw.action.AppAction;
import com.obveria.yangcw.base.BaseActivity;
import com.obveria.yangcw.base.ProgressHandler;
import com.obveria.yangcw.entity.OrderShopEntity;

/**
 * 酒店详情 ("shopId").
 */
public class HotelDetailActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_info);
		bindExit();
		setHeadName(R.string.orders_hotel_detail);
		showProgressDialog(R.string.load_wait);
		load(new ProgressHandler(this) {

			@Override
			public void onResponeseSucess(int code, BaseJsonEntity baseJson) {
				OrderShopEntity shop = FastJsonUtils.parseObject(baseJson.getObj(), OrderShopEntity.class);
				ImageView img = (ImageView) findViewById(R.id.order_info_img);
				// The coupon and order-state screens use this layout without touching the image
				// view, so it is made visible only here.
				img.setVisibility(View.VISIBLE);
				ImageLoader.getInstance().displayImage(shop.getShop_pic(), img, ImageLoaderUtil.getPoints());
				((TextView) findViewById(R.id.order_info_title)).setText(shop.getShop_name());
				((TextView) findViewById(R.id.order_info_text)).setText(shop.getAddress() + "\n电话：" + shop.getTel()
						+ "\n￥" + shop.getPrice() + "\n" + shop.getInfo());
			}
		});
	}

	/**
	 * Kept apart from onCreate so the request can be replaced while the success callback above
	 * stays the same.
	 */
	protected void load(HttpResponseHandler handler) {
		AppAction.getInstance().getHotelDetail(this, getIntent().getStringExtra("shopId"), handler);
	}

}
