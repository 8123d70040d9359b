/*
 * Shows the appointments of the user whose id UserPF holds in a pull-to-refresh list loaded page
 * by page, and lets a long press delete one after a confirm dialog. onCreate builds the views and
 * registers this activity as the refresh and item listener. It then attaches the adapter over the
 * shared list field and starts a refresh. The refresh callbacks call getData with a page number
 * from pageUtil, and the response handler appends rows to list. A long press stores the pressed
 * row in appoEntity so the delete callback can remove that same object once the server answers.
 */
package com.obveria.yangcw.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.trinea.android.common.util.ScreenUtils;
import cn.zcx.android.widget.util.ToastUtil;
import cn.zcx.android.widget.util.UtilPage;

import com.pullrefresh.ui.PullToRefreshBase;
import com.pullrefresh.ui.PullToRefreshListView;
import com.obveria.network.action.HttpResponseHandler;
import com.obveria.network.entity.BaseJsonEntity;
import com.obveria.network.utils.FastJsonUtils;
import com.obveria.yangcw.R;
import com.obveria.yangcw.action.AppAction;
import com.obveria.yangcw.adapter.MyAppointmentAdapter;
import com.obveria.yangcw.app.O2OApplication;
import com.obveria.yangcw.app.UserPF;
import com.obveria.yangcw.base.BaseActivity;
import com.obveria.yangcw.entity.AppointmentEntity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 我的预约
 */
public class MyAppointmentActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener,
		PullToRefreshBase.OnRefreshListener<ListView> {
	private Context context = this;
	private ListView listview;
	private PullToRefreshListView refresh_listview;
	private MyAppointmentAdapter adapter;
	/**
	 * Rows shared by the adapter and the response handlers, which change it in place and then
	 * notify the adapter, so the field must keep pointing at the same list.
	 */
	private List<AppointmentEntity> list = new ArrayList<AppointmentEntity>();
	/**
	 * Page bookkeeping: the refresh callbacks ask it which page to request, and the success
	 * handler calls skipSuccess only when a page brought rows.
	 */
	private UtilPage pageUtil = new UtilPage();
	private UserPF pf = O2OApplication.UserPF;

	/**
	 * Row picked by the latest long press, read later by the dialog and network callbacks.
	 */
	private AppointmentEntity appoEntity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_appointment_list);

		initView();
		initLis();
		initInfo();
		// Starts a refresh once the adapter and listeners exist, so the first page loads without a
		// gesture from the user.
		refresh_listview.doPullRefreshing(true, 100);
	}

	/**
	 * Requests one page for the stored user id; the callbacks close both the pull-down and pull-up
	 * indicators because they cannot tell which gesture started the request.
	 */
	private void getData(int page) {
		AppAction.getInstance().postUserReservation(context, pf.readUserId(), page, new HttpResponseHandler() {

			@Override
			public void onResponeseSucess(int code, BaseJsonEntity baseJson) {
				List<AppointmentEntity> appointments = FastJsonUtils.getObjectsList(baseJson.getObj(),
						AppointmentEntity.class);
				refresh_listview.onPullDownRefreshComplete();
				refresh_listview.onPullUpRefreshComplete();
				// Page 1 replaces the rows, so an empty first page empties the list; it also
				// allows scroll loading again before the empty check below.
				if (pageUtil.getCurrentPage() == 1) {
					list.clear();
					adapter.notifyDataSetInvalidated();
					refresh_listview.setHasMoreData(true);
				}
				// An empty or missing page switches further scroll loading off.
				if (appointments == null || appointments.size() == 0) {
					refresh_listview.setHasMoreData(false);
					return;
				}
				list.addAll(appointments);
				adapter.notifyDataSetChanged();
				// Only a page that added rows advances pageUtil, so an empty or failed page is not
				// counted as loaded.
				pageUtil.skipSuccess();
			}

			@Override
			public void onResponeseFail(Throwable reason, String message) {
				// Failure leaves the rows and paging state untouched, so the same page is asked
				// for again on the next pull.
				ToastUtil.Show(context, message);
				refresh_listview.onPullDownRefreshComplete();
				refresh_listview.onPullUpRefreshComplete();
				super.onResponeseFail(reason, message);
			}

		});

	}

	private void initView() {
		refresh_listview = (PullToRefreshListView) findViewById(R.id.my_appointment_refresh_listview);
		refresh_listview.setScrollLoadEnabled(true);
		listview = refresh_listview.getRefreshableView();
	}

	private void initInfo() {
		bindExit();
		setHeadName(R.string.me_appointment);
		// Light grey divider whose 0.6 dp height is converted to pixels and truncated, e.g. at a
		// density of 3 it is 1.8 px, cast to 1 px.
		listview.setDivider(new ColorDrawable(Color.rgb(0xef, 0xef, 0xef)));
		listview.setDividerHeight((int) ScreenUtils.dpToPx(context, 0.6f));
		adapter = new MyAppointmentAdapter(context, 0, list);
		listview.setAdapter(adapter);
	}

	private void initLis() {
		refresh_listview.setOnRefreshListener(this);
		listview.setOnItemClickListener(this);
		listview.setOnItemLongClickListener(this);
	}


	@Override
	public void onClick(View v) {

	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Only a pull-down stamps the update label; loading further pages leaves it as it was.
		setLastUpdateTime(new Date());
		getData(pageUtil.getFirstPage());
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		getData(pageUtil.getNextPage());
	}

	private void setLastUpdateTime(Date data) {
		// Time of day only, 24-hour clock, e.g. 14:05:09.
		SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss");
		refresh_listview.setLastUpdatedLabel(dateFormat.format(data));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
		// Kept in a field because the dialog and network callbacks run after this method returns;
		// a later long press overwrites it.
		appoEntity = list.get(position);
		new AlertDialog.Builder(context).setTitle("提示").setMessage("是否删除我的预约?")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Shown before the delete request and closed in onResponesefinish.
						showProgressDialog(R.string.please_wait);
						AppAction.getInstance().postDeleteMyAppointment(context, pf.readUserId(), pf.readSessionKey(),
								appoEntity.getUse_id(), new HttpResponseHandler() {

									@Override
									public void onResponeseSucess(int code, BaseJsonEntity baseJson) {
										ToastUtil.Show(context, baseJson.getMessage());
										// The pressed row is removed locally only after the server
										// reports success; on failure the list is left unchanged.
										list.remove(appoEntity);
										adapter.notifyDataSetChanged();
									}

									@Override
									public void onResponeseFail(BaseJsonEntity baseJson) {
										ToastUtil.Show(context, baseJson.getMessage());
										super.onResponeseFail(baseJson);
									}

									@Override
									public void onResponesefinish() {
										dismissProgressDialog();
									}
								});
					}
				}).setNegativeButton("取消", null).create().show();
		// Returning true consumes the long press, so no item click follows it.
		return true;
	}


}
