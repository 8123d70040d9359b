/*
 * Covers the offer screens: search, and a shop's coupons, events and group buys. Each is checked
 * by the intent a tap starts and by the server tables it changes. Getting a coupon and ordering a
 * group buy are first tried logged out, which starts LoginActivity, and then again after
 * TestSupport.login. Both screens are also opened a second way, from string extras alone.
 */
package com.obveria.yangcw.shop;

import static com.obveria.yangcw.TestSupport.intent;
import static com.obveria.yangcw.TestSupport.list;
import static com.obveria.yangcw.TestSupport.start;
import static com.obveria.yangcw.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.obveria.yangcw.R;
import com.obveria.yangcw.TestSupport;
import com.obveria.yangcw.activity.CouponDetailActivity;
import com.obveria.yangcw.activity.GroupBillActivity;
import com.obveria.yangcw.activity.GroupDetailActivity;
import com.obveria.yangcw.activity.IndexSearchShopActivity;
import com.obveria.yangcw.activity.LoginActivity;
import com.obveria.yangcw.activity.ShopCouponActivity;
import com.obveria.yangcw.activity.ShopDeatilActivity;
import com.obveria.yangcw.activity.ShopEventActivity;
import com.obveria.yangcw.activity.ShopGroupActivity;
import com.obveria.yangcw.activity.WebViewActivity;
import com.obveria.yangcw.entity.ShopItemEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Search, and a shop's coupons, events and group buys. */
@RunWith(RobolectricTestRunner.class)
public class ShopOffersTest extends ShopScreens {

	private static String url(WebView view) {
		// Robolectric's WebView shadow records the last URL passed to loadUrl without loading it.
		return shadowOf(view).getLastLoadedUrl();
	}

	@Test
	public void searchListsMatchingShopsAndOpensDetail() throws Exception {
		IndexSearchShopActivity a = start(IndexSearchShopActivity.class, intent(IndexSearchShopActivity.class));
		((EditText) a.findViewById(R.id.search_shop_edittext)).setText("三里屯");
		a.findViewById(R.id.window_head_right_textview).performClick();
		ListView list = list(a, R.id.list_refresh_listview);
		// The search runs from the header's right text button; three shops match 三里屯.
		waitCount(list, 3);
		list.performItemClick(null, 2, 0);
		ShopItemEntity shop = (ShopItemEntity) next(a, ShopDeatilActivity.class).getSerializableExtra("shop");
		assertEquals("丰田三里屯4S店", shop.getShop_name());
	}

