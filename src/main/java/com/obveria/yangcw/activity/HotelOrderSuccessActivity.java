/*
 * Looks up one hotel booking by the "id" extra and shows its name, time, count and a readable
 * status on the order-info layout. Fetching and parsing are split into the protected load and
 * parse hooks, so a subclass can reuse the same display for another kind of order. statusText maps
 * the adapter's status codes to labels and is package-visible so other screens can use it.
 */
package com.obveria.yangcw.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.obveria.network.action.HttpResponseHandler;
import com.obveria.network.entity.BaseJsonEntity;
import com.obveria.network.utils.FastJsonUtils;
import com.obveria.yangcw.R;
import com.obveria.yangcw.action.AppAction;
import com.obveria.yangcw.adapter.MyBillAdapter;
import com.obveria.yangcw.base.BaseActivity;
import com.obveria.yangcw.base.ProgressHandler;
import com.obveria.yangcw.entity.MyBillBaseEntity;
import com.obveria.yangcw.entity.MyHotelBillEntity;

/**
 * The state of a hotel booking ("id"), opened from a push.
 */
public class HotelOrderSuccessActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_info);
		bindExit();
		setHeadName(R.string.orders_state);
		showProgressDialog(R.string.load_wait);
		load(getIntent().getStringExtra("id"), new ProgressHandler(this) {

			@Override
			public void onResponeseSucess(int code, BaseJsonEntity baseJson) {
				MyBillBaseEntity bill = parse(baseJson.getObj());
				((TextView) findViewById(R.id.order_info_title)).setText(bill.getName());
				((TextView) findViewById(R.id.order_info_text)).setText(bill.getTime() + "\n" + bill.getCount()
						+ "\n状态：" + statusText(bill.getStatus()));
			}
		});
	}

	protected void load(String id, HttpResponseHandler handler) {
		AppAction.getInstance().getHotelSuccess(this, id, handler);
	}

	/**
	 * Parses into MyHotelBillEntity but returns the base type, since the display only uses
	 * MyBillBaseEntity getters.
	 */
	protected MyBillBaseEntity parse(String json) {
		return FastJsonUtils.parseObject(json, MyHotelBillEntity.class);
	}

	/** An order's status as shown: NO_REVIEW is 待评价, OVER 已评价. */
	static String statusText(String status) {
		// Codes other than the two constants are shown raw; a null status is returned as is,
		// because equals is called on the constants rather than on the status.
		return MyBillAdapter.NO_REVIEW.equals(status) ? "待评价" : MyBillAdapter.OVER.equals(status) ? "已评价" : status;
	}

}
