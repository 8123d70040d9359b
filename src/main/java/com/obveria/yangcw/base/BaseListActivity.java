/*
 * Drives a pull-to-refresh list: onCreate builds the head and list and starts the first refresh,
 * then pull-down asks getData for the first page and pull-up for the next, all through the one
 * handler. The handler parses each reply into getEntityClass rows, updates the shared list and the
 * adapter, and ends both refresh states when the request finishes or fails. pageUtil carries the
 * page number between calls.
 */
package com.obveria.yangcw.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import cn.zcx.android.widget.util.UtilPage;

import com.pullrefresh.ui.PullToRefreshBase;
import com.pullrefresh.ui.PullToRefreshListView;
import com.obveria.network.action.HttpResponseHandler;
import com.obveria.network.entity.BaseJsonEntity;
import com.obveria.network.utils.FastJsonUtils;
import com.obveria.yangcw.R;
import com.obveria.yangcw.app.O2OApplication;
import com.obveria.yangcw.app.UserPF;

import java.util.ArrayList;
import java.util.List;

/**
 * A paged list screen (activity_list by default): subclasses name the title, the rows and the request. Page
 * 1 replaces the rows, later pages append, and an empty page stops loading more.
 */
public abstract class BaseListActivity<T> extends BaseActivity implements
		AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener<ListView> {
	protected Context context = this;
	protected UserPF pf = O2OApplication.UserPF;
	/**
	 * The rows shown: the handler fills this list and then only notifies adapter, so createAdapter
	 * must build the adapter on this very list.
	 */
	protected List<T> list = new ArrayList<T>();
	protected PullToRefreshListView refresh_listview;
	protected ArrayAdapter<T> adapter;
	private UtilPage pageUtil = new UtilPage();

	protected abstract int getTitleRes();

	protected abstract Class<T> getEntityClass();

	protected abstract ArrayAdapter<T> createAdapter();

	protected abstract void getData(int page, HttpResponseHandler handler);

	/** A layout of the head and a PullToRefreshListView list_refresh_listview. */
	protected int getLayoutRes() {
		return R.layout.activity_list;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getLayoutRes());
		bindExit();
		setHeadName(getTitleRes());
		refresh_listview = (PullToRefreshListView) findViewById(R.id.list_refresh_listview);
		// Lets a pull-up or a scroll to the end ask for the next page.
		refresh_listview.setScrollLoadEnabled(true);
		refresh_listview.setOnRefreshListener(this);
		ListView listview = refresh_listview.getRefreshableView();
		adapter = createAdapter();
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(this);
		// Starts the first refresh right away, so the screen loads without a user pull.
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

	private HttpResponseHandler handler = new ProgressHandler(this) {

		@Override
		public void onResponeseSucess(int code, BaseJsonEntity baseJson) {
			List<T> rows = FastJsonUtils.getObjectsList(baseJson.getObj(), getEntityClass());
			// The clear comes before the empty check, so an empty first page leaves the list empty
			// rather than keeping old rows.
			if (pageUtil.getCurrentPage() == 1) {
				list.clear();
			}
			if (rows == null || rows.size() == 0) {
				refresh_listview.setHasMoreData(false);
			} else {
				list.addAll(rows);
				// pageUtil.skipSuccess is reached only for a page that brought rows.
				pageUtil.skipSuccess();
			}
			adapter.notifyDataSetChanged();
		}

		// A request whose address can't be had ends here, with no onResponesefinish after it.
		@Override
		public void onResponeseFail(Throwable reason, String message) {
			super.onResponeseFail(reason, message);
			refresh_listview.onPullDownRefreshComplete();
			refresh_listview.onPullUpRefreshComplete();
		}

		@Override
		public void onResponesefinish() {
			super.onResponesefinish();
			refresh_listview.onPullDownRefreshComplete();
			refresh_listview.onPullUpRefreshComplete();
		}
	};

}
