/*
 * Lets the user choose a quantity of one group deal and submit it. The unit price arrives as a
 * string extra, and every change to num recomputes the total with BigDecimal, so decimal prices
 * multiply exactly. Submitting either sends a new bill or, when an "orderId" extra was given,
 * updates that order with the new count and total. Both requests share one handler that toasts the
 * server's message and closes the screen.
 */
package com.obveria.yangcw.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.zcx.android.widget.util.ToastUtil;

import com.obveria.network.action.HttpResponseHandler;
import com.obveria.network.entity.BaseJsonEntity;
import com.obveria.yangcw.R;
import com.obveria.yangcw.action.AppAction;
import com.obveria.yangcw.base.BaseActivity;
import com.obveria.yangcw.base.ProgressHandler;
import com.obveria.yangcw.utils.ToolUtil;

import java.math.BigDecimal;

/**
 * 提交订单 of the group "id" at "price": the count and the total; a new order, or an update of
 * the unpaid order "orderId" (with its "size") that MyGroupDetailActivity passes.
 */
public class GroupBillActivity extends BaseActivity implements View.OnClickListener {

	private String id, price, orderId;
	/**
	 * Quantity, never below 1 because minus stops there; starts from the passed "size" when an
	 * existing order is being edited.
	 */
	private int num = 1;
	private TextView group_bill_num_textview;
	private TextView group_bill_total_textview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_group_bill);
		bindExit();
		setHeadName(R.string.group_bill);
		id = getIntent().getStringExtra("id");
		price = getIntent().getStringExtra("price");
		orderId = getIntent().getStringExtra("orderId");
		if (orderId != null) {
			num = Integer.parseInt(getIntent().getStringExtra("size"));
		}
		((TextView) findViewById(R.id.group_bill_name_textview)).setText(getIntent()
				.getStringExtra("name") + "  " + price + "元");
		group_bill_num_textview = (TextView) findViewById(R.id.group_bill_num_textview);
		group_bill_total_textview = (TextView) findViewById(R.id.group_bill_total_textview);
		findViewById(R.id.group_bill_minus_button).setOnClickListener(this);
		findViewById(R.id.group_bill_plus_button).setOnClickListener(this);
		findViewById(R.id.group_bill_submit_button).setOnClickListener(this);
		showCount();
	}

	private String total() {
		// Exact decimal product printed without exponent notation; for example price "12.50" and
		// num 3 give "37.50".
		return new BigDecimal(price).multiply(BigDecimal.valueOf(num)).toPlainString();
	}

	private void showCount() {
		group_bill_num_textview.setText(String.valueOf(num));
		group_bill_total_textview.setText("总价: " + total() + "元");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.group_bill_minus_button:
			if (num > 1) {
				num--;
				showCount();
			}
			break;
		case R.id.group_bill_plus_button:
			num++;
			showCount();
			break;
		default:
			// Not logged in: only the login screen opens and nothing is sent; the chosen count
			// stays for when the user returns.
			if (!ToolUtil.getIsLogin(this)) {
				startActivity(new Intent(this, LoginActivity.class));
			} else if (orderId == null) {
				showProgressDialog(R.string.please_wait);
				AppAction.getInstance().sendGroupBill(this, id, String.valueOf(num), total(), handler);
			} else {
				showProgressDialog(R.string.please_wait);
				AppAction.getInstance().UpdateBill(this, orderId, String.valueOf(num), total(), handler);
			}
			break;
		}
	}

	/**
	 * Shared by both submit branches; finish is called from this success callback, so the screen
	 * closes only after the server accepts.
	 */
	private HttpResponseHandler handler = new ProgressHandler(GroupBillActivity.this) {

		@Override
		public void onResponeseSucess(int code, BaseJsonEntity baseJson) {
			ToastUtil.Show(GroupBillActivity.this, baseJson.getMessage());
			finish();
		}
	};
}
