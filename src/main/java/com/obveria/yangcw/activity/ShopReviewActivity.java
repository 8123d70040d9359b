package com.obveria.yangcw.activity;

import android.os.Bundle;
import android.widget.ListView;

import cn.zcx.android.widget.util.ToastUtil;
import cn.zcx.android.widget.util.UtilPage;

import com.obveria.network.action.HttpResponseHandler;
import com.obveria.network.entity.BaseJsonEntity;
import com.obveria.network.utils.FastJsonUtils;
import com.obveria.yangcw.R;
import com.obveria.yangcw.action.AppAction;
import com.obveria.yangcw.adapter.ShopReviewAdapter;
import com.obveria.yangcw.base.BaseActivity;
import com.obveria.yangcw.entity.ShopReviewEntity;
import com.pullrefresh.ui.PullToRefreshBase;
import com.pullrefresh.ui.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/** 商家评价: all reviews of the shop "SHOPID", paged. */
public class ShopReviewActivity extends BaseActivity implements
		PullToRefreshBase.OnRefreshListener<ListView> {

	private PullToRefreshListView refreshView;
	private List<ShopReviewEntity> list = new ArrayList<ShopReviewEntity>();
	private ShopReviewAdapter adapter;
	private UtilPage pageUtil = new UtilPage();
	private String shopId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shop_review);
		bindExit();
		setHeadName(R.string.shop_review);
		shopId = getIntent().getStringExtra("SHOPID");
		refreshView = (PullToRefreshListView) findViewById(R.id.shop_review_listview);
		refreshView.setScrollLoadEnabled(true);
		refreshView.setOnRefreshListener(this);
		adapter = new ShopReviewAdapter(this, list);
		refreshView.getRefreshableView().setAdapter(adapter);
		refreshView.doPullRefreshing(true, 0);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		getList(pageUtil.getFirstPage());
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		getList(pageUtil.getNextPage());
	}

	private void getList(int page) {
		AppAction.getInstance().getShopReview(this, shopId, "0", page, new HttpResponseHandler() {

			@Override
			public void onResponeseSucess(int code, BaseJsonEntity baseJson) {
				List<ShopReviewEntity> l = FastJsonUtils.getObjectsList(baseJson.getObj(),
						ShopReviewEntity.class);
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
				ToastUtil.Show(ShopReviewActivity.this, e);
			}

			@Override
			public void onResponesefinish() {
				refreshView.onPullDownRefreshComplete();
				refreshView.onPullUpRefreshComplete();
			}
		});
	}
}
