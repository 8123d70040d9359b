/*
 * Shows one hotel or seat booking passed in by Intent, filling a shared layout from whichever of
 * the two bill types arrived. initInfo fills the text views and then makes one status view
 * visible: a review button, a rating bar, or the raw status text. initLis runs after initInfo, and
 * the bill field set there decides where onClick sends the review button and the shop row.
 */
package com.obveria.yangcw.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.trinea.android.common.util.ParseUtils;

import com.obveria.yangcw.R;
import com.obveria.yangcw.base.BaseActivity;
import com.obveria.yangcw.entity.MyHotelBillEntity;
import com.obveria.yangcw.entity.MyPlaceBillEntity;

/**
 * 我的订单---订座详情
 * 
 */
public class MyBillDetail extends BaseActivity implements View.OnClickListener {
	private Context context = this;
	private TextView my_hotel_shop_textview, my_hotel_date_textview, my_hotel_time_textview, my_hotel_person_textview,
			my_hotel_name_textview, my_hotel_phone_textview, my_hotel_status_textview;
	private Button my_bill_review_btn;
	private RatingBar my_bill_rating_bar;
	/**
	 * At most one of these two is non-null after initInfo; onClick tells the bill's type by which
	 * one is set.
	 */
	private MyPlaceBillEntity placeBill;
	private MyHotelBillEntity hotelBill;
	private RelativeLayout my_hotel_shop_layout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_bill_hotel);
		initView();
		initInfo();
		initLis();
	}

	private void initView() {
		my_hotel_shop_layout = (RelativeLayout) findViewById(R.id.my_hotel_shop_layout);
		my_hotel_shop_textview = (TextView) findViewById(R.id.my_hotel_shop_textview);
		my_hotel_date_textview = (TextView) findViewById(R.id.my_hotel_date_textview);
		my_hotel_time_textview = (TextView) findViewById(R.id.my_hotel_time_textview);
		my_hotel_person_textview = (TextView) findViewById(R.id.my_hotel_person_textview);
		my_hotel_name_textview = (TextView) findViewById(R.id.my_hotel_name_textview);
		my_hotel_phone_textview = (TextView) findViewById(R.id.my_hotel_phone_textview);
		my_hotel_status_textview = (TextView) findViewById(R.id.my_hotel_status_textview);
		my_bill_review_btn = (Button) findViewById(R.id.my_bill_review_btn);
		my_bill_rating_bar = (RatingBar) findViewById(R.id.my_bill_rating_bar);
	}

	private void initInfo() {
		bindExit();
		setHeadName(R.string.bill_detail);
		// Filled from whichever bill arrived, so the status views below are chosen the same way
		// for both types.
		String status, rate;
		// The hotel extra is tried first. When it is absent, the "placeBill" extra must be
		// present; MyBillListActivity writes one key or the other, by the bill's type.
		hotelBill = (MyHotelBillEntity) getIntent().getSerializableExtra("hotelBill");
		if (hotelBill != null) {
			my_hotel_shop_textview.setText(hotelBill.getShop_name());
			// Hotel stays show a range, begin and end joined by the character 至; seat bookings
			// instead show their day and time in two separate fields.
			my_hotel_date_textview.setText(hotelBill.getBegin_time() + "至" + hotelBill.getEnd_time());
			my_hotel_time_textview.setText(hotelBill.getGoods_cate());
			my_hotel_person_textview.setText("数量:" + hotelBill.getHotel_num());
			my_hotel_name_textview.setText(hotelBill.getUse_name());
			my_hotel_phone_textview.setText(hotelBill.getHotel_tel());
			status = hotelBill.getSeat_status();
			rate = hotelBill.getRate();
		} else {
			placeBill = (MyPlaceBillEntity) getIntent().getSerializableExtra("placeBill");
			my_hotel_shop_textview.setText(placeBill.getShop_name());
			my_hotel_date_textview.setText(placeBill.getRi());
			my_hotel_time_textview.setText(placeBill.getFen());
			// The seat count is followed by the character 人, whereas the hotel branch puts a label
			// before its count.
			my_hotel_person_textview.setText(placeBill.getSeat_num() + "人");
			my_hotel_name_textview.setText(placeBill.getUse_name());
			my_hotel_phone_textview.setText(placeBill.getSeat_tel());
			status = placeBill.getSeat_status();
			rate = placeBill.getRate();
		}

		// Three outcomes: NO_REVIEW shows the review button, OVER shows the rating bar, and any
		// other status is shown as text exactly as received.
		if (status.equals("NO_REVIEW")) {
			my_bill_review_btn.setVisibility(View.VISIBLE);
		} else {
			if (status.equals("OVER")) {
				my_bill_rating_bar.setVisibility(View.VISIBLE);
				// A rate that cannot be parsed falls back to 0, e.g. "4.5" gives 4.5 stars and
				// "abc" gives 0.
				my_bill_rating_bar.setRating(ParseUtils.ParseToFloat(rate, 0));
			} else {
				my_hotel_status_textview.setText(status);
				my_hotel_status_textview.setVisibility(View.VISIBLE);
			}
		}
	}

	private void initLis() {
		my_bill_review_btn.setOnClickListener(this);
		my_hotel_shop_layout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.my_bill_review_btn:
			Intent intentReview = new Intent(context, ReviewActivity.class);
			// The shop id, the bill's type (0 hotel, 1 seat) and its id go to ReviewActivity, as
			// MyBillAdapter sends them.
			if (hotelBill != null) {
				intentReview.putExtra("shopId", hotelBill.getShopId());
			} else if (placeBill != null) {
				intentReview.putExtra("shopId", placeBill.getShopId());
			}
			// The type is 0 when the hotel bill is present and 1 otherwise; the id is taken from
			// the same bill.
			intentReview.putExtra("type", hotelBill != null ? 0 : 1);
			intentReview.putExtra("id", hotelBill != null ? hotelBill.getId() : placeBill.getId());
			startActivity(intentReview);
			break;
		// The shop row opens the detail screen for the bill's type, and the two screens take the
		// shop id under different keys, shopId and id.
		case R.id.my_hotel_shop_layout:
			if (hotelBill != null) {
				Intent intentDetail = new Intent(context, HotelDetailActivity.class);
				intentDetail.putExtra("shopId", hotelBill.getShop_id());
				startActivity(intentDetail);
			} else if (placeBill != null) {
				Intent intentDetail = new Intent(context, PlaceOrderDetail.class);
				intentDetail.putExtra("id", placeBill.getShop_id());
				startActivity(intentDetail);
			}
			break;
		default:
			break;
		}

	}

}
