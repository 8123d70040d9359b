/*
 * Maps each of the user's coupons to RowAdapter's four strings: picture, name, end date, and a
 * usable flag shown as text.
 */
package com.obveria.yangcw.adapter;

import android.content.Context;

import com.obveria.yangcw.entity.MyCouponEntity;

import java.util.List;

/**
 * 我的电子券 rows.
 */
public class MyCouponAdapter extends RowAdapter<MyCouponEntity> {

	public MyCouponAdapter(Context context, List<MyCouponEntity> list) {
		super(context, list);
	}

	@Override
	protected String[] row(MyCouponEntity item) {
		// getIs_use true shows "可使用"; false shows "不可用".
		return new String[] { item.getSpike_pic(), item.getSpike_name(), "有效期至：" + item.getUse_end_time(),
				item.getIs_use() ? "可使用" : "不可用" };
	}

}
