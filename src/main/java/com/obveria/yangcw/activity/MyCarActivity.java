/*
 * Shows the signed-in user's cars in a pull-to-refresh list that loads page by page from
 * AppAction.postMyCarList, keyed by the user id read from the shared UserPF. Pull-down and
 * scroll-to-end both go through getData, which merges each page into the one list the adapter
 * shows. A tap asks to make that car the default and, on success, stores the returned car fields
 * in UserPF. A long press asks to delete the car. The header add button opens
 * SelectMycarBrandActivity, and onResume reloads the list so a car added there appears on return.
 */
package com.obveria.yangcw.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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
import com.umeng.socialize.utils.Log;
import com.obveria.network.action.HttpResponseHandler;
import com.obveria.network.entity.BaseJsonEntity;
import com.obveria.network.utils.FastJsonUtils;
import com.obveria.yangcw.R;
import com.obveria.yangcw.action.AppAction;
import com.obveria.yangcw.adapter.MyCarAdapter;
import com.obveria.yangcw.app.O2OApplication;
import com.obveria.yangcw.app.UserPF;
import com.obveria.yangcw.base.BaseActivity;
import com.obveria.yangcw.entity.MyCarEntity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 我的爱车列表
 */
public class MyCarActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener,
		AdapterView.OnItemLongClickListener,
		PullToRefreshBase.OnRefreshListener<ListView> {

	private Context context = this;

	private PullToRefreshListView refresh_listview;

	private ListView listview;

	private MyCarAdapter adapter;

	/**
	 * The same list object is handed to MyCarAdapter, so every change here must be followed by a
	 * notify call for the rows to redraw.
	 */
	private List<MyCarEntity> list = new ArrayList<MyCarEntity>();

	private UtilPage pageUtil = new UtilPage();

	private String editCarId;// 要编辑的车的id

	/**
	 * Row chosen by the last tap or long press. The confirm and server handlers read this field
	 * when they run, not when the row was pressed.
	 */
	private MyCarEntity myCarEntity;

	/**
	 * Shared user preferences from O2OApplication: they supply the user id for every request and
	 * the session key for delete and set-default.
	 */
	private UserPF pf = O2OApplication.UserPF;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_car_list);
		initView();
		initInfo();
		initLis();
		// Starts the first load through the pull-down path, which reaches onPullDownToRefresh and
		// so getData.
		refresh_listview.doPullRefreshing(true, 100);
	}

	/**
	 * 获取数据
	 */
	private void getData(final int page) {
		// The page number comes from pageUtil, but the handler runs after the request, so the
		// current-page check inside reads pageUtil as it is at that later time.
		AppAction.getInstance().postMyCarList(context, pf.readUserId(), page,
				new HttpResponseHandler() {

					@Override
					public void onResponeseSucess(int code,
							BaseJsonEntity baseJson) {
						List<MyCarEntity> cars = FastJsonUtils
								.getObjectsList(baseJson.getObj(),
										MyCarEntity.class);
						// Both indicators are closed whichever direction started the request,
						// since getData is not told which one it was.
						refresh_listview.onPullDownRefreshComplete();
						refresh_listview.onPullUpRefreshComplete();
						// On page 1 the old rows are dropped first, so a refresh replaces the
						// list instead of appending to it, and scroll loading is allowed again.
						if (pageUtil.getCurrentPage() == 1) {
							list.clear();
							adapter.notifyDataSetInvalidated();
							refresh_listview.setHasMoreData(true);
						}
						// An empty or unparsable page stops scroll loading. skipSuccess runs only
						// after rows arrive, so the counter never moves past the last non-empty
						// page.
						if (cars == null || cars.size() == 0) {
							refresh_listview.setHasMoreData(false);
						} else {
							list.addAll(cars);
							adapter.notifyDataSetChanged();
							pageUtil.skipSuccess();
						}
					}

					@Override
					public void onResponeseFail(Throwable reason, String message) {
						ToastUtil.Show(context, message);
						// Closing both indicators on failure too keeps the list from staying in
						// its loading state.
						refresh_listview.onPullDownRefreshComplete();
						refresh_listview.onPullUpRefreshComplete();
						super.onResponeseFail(reason, message);
					}

				});

	}

	private void initView() {
		refresh_listview = (PullToRefreshListView) findViewById(R.id.my_car_refresh_listview);
		// Lets scrolling to the end of the list load more, which calls onPullUpToRefresh.
		refresh_listview.setScrollLoadEnabled(true);
		listview = refresh_listview.getRefreshableView();
	}

	private void initInfo() {
		bindExit();
		setHeadName(R.string.me_car);
		setHeadBtnClick(R.drawable.add_no, this);
		listview.setDivider(new ColorDrawable(Color.rgb(239, 239, 239)));
		// The cast drops the fraction, so 0.6 dp at a density of 2 gives 1.2 px and a 1 px
		// divider.
		listview.setDividerHeight((int) ScreenUtils.dpToPx(context, 0.6f));
		adapter = new MyCarAdapter(context, 0, list);
		listview.setAdapter(adapter);
	}

	private void initLis() {
		refresh_listview.setOnRefreshListener(this);
		listview.setOnItemClickListener(this);
		listview.setOnItemLongClickListener(this);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Only a pull-down stamps the label, and it stamps the time the request is made rather
		// than when the answer comes.
		setLastUpdateTime(new Date());
		getData(pageUtil.getFirstPage());

	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		getData(pageUtil.getNextPage());
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			final int position, long id) {
		myCarEntity = list.get(position);
		editCarId = myCarEntity.getId();
		new AlertDialog.Builder(context).setTitle("提示")
				.setMessage("是否删除爱车?").setPositiveButton("确定",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								showProgressDialog(R.string.please_wait);
								// Deletion sends the session key as well as the user id. On
								// failure only the server message is shown and the list is left as
								// it was.
								AppAction.getInstance().postDeleteMyCar(
										context, pf.readUserId(),
										pf.readSessionKey(), editCarId,
										new HttpResponseHandler() {

											@Override
											public void onResponeseSucess(
													int code,
													BaseJsonEntity baseJson) {
												ToastUtil.Show(context,
														baseJson.getMessage());
												// Removes the car pressed at the long press, wherever
												// the list holds it now.
												list.remove(myCarEntity);
												adapter.notifyDataSetChanged();
											}

											@Override
											public void onResponeseFail(
													BaseJsonEntity baseJson) {
												ToastUtil.Show(context,
														baseJson.getMessage());
												super.onResponeseFail(baseJson);
											}

											@Override
											public void onResponesefinish() {
												dismissProgressDialog();
											}

										});
							}
						}).setNegativeButton("取消", null).create().show();
		// Returning true consumes the long press, so no item click and no set-default dialog
		// follow it.
		return true;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, final int pos,
			long id) {
		myCarEntity = list.get(pos);
		editCarId = myCarEntity.getId();
		new AlertDialog.Builder(context).setTitle("提示")
				.setMessage("是否设置为默认爱车?").setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								showProgressDialog(R.string.please_wait);
								// A car whose is_default is the string "1" is already default, so
								// no request is sent and the progress dialog opened just above is
								// closed at once.
								if("1".equals(myCarEntity.getIs_default())){
									ToastUtil.Show(context, "已是默认爱车");
									dismissProgressDialog();
								}else{
									AppAction.getInstance().postEditDefaultCar(
											context, pf.readUserId(),
											pf.readSessionKey(), editCarId,
											new HttpResponseHandler() {
												@Override
												public void onResponeseSucess(
														int code,
														BaseJsonEntity baseJson) {
													ToastUtil.Show(context,
															baseJson.getMessage());
													// The answer object is read as a string map and each
													// saved field is looked up by its key; a key the map
													// lacks hands null to the matching save call.
													Map<String, String> defaultCar = FastJsonUtils
															.getJsonMap(baseJson
																	.getObj());
													Log.d("d", defaultCar.size() + "");
													pf.saveMyCarBrandID(defaultCar.get("car_id"));
													pf.saveMyCarBrand(defaultCar.get("car"));
													pf.saveMyCarTypeID(defaultCar.get("cartype_id"));
													pf.saveMyCarType(defaultCar.get("car_type"));
													pf.saveMyCarTypeClassifyID(defaultCar.get("cat_id"));
													pf.saveMyCarTypeClassify(defaultCar.get("cat_name"));
													// Reloads the list so each row's default flag comes
													// from the server, and empties the rows meanwhile.
													refresh_listview.doPullRefreshing(false, 100);
													list.clear();
													adapter.notifyDataSetChanged();
												}

												@Override
												public void onResponeseFail(
														BaseJsonEntity baseJson) {
													ToastUtil.Show(context,
															baseJson.getMessage());
													super.onResponeseFail(baseJson);
												}

												@Override
												public void onResponesefinish() {
													dismissProgressDialog();
												}

											});

								}
								
							}
						}).setNegativeButton("取消", null).create().show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.window_head_right_image_one:
			// Reached from the header's right image, which setHeadBtnClick in initInfo wires to
			// this listener.
			Intent i = new Intent(context, SelectMycarBrandActivity.class);
			startActivity(i);
			break;
		default:
			break;
		}
	}

	/**
	 * 设置刷新时间
	 * 
	 * @param data
	 */
	private void setLastUpdateTime(Date data) {
		// 24-hour clock, for example 14:05:09, in the device's default locale.
		SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss");
		refresh_listview.setLastUpdatedLabel(dateFormat.format(data));
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		Log.d("d", "onStart==============");
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		Log.d("d", "onResume==============");
		// onResume also runs right after onCreate, so a first start requests a pull-down refresh
		// from both. The rows are cleared until the first page arrives.
		refresh_listview.doPullRefreshing(false, 100);
		list.clear();
		adapter.notifyDataSetChanged();
	}

}
