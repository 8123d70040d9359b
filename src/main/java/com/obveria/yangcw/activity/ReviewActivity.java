/*
 * Collects a star score and a text for a finished order and posts them to the endpoint for the
 * order's type. onClick checks the text, shows progress and calls send; on success it shows a
 * toast and calls reviewed. send and reviewed are overridable steps, and the intent fields are
 * protected so a subclass can reuse the same flow.
 */
package com.obveria.yangcw.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import cn.zcx.android.widget.util.ToastUtil;

import com.obveria.network.action.HttpResponseHandler;
import com.obveria.network.entity.BaseJsonEntity;
import com.obveria.yangcw.R;
import com.obveria.yangcw.action.AppAction;
import com.obveria.yangcw.base.BaseActivity;
import com.obveria.yangcw.base.ProgressHandler;
import com.obveria.yangcw.utils.ValidateUtil;

/**
 * 评价: a score and a text for a hotel ("type" 0), seat (1) or group (3) order.
 */
public class ReviewActivity extends BaseActivity implements View.OnClickListener {

	protected RatingBar review_rating_bar;
	protected EditText review_edittext;
	/**
	 * All three come from the intent; here orderId is sent only with group reviews.
	 */
	protected String shopId, id, orderId;
	private int type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_review);
		bindExit();
		setHeadName(R.string.orders_review);
		review_rating_bar = (RatingBar) findViewById(R.id.review_rating_bar);
		review_edittext = (EditText) findViewById(R.id.review_edittext);
		findViewById(R.id.review_submit_btn).setOnClickListener(this);
		// A missing "type" defaults to 0, which falls to the hotel branch in send.
		type = getIntent().getIntExtra("type", 0);
		shopId = getIntent().getStringExtra("shopId");
		id = getIntent().getStringExtra("id");
		orderId = getIntent().getStringExtra("orderId");
	}

	@Override
	public void onClick(View v) {
		// The view id is not checked, because the submit button is the only view given this
		// listener.
		if (!ValidateUtil.inNotNull(review_edittext, "评价内容")) {
			return;
		}
		showProgressDialog(R.string.please_wait);
		// The float rating is cut to an int before it is sent, so 3.5 stars go as "3".
		send(String.valueOf((int) review_rating_bar.getRating()), review_edittext.getText().toString(),
				new ProgressHandler(this) {

					@Override
					public void onResponeseSucess(int code, BaseJsonEntity baseJson) {
						ToastUtil.Show(ReviewActivity.this, getString(R.string.orders_review_success));
						reviewed();
					}
				});
	}

	/** Sends the review the way the order's type needs. */
	protected void send(String score, String text, HttpResponseHandler handler) {
		// Only 3 and 1 are matched; every other value, e.g. 2, is sent as a hotel review.
		if (type == 3) {
			AppAction.getInstance().addGroupReview(this, shopId, id, score, text, orderId, handler);
		} else if (type == 1) {
			AppAction.getInstance().addPlaceReview(this, shopId, id, score, text, handler);
		} else {
			AppAction.getInstance().addHotelReview(this, shopId, id, score, text, handler);
		}
	}

	/** Called once the review is taken. */
	protected void reviewed() {
		// The default step closes the screen after one review.
		finish();
	}

}
