/*
 * Maps each group-buy item of a shop onto RowAdapter's four strings.
 */
package com.obveria.yangcw.adapter;

import android.content.Context;

import com.obveria.yangcw.entity.ShopDetailGoodItemEntity;

import java.util.List;

/** Group-buy rows of the shop detail: picture, name and price. */
public class ShopGoodItemAdapter extends RowAdapter<ShopDetailGoodItemEntity> {

	public ShopGoodItemAdapter(Context context, List<ShopDetailGoodItemEntity> objects) {
		super(context, objects);
	}

	@Override
	protected String[] row(ShopDetailGoodItemEntity item) {
		// The yuan sign is appended, e.g. "25" becomes "25元"; the state slot is empty so a
		// recycled row shows no old state.
		return new String[] { item.getGroup_pic(), item.getGroup_name(), item.getNow_price() + "元", "" };
	}

}
