/*
 * Drives the bill and rating screens against the server. detail opens MyBillListActivity for an
 * activityType, taps the first row with a given status and starts the MyBillDetail it asked for.
 * The tests then check what each detail shows and which screen it starts. The seat case follows
 * the rate button into ReviewActivity, submits twice, and checks the server tables and the
 * reloaded list. The takeout case rates each dish in ReviewDishListActivity until the order
 * closes.
 */
package com.obveria.yangcw.orders;

import static com.obveria.yangcw.TestSupport.list;
import static com.obveria.yangcw.TestSupport.start;
import static com.obveria.yangcw.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.obveria.yangcw.R;
import com.obveria.yangcw.TestSupport;
import com.obveria.yangcw.activity.HotelDetailActivity;
import com.obveria.yangcw.activity.MyBillDetail;
import com.obveria.yangcw.activity.MyBillListActivity;
import com.obveria.yangcw.activity.PlaceOrderDetail;
import com.obveria.yangcw.activity.ReviewActivity;
import com.obveria.yangcw.activity.ReviewDishListActivity;
import com.obveria.yangcw.entity.MyBillBaseEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** MyBillDetail, and the reviews of bills and of takeout dishes. */
@RunWith(RobolectricTestRunner.class)
public class ReviewTest extends OrderScreens {

	/** The detail MyBillListActivity opens for the first row of that status. */
	private MyBillDetail detail(int type, String status) throws Exception {
		// With type 0 the detail's shop tap opens HotelDetailActivity, and with type 1 it opens
		// PlaceOrderDetail, as the first test shows.
		MyBillListActivity a = start(MyBillListActivity.class, new Intent().putExtra("activityType", type));
		// Waits for a non-empty list so that indexOf searches loaded rows.
		List<MyBillBaseEntity> rows = rows(a, R.id.bill_refresh_listview, l -> !l.isEmpty());
		// BillListTest.indexOf gives the position of the first row with that status.
		// performItemClick with a null view runs only the list's item-click handler.
		list(a, R.id.bill_refresh_listview).performItemClick(null, BillListTest.indexOf(rows, status), 0);
		// The intent the tap started is launched as a MyBillDetail; its target class is not
		// checked here.
		return start(MyBillDetail.class, next(a));
	}

	@Test
	public void billDetailShowsTheBookingAndItsShop() throws Exception {
		// An OVER hotel bill shows its rating bar and hides the rate button.
		MyBillDetail hotel = detail(0, "OVER");
		assertEquals("亚朵酒店东直门店", text(hotel, R.id.my_hotel_shop_textview));
		assertEquals(View.VISIBLE, hotel.findViewById(R.id.my_bill_rating_bar).getVisibility());
		assertEquals(View.GONE, hotel.findViewById(R.id.my_bill_review_btn).getVisibility());
		hotel.findViewById(R.id.my_hotel_shop_layout).performClick();
		Intent shop = next(hotel);
		assertEquals(HotelDetailActivity.class.getName(), shop.getComponent().getClassName());
		// 108 is that bill's shop in the server data, passed under the key shopId.
		assertEquals("108", shop.getStringExtra("shopId"));

		// For a seat bill the shop tap passes the shop id under id, not shopId, and opens
		// PlaceOrderDetail.
		MyBillDetail place = detail(1, "有效");
		assertEquals("有效", text(place, R.id.my_hotel_status_textview));
		place.findViewById(R.id.my_hotel_shop_layout).performClick();
		shop = next(place);
		assertEquals(PlaceOrderDetail.class.getName(), shop.getComponent().getClassName());
		assertEquals("201", shop.getStringExtra("id"));
	}

