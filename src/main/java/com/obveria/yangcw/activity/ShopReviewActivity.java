/*
 * Pages through one shop's reviews with the base list. Each request sends the intent's "SHOPID", a
 * fixed "0" and the page number.
 */
package com.obveria.yangcw.activity;

import android.widget.ArrayAdapter;

import com.obveria.network.action.HttpResponseHandler;
import com.obveria.yangcw.R;
import com.obveria.yangcw.action.AppAction;
import com.obveria.yangcw.adapter.ShopReviewAdapter;
import com.obveria.yangcw.base.BaseListActivity;
import com.obveria.yangcw.entity.ShopReviewEntity;

/**
 * 商家评价: the reviews of the shop "SHOPID", paged.
 */
public class ShopReviewActivity extends BaseListActivity<ShopReviewEntity> {

	@Override
	protected int getTitleRes() {
		return R.string.shop_review;
	}

	@Override
	protected Class<ShopReviewEntity> getEntityClass() {
		return ShopReviewEntity.class;
	}

	@Override
	protected ArrayAdapter<ShopReviewEntity> createAdapter() {
		return new ShopReviewAdapter(context, list);
	}

	@Override
	protected void getData(int page, HttpResponseHandler handler) {
		// The shop id is read from the intent again for every page.
		AppAction.getInstance().getShopReview(context, getIntent().getStringExtra("SHOPID"), "0",
				page, handler);
	}

}
