package com.obveria.yangcw.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.zcx.android.widget.util.ToastUtil;
import cn.zcx.android.widget.util.UtilPage;

import com.pullrefresh.ui.PullToRefreshBase;
import com.pullrefresh.ui.PullToRefreshListView;
import com.obveria.network.action.HttpResponseHandler;
import com.obveria.network.entity.BaseJsonEntity;
import com.obveria.network.utils.FastJsonUtils;
import com.obveria.yangcw.R;
import com.obveria.yangcw.action.AppAction;
import com.obveria.yangcw.adapter.CarInsuranceAdapter;
import com.obveria.yangcw.base.BaseActivity;
import com.obveria.yangcw.entity.CarInsuranceEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择保险公司: a paged list of the companies; a tap returns RESULT_OK with "insurance".
 */
public class CarInsuranceSelectActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener<ListView> {
	private PullToRefreshListView refresh_listview;
	private CarInsuranceAdapter adapter;
	private List<CarInsuranceEntity> list = new ArrayList<CarInsuranceEntity>();
	private UtilPage pageUtil = new UtilPage();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_insurance_select);
		bindExit();
		setHeadName(R.string.car_insurance_select);
		refresh_listview = (PullToRefreshListView) findViewById(R.id.car_insurance_refresh_listview);
		refresh_listview.setScrollLoadEnabled(true);
		refresh_listview.setOnRefreshListener(this);
		ListView listview = refresh_listview.getRefreshableView();
		adapter = new CarInsuranceAdapter(this, list);
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(this);
		refresh_listview.doPullRefreshing(true, 100);
	}

	private void getData(int page) {
		AppAction.getInstance().getCarInsurances(this, page, new HttpResponseHandler() {

			@Override
			public void onResponeseSucess(int code, BaseJsonEntity baseJson) {
				List<CarInsuranceEntity> l = FastJsonUtils.getObjectsList(baseJson.getObj(),
						CarInsuranceEntity.class);
				refresh_listview.onPullDownRefreshComplete();
				refresh_listview.onPullUpRefreshComplete();
				if (pageUtil.getCurrentPage() == 1) {
					list.clear();
				}
				if (l == null || l.isEmpty()) {
					refresh_listview.setHasMoreData(false);
				} else {
					list.addAll(l);
					pageUtil.skipSuccess();
				}
				adapter.notifyDataSetChanged();
			}

			@Override
			public void onResponeseFail(Throwable reason, String e) {
				ToastUtil.Show(CarInsuranceSelectActivity.this, e);
				refresh_listview.onPullDownRefreshComplete();
				refresh_listview.onPullUpRefreshComplete();
			}
		});
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		getData(pageUtil.getFirstPage());
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		getData(pageUtil.getNextPage());
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		setResult(RESULT_OK, new Intent().putExtra("insurance", list.get(position)));
		finish();
	}

}
