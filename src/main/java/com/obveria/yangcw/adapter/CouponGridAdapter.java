/*
 * Maps each coupon to the four strings row returns to RowAdapter: the picture, the name, "有效期至"
 * followed by the end time, and an empty fourth.
 */
package com.obveria.yangcw.adapter;

import android.content.Context;

import com.obveria.yangcw.entity.CouponEntity;

import java.util.ArrayList;

/** Cells of a shop's coupons: picture, name and the last day of use. */
public class CouponGridAdapter extends RowAdapter<CouponEntity> {

	public CouponGridAdapter(Context context, ArrayList<CouponEntity> objects) {
		super(context, objects);
	}

	@Override
	protected String[] row(CouponEntity item) {
		// The end time is joined to the fixed prefix with no separator.
		return new String[] { item.getSpike_pic(), item.getSpike_name(), "有效期至" + item.getUse_end_time(), "" };
	}

}
