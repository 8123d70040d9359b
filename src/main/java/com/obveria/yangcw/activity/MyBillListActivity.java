/*
 * Lists the user's hotel, seat or takeout bills, chosen once by the activityType extra, with four
 * filter tabs and page-by-page pull-to-refresh. activityType indexes the title and tab-label
 * arrays. It also picks the request in getList and the entity class NetWork parses, and decides
 * which screen a tapped row opens. A tab click stores its filter code in selectType and starts a
 * refresh, so each request sends the current filter. Rows of every type are kept in one list of
 * the shared base type that the adapter reads.
 */
package com.obveria.yangcw.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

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
import com.obveria.yangcw.adapter.MyBillAdapter;
import com.obveria.yangcw.base.BaseActivity;
import com.obveria.yangcw.entity.MyBillBaseEntity;
import com.obveria.yangcw.entity.MyHotelBillEntity;
import com.obveria.yangcw.entity.MyPlaceBillEntity;
import com.obveria.yangcw.entity.MyTakeoutBillEntity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 我的账单列表
 */
public class MyBillListActivity extends BaseActivity implements View.OnClickListener,
		PullToRefreshBase.OnRefreshListener<ListView>, AdapterView.OnItemClickListener {
	private TextView my_bill_type_all, my_bill_type_no_arrive, my_bill_type_no_review, shop_review_type_cancle;
	private View selectTypeVeiw;

	/**
	 * Must be 0, 1 or 2, since it indexes title, text2, text3 and text4, each of which holds three
	 * entries.
	 */
	private int activityType = 0; // 0-hotel 1-place 2-takeout
	private Context context = this;
	private ListView listview;
	private PullToRefreshListView refresh_listview;
	private ArrayList<MyBillBaseEntity> list = new ArrayList<MyBillBaseEntity>();
	private MyBillAdapter adapter;
	private UtilPage pageUtil = new UtilPage();

	private String selectType;
	/**
	 * Filter codes sent with each request, one per tab in tab order, e.g. the third tab sends "2".
	 */
	private String[] types = new String[] { "0", "1", "2", "3" };
	/**
	 * One handler instance serves every request, whatever the type, filter or page.
	 */
	private NetWork netWork = new NetWork();

	private int[] title = new int[] { R.string.hoter_order, R.string.me_place_order, R.string.me_takeout };
	/**
	 * Labels of the second, third and fourth tabs, chosen by activityType; the first tab keeps its
	 * layout text.
	 */
	private String[] text2 = new String[] { "失效", "失效", "未送达" };
	private String[] text3 = new String[] { "有效", "有效", "待评价" };
	private String[] text4 = new String[] { "待评价", "待评价", "已取消" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_bill_list);
		initView();
		initInfo();
		initLis();
		refresh_listview.doPullRefreshing(true, 100);
	}

	private void initView() {
		my_bill_type_all = (TextView) findViewById(R.id.my_bill_type_all);
		my_bill_type_no_arrive = (TextView) findViewById(R.id.my_bill_type_no_arrive);
		my_bill_type_no_review = (TextView) findViewById(R.id.my_bill_type_no_review);
		shop_review_type_cancle = (TextView) findViewById(R.id.shop_review_type_cancle);
		refresh_listview = (PullToRefreshListView) findViewById(R.id.bill_refresh_listview);
		listview = refresh_listview.getRefreshableView();
		listview.setDivider(new ColorDrawable(Color.rgb(0xef, 0xef, 0xef)));
		listview.setDividerHeight((int) ScreenUtils.dpToPx(context, 0.6f));
		refresh_listview.setScrollLoadEnabled(true);
	}

	private void initInfo() {
		selectType = types[0];
		bindExit();
		// The all tab starts selected and is remembered so that onClick can clear its highlight
		// later.
		selectTypeVeiw = my_bill_type_all;
		my_bill_type_all.setSelected(true);
		activityType = getIntent().getIntExtra("activityType", 0);
		my_bill_type_no_arrive.setText(text2[activityType]);
		my_bill_type_no_review.setText(text3[activityType]);
		shop_review_type_cancle.setText(text4[activityType]);
		setHeadName(title[activityType]);
		adapter = new MyBillAdapter(context, list, activityType);
		listview.setAdapter(adapter);

	}

	private void initLis() {
		refresh_listview.setOnRefreshListener(this);
		my_bill_type_all.setOnClickListener(this);
		my_bill_type_no_arrive.setOnClickListener(this);
		my_bill_type_no_review.setOnClickListener(this);
		shop_review_type_cancle.setOnClickListener(this);
		listview.setOnItemClickListener(this);
	}

	private void getList(int page) {
		switch (activityType) {
		case 0:
			AppAction.getInstance().getMyHotelList(context, selectType, page, netWork);
			break;
		case 1:
			AppAction.getInstance().getMyPlacelList(context, selectType, page, netWork);
			break;
		case 2:
			AppAction.getInstance().getMyTakeoutList(context, selectType, page, netWork);
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		// Switching filters lets scroll loading run again, since the previous filter may have
		// reached its last page.
		refresh_listview.setHasMoreData(true);
		// The old tab is cleared before the new one is marked, so just one tab is highlighted at a
		// time.
		selectTypeVeiw.setSelected(false);
		v.setSelected(true);
		selectTypeVeiw = v;

		switch (v.getId()) {
		case R.id.my_bill_type_all:
			selectType = types[0];
			break;
		case R.id.my_bill_type_no_arrive:
			selectType = types[1];
			break;
		case R.id.my_bill_type_no_review:
			selectType = types[2];
			break;
		case R.id.shop_review_type_cancle:
			selectType = types[3];
			break;
		default:
			break;
		}
		// Starts a refresh so the list reloads under the new filter.
		refresh_listview.doPullRefreshing(true, 100);

	}

	private void setLastUpdateTime(Date data) {
		SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss");
		refresh_listview.setLastUpdatedLabel(dateFormat.format(data));
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Unlike MyAppointmentActivity, the update label here is set when a response succeeds, not
		// when the pull begins.
		getList(pageUtil.getFirstPage());
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		getList(pageUtil.getNextPage());
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Hotel and seat rows go to MyBillDetail under the extra key it reads for that type;
		// takeout rows open their own screen with the order id and share link.
		switch (activityType) {
		case 0:
			Intent intentHotel = new Intent(context, MyBillDetail.class);
			intentHotel.putExtra("hotelBill", list.get(position));
			startActivity(intentHotel);
			break;
		case 1:
			Intent intentPlace = new Intent(context, MyBillDetail.class);
			intentPlace.putExtra("placeBill", list.get(position));
			startActivity(intentPlace);
			break;
		case 2:
			Intent intentTakeout = new Intent(context, TakeoutBillActivity.class);
			intentTakeout.putExtra("orderId", list.get(position).getId());
			// The cast holds because with type 2 only MyTakeoutBillEntity rows are ever added to
			// list.
			intentTakeout.putExtra("url", ((MyTakeoutBillEntity) list.get(position)).getShare_url());
			startActivity(intentTakeout);
			break;
		default:
			break;
		}
	}

	/**
	 * Reads activityType and pageUtil only when a response arrives, so each page is parsed as the
	 * activity's current bill type.
	 */
	private class NetWork extends HttpResponseHandler {

		@Override
		public void onResponeseSucess(int code, BaseJsonEntity baseJson) {
			setLastUpdateTime(new Date());
			refresh_listview.onPullDownRefreshComplete();
			refresh_listview.onPullUpRefreshComplete();
			// Page 1 replaces the rows before anything is added; later pages append to what is
			// already shown.
			if (pageUtil.getCurrentPage() == 1) {
				list.clear();
				adapter.notifyDataSetInvalidated();
			}

			List<? extends MyBillBaseEntity> listData;
			switch (activityType) {
			case 0:
				listData = FastJsonUtils.getObjectsList(baseJson.getObj(), MyHotelBillEntity.class);
				// An empty or missing page stops scroll loading and returns before notifying or
				// advancing pageUtil; on page 1 the list has already been cleared.
				if (listData == null || listData.size() == 0) {
					refresh_listview.setHasMoreData(false);
					return;
				}
				list.addAll(listData);
				break;
			case 1:
				listData = FastJsonUtils.getObjectsList(baseJson.getObj(), MyPlaceBillEntity.class);
				if (listData == null || listData.size() == 0) {
					refresh_listview.setHasMoreData(false);
					return;
				}
				list.addAll(listData);
				break;

			case 2:
				listData = FastJsonUtils.getObjectsList(baseJson.getObj(), MyTakeoutBillEntity.class);
				if (listData == null || listData.size() == 0) {
					refresh_listview.setHasMoreData(false);
					return;
				}
				list.addAll(listData);
				break;

			default:
				break;
			}

			adapter.notifyDataSetChanged();
			// Only a page that added rows counts as loaded, so an empty or failed page is not
			// skipped over.
			pageUtil.skipSuccess();
		}

		@Override
		public void onResponeseFail(Throwable reason, String message) {
			super.onResponeseFail(reason, message);
			ToastUtil.Show(context, message);
			refresh_listview.onPullDownRefreshComplete();
			refresh_listview.onPullUpRefreshComplete();

		}

		@Override
		public void onResponesefinish() {
			super.onResponesefinish();
		}
	}

}
