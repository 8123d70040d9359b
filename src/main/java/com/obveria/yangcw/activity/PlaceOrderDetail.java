/*
 * Reuses the hotel detail screen for a seat-booking shop, changing only the head title and the
 * fetch. load sends the intent's "id" to getPlaceDetail and hands the reply to the inherited
 * handler.
 */
package com.obveria.yangcw.activity;

import android.os.Bundle;

import com.obveria.network.action.HttpResponseHandler;
import com.obveria.yangcw.R;
import com.obveria.yangcw.action.AppAction;

/**
 * 订座商家详情 ("id").
 */
public class PlaceOrderDetail extends HotelDetailActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// super runs first so the head exists before its title is replaced.
		super.onCreate(savedInstanceState);
		setHeadName(R.string.shop_detail);
	}

	@Override
	protected void load(HttpResponseHandler handler) {
		AppAction.getInstance().getPlaceDetail(this, getIntent().getStringExtra("id"), handler);
	}

}
