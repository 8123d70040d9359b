/*
 * Maps each group buy to RowAdapter's four strings: picture, name, price followed by "元", and an
 * empty fourth.
 */
package com.obveria.yangcw.adapter;

import android.content.Context;

import com.obveria.yangcw.entity.ShopItemEntity;

import java.util.ArrayList;

/** Rows of a shop's group buys: picture, name and price. */
public class GroupAdapter extends RowAdapter<ShopItemEntity> {

	public GroupAdapter(Context context, ArrayList<ShopItemEntity> objects) {
		super(context, objects);
	}

	@Override
	protected String[] row(ShopItemEntity item) {
		// The unit is appended, e.g. a price of 25 shows as "25元".
		return new String[] { item.getGroup_pic(), item.getGroup_name(), item.getNow_price() + "元", "" };
	}

}
