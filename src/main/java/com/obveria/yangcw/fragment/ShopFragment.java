/*
 * Shows a paged list of shops near the device's position, filtered by category, area, sort order,
 * shop type and the chosen car classification. onCreateView builds the views and the four tab
 * menus, asks for the category and area menus from the cache, and loads page one of the list from
 * the cache. A cache miss starts a pull-down refresh, which fetches page one over HTTP; pull-up
 * fetches later pages. The filter strings, pageUtil and list are shared state: tab listeners write
 * the filters, every request reads them, and NetworkHandler handles both cache and HTTP list
 * results.
 */
package com.obveria.yangcw.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.trinea.android.common.util.ListUtils;
import cn.zcx.android.widget.util.ToastUtil;
import cn.zcx.android.widget.util.UtilPage;

import com.android.widget.menu.ExpandTabView;
import com.android.widget.menu.ExpandView;
import com.pullrefresh.ui.PullToRefreshBase;
import com.pullrefresh.ui.PullToRefreshListView;
import com.obveria.data.cache.DataFormType;
import com.obveria.data.cache.OnGetCacheLis;
import com.obveria.data.cache.OnGetPageCacheLis;
import com.obveria.network.action.HttpResponseHandler;
import com.obveria.network.entity.BaseJsonEntity;
import com.obveria.network.utils.FastJsonUtils;
import com.obveria.yangcw.R;
import com.obveria.yangcw.action.AppAction;
import com.obveria.yangcw.activity.IndexSearchShopActivity;
import com.obveria.yangcw.activity.MapActivity;
import com.obveria.yangcw.activity.SelectCarBrandActivity;
import com.obveria.yangcw.activity.ShopDeatilActivity;
import com.obveria.yangcw.adapter.IndexShopAdapter;
import com.obveria.yangcw.app.O2OApplication;
import com.obveria.yangcw.base.BaseFragment;
import com.obveria.yangcw.entity.CarBrandEntity;
import com.obveria.yangcw.entity.CarTypeClassifyEntity;
import com.obveria.yangcw.entity.CarTypeEntity;
import com.obveria.yangcw.entity.ServiceCateEntity;
import com.obveria.yangcw.entity.ShopAreaEntity;
import com.obveria.yangcw.entity.ShopCateEntity;
import com.obveria.yangcw.entity.ShopItemEntity;
import com.obveria.yangcw.entity.ShopSortEntity;
import com.obveria.yangcw.utils.LocationUtil;
import com.obveria.yangcw.utils.TabMenuUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ShopFragment extends BaseFragment implements View.OnClickListener,
		AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener<ListView> {
	/**
	 * Held across calls to getInstance; onDestroy clears it.
	 */
	private static ShopFragment shopFragment = null;
	private Context context = null;
	private PullToRefreshListView shop_list_refresh_listview;
	private ListView listview;
	/**
	 * The adapter shows this same list object. A cache hit replaces its contents, an HTTP page one
	 * clears it before appending, and later pages append to it.
	 */
	private ArrayList<ShopItemEntity> list = new ArrayList<ShopItemEntity>();
	private IndexShopAdapter adapter;
	/**
	 * One handler takes both cache and HTTP list results, so the same pageUtil counter governs
	 * both paths.
	 */
	private NetworkHandler hand = new NetworkHandler();
	private TabAddressHandrler addressHand = new TabAddressHandrler();
	private TabCateHandrler cateHand = new TabCateHandrler();
	/**
	 * Supplies the page number for each HTTP request. The response handler reads getCurrentPage to
	 * detect page one and calls skipSuccess only after a page that contained shops.
	 */
	public UtilPage pageUtil = new UtilPage();
	public ExpandTabView shop_head_tab;

	private ExpandView<ShopSortEntity> typeSort;
	private ExpandView<ShopSortEntity> shopTypeSort;
	private ExpandView<ShopAreaEntity> typeAddress;
	private ExpandView<ShopCateEntity> typeCate;
	private ExpandView<ServiceCateEntity> typeService;

	/**
	 * Sent with every shop-list request, and cate, area and order also go to the map screen. The
	 * defaults match the first entries of sorts and shop_types.
	 */
	private String cate = "0", area = "0", order = "0", shop_type = "2";

	/**
	 * Tab callbacks pass menu positions that index straight into these lists, so each list must
	 * stay in the same order as the data given to its ExpandView.
	 */
	private List<ShopCateEntity> cates = new ArrayList<ShopCateEntity>();
	private List<ShopAreaEntity> address = new ArrayList<ShopAreaEntity>();
	private List<ShopSortEntity> sorts = new ArrayList<ShopSortEntity>();
	private List<ShopSortEntity> shop_types = new ArrayList<ShopSortEntity>();
	private RelativeLayout fragment_shop_addcar;
	private TextView fragment_shop_addcar_textview;

	/**
	 * The classification id is sent with every shop-list request, and onResume reads all three to
	 * label the add-car bar.
	 */
	public static CarBrandEntity carBrandEntity = new CarBrandEntity();
	public static CarTypeEntity carTypeEntity = new CarTypeEntity();
	public static CarTypeClassifyEntity carTypeClassifyEntity = new CarTypeClassifyEntity();
	/**
	 * Group size passed to ListUtils.split when opening the map screen; a first page that contains
	 * shops resets it.
	 */
	public static int PAGE_COUNT = 10;
	private String carBrand = "", carType = "", carTypeClassify = "";

	/**
	 * Returns one shared instance, created on first call after the last one was destroyed.
	 */
	public static ShopFragment getInstance() {
		if (shopFragment == null) {
			synchronized (ShopFragment.class) {
				if (shopFragment == null) {
					shopFragment = new ShopFragment();
				}
			}
		}
		return shopFragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Set before initInfo, which needs it to build the ExpandViews, and kept for every later
		// request and toast.
		context = getActivity();
		View view = inflater.inflate(R.layout.fragment_shop, null);
		// The order matters: initInfo and initLis use the tab view and list view that initView
		// looks up.
		initView(view);
		initInfo(view);
		initLis(view);
		// Both menu requests try the cache first; on a miss their handlers repeat the request over
		// HTTP.
		AppAction.getInstance().getShopCate(context, DataFormType.CACHE,
				cateHand);
		AppAction.getInstance().getShopAddress(context, DataFormType.CACHE,
				O2OApplication.UserPF.readCity_id(), addressHand);
		// Loads page one from the cache; a miss arrives in onGetCacheFail and starts a pull-down
		// refresh.
		getDate();
		return view;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * A null entity resets the category to "0" but leaves the tab label unchanged. Either way,
	 * page one is then reloaded from the cache.
	 */
	public void setCate(ShopCateEntity entity) {
		if (entity == null) {
			cate = "0";
		} else {
			cate = entity.getCat_id();
			shop_head_tab.setTabText(0, entity.getCat_name());
		}
		getDate();
	}

	/**
	 * Gets the position without forcing a location refresh, then asks the cache for page one with
	 * the current filters. If no position is obtained, no request is made.
	 */
	public void getDate() {
		LocationUtil.getLocation(new LocationUtil.OnGetLocationLis() {

			@Override
			public void OnSuccess(double lng, double lat, String address) {
				AppAction.getInstance().getShopList(context,
						DataFormType.CACHE, "",
						carTypeClassifyEntity.getCat_id(), shop_type, cate,
						area, order, pageUtil.getFirstPage(), lng, lat,
						O2OApplication.UserPF.readCity_id(), hand);
			}

			@Override
			public void OnFail() {

			}
		}, false);

	}

	@Override
	protected void initView(View view) {
		shop_head_tab = (ExpandTabView) view.findViewById(R.id.shop_head_tab);
		shop_list_refresh_listview = (PullToRefreshListView) view
				.findViewById(R.id.shop_list_refresh_listview);
		listview = shop_list_refresh_listview.getRefreshableView();
		listview.setDivider(getResources().getDrawable(R.drawable.default_line));
		// Turns on scroll loading so that pull-up can load further pages.
		shop_list_refresh_listview.setScrollLoadEnabled(true);

		fragment_shop_addcar = (RelativeLayout) view
				.findViewById(R.id.fragment_shop_addcar);
		fragment_shop_addcar_textview = (TextView) view
				.findViewById(R.id.fragment_shop_addcar_textview);
	}

	@Override
	protected void initInfo(View view) {
		setHeadBtnClick(view, R.drawable.head_seach_btn, this);
		setHeadLeftBtnClick(view, R.drawable.head_map_btn, this);
		setHeadName(view, R.string.shop_list);

		typeSort = new ExpandView<ShopSortEntity>(context, "排序",
				R.drawable.tab_cate_img);
		shopTypeSort = new ExpandView<ShopSortEntity>(context, "商家类型",
				R.drawable.tab_cate_img);
		// The shared instance can build its view more than once, so the fixed menus are cleared
		// first to avoid repeated entries.
		sorts.clear();
		// Each id here becomes the order value sent to the server; "0" is the initial order.
		sorts.add(new ShopSortEntity("0", "默认排序"));
		sorts.add(new ShopSortEntity("distance", "距离最近"));
		sorts.add(new ShopSortEntity("score", "销量最高"));
		sorts.add(new ShopSortEntity("time", "最新加入"));

		shop_types.clear();
		// The first id, "2", equals the initial shop_type, so the default selection matches the
		// first request.
		shop_types.add(new ShopSortEntity("2", "全部类型"));
		shop_types.add(new ShopSortEntity("0", "非4S商家"));
		shop_types.add(new ShopSortEntity("1", "4S商家"));

		typeSort.setData(sorts);
		shopTypeSort.setData(shop_types);

		typeAddress = new ExpandView<ShopAreaEntity>(context, "商圈",
				R.drawable.tab_cate_img);

		typeCate = new ExpandView<ShopCateEntity>(context, "商家分类",
				R.drawable.tab_cate_img);
		// The argument order fixes the tab indexes used by the listener: 0 category, 1 area, 2
		// sort, 3 shop type.
		shop_head_tab.setData(typeCate, typeAddress, typeSort, shopTypeSort);

		// The adapter is given the same list instance, so changing list and notifying the adapter
		// updates the screen.
		adapter = new IndexShopAdapter(context, list, 0);
		listview.setAdapter(adapter);
	}

	@Override
	protected void initLis(View view) {
		fragment_shop_addcar.setOnClickListener(this);
		listview.setOnItemClickListener(this);
		shop_list_refresh_listview.setOnRefreshListener(this);
		shop_head_tab.setOnSelectLis(new ExpandTabView.onSelectListerer() {

			@Override
			public void onSonSelect(int tabIndex, int fatherPos, int sonPos) {
				switch (tabIndex) {
				case 0:
					cate = cates.get(fatherPos).getSon().get(sonPos).getCat_id();
					break;
				case 1:
					area = address.get(fatherPos).getSon().get(sonPos)
							.getArea_id();
					break;
				default:
					break;
				}

			}

			@Override
			public void onFatherSelect(int tabIndex, int fatherPos) {
				switch (tabIndex) {
				case 0:
					cate = cates.get(fatherPos).getCat_id();
					break;
				case 1:
					area = address.get(fatherPos).getArea_id();
					break;
				case 2:
					order = sorts.get(fatherPos).getId();
					break;
				case 3:
					// Changing the shop type also refreshes from HTTP at once; onFinish still
					// reloads page 1 from the cache.
					shop_type = shop_types.get(fatherPos).getId();
					shop_list_refresh_listview.doPullRefreshing(true, 100);
					break;
				default:
					break;
				}
			}

			@Override
			public void onFinish() {
				getDate();
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Hands the current filters to the map screen, together with the loaded shops passed to
		// ListUtils.split with PAGE_COUNT.
		case R.id.window_head_left_image:
			Intent intentMap = new Intent(context, MapActivity.class);
			intentMap.putExtra("cate", cate);
			intentMap.putExtra("area", area);
			intentMap.putExtra("order", order);
			intentMap.putExtra("LIST", ListUtils.split(list, PAGE_COUNT));
			startActivity(intentMap);
			break;
		case R.id.fragment_shop_addcar:
			Intent selectCar = new Intent(context, SelectCarBrandActivity.class);
			startActivity(selectCar);
			break;
		case R.id.window_head_right_image_one:
			Intent intentSearch = new Intent(context, IndexSearchShopActivity.class);
			startActivity(intentSearch);
			break;
		default:
			break;
		}

	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Pull-down always asks for the first page and forces a fresh location.
		getListFromHttp(pageUtil.getFirstPage(), true);

	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Pull-up asks for the next page and reuses the known location.
		getListFromHttp(pageUtil.getNextPage(), false);
	}

	/**
	 * After a position is obtained, requests the given page over HTTP with the current filters. It
	 * also reloads the area menu over HTTP, so each refresh updates both the list and the area
	 * tab.
	 */
	public void getListFromHttp(int page, boolean refreshLocation) {
		LocationUtil.getLocation(new LocationUtil.OnGetLocationLis() {

			@Override
			public void OnSuccess(double lng, double lat, String address) {
				O2OApplication.UserPF.readCity_id();
				
				AppAction.getInstance().getShopList(context, DataFormType.HTTP,
						"", carTypeClassifyEntity.getCat_id(), shop_type, cate,
						area, order, page, lng, lat,
						O2OApplication.UserPF.readCity_id(), hand);
				
				AppAction.getInstance().getShopAddress(context,
						DataFormType.HTTP, O2OApplication.UserPF
								.readCity_id(), addressHand);
			}

			@Override
			public void OnFail() {
				// Without a position nothing is requested, so the indicators stop here.
				shop_list_refresh_listview.onPullDownRefreshComplete();
				shop_list_refresh_listview.onPullUpRefreshComplete();
			}
		}, refreshLocation);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intentDetail = new Intent(context, ShopDeatilActivity.class);
		intentDetail.putExtra(ShopDeatilActivity.SHOP_KEY, list.get(position));
		startActivityForResult(intentDetail, 55);
	}

	private void setLastUpdateTime(Date data) {
		// Shows only the time of day in 24-hour form; for example, a time at 2:05:09 in the
		// afternoon appears as 14:05:09.
		SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss");
		shop_list_refresh_listview.setLastUpdatedLabel(dateFormat.format(data));
	}

	/**
	 * Handles both the cache and HTTP results for the shop list. getPage reports pageUtil's
	 * current page through OnGetPageCacheLis.
	 */
	private class NetworkHandler extends HttpResponseHandler implements
			OnGetPageCacheLis {

		@Override
		public void onGetCacheSuccess(long updataTime, BaseJsonEntity baseJson) {
			// A cache hit shows the time stored with the cached data rather than the current time.
			setLastUpdateTime(new Date(updataTime));
			List<ShopItemEntity> shops = FastJsonUtils.getObjectsList(
					baseJson.getObj(), ShopItemEntity.class);
			// Cached data always replaces the whole list.
			list.clear();
			list.addAll(shops);

			adapter.notifyDataSetInvalidated();
			adapter.notifyDataSetChanged();
		}

		@Override
		public void onGetCacheFail(boolean hasCache) {
			// A cache miss starts a pull-down refresh, which calls onPullDownToRefresh and fetches
			// page one over HTTP.
			shop_list_refresh_listview.doPullRefreshing(true, 100);
		}

		@Override
		public int getPage() {
			return pageUtil.getCurrentPage();
		}

		@Override
		public void onResponeseSucess(int code, BaseJsonEntity baseJson) {
			setLastUpdateTime(new Date());
			List<ShopItemEntity> shops = FastJsonUtils.getObjectsList(
					baseJson.getObj(), ShopItemEntity.class);
			// Both indicators are stopped because this one handler serves both pull-down and
			// pull-up.
			shop_list_refresh_listview.onPullDownRefreshComplete();
			shop_list_refresh_listview.onPullUpRefreshComplete();
			// Page one replaces the list: it is cleared here, then refilled below if shops came
			// back.
			if (pageUtil.getCurrentPage() == 1) {
				// PAGE_COUNT becomes the size of a first page with shops, so the map screen's
				// chunk size follows the server's page size. For example, a first page of 10 shops
				// gives 10; an empty or missing page keeps the last size.
				if (shops != null && shops.size() > 0) {
					PAGE_COUNT = shops.size();
				}
				list.clear();
				adapter.notifyDataSetInvalidated();
			}
			// For example, page one with 10 shops clears the list, adds 10 and calls skipSuccess.
			// A later empty page leaves the list as it is, marks that there is no more data, and
			// does not advance pageUtil.
			if (shops == null || shops.size() == 0) {
				shop_list_refresh_listview.setHasMoreData(false);
			} else {
				list.addAll(shops);
				adapter.notifyDataSetChanged();
				pageUtil.skipSuccess();
			}
		}

		@Override
		public void onResponeseFail(Throwable reason, String message) {
			super.onResponeseFail(reason, message);
			// Shows the failure message and stops both indicators so the list does not stay in a
			// refreshing state.
			ToastUtil.Show(context, message);
			shop_list_refresh_listview.onPullDownRefreshComplete();
			shop_list_refresh_listview.onPullUpRefreshComplete();
		}

	}

	/**
	 * Fills the area tab. A cache miss repeats the request over HTTP with this same handler, and
	 * both success paths rebuild address through TabMenuUtil.getAreaList before handing it to
	 * typeAddress.
	 */
	private class TabAddressHandrler extends HttpResponseHandler implements
			OnGetCacheLis {

		@Override
		public void onGetCacheSuccess(long updataTime, BaseJsonEntity baseJson) {
			address.clear();
			List<ShopAreaEntity> areas = FastJsonUtils.getObjectsList(
					baseJson.getObj(), ShopAreaEntity.class);
			address.addAll(TabMenuUtil.getAreaList(areas));
			typeAddress.setData(address);
		}

		@Override
		public void onGetCacheFail(boolean hasCache) {
			AppAction.getInstance().getShopAddress(context, DataFormType.HTTP,
					O2OApplication.UserPF.readCity_id(), addressHand);

		}

		@Override
		public void onResponeseSucess(int code, BaseJsonEntity baseJson) {
			List<ShopAreaEntity> areas = FastJsonUtils.getObjectsList(
					baseJson.getObj(), ShopAreaEntity.class);
			address.clear();
			address.addAll(TabMenuUtil.getAreaList(areas));
			typeAddress.setData(address);
		}

		@Override
		public void onResponeseFail(Throwable reason, String message) {
			super.onResponeseFail(reason, message);
			ToastUtil.Show(context, message);
		}

	}

	/**
	 * Fills the category tab in the same way as the area handler, with a cache miss falling back
	 * to HTTP. The same id filter runs on both paths before TabMenuUtil.getCateList builds the
	 * menu.
	 */
	private class TabCateHandrler extends HttpResponseHandler implements
			OnGetCacheLis {

		@Override
		public void onGetCacheSuccess(long updataTime, BaseJsonEntity baseJson) {
			List<ShopCateEntity> allCates = FastJsonUtils.getObjectsList(
					baseJson.getObj(), ShopCateEntity.class);
			List<ShopCateEntity> shownCates = new ArrayList<ShopCateEntity>();
			// categories with ids 1, 2 and 3 are left out of the tab menu
			for (ShopCateEntity shopCateEntity : allCates) {
				if (!"1".equals(shopCateEntity.getCat_id())
						&& !"2".equals(shopCateEntity.getCat_id())
						&& !"3".equals(shopCateEntity.getCat_id()))
					shownCates.add(shopCateEntity);
			}
			cates.clear();
			cates.addAll(TabMenuUtil.getCateList(shownCates));
			typeCate.setData(cates);
		}

		@Override
		public void onGetCacheFail(boolean hasCache) {
			AppAction.getInstance().getShopCate(context, DataFormType.HTTP,
					cateHand);
		}

		@Override
		public void onResponeseSucess(int code, BaseJsonEntity baseJson) {
			List<ShopCateEntity> allCates = FastJsonUtils.getObjectsList(
					baseJson.getObj(), ShopCateEntity.class);
			List<ShopCateEntity> shownCates = new ArrayList<ShopCateEntity>();
			// Repeats the cache path's filter, so changing the excluded ids means editing both
			// loops.
			for (ShopCateEntity shopCateEntity : allCates) {
				if (!"1".equals(shopCateEntity.getCat_id())
						&& !"2".equals(shopCateEntity.getCat_id())
						&& !"3".equals(shopCateEntity.getCat_id()))
					shownCates.add(shopCateEntity);
			}
			cates.clear();
			cates.addAll(TabMenuUtil.getCateList(shownCates));
			typeCate.setData(cates);
		}

		@Override
		public void onResponeseFail(Throwable reason, String message) {
			super.onResponeseFail(reason, message);
			ToastUtil.Show(context, message);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (!TextUtils.isEmpty(carBrandEntity.getCat_id())
				&& !TextUtils.isEmpty(carTypeEntity.getCat_id())
				&& !TextUtils.isEmpty(carTypeClassifyEntity.getCat_id())) {
			fragment_shop_addcar_textview.setText(carBrandEntity.getCat_name()
					+ " " + carTypeEntity.getCat_name() + " "
					+ carTypeClassifyEntity.getCat_name());
			shop_list_refresh_listview.doPullRefreshing(true, 100);
		} else {
			fragment_shop_addcar_textview.setText("选择车型");
			shop_list_refresh_listview.doPullRefreshing(true, 100);
		}
	}

	/** The shared instance goes with its host, so the next getInstance makes a new one. */
	@Override
	public void onDestroy() {
		super.onDestroy();
		shopFragment = null;
	}
}
