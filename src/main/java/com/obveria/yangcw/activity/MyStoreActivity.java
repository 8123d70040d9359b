/*
 * Shows the user's collected shops through the paging base list; the request sends only the page
 * number, with no user id. Tapping a row opens ShopDeatilActivity with that row's ShopItemEntity
 * under SHOP_KEY.
 */
package com.obveria.yangcw.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.obveria.network.action.HttpResponseHandler;
import com.obveria.yangcw.R;
import com.obveria.yangcw.action.AppAction;
import com.obveria.yangcw.adapter.IndexShopAdapter;
import com.obveria.yangcw.base.BaseListActivity;
import com.obveria.yangcw.entity.ShopItemEntity;

/**
 * 我的收藏: the collected shops; a tap opens the shop.
 */
public class MyStoreActivity extends BaseListActivity<ShopItemEntity> {

	@Override
	protected int getTitleRes() {
		return R.string.me_collect;
	}

	@Override
	protected Class<ShopItemEntity> getEntityClass() {
		return ShopItemEntity.class;
	}

	@Override
	protected ArrayAdapter<ShopItemEntity> createAdapter() {
		// Reuses the index's shop row adapter over the shared list.
		return new IndexShopAdapter(context, list, 0);
	}

	@Override
	protected void getData(int page, HttpResponseHandler handler) {
		AppAction.getInstance().getMyStoreList(context, page, handler);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The tapped position indexes the shared list directly.
		Intent intent = new Intent(context, ShopDeatilActivity.class);
		// The whole entity goes into the intent, so ShopItemEntity must be Serializable or
		// Parcelable for this putExtra to compile.
		intent.putExtra(ShopDeatilActivity.SHOP_KEY, list.get(position));
		startActivity(intent);
	}

}
