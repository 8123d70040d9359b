/*
 * Loads one takeout order by orderId and shows its fields as text, with the ok and cancel buttons
 * visible only for the statuses that allow them. Confirming receipt first asks whether delivery
 * was on time and then posts the answer; cancelling posts at once. Both requests use Reload, which
 * fetches and redraws the order so the buttons follow the new status. The share head button is
 * added only when "url" was passed.
 */
package com.obveria.yangcw.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.obveria.network.entity.BaseJsonEntity;
import com.obveria.network.utils.FastJsonUtils;
import com.obveria.yangcw.R;
import com.obveria.yangcw.action.AppAction;
import com.obveria.yangcw.base.BaseShareActivity;
import com.obveria.yangcw.base.ProgressHandler;
import com.obveria.yangcw.entity.MyTakeoutBillEntity;

/**
 * 外卖订单 ("orderId"): receipt is confirmed while 配送中, the order cancelled while 待接单; the head
 * shares "url" when one is given.
 */
public class TakeoutBillActivity extends BaseShareActivity implements View.OnClickListener {

	private TextView order_info_title, order_info_text;
	private Button order_info_ok_btn, order_info_cancle_btn;
	/**
	 * url stays null when the intent has no "url", and then no share button is shown.
	 */
	private String orderId, url;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_info);
		bindExit();
		setHeadName(R.string.orders_takeout_bill);
		order_info_title = (TextView) findViewById(R.id.order_info_title);
		order_info_text = (TextView) findViewById(R.id.order_info_text);
		order_info_ok_btn = (Button) findViewById(R.id.order_info_ok_btn);
		order_info_cancle_btn = (Button) findViewById(R.id.order_info_cancle_btn);
		order_info_ok_btn.setOnClickListener(this);
		order_info_cancle_btn.setOnClickListener(this);
		orderId = getIntent().getStringExtra("orderId");
		url = getIntent().getStringExtra("url");
		if (url != null) {
			// beginShare is reached only through this button, so it only ever runs with a non-null
			// url.
			setHeadBtnClick(R.drawable.head_share_btn, this);
		}
		// The first load runs after all views and listeners are set.
		load();
	}

	private void load() {
		showProgressDialog(R.string.load_wait);
		AppAction.getInstance().getBillDetail(this, orderId, new ProgressHandler(this) {

			@Override
			public void onResponeseSucess(int code, BaseJsonEntity baseJson) {
				MyTakeoutBillEntity bill = FastJsonUtils.parseObject(baseJson.getObj(), MyTakeoutBillEntity.class);
				order_info_title.setText(bill.getShop_name());
				// One line per field: description, count, address, phone, time, then the status
				// text mapped by HotelOrderSuccessActivity.statusText.
				order_info_text.setText(bill.getOrder_desc() + "\n" + bill.getCount() + "\n" + bill.getSend_address()
						+ "\n" + bill.getOrder_tel() + "\n" + bill.getAdd_time() + "\n状态："
						+ HotelOrderSuccessActivity.statusText(bill.getStatus()));
				// The ok button shows only for "配送中" and cancel only for "待接单"; any other status
				// hides both.
				order_info_ok_btn.setVisibility("配送中".equals(bill.getStatus()) ? View.VISIBLE : View.GONE);
				order_info_cancle_btn.setVisibility("待接单".equals(bill.getStatus()) ? View.VISIBLE : View.GONE);
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.window_head_right_image_one:
			beginShare(url);
			break;
		case R.id.order_info_ok_btn:
			// One listener serves both dialog buttons; "准时" is BUTTON_POSITIVE and sends "1",
			// "不准时" sends "0", while the fourth argument is always "1".
			DialogInterface.OnClickListener timely = new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					showProgressDialog(R.string.please_wait);
					AppAction.getInstance().okBill(TakeoutBillActivity.this, orderId,
							which == DialogInterface.BUTTON_POSITIVE ? "1" : "0", "1", new Reload());
				}
			};
			new AlertDialog.Builder(this).setMessage("送达是否准时?").setPositiveButton("准时", timely)
					.setNegativeButton("不准时", timely).show();
			break;
		case R.id.order_info_cancle_btn:
			showProgressDialog(R.string.please_wait);
			// Cancelling has no confirmation dialog, unlike confirming receipt.
			AppAction.getInstance().cancleTakeoutBill(this, orderId, new Reload());
			break;
		default:
			break;
		}
	}

	/** Shows the order again once it has changed. */
	private class Reload extends ProgressHandler {

		Reload() {
			super(TakeoutBillActivity.this);
		}

		@Override
		public void onResponeseSucess(int code, BaseJsonEntity baseJson) {
			// load raises its own load_wait dialog and redraws every field and both buttons.
			load();
		}
	}

}
