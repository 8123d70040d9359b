package com.obveria.yangcw.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import cn.zcx.android.widget.util.ToastUtil;
import cn.zcx.android.widget.util.UtilPage;

import com.obveria.data.cache.DataFormType;
import com.obveria.network.action.HttpResponseHandler;
import com.obveria.network.entity.BaseJsonEntity;
import com.obveria.network.utils.FastJsonUtils;
import com.obveria.yangcw.R;
import com.obveria.yangcw.action.AppAction;
import com.obveria.yangcw.adapter.IndexShopAdapter;
import com.obveria.yangcw.app.O2OApplication;
import com.obveria.yangcw.base.BaseActivity;
import com.obveria.yangcw.entity.ShopItemEntity;
import com.obveria.yangcw.utils.LocationUtil;
import com.pullrefresh.ui.PullToRefreshBase;
import com.pullrefresh.ui.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/** 搜索商家: the shops whose names hold the keyword, paged; a tap opens the detail. */
public class IndexSearchShopActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener<ListView> {

	private EditText keyText;
	private PullToRefreshListView refreshView;
	private ArrayList<ShopItemEntity> list = new ArrayList<ShopItemEntity>();
	private IndexShopAdapter adapter;
	private UtilPage pageUtil = new UtilPage();
	private String key;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_index_search_shop);
		bindExit();
		setHeadName(R.string.shop_search);
		setHeadTextClick(R.string.shop_search_btn, this);
		keyText = (EditText) findViewById(R.id.search_shop_edittext);
		refreshView = (PullToRefreshListView) findViewById(R.id.search_shop_listview);
		refreshView.setScrollLoadEnabled(true);
		refreshView.setOnRefreshListener(this);
		adapter = new IndexShopAdapter(this, list, 0);
		refreshView.getRefreshableView().setAdapter(adapter);
		refreshView.getRefreshableView().setOnItemClickListener(this);
	}

	@Override
	public void onClick(View v) {
		key = keyText.getText().toString().trim();
		if (TextUtils.isEmpty(key)) {
			ToastUtil.Show(this, getString(R.string.shop_search_hint));
		} else {
			refreshView.doPullRefreshing(true, 0);
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		getList(pageUtil.getFirstPage());
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		getList(pageUtil.getNextPage());
	}

	private void getList(final int page) {
		LocationUtil.getLocation(new LocationUtil.OnGetLocationLis() {

			@Override
			public void OnSuccess(double lng, double lat, String address) {
				AppAction.getInstance().getShopList(IndexSearchShopActivity.this, DataFormType.HTTP,
						key, "0", "0", "0", page, lng, lat, O2OApplication.UserPF.readCity_id(),
						new HttpResponseHandler() {

							@Override
							public void onResponeseSucess(int code, BaseJsonEntity baseJson) {
								List<ShopItemEntity> l = FastJsonUtils.getObjectsList(
										baseJson.getObj(), ShopItemEntity.class);
								if (pageUtil.getCurrentPage() == 1) {
									list.clear();
								}
								if (l.isEmpty()) {
									refreshView.setHasMoreData(false);
								} else {
									list.addAll(l);
									pageUtil.skipSuccess();
								}
								adapter.notifyDataSetChanged();
							}

							@Override
							public void onResponeseFail(Throwable reason, String e) {
								ToastUtil.Show(IndexSearchShopActivity.this, e);
							}

							@Override
							public void onResponesefinish() {
								refreshView.onPullDownRefreshComplete();
								refreshView.onPullUpRefreshComplete();
							}
						});
			}

			@Override
			public void OnFail() {
				refreshView.onPullDownRefreshComplete();
				refreshView.onPullUpRefreshComplete();
			}
		}, false);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(this, ShopDeatilActivity.class);
		intent.putExtra(ShopDeatilActivity.SHOP_KEY, list.get(position));
		startActivity(intent);
	}
}