	@Test
	public void couponOpensItsPageAndIsGotOnce() throws Exception {
		// Emptied first, so the size checks below count only coupons taken in this test.
		server.table("my_coupons").clear();
		ShopCouponActivity a = start(ShopCouponActivity.class, intent(ShopCouponActivity.class, "id", "1"));
		GridView grid = (GridView) a.findViewById(R.id.shop_coupon_gridview);
		TestSupport.waitFor(() -> grid.getAdapter().getCount() == 2);
		grid.performItemClick(null, 0, 0);
		CouponDetailActivity d = start(CouponDetailActivity.class, next(a, CouponDetailActivity.class));
		assertEquals("保养代金券50元", text(d, R.id.window_head_title));
		assertEquals("http://app.example/wap/spike1.html", url((WebView) d.findViewById(R.id.coupon_detail_webview)));
		d.findViewById(R.id.coupon_detail_get_button).performClick();
		// While logged out, the get button starts LoginActivity and does not send the request.
		next(d, LoginActivity.class);

		TestSupport.login();
		d.findViewById(R.id.coupon_detail_get_button).performClick();
		TestSupport.waitFor(() -> server.table("my_coupons").size() == 1);
		JSONObject got = server.table("my_coupons").get(0);
		// After login the same button stores one row: user 1, spike 1, and is_use read back as
		// true.
		assertEquals("1 1 true", got.getString("u_id") + " " + got.getString("spike_id") + " " + got.get("is_use"));
		d.findViewById(R.id.coupon_detail_get_button).performClick();
		// A second tap is refused with a toast and adds no row.
		TestSupport.waitFor(() -> "您已领取过该优惠券".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, server.table("my_coupons").size());

		// the way in from 我的电子券: the coupon's fields as strings
		CouponDetailActivity mine = start(CouponDetailActivity.class, intent(CouponDetailActivity.class, "title",
				"洗车8折券", "url", "http://app.example/wap/spike2.html", "shareUrl",
				"http://app.example/share/spike2.html", "id", "2"));
		assertEquals("洗车8折券", text(mine, R.id.window_head_title));
		// Sharing from the string-extras entry uses the passed shareUrl, read from the intent
		// under EXTRA_INTENT.
		mine.findViewById(R.id.window_head_right_image_one).performClick();
		Intent send = shadowOf(mine).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("http://app.example/share/spike2.html", send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void eventOpensItsPage() throws Exception {
		ShopEventActivity a = start(ShopEventActivity.class, intent(ShopEventActivity.class, "id", "1"));
		ListView list = list(a, R.id.shop_even_listview);
		waitCount(list, 2);
		// The second event opens WebViewActivity with a fixed title and the event's page URL.
		list.performItemClick(null, 1, 0);
		WebViewActivity web = start(WebViewActivity.class, next(a, WebViewActivity.class));
		assertEquals("活动详情", text(web, R.id.window_head_title));
		assertEquals("http://app.example/wap/act2.html", url((WebView) web.findViewById(R.id.activity_webview)));
	}

	@Test
	public void groupBuyIsOrderedAndItsCountChanged() throws Exception {
		ShopGroupActivity a = start(ShopGroupActivity.class, intent(ShopGroupActivity.class, "id", "1"));
		ListView list = list(a, R.id.shop_group_listview);
		waitCount(list, 2);
		list.performItemClick(null, 0, 0);
		GroupDetailActivity d = start(GroupDetailActivity.class, next(a, GroupDetailActivity.class));
		TestSupport.waitFor(() -> "小保养套餐".equals(text(d, R.id.item_row_name)));
		// The group buy costs 168元 per unit.
		assertEquals("168元", text(d, R.id.item_row_info));
		assertEquals("http://app.example/wap/group1.html", url((WebView) d.findViewById(R.id.group_detail_webview)));
		d.findViewById(R.id.group_detail_buy_button).performClick();
		GroupBillActivity bill = start(GroupBillActivity.class, next(d, GroupBillActivity.class));
		bill.findViewById(R.id.group_bill_plus_button).performClick();
		// One tap of plus takes the count to 2, so the total is 2 × 168 = 336.
		assertEquals("总价: 336元", text(bill, R.id.group_bill_total_textview));
		bill.findViewById(R.id.group_bill_submit_button).performClick();
		next(bill, LoginActivity.class);

		TestSupport.login();
		// Read through the same list object after the submit, so the test relies on the server
		// appending the new order at index before.
		List<JSONObject> orders = server.table("group_orders");
		int before = orders.size();
		bill.findViewById(R.id.group_bill_submit_button).performClick();
		TestSupport.waitFor(bill::isFinishing);
		JSONObject order = orders.get(before);
		// The new order has user 1, group 1, status 0, two units, and a total of 336.
		assertEquals("1 1 0 2 336", order.getString("u_id") + " " + order.getString("group_id") + " "
				+ order.getString("status") + " " + order.getString("grab_num") + " " + order.getString("grab_price"));

		// from 我的团购: the unpaid order's count changes
		GroupBillActivity update = start(GroupBillActivity.class, intent(GroupBillActivity.class, "id", "1",
				"price", "168", "name", "小保养套餐", "orderId", order.getString("order_id"), "size", "2"));
		update.findViewById(R.id.group_bill_minus_button).performClick();
		update.findViewById(R.id.group_bill_submit_button).performClick();
		TestSupport.waitFor(update::isFinishing);
		assertEquals(before + 1, orders.size());
		// Minus takes the count from 2 to 1. Submitting changes the same row, so the table size
		// stays before + 1 and the price becomes 1 × 168.
		assertEquals("1 168", order.getString("grab_num") + " " + order.getString("grab_price"));
	}
}
