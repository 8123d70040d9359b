/*
 * Lists the user's electronic coupons under five filter tabs, each mapped to a type code sent with
 * AppAction.getMyCouponlList. Tab clicks, pull-down and scroll-to-end all go through getData,
 * which merges pages into the one list held by MyCouponAdapter, using the shared pageUtil and the
 * current type. Tapping a used coupon opens CouponPassActivity with its pass code, other coupons
 * open CouponDetailActivity, and a long press offers deletion through deteltMyCoupon.
 */
package com.obveria.yangcw.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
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
import com.obveria.yangcw.adapter.MyCouponAdapter;
import com.obveria.yangcw.base.BaseActivity;
import com.obveria.yangcw.entity.MyCouponEntity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 我的电子券
 */
public class MyCouponListActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener,
		AdapterView.OnItemLongClickListener,
		PullToRefreshBase.OnRefreshListener<ListView> {
	/**
	 * 全部
	 */
	private TextView my_coupon_type_all;
	/**
	 * 未使用
	 */
	private TextView my_coupon_type_no_use;
	/**
	 * 已使用
	 */
	private TextView my_bill_type_use;
	/**
	 * 将过期
	 */
	private TextView my_coupon_type_will_out;
	/**
	 * 已过期
	 */
	private TextView my_coupon_type_out;

	private PullToRefreshListView refresh_listview;

	private ListView listview;

	private MyCouponAdapter adapter;

	/**
	 * Tab shown as selected, kept so the next tab click can unselect it. It starts as the all tab,
	 * matching type "0".
	 */
	private View selectView;

	private UtilPage pageUtil = new UtilPage();

	/**
	 * Filter code of the active tab, one of types. It is read both when a request is sent and when
	 * its answer arrives.
	 */
	private String type = "0";

	/**
	 * Indexed by tab in onClick as all, unused, used, expiring, expired, so for example the used
	 * tab sends "2".
	 */
	private String[] types = { "0", "1", "2", "3", "4" };

	private ArrayList<MyCouponEntity> list = new ArrayList<MyCouponEntity>();

	private Context context = this;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_coupon_list);
		initView();
		initInfo();
		initLis();
		// Loads the all tab directly rather than through the pull-down path.
		getData(pageUtil.getFirstPage());// 获取数据
	}

	private void initView() {
		my_coupon_type_all = (TextView) findViewById(R.id.my_coupon_type_all);
		my_coupon_type_no_use = (TextView) findViewById(R.id.my_coupon_type_no_use);
		my_bill_type_use = (TextView) findViewById(R.id.my_bill_type_use);
		my_coupon_type_will_out = (TextView) findViewById(R.id.my_coupon_type_will_out);
		my_coupon_type_out = (TextView) findViewById(R.id.my_coupon_type_out);
		refresh_listview = (PullToRefreshListView) findViewById(R.id.cooupon_refresh_listview);
		refresh_listview.setScrollLoadEnabled(true);
		listview = refresh_listview.getRefreshableView();
	}

	private void initInfo() {
		bindExit();
		setHeadName(R.string.me_coupon);
		adapter = new MyCouponAdapter(context, list);
		listview.setAdapter(adapter);
		selectView = my_coupon_type_all;
		selectView.setSelected(true);
	}

	private void initLis() {
		listview.setOnItemLongClickListener(this);
		refresh_listview.setOnRefreshListener(this);
		my_coupon_type_all.setOnClickListener(this);
		my_coupon_type_no_use.setOnClickListener(this);
		my_bill_type_use.setOnClickListener(this);
		my_coupon_type_will_out.setOnClickListener(this);
		my_coupon_type_out.setOnClickListener(this);
		listview.setOnItemClickListener(this);

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		MyCouponEntity entity = list.get(position);
		// getIs_use picks the screen: true opens the pass screen with the code, false opens the
		// detail screen with a share link.
		if (entity.getIs_use()) {
			Intent intentPass = new Intent(context, CouponPassActivity.class);
			intentPass.putExtra("title", entity.getSpike_name());
			intentPass.putExtra("time", entity.getUse_end_time());
			intentPass.putExtra("info", entity.getSpike_name());
			intentPass.putExtra("pass", entity.getSpike_pass());
			intentPass.putExtra("url", entity.getMessage_url());
			intentPass.putExtra("id", entity.getSpike_id());
			startActivity(intentPass);
		} else {
			Intent intentDetail = new Intent(context,
					CouponDetailActivity.class);
			intentDetail.putExtra("title", entity.getSpike_name());
			intentDetail.putExtra("url", entity.getMessage_url());
			intentDetail.putExtra("shareUrl", entity.getShare_url());
			intentDetail.putExtra("id", entity.getSpike_id());
			startActivity(intentDetail);
		}
	}

	/**
	 * 我的电子券
	 * 
	 * @param page
	 */
	private void getData(final int page) {
		// The tab is copied now so the answer can be matched against the tab that is open when it
		// arrives.
		final String requestType = type;
		AppAction.getInstance().getMyCouponlList(context, type, page,
				new HttpResponseHandler() {

					@Override
					public void onResponeseSucess(int code,
							BaseJsonEntity baseJson) {
						// Stamps the label on every successful answer, including pages from
						// scrolling and answers later dropped as stale.
						setLastUpdateTime(new Date());
						List<MyCouponEntity> coupons = FastJsonUtils
								.getObjectsList(baseJson.getObj(),
										MyCouponEntity.class);
						// Closed before the stale check, so the indicators stop even when the
						// answer is dropped.
						refresh_listview.onPullDownRefreshComplete();
						refresh_listview.onPullUpRefreshComplete();
						// A late answer for a tab left since is dropped.
						if (!requestType.equals(type)) {
							return;
						}
						// Clearing comes before the empty check, so an empty first page shows no
						// rows instead of the previous tab's. This happens, for example, after
						// switching to an empty tab. Page 1 allows scroll loading again.
						if (pageUtil.getCurrentPage() == 1) {
							list.clear();
							adapter.notifyDataSetInvalidated();
							refresh_listview.setHasMoreData(true);
						}
						if (coupons == null || coupons.size() == 0) {
							refresh_listview.setHasMoreData(false);
						} else {
							list.addAll(coupons);
							adapter.notifyDataSetChanged();
							pageUtil.skipSuccess();
						}
					}

					@Override
					public void onResponeseFail(Throwable reason, String message) {
						// Shows the message and runs the base handling, and only then closes the
						// indicators.
						ToastUtil.Show(context, message);
						super.onResponeseFail(reason, message);
						refresh_listview.onPullDownRefreshComplete();
						refresh_listview.onPullUpRefreshComplete();
					}

					@Override
					public void onResponesefinish() {
						super.onResponesefinish();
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
	public void onClick(View v) {
		// Only the five tabs register this listener, so each click sets a type. Tapping the active
		// tab again still reloads its first page.
		switch (v.getId()) {
		case R.id.my_coupon_type_all:
			type = types[0];
			break;
		case R.id.my_coupon_type_no_use:
			type = types[1];
			break;
		case R.id.my_bill_type_use:
			type = types[2];
			break;
		case R.id.my_coupon_type_will_out:
			type = types[3];
			break;
		case R.id.my_coupon_type_out:
			type = types[4];
			break;
		default:
			break;
		}
		selectView.setSelected(false);
		selectView = v;
		selectView.setSelected(true);
		// The old tab's rows stay visible until this answer clears them on page 1.
		getData(pageUtil.getFirstPage());// 获取数据
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			final int position, long id) {
		final MyCouponEntity coupon = list.get(position);
		final String ids = coupon.getSpike_id();
		// The coupon is captured now so that the confirm handler deletes the one that was
		// long-pressed.
		new AlertDialog.Builder(context).setTitle("提示").setMessage("确定删除?")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						showProgressDialog(R.string.please_wait);
						// Deletes by the coupon's spike id. On failure only the message is shown
						// and the list is untouched.
						AppAction.getInstance().deteltMyCoupon(context, ids,
								new HttpResponseHandler() {

									@Override
									public void onResponeseSucess(int code,
											BaseJsonEntity baseJson) {
										ToastUtil.Show(context,
												baseJson.getMessage());
										// Removes the long-pressed coupon, wherever the list
										// holds it now.
										list.remove(coupon);
										adapter.notifyDataSetChanged();
									}

									@Override
									public void onResponeseFail(
											BaseJsonEntity baseJson) {
										ToastUtil.Show(context,
												baseJson.getMessage());
									}

									@Override
									public void onResponesefinish() {
										dismissProgressDialog();
									}

								});
					}
				}).setNegativeButton("取消", null).create().show();
		// true consumes the long press, so no item click follows.
		return true;
	}

	/**
	 * 设置刷新时间
	 * 
	 * @param data
	 */
	private void setLastUpdateTime(Date data) {
		// 24-hour clock, for example 09:30:00, in the default locale.
		SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss");
		refresh_listview.setLastUpdatedLabel(dateFormat.format(data));
	}

}
