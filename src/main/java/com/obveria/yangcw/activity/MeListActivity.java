package com.obveria.yangcw.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import cn.zcx.android.widget.util.ToastUtil;
import cn.zcx.android.widget.util.UtilPage;

import com.pullrefresh.ui.PullToRefreshBase;
import com.pullrefresh.ui.PullToRefreshListView;
import com.obveria.network.action.HttpResponseHandler;
import com.obveria.network.entity.BaseJsonEntity;
import com.obveria.network.utils.FastJsonUtils;
import com.obveria.yangcw.R;
import com.obveria.yangcw.app.O2OApplication;
import com.obveria.yangcw.app.UserPF;
import com.obveria.yangcw.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The paged lists of the 我的 tab (activity_me_list): subclasses name the title, the rows and the request.
 */
public abstract class MeListActivity<T> extends BaseActivity implements AdapterView.OnItemClickListener,
		PullToRefreshBase.OnRefreshListener<ListView> {
	protected Context context = this;
	protected UserPF pf = O2OApplication.UserPF;
	protected List<T> list = new ArrayList<T>();
	private PullToRefreshListView refresh_listview;
	private ArrayAdapter<T> adapter;
	private UtilPage pageUtil = new UtilPage();

	protected abstract int getTitleRes();

	protected abstract Class<T> getEntityClass();

	protected abstract ArrayAdapter<T> createAdapter();

	protected abstract void getData(int page, HttpResponseHandler handler);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_me_list);
		bindExit();
		setHeadName(getTitleRes());
		refresh_listview = (PullToRefreshListView) findViewById(R.id.me_list_refresh_listview);
		refresh_listview.setScrollLoadEnabled(true);
		refresh_listview.setOnRefreshListener(this);
		ListView listview = refresh_listview.getRefreshableView();
		adapter = createAdapter();
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(this);
		refresh_listview.doPullRefreshing(true, 100);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		getData(pageUtil.getFirstPage(), handler);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		getData(pageUtil.getNextPage(), handler);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}

	private HttpResponseHandler handler = new HttpResponseHandler() {

		@Override
		public void onResponeseSucess(int code, BaseJsonEntity baseJson) {
			List<T> l = FastJsonUtils.getObjectsList(baseJson.getObj(), getEntityClass());
			if (l == null || l.size() == 0) {
				refresh_listview.setHasMoreData(false);
				return;
			}
			if (pageUtil.getCurrentPage() == 1) {
				list.clear();
			}
			list.addAll(l);
			adapter.notifyDataSetChanged();
			pageUtil.skipSuccess();
		}

		@Override
		public void onResponeseFail(BaseJsonEntity baseJson) {
			ToastUtil.Show(context, baseJson.getMessage());
		}

		@Override
		public void onResponeseFail(Throwable reason, String e) {
			ToastUtil.Show(context, e);
			refresh_listview.onPullDownRefreshComplete();
			refresh_listview.onPullUpRefreshComplete();
			super.onResponeseFail(reason, e);
		}

		@Override
		public void onResponesefinish() {
			refresh_listview.onPullDownRefreshComplete();
			refresh_listview.onPullUpRefreshComplete();
		}
	};

}
