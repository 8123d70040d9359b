/*
 * Pages through hotels for the city read from pf, using the BaseListActivity flow of getData per
 * page and HotelAdapter for rows; a tap opens HotelDetailActivity with that row's shop id.
 */
package com.obveria.yangcw.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.obveria.data.cache.DataFormType;
import com.obveria.network.action.HttpResponseHandler;
import com.obveria.yangcw.R;
import com.obveria.yangcw.action.AppAction;
import com.obveria.yangcw.adapter.HotelAdapter;
import com.obveria.yangcw.base.BaseListActivity;
import com.obveria.yangcw.entity.OrderShopEntity;

/**
 * 酒店列表, paged; a tap opens the hotel.
 */
public class HotelListActivity extends BaseListActivity<OrderShopEntity> {

	@Override
	protected int getTitleRes() {
		return R.string.orders_hotel_list;
	}

	@Override
	protected Class<OrderShopEntity> getEntityClass() {
		return OrderShopEntity.class;
	}

	@Override
	protected ArrayAdapter<OrderShopEntity> createAdapter() {
		return new HotelAdapter(context, list);
	}

	@Override
	protected void getData(int page, HttpResponseHandler handler) {
		// The three nulls and the two zeros are the same for every page, so only the page number
		// and the city differ between requests.
		AppAction.getInstance().getHotelOrderList(context, DataFormType.HTTP, null, null, null,
				page, 0, 0, pf.readCity_id(), handler);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(context, HotelDetailActivity.class);
		// Only the id travels; HotelDetailActivity loads the rest of the hotel itself.
		intent.putExtra("shopId", list.get(position).getShop_id());
		startActivity(intent);
	}

}
