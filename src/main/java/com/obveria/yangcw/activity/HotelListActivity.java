package com.obveria.yangcw.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.obveria.data.cache.DataFormType;
import com.obveria.network.entity.BaseJsonEntity;
import com.obveria.network.utils.FastJsonUtils;
import com.obveria.yangcw.R;
import com.obveria.yangcw.action.AppAction;
import com.obveria.yangcw.adapter.HotelAdapter;
import com.obveria.yangcw.app.O2OApplication;
import com.obveria.yangcw.base.BaseActivity;
import com.obveria.yangcw.entity.OrderShopEntity;
import com.pullrefresh.ui.PullToRefreshBase;
import com.pullrefresh.ui.PullToRefreshListView;

import cn.zcx.android.widget.util.UtilPage;

import java.util.ArrayList;
import java.util.List;

/**
 * 酒店列表, paged; a tap opens the hotel.
 */
public class HotelListActivity extends BaseActivity implements AdapterView.OnItemClickListener,
		PullToRefreshBase.OnRefreshListener<ListView> {

	private PullToRefreshListView refresh_listview;
	private List<OrderShopEntity> list = new ArrayList<OrderShopEntity>();
	private HotelAdapter adapter;
	private UtilPage pageUtil = new UtilPage();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hotel_list);
		bindExit();
		setHeadName(R.string.orders_hotel_list);
		refresh_listview = (PullToRefreshListView) findViewById(R.id.hotel_refresh_listview);
		refresh_listview.setScrollLoadEnabled(true);
		refresh_listview.setOnRefreshListener(this);
		adapter = new HotelAdapter(this, list);
		refresh_listview.getRefreshableView().setAdapter(adapter);
		refresh_listview.getRefreshableView().setOnItemClickListener(this);
		refresh_listview.doPullRefreshing(true, 100);
	}

	private void getList(int page) {
		AppAction.getInstance().getHotelOrderList(this, DataFormType.HTTP, null, null, null, page, 0, 0,
				O2OApplication.UserPF.readCity_id(), new OrderHandler(this) {

					@Override
					public void onResponeseSucess(int code, BaseJsonEntity baseJson) {
						if (pageUtil.getCurrentPage() == 1) {
							list.clear();
						}
						List<OrderShopEntity> l = FastJsonUtils.getObjectsList(baseJson.getObj(), OrderShopEntity.class);
						if (l.isEmpty()) {
							refresh_listview.setHasMoreData(false);
						} else {
							list.addAll(l);
							pageUtil.skipSuccess();
						}
						adapter.notifyDataSetChanged();
					}

					@Override
					public void onResponesefinish() {
						refresh_listview.onPullDownRefreshComplete();
						refresh_listview.onPullUpRefreshComplete();
					}
				});
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		getList(pageUtil.getFirstPage());
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		getList(pageUtil.getNextPage());
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(this, HotelDetailActivity.class);
		intent.putExtra("shopId", list.get(position).getShop_id());
		startActivity(intent);
	}

}
