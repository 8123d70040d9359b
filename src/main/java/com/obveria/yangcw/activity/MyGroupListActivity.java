/*
 * Lists the user's order records filtered by a status tab, with pull-down refresh and paged
 * loading at the list end. A tab click sets status from statusArr, moves the highlight to that tab
 * and starts a refresh. getList sends the status and a page number from pageUtil, and its handler
 * changes the list that MyGroupAdapter shares. Tapping a row passes that record to the coupon
 * image screen when its status is "1", and to MyGroupDetailActivity otherwise.
 */
package com.obveria.yangcw.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.zcx.android.widget.util.ToastUtil;
import cn.zcx.android.widget.util.UtilPage;

import com.pullrefresh.ui.PullToRefreshBase;
import com.pullrefresh.ui.PullToRefreshListView;
import com.obveria.network.action.HttpResponseHandler;
import com.obveria.network.entity.BaseJsonEntity;
import com.obveria.network.utils.FastJsonUtils;
import com.obveria.yangcw.R;
import com.obveria.yangcw.action.AppAction;
import com.obveria.yangcw.adapter.MyGroupAdapter;
import com.obveria.yangcw.base.BaseActivity;
import com.obveria.yangcw.entity.MyGroupEntity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MyGroupListActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener,
		PullToRefreshBase.OnRefreshListener<ListView> {

	private Context context = this;

	private PullToRefreshListView refresh_listview;
	private ListView listview;
	private MyGroupAdapter adapter;
	/**
	 * The adapter's backing list. It is only cleared and appended in place and never replaced, so
	 * notifying the adapter is enough to redraw it.
	 */
	private ArrayList<MyGroupEntity> list = new ArrayList<MyGroupEntity>();
	/**
	 * Supplies first and next page numbers. skipSuccess runs only after a non-empty page is
	 * appended, so a failed or empty page does not move it forward.
	 */
	private UtilPage pageUtil = new UtilPage();
	/**
	 * Filter sent with every request. "0" at start matches the "all" tab that initInfo selects.
	 */
	private String status = "0";

	private TextView my_group_type_all, my_group_type_no_pay,
			my_bill_type_no_use, my_group_type_review, my_group_type_back;
	private View selectView;
	/**
	 * Indexes follow the tab order in onClick: all, no pay, no use, review, back.
	 */
	private String[] statusArr = new String[] { "0", "1", "2", "3", "4" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_group_list);
		initView();
		initInfo();
		initLis();
		// The first load is started as a pull-down refresh, the same call a tab click makes.
		refresh_listview.doPullRefreshing(true, 100);
	}

	private void initView() {
		my_group_type_all = (TextView) findViewById(R.id.my_group_type_all);
		my_group_type_no_pay = (TextView) findViewById(R.id.my_group_type_no_pay);
		my_bill_type_no_use = (TextView) findViewById(R.id.my_bill_type_no_use);
		my_group_type_review = (TextView) findViewById(R.id.my_group_type_review);
		my_group_type_back = (TextView) findViewById(R.id.my_group_type_back);
		refresh_listview = (PullToRefreshListView) findViewById(R.id.my_group_refresh_listview);
		// Loading at the list end is turned on here, and getList turns it off with
		// setHasMoreData(false) when a page comes back empty.
		refresh_listview.setScrollLoadEnabled(true);
		listview = refresh_listview.getRefreshableView();
	}

	private void initInfo() {
		bindExit();
		setHeadName(R.string.me_order);
		selectView = my_group_type_all;
		selectView.setSelected(true);
		adapter = new MyGroupAdapter(context, list);
		listview.setAdapter(adapter);
	}

	private void initLis() {
		refresh_listview.setOnRefreshListener(this);
		listview.setOnItemClickListener(this);
		my_group_type_all.setOnClickListener(this);
		my_group_type_no_pay.setOnClickListener(this);
		my_bill_type_no_use.setOnClickListener(this);
		my_group_type_review.setOnClickListener(this);
		my_group_type_back.setOnClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (list.get(position).getStatus().equals("1")) {
			MyGroupEntity entity = list.get(position);
			// The record itself is passed, so neither target screen has to fetch it again.
			Intent intent = new Intent(context, MyCouponImageList.class);
			intent.putExtra("entity", entity);
			startActivity(intent);
		} else {
			Intent intent = new Intent(context, MyGroupDetailActivity.class);
			intent.putExtra("entity", list.get(position));
			startActivity(intent);
		}
	}

	/**
	 * Runs the same refresh as a tab click but keeps the current status.
	 */
	public void update() {
		refresh_listview.doPullRefreshing(true, 100);
	}

	private void setLastUpdateTime(Date data) {
		// Shows only the clock time, for example 14:05:09.
		SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss");
		refresh_listview.setLastUpdatedLabel(dateFormat.format(data));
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
		// Status is captured when the request is sent. If tab "0" is still loading and tab "2" is
		// tapped, the "0" answer sees "0" ≠ "2".
		final String requestStatus = status;
		AppAction.getInstance().getMyGroupList(context, status, page,
				new HttpResponseHandler() {

					@Override
					public void onResponeseSucess(int code,
							BaseJsonEntity baseJson) {
						// Both refresh indicators stop before the stale check, so even an answer
						// that is dropped ends the spinner.
						setLastUpdateTime(new Date());
						refresh_listview.onPullDownRefreshComplete();
						refresh_listview.onPullUpRefreshComplete();
						// A late answer for a tab left since is dropped.
						if (!requestStatus.equals(status)) {
							return;
						}
						// The list is cleared only when the pager is on page 1, i.e. a refresh.
						// This happens before parsing, so an empty first page still empties the
						// list; it also allows scroll loading again before the empty check below.
						if (pageUtil.getCurrentPage() == 1) {
							list.clear();
							adapter.notifyDataSetInvalidated();
							refresh_listview.setHasMoreData(true);
						}
						List<MyGroupEntity> groups = FastJsonUtils.getObjectsList(
								baseJson.getObj(), MyGroupEntity.class);
						if (null == groups || groups.size() == 0) {
							refresh_listview.setHasMoreData(false);
							return;
						}
						list.addAll(groups);
						adapter.notifyDataSetChanged();
						pageUtil.skipSuccess();
					}

					@Override
					public void onResponeseFail(Throwable reason, String message) {
						// On failure the list and page counter stay as they were, and only the
						// indicators stop.
						ToastUtil.Show(context, message);
						refresh_listview.onPullDownRefreshComplete();
						refresh_listview.onPullUpRefreshComplete();
						super.onResponeseFail(reason, message);
					}
				});
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.my_group_type_all:
			status = statusArr[0];
			break;

		case R.id.my_group_type_no_pay:
			status = statusArr[1];
			break;

		case R.id.my_bill_type_no_use:
			status = statusArr[2];
			break;

		case R.id.my_group_type_review:
			status = statusArr[3];
			break;

		case R.id.my_group_type_back:
			status = statusArr[4];
			break;
		default:
			break;
		}
		// The highlight moves from the old tab to the clicked one.
		selectView.setSelected(false);
		selectView = v;
		selectView.setSelected(true);
		// The old rows stay visible until the first-page answer for the new status clears them.
		refresh_listview.doPullRefreshing(true, 100);
	}

}
