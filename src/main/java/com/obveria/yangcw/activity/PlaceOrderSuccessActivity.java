/*
 * Reuses the hotel order-state screen for a seat booking. The parent supplies the id and handler
 * to load, which calls getPlaceSuccess. parse turns the reply into a MyPlaceBillEntity, which is
 * returned as the MyBillBaseEntity type the parent works with.
 */
package com.obveria.yangcw.activity;

import com.obveria.network.action.HttpResponseHandler;
import com.obveria.network.utils.FastJsonUtils;
import com.obveria.yangcw.action.AppAction;
import com.obveria.yangcw.entity.MyBillBaseEntity;
import com.obveria.yangcw.entity.MyPlaceBillEntity;

/**
 * The state of a seat booking ("id"), opened from a push.
 */
public class PlaceOrderSuccessActivity extends HotelOrderSuccessActivity {

	@Override
	protected void load(String id, HttpResponseHandler handler) {
		AppAction.getInstance().getPlaceSuccess(this, id, handler);
	}

	@Override
	protected MyBillBaseEntity parse(String json) {
		// FastJsonUtils maps the JSON text onto the seat-booking bill class.
		return FastJsonUtils.parseObject(json, MyPlaceBillEntity.class);
	}

}
