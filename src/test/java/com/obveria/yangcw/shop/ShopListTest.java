/*
 * Drives the shop tab inside MainActivity through its PullToRefreshListView. Tests page by
 * scrolling, pick filter menus in the tab header, choose a car through three screens, and open the
 * map. They wait for the shop ids to match an expected order. settle() is called before steps
 * whose outcome could race with an earlier load, so a request still in flight cannot change the
 * list after an assertion. The car choice is kept in ShopFragment's static carTypeClassifyEntity
 * and is read by a MainActivity started later.
 */
package com.obveria.yangcw.shop;

import static com.obveria.yangcw.TestSupport.count;
import static com.obveria.yangcw.TestSupport.intent;
import static com.obveria.yangcw.TestSupport.list;
import static com.obveria.yangcw.TestSupport.scrollToEnd;
import static com.obveria.yangcw.TestSupport.start;
import static com.obveria.yangcw.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.obveria.yangcw.R;
import com.obveria.yangcw.TestSupport;
import com.obveria.yangcw.activity.MainActivity;
import com.obveria.yangcw.activity.MapActivity;
import com.obveria.yangcw.activity.SelectCarBrandActivity;
import com.obveria.yangcw.activity.SelectCarTypeActivity;
import com.obveria.yangcw.activity.SelectCarTypeClassifyActivity;
import com.obveria.yangcw.activity.ShopDeatilActivity;
import com.obveria.yangcw.entity.ShopItemEntity;
import com.obveria.yangcw.fragment.ShopFragment;
import com.pullrefresh.ui.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stub.map.MarkerMapView;

/** The 商家 tab: pages, filters, the car choice and the map. */
@RunWith(RobolectricTestRunner.class)
public class ShopListTest extends ShopScreens {

	private MainActivity main;
	private View shopView;
	private PullToRefreshListView pull;

	private void startMain() {
		main = start(MainActivity.class, intent(MainActivity.class));
		// The view comes from ShopFragment.getInstance() and not from main, so it is read after
		// MainActivity has started.
		shopView = ShopFragment.getInstance().getView();
		pull = (PullToRefreshListView) shopView.findViewById(R.id.shop_list_refresh_listview);
	}

	/**
	 * Rebuilt from the adapter on each call, so waitIds always compares the current rows.
	 */
	private List<String> ids() {
		List<String> ids = new ArrayList<String>();
		for (int i = 0; i < count(pull.getRefreshableView()); i++) {
			ids.add(((ShopItemEntity) pull.getRefreshableView().getAdapter().getItem(i)).getShop_id());
		}
		return ids;
	}

	private void waitIds(String... ids) throws InterruptedException {
		// The comparison is ordered: the same ids in a different order do not match.
		TestSupport.waitFor(() -> ids().equals(Arrays.asList(ids)));
	}

	/** Lets the requests in flight (such as the next page the short list asks for) finish. */
	private void settle() throws InterruptedException {
		// Four rounds, each waiting until neither a page load nor the refresh header is showing
		// and then sleeping 60 ms. A request that starts just after one quiet check is caught by a
		// later round.
		for (int i = 0; i < 4; i++) {
			TestSupport.waitFor(() -> !loadingMore(pull) && pull.getChildAt(0).getVisibility() != View.VISIBLE);
			Thread.sleep(60);
		}
	}

	/** Opens a filter tab and taps the given father (and son) rows of its menu. */
	private void pick(int tab, int... rows) throws InterruptedException {
		// The header holds the row of tab labels at child 0. At child 1 is a panel whose first
		// child holds one ListView per menu level.
		ViewGroup tabs = (ViewGroup) shopView.findViewById(R.id.shop_head_tab);
		((ViewGroup) tabs.getChildAt(0)).getChildAt(tab).performClick();
		ViewGroup menus = (ViewGroup) ((ViewGroup) tabs.getChildAt(1)).getChildAt(0);
		for (int i = 0; i < rows.length; i++) {
			ListView menu = (ListView) menus.getChildAt(i);
			int row = rows[i];
			// Each level fills after the level above it is tapped, so the wait is for the wanted
			// row to exist.
			TestSupport.waitFor(() -> count(menu) > row);
			menu.performItemClick(null, row, 0);
		}
	}

	@Test
	public void listPagesToTheEndAndOpensDetail() throws Exception {
		startMain();
		waitCount(pull.getRefreshableView(), 10);
		settle();
		scrollToEnd(pull);
		// Scrolling past the first ten rows loads two more, twelve in all.
		waitIds("1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12");
		// page 3 is empty, after which scrolling asks for nothing more
		scrollToEnd(pull);
		// This load is the one that returns nothing.
		assertTrue(loadingMore(pull));
		TestSupport.waitFor(() -> !loadingMore(pull));
		scrollToEnd(pull);
		// After the empty page, scrolling to the end starts no load, and the count stays at 12.
		assertFalse(loadingMore(pull));
		assertEquals(12, count(pull.getRefreshableView()));

		// Position 2 is shop 3, named 三里屯洗车坊.
		pull.getRefreshableView().performItemClick(null, 2, 0);
		ShopItemEntity shop = (ShopItemEntity) next(main, ShopDeatilActivity.class).getSerializableExtra("shop");
		assertEquals("三里屯洗车坊", shop.getShop_name());
	}

