/*
 * Shows one order record as a page: a web view, an image, name, brief and price, plus a pay
 * button, a refund button and a review row chosen by the order's status. The record comes
 * serialized in the "entity" extra, or, when that extra is absent, is fetched by the "id" extra
 * through AppAction and then drawn by setData. Each click reads fields from that same record to
 * open the group, review or bill screen, or to post a refund. A successful refund marks the record
 * "4", hands it to MyGroupRefundActivity and closes this screen.
 */
package com.obveria.yangcw.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.trinea.android.common.util.ParseUtils;
import cn.zcx.android.widget.util.ToastUtil;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.use.ImageLoaderUtil;
import com.obveria.network.action.HttpResponseHandler;
import com.obveria.network.entity.BaseJsonEntity;
import com.obveria.network.utils.FastJsonUtils;
import com.obveria.yangcw.R;
import com.obveria.yangcw.action.AppAction;
import com.obveria.yangcw.base.BaseActivity;
import com.obveria.yangcw.entity.MyGroupEntity;

public class MyGroupDetailActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Kept as a field so the anonymous response handlers can pass the activity as a Context, where
	 * a plain `this` would be the handler.
	 */
	private Context context = this;
	private TextView my_group_info_textview;
	private WebView my_group_webview;
	private RelativeLayout my_group_coupon_layout, my_group_head_layout;
	private ImageView my_group_img;
	private RatingBar my_group_rating_bar;
	private TextView my_group_shop_name_textview, my_group_price_textview,
			my_group_go_review_textview;
	private Button my_group_pay_btn, my_group_back_but;
	private RelativeLayout my_group_review_layout;
	/**
	 * Null until it arrives in the intent or from the detail request; onClick and setData both
	 * read it.
	 */
	private MyGroupEntity entity;
	/**
	 * Set only when no record was passed, and replaced by the order id once the fetched record
	 * arrives.
	 */
	private String id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_group_detail);
		// Views must be found before initInfo, because initInfo may call setData at once and
		// setData writes to them.
		initView();
		initInfo();
		initLis();
	}

	private void initView() {
		my_group_info_textview = (TextView) findViewById(R.id.my_group_info_textview);
		my_group_webview = (WebView) findViewById(R.id.my_group_webview);
		my_group_review_layout = (RelativeLayout) findViewById(R.id.my_group_review_layout);
		my_group_head_layout = (RelativeLayout) findViewById(R.id.my_group_head_layout);
		my_group_img = (ImageView) findViewById(R.id.my_group_img);
		my_group_rating_bar = (RatingBar) findViewById(R.id.my_group_rating_bar);
		my_group_shop_name_textview = (TextView) findViewById(R.id.my_group_shop_name_textview);
		my_group_price_textview = (TextView) findViewById(R.id.my_group_price_textview);
		my_group_go_review_textview = (TextView) findViewById(R.id.my_group_go_review_textview);
		my_group_pay_btn = (Button) findViewById(R.id.my_group_pay_btn);
		my_group_back_but = (Button) findViewById(R.id.my_group_back_but);
	}

	private void initInfo() {
		bindExit();
		setHeadName(R.string.bill_detail);
		// getSerializableExtra gives null when the caller sent only an id, and that case falls
		// back to a network fetch.
		entity = (MyGroupEntity) getIntent().getSerializableExtra("entity");
		if (null == entity) {
			this.id = getIntent().getStringExtra("id");
			getData();
		} else {
			setData();
		}
	}

	private void initLis() {
		my_group_head_layout.setOnClickListener(this);
		my_group_review_layout.setOnClickListener(this);
		my_group_pay_btn.setOnClickListener(this);
		my_group_back_but.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Until the detail is had there is no order to act on.
		if (entity == null) {
			return;
		}
		Intent intent;
		switch (v.getId()) {
		case R.id.my_group_head_layout:
			intent = new Intent(context, GroupDetailActivity.class);
			intent.putExtra("id", entity.getGroup_id());
			startActivity(intent);
			break;

		case R.id.my_group_review_layout:
			// The review screen gets the group, shop and order ids from the record, with "type"
			// fixed at 3.
			intent = new Intent(context, ReviewActivity.class);
			intent.putExtra("id", entity.getGroup_id());
			intent.putExtra("shopId", entity.getShop_id());
			intent.putExtra("orderId", entity.getOrder_id());
			intent.putExtra("type", 3);
			startActivity(intent);
			break;

		case R.id.my_group_pay_btn:
			// The bill screen gets the count, order id, current price, add time, name and code
			// array, each under the key named here.
			intent = new Intent(context, GroupBillActivity.class);
			intent.putExtra("size", entity.getGrab_num());
			intent.putExtra("orderId", entity.getOrder_id());
			intent.putExtra("id", entity.getGroup_id());
			intent.putExtra("price", entity.getNow_price());
			intent.putExtra("time", entity.getAdd_time());
			intent.putExtra("name", entity.getGroup_name());
			intent.putExtra("pass", entity.getCode_array());
			startActivity(intent);
			break;
		case R.id.my_group_back_but:
			refund();
			break;
		default:
			break;
		}
	}

	/**
	 * Posts the order id as a refund request while a progress dialog is showing.
	 */
	private void refund() {
		showProgressDialog(R.string.please_wait);
		AppAction.getInstance().myGroupRefund(context, entity.getOrder_id(),
				new HttpResponseHandler() {

					@Override
					public void onResponeseSucess(int code,
							BaseJsonEntity baseJson) {
						Intent instentSuccess = new Intent(context,MyGroupRefundActivity.class);
						// The status is set locally before the record is serialized into the
						// intent, so a detail screen reopened from the refund screen takes the "4"
						// branch of setData. finish() keeps the stale detail screen out of the
						// back stack.
						entity.setStatus("4");
						instentSuccess.putExtra("entity", entity);
						startActivity(instentSuccess);
						finish();
					}

					@Override
					public void onResponeseFail(Throwable reason,
							String message) {
						// Failure is left to the base handler, and this screen stays open with its
						// buttons unchanged.
						super.onResponeseFail(reason, message);
					}

					@Override
					public void onResponesefinish() {
						// The dialog opened at the start of refund() is closed here, not in the
						// success or failure callback.
						dismissProgressDialog();
						super.onResponesefinish();
					}
				});

	}

	/**
	 * The status string decides which of the pay button, refund button and review row stay
	 * visible. Each branch only hides or disables views or sets a label and never shows them
	 * again. A status outside "0" to "5" therefore leaves everything visible, and a second call
	 * cannot bring back a view an earlier call hid.
	 */
	private void setData() {
		// The record's fields are copied into the views before the status branch. The image uses
		// the loader's rounded display options.
		my_group_webview.loadUrl(entity.getGroup_url());
		ImageLoader.getInstance().displayImage(entity.getGroup_pic(),
				my_group_img, ImageLoaderUtil.getRoundPoints());
		my_group_shop_name_textview.setText(entity.getGroup_name());
		my_group_info_textview.setText(entity.getGroup_brief());
		// The grab price is shown here, while the bill screen is given the now price.
		my_group_price_textview.setText(entity.getGrab_price());

		String status = entity.getStatus();

		// "0" keeps only the pay button, "1" only the refund button, "2" the review row labelled
		// 去评价, and "3" the review row with the stored score. "4" and "5" hide both buttons and
		// keep the row, disabled, labelled 退款中 or 已退款.
		if (status.equals("0")) {
			my_group_review_layout.setVisibility(View.GONE);
			my_group_back_but.setVisibility(View.GONE);
		} else if (status.equals("1")) {
			my_group_pay_btn.setVisibility(View.GONE);
			my_group_review_layout.setVisibility(View.GONE);
		} else if (status.equals("2")) {
			my_group_go_review_textview.setText("去评价");
			my_group_pay_btn.setVisibility(View.GONE);
			my_group_back_but.setVisibility(View.GONE);
		} else if (status.equals("3")) {
			my_group_pay_btn.setVisibility(View.GONE);
			my_group_back_but.setVisibility(View.GONE);
			// An unparsable score falls back to the 0 passed as the default, leaving the bar
			// empty.
			my_group_rating_bar.setRating(ParseUtils.ParseToFloat(
					entity.getScore(), 0));
		} else if (status.equals("4")) {
			my_group_review_layout.setEnabled(false);
			my_group_go_review_textview.setText("退款中");
			my_group_pay_btn.setVisibility(View.GONE);
			my_group_back_but.setVisibility(View.GONE);
		} else if (status.equals("5")) {
			my_group_review_layout.setEnabled(false);
			my_group_go_review_textview.setText("已退款");
			my_group_pay_btn.setVisibility(View.GONE);
			my_group_back_but.setVisibility(View.GONE);
		}
	}

	/**
	 * Fetches the record by id and, on success, parses the response object into entity and draws
	 * it with setData.
	 */
	private void getData() {
		showProgressDialog(R.string.please_wait);
		AppAction.getInstance().getMyGroupDetail(context, id,
				new HttpResponseHandler() {

					@Override
					public void onResponeseSucess(int code,
							BaseJsonEntity baseJson) {
						entity = FastJsonUtils.parseObject(baseJson.getObj(),
								MyGroupEntity.class);
						id = entity.getOrder_id();
						setData();
					}

					@Override
					public void onResponeseFail(BaseJsonEntity baseJson) {
						// The server's message is shown as a toast and the views stay empty.
						ToastUtil.Show(context, baseJson.getMessage());
						super.onResponeseFail(baseJson);
					}

					@Override
					public void onResponesefinish() {
						super.onResponesefinish();
						dismissProgressDialog();
					}
				});
	}
}
