/*
 * Maps each hotel to RowAdapter's four strings: picture, name, address and the price.
 */
package com.obveria.yangcw.adapter;

import android.content.Context;

import com.obveria.yangcw.entity.OrderShopEntity;

import java.util.List;

/**
 * 酒店列表 rows.
 */
public class HotelAdapter extends RowAdapter<OrderShopEntity> {

	public HotelAdapter(Context context, List<OrderShopEntity> list) {
		super(context, list);
	}

	@Override
	protected String[] row(OrderShopEntity item) {
		// The price is prefixed with "￥", e.g. 199 shows as "￥199".
		return new String[] { item.getShop_pic(), item.getShop_name(), item.getAddress(), "￥" + item.getPrice() };
	}

}