	@Test
	public void filtersChangeTheRows() throws Exception {
		startMain();
		waitCount(pull.getRefreshableView(), 10);
		// 保养 > 小保养
		pick(0, 1, 1);
		// Small maintenance leaves shops 1, 9 and 12.
		waitIds("1", "9", "12");
		// 商圈: 朝阳区 > 全部
		pick(1, 1, 0);
		// Adding the district narrows the rows to shops 1 and 12.
		waitIds("1", "12");
		settle();
		// Tab 3, row 2 picks the 4S type, and the tab's label changes to that row's text.
		pick(3, 2);
		assertEquals("4S商家", ((TextView) ((ViewGroup) ((ViewGroup) shopView.findViewById(R.id.shop_head_tab))
				.getChildAt(0)).getChildAt(3)).getText().toString());
		waitIds("12");
		// when the requests in flight are done, back to all types: the cache gives that page at once
		settle();
		pick(3, 0);
		// The main looper is idled once with no waitFor, so the rows cannot come from a later
		// server answer.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Arrays.asList("1", "12"), ids());
		// newest first
		settle();
		// Tab 2, row 3 sorts newest first, which reverses shops 1 and 12.
		pick(2, 3);
		waitIds("12", "1");
	}

	@Test
	public void aFilterPickedWhileTheListLoadsIsTheOneShown() throws Exception {
		startMain();
		waitCount(pull.getRefreshableView(), 10);
		settle();
		// the server answers nothing while the test holds its lock
		synchronized (server) {
			pick(0, 1, 1); // 保养 > 小保养
			// The header turning visible confirms the first load has started before the second
			// filter is picked.
			TestSupport.waitFor(() -> pull.getChildAt(0).getVisibility() == View.VISIBLE);
			pick(1, 1, 0); // 商圈: 朝阳区 > 全部
			// Runs queued and delayed main-thread work for 500 ms while the answers are still
			// held.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		}
		// After release, the list must show the second filter's rows. settle() then makes sure no
		// late answer for the first filter replaces them.
		waitIds("1", "12");
		settle();
		assertEquals(Arrays.asList("1", "12"), ids());
	}

	@Test
	public void carChoiceFiltersTheListAndClears() throws Exception {
		SelectCarBrandActivity brands = start(SelectCarBrandActivity.class, intent(SelectCarBrandActivity.class));
		ListView brandList = list(brands, R.id.select_brand_list_view);
		waitCount(brandList, 8);
		// The my-car line reads 请登录 in this test.
		assertEquals("请登录", text(brands, R.id.select_brand_mycar_textview));
		// Row 1 is 奥迪; row 0 is its letter header.
		brandList.performItemClick(null, 1, 0);
		SelectCarTypeActivity types = start(SelectCarTypeActivity.class, next(brands, SelectCarTypeActivity.class));
		ListView typeList = list(types, R.id.select_car_type_listview);
		waitCount(typeList, 2);
		typeList.performItemClick(null, 0, 0);
		SelectCarTypeClassifyActivity classifies = start(SelectCarTypeClassifyActivity.class,
				next(types, SelectCarTypeClassifyActivity.class));
		ListView classifyList = list(classifies, R.id.select_car_type_classify_listview);
		waitCount(classifyList, 2);
		classifyList.performItemClick(null, 0, 0);
		// Picking a classify row closes the last of the three screens.
		assertTrue(classifies.isFinishing());

		startMain();
		// A MainActivity started afterwards shows the chosen car and lists only shops 1, 2, 3, 5,
		// 8 and 11.
		assertEquals("奥迪 A4L 2.0T", ((TextView) shopView.findViewById(R.id.fragment_shop_addcar_textview))
				.getText().toString());
		waitIds("1", "2", "3", "5", "8", "11");

		shopView.findViewById(R.id.fragment_shop_addcar).performClick();
		SelectCarBrandActivity again = start(SelectCarBrandActivity.class, next(main, SelectCarBrandActivity.class));
		again.findViewById(R.id.empty_select_car_btn).performClick();
		// The empty-car button clears the cat_id of the static carTypeClassifyEntity.
		assertNull(ShopFragment.carTypeClassifyEntity.getCat_id());
	}

	@Test
	public void mapShowsChunksAsMarkersAndOpensDetail() throws Exception {
		startMain();
		waitCount(pull.getRefreshableView(), 10);
		settle();
		scrollToEnd(pull);
		// All twelve shops are loaded before the map opens, and the map splits them into two
		// chunks.
		waitCount(pull.getRefreshableView(), 12);
		shopView.findViewById(R.id.window_head_left_image).performClick();
		MapActivity map = start(MapActivity.class, next(main, MapActivity.class));
		assertEquals("1/2", text(map, R.id.map_page_textview));
		map.findViewById(R.id.map_next_button).performClick();
		assertEquals("2/2", text(map, R.id.map_page_textview));
		// Lets the second chunk's markers be laid out before the touch.
		shadowOf(Looper.getMainLooper()).idle();

		// shop 11 of the second chunk, by its longitude and latitude
		MarkerMapView view = (MarkerMapView) map.findViewById(R.id.map_view);
		// positionOf converts a marker's longitude and latitude into the view point where it is
		// drawn.
		float[] at = view.positionOf(new MarkerMapView.Marker(116.462, 39.921, null, null));
		// A DOWN then an UP at the same point counts as a tap on the marker there.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, at[0], at[1], 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, at[0], at[1], 0));
		ShopItemEntity shop = (ShopItemEntity) next(map, ShopDeatilActivity.class).getSerializableExtra("shop");
		assertEquals("11", shop.getShop_id());
	}
}
