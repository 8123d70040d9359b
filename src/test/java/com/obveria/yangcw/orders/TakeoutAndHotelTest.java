/*
 * Checks screens that load one record from the server and show it as text. These are a takeout
 * order whose buttons depend on its status, the hotel list leading into a hotel, and the shop and
 * booking-result screens. Each step waits on the shown text, which only fills in after the server
 * answers.
 */
package com.obveria.yangcw.orders;

import static com.obveria.yangcw.TestSupport.list;
import static com.obveria.yangcw.TestSupport.start;
import static com.obveria.yangcw.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.obveria.yangcw.R;
import com.obveria.yangcw.TestSupport;
import com.obveria.yangcw.activity.HotelDetailActivity;
import com.obveria.yangcw.activity.HotelListActivity;
import com.obveria.yangcw.activity.HotelOrderSuccessActivity;
import com.obveria.yangcw.activity.PlaceOrderDetail;
import com.obveria.yangcw.activity.PlaceOrderSuccessActivity;
import com.obveria.yangcw.activity.TakeoutBillActivity;
import com.obveria.yangcw.entity.OrderShopEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

/** The takeout order screen, the hotel list and the shop and booking screens. */
@RunWith(RobolectricTestRunner.class)
public class TakeoutAndHotelTest extends OrderScreens {

	private static TakeoutBillActivity takeout(String id) throws Exception {
		TakeoutBillActivity a = start(TakeoutBillActivity.class, new Intent().putExtra("orderId", id));
		// The 状态： prefix appears only once the order has loaded, so callers can read the buttons
		// right after this returns.
		TestSupport.waitFor(() -> text(a, R.id.order_info_text).contains("状态："));
		return a;
	}

	@Test
	public void aTakeoutOrderIsConfirmedOrCancelledAsItsStatusAllows() throws Exception {
		// Order 2 is being delivered: confirm is offered and cancel is hidden.
		TakeoutBillActivity a = takeout("2");
		assertTrue(text(a, R.id.order_info_text).contains("状态：配送中"));
		assertEquals(View.GONE, a.findViewById(R.id.order_info_cancle_btn).getVisibility());
		a.findViewById(R.id.order_info_ok_btn).performClick();
		// Confirming goes through an AlertDialog; only its positive button sends the request.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// After confirmation the order waits to be rated, the confirm button disappears, and the
		// server sets timely to 1.
		TestSupport.waitFor(() -> text(a, R.id.order_info_text).contains("状态：待评价"));
		assertEquals(View.GONE, a.findViewById(R.id.order_info_ok_btn).getVisibility());
		assertEquals("1", row("takeout_orders", "order_id", "2").getString("timely"));

		// Order 1 offers only cancel, which needs no dialog. Once it is cancelled, the cancel
		// button hides too.
		TakeoutBillActivity b = takeout("1");
		assertEquals(View.GONE, b.findViewById(R.id.order_info_ok_btn).getVisibility());
		b.findViewById(R.id.order_info_cancle_btn).performClick();
		TestSupport.waitFor(() -> text(b, R.id.order_info_text).contains("状态：已取消"));
		assertEquals(View.GONE, b.findViewById(R.id.order_info_cancle_btn).getVisibility());
	}

	@Test
	public void hotelListOpensTheHotel() throws Exception {
		HotelListActivity a = start(HotelListActivity.class, new Intent());
		// Waits until the list holds exactly ten hotels before tapping.
		List<OrderShopEntity> hotels = rows(a, R.id.list_refresh_listview, l -> l.size() == 10);
		list(a, R.id.list_refresh_listview).performItemClick(null, 1, 0);
		Intent intent = next(a);
		// The intent's shopId must be the id of the tapped row 1.
		assertEquals(hotels.get(1).getShop_id(), intent.getStringExtra("shopId"));
		HotelDetailActivity hotel = start(HotelDetailActivity.class, intent);
		// The hotel screen's title becomes that same row's name once its own load finishes.
		TestSupport.waitFor(() -> text(hotel, R.id.order_info_title).equals(hotels.get(1).getShop_name()));
	}

	@Test
	public void shopAndBookingScreensShowTheirRecord() throws Exception {
		// PlaceOrderDetail takes the shop id under id; shop 202's title and phone number are
		// checked.
		PlaceOrderDetail place = start(PlaceOrderDetail.class, new Intent().putExtra("id", "202"));
		TestSupport.waitFor(() -> text(place, R.id.order_info_title).equals("川味小馆"));
		assertTrue(text(place, R.id.order_info_text).contains("010-85000002"));

		// Both booking-result screens take an order id under id. Hotel order 2 is valid and seat
		// order 3 has expired.
		HotelOrderSuccessActivity hotel = start(HotelOrderSuccessActivity.class, new Intent().putExtra("id", "2"));
		TestSupport.waitFor(() -> text(hotel, R.id.order_info_text).contains("状态：有效"));
		assertEquals("汉庭酒店国贸店", text(hotel, R.id.order_info_title));
		PlaceOrderSuccessActivity seat = start(PlaceOrderSuccessActivity.class, new Intent().putExtra("id", "3"));
		TestSupport.waitFor(() -> text(seat, R.id.order_info_text).contains("状态：已失效"));
		assertEquals("粤式茶餐厅", text(seat, R.id.order_info_title));
	}

}