	@Test
	public void aSeatReviewIsTakenOnceAndTheOrderOffersNoMore() throws Exception {
		// A NO_REVIEW seat bill shows the rate button, which the next line taps.
		MyBillDetail place = detail(1, "NO_REVIEW");
		place.findViewById(R.id.my_bill_review_btn).performClick();
		Intent intent = next(place);
		// a seat bill goes to the review as type 1 with its id
		assertEquals(1, intent.getIntExtra("type", -1));
		assertEquals("4", intent.getStringExtra("id"));

		// isFinishing turns true once the submission is accepted. The server sets seat 4 to OVER
		// and stores the text with shop 204. get(0) assumes this is the reviews table's only row.
		assertTrue(review(intent, "菜很好吃").isFinishing());
		assertEquals("OVER", row("seat_orders", "seat_id", "4").getString("seat_status"));
		assertEquals("菜很好吃", server.table("reviews").get(0).getString("rev_text"));
		assertEquals("204", server.table("reviews").get(0).getString("shop_id"));

		// The same intent submitted a second time is refused: the screen stays open, and the toast
		// says the order was already rated.
		assertFalse(review(intent, "再评一次").isFinishing());
		assertEquals("您已评价过该订单", ShadowToast.getTextOfLatestToast());

		// Reloads the seat list to check the rated row from the list side as well.
		MyBillListActivity a = start(MyBillListActivity.class, new Intent().putExtra("activityType", 1));
		List<MyBillBaseEntity> rows = rows(a, R.id.bill_refresh_listview, l -> !l.isEmpty());
		// Position 3 is where seat bill 4 sits in the server data; the next assertion confirms
		// this before the row view is built.
		int reviewed = 3;
		assertEquals("4", rows.get(reviewed).getId());
		// getView with no recycled view and a throwaway FrameLayout parent builds a fresh row
		// view, so its visibility reflects the current entity.
		View row = list(a, R.id.bill_refresh_listview).getAdapter().getView(reviewed, null, new FrameLayout(a));
		assertEquals(View.GONE, row.findViewById(R.id.item_bill_review_btn).getVisibility());
		assertEquals(View.VISIBLE, row.findViewById(R.id.item_bill_rating_bar).getVisibility());
	}

	/** Starts ReviewActivity, writes the text and submits; returns once the answer is in. */
	private ReviewActivity review(Intent intent, String text) throws Exception {
		ReviewActivity r = start(ReviewActivity.class, intent);
		((EditText) r.findViewById(R.id.review_edittext)).setText(text);
		// Cleared so that the wait below ends only on a toast from this submit and never on one
		// left from an earlier call.
		ShadowToast.reset();
		r.findViewById(R.id.review_submit_btn).performClick();
		TestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		return r;
	}

	@Test
	public void eachDishOfATakeoutOrderIsReviewed() throws Exception {
		// Takeout order 3 starts with two dishes still to rate.
		ReviewDishListActivity a = start(ReviewDishListActivity.class, new Intent().putExtra("orderId", "3"));
		ListView dishes = (ListView) a.findViewById(R.id.review_dish_listview);
		TestSupport.waitFor(() -> dishes.getCount() == 2);
		assertEquals("宫保鸡丁", dishes.getItemAtPosition(0));
		((EditText) a.findViewById(R.id.review_edittext)).setText("香");
		a.findViewById(R.id.review_submit_btn).performClick();
		// Each submit removes the rated dish from the list. The order stays NO_REVIEW while any
		// dish remains.
		TestSupport.waitFor(() -> dishes.getCount() == 1);
		assertEquals("鱼香肉丝", dishes.getItemAtPosition(0));
		assertEquals("NO_REVIEW", row("takeout_orders", "order_id", "3").getString("status"));
		((EditText) a.findViewById(R.id.review_edittext)).setText("辣");
		a.findViewById(R.id.review_submit_btn).performClick();
		// Rating the last dish closes the screen, and the server moves order 3 to OVER.
		TestSupport.waitFor(a::isFinishing);
		assertEquals("OVER", row("takeout_orders", "order_id", "3").getString("status"));
	}

}
