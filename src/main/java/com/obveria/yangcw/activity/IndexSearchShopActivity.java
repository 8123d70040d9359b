/*
 * Searches shops by keyword using the BaseListActivity paging flow. The head button reads the
 * trimmed edit text into key and, when it is not empty, starts a pull refresh of refresh_listview.
 * getData supplies each page: it first asks LocationUtil for the device position and only then
 * sends the search with that position, the keyword and the current city. Before any keyword is set
 * getData just closes the refresh, so the list stays empty.
 */
package com.obveria.yangcw.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;

import cn.zcx.android.widget.util.ToastUtil;

import com.obveria.data.cache.DataFormType;
import com.obveria.network.action.HttpResponseHandler;
import com.obveria.yangcw.R;
import com.obveria.yangcw.action.AppAction;
import com.obveria.yangcw.adapter.IndexShopAdapter;
import com.obveria.yangcw.app.O2OApplication;
import com.obveria.yangcw.base.BaseListActivity;
import com.obveria.yangcw.entity.ShopItemEntity;
import com.obveria.yangcw.utils.LocationUtil;

/** 搜索商家: the shops whose names hold the keyword, paged; a tap opens the detail. */
public class IndexSearchShopActivity extends BaseListActivity<ShopItemEntity> implements View.OnClickListener {

	private EditText search_shop_edittext;
	/**
	 * Null until the search button is first pressed; getData treats null as nothing to search.
	 */
	private String key;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHeadTextClick(R.string.shop_search_btn, this);
		search_shop_edittext = (EditText) findViewById(R.id.search_shop_edittext);
	}

	@Override
	protected int getLayoutRes() {
		return R.layout.activity_index_search_shop;
	}

	@Override
	protected int getTitleRes() {
		return R.string.shop_search;
	}

	@Override
	protected Class<ShopItemEntity> getEntityClass() {
		return ShopItemEntity.class;
	}

	@Override
	protected ArrayAdapter<ShopItemEntity> createAdapter() {
		return new IndexShopAdapter(this, list, 0);
	}

	@Override
	public void onClick(View v) {
		key = search_shop_edittext.getText().toString().trim();
		if (TextUtils.isEmpty(key)) {
			ToastUtil.Show(this, getString(R.string.shop_search_hint));
		} else {
			// Starts a pull-down refresh of the list, which fetches again under the new keyword.
			refresh_listview.doPullRefreshing(true, 0);
		}
	}

	/** Nothing is searched until a keyword is given. */
	@Override
	protected void getData(final int page, final HttpResponseHandler handler) {
		// Closes the pull-down state so the list does not stay spinning when there is nothing to
		// search.
		if (key == null) {
			refresh_listview.onPullDownRefreshComplete();
			return;
		}
		// page and handler are final so this asynchronous location callback can still use them.
		LocationUtil.getLocation(new LocationUtil.OnGetLocationLis() {

			@Override
			public void OnSuccess(double lng, double lat, String address) {
				AppAction.getInstance().getShopList(context, DataFormType.HTTP, key, "0", "0", "0", page,
						lng, lat, O2OApplication.UserPF.readCity_id(), handler);
			}

			@Override
			public void OnFail() {
				// Without a position no request is sent, so both refresh directions are closed,
				// ending whichever one started.
				refresh_listview.onPullDownRefreshComplete();
				refresh_listview.onPullUpRefreshComplete();
			}
		}, false);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(this, ShopDeatilActivity.class);
		// The whole row entity goes as an extra under SHOP_KEY, not just its id.
		intent.putExtra(ShopDeatilActivity.SHOP_KEY, list.get(position));
		startActivity(intent);
	}
}
