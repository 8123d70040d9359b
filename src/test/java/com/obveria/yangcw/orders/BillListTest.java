/*
 * Covers the bill list screen, whose activityType extra picks the kind of bill: 0 lists hotel
 * bills and 2 lists takeout bills with relabelled tabs. open starts the screen with that extra.
 * The inherited rows helper waits for the list to satisfy a predicate, and next yields the intent
 * of the screen a tap started. After each tab click, the predicate demands a non-empty list made
 * only of that tab's statuses, so a list left over from the previous tab fails the wait.
 */
package com.obveria.yangcw.orders;

import static com.obveria.yangcw.TestSupport.list;
import static com.obveria.yangcw.TestSupport.start;
import static com.obveria.yangcw.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.obveria.yangcw.R;
import com.obveria.yangcw.activity.MyBillDetail;
import com.obveria.yangcw.activity.MyBillListActivity;
import com.obveria.yangcw.activity.ReviewActivity;
import com.obveria.yangcw.activity.ReviewDishListActivity;
import com.obveria.yangcw.activity.TakeoutBillActivity;
import com.obveria.yangcw.entity.MyBillBaseEntity;
import com.obveria.yangcw.entity.MyHotelBillEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** 我的账单列表: hotel, seat and takeout orders under four status tabs. */
@RunWith(RobolectricTestRunner.class)
public class BillListTest extends OrderScreens {

	private static MyBillListActivity open(int type) {
		return start(MyBillListActivity.class,
				new Intent().putExtra("activityType", type));
	}

	@Test
	public void eachTabFiltersTheRows() throws Exception {
		MyBillListActivity a = open(0);
		List<MyBillBaseEntity> all = rows(a, R.id.bill_refresh_listview, l -> l.size() >= 10);
		// More than two distinct statuses among the first rows shows the unfiltered tab mixes
		// them, which gives the filtered checks below meaning.
		assertTrue(all.stream().map(MyBillBaseEntity::getStatus).distinct().count() > 2);
		int[] tabs = { R.id.my_bill_type_no_arrive, R.id.my_bill_type_no_review, R.id.shop_review_type_cancle };
		// tabs and statuses are parallel arrays, so they must change together; the third tab keeps
		// the rows marked NO_REVIEW.
		String[] statuses = { "已失效", "有效", "NO_REVIEW" };
		for (int i = 0; i < tabs.length; i++) {
			a.findViewById(tabs[i]).performClick();
			String status = statuses[i];
			OrderScreens.<MyBillBaseEntity>rows(a, R.id.bill_refresh_listview, l -> !l.isEmpty()
					&& l.stream().allMatch(b -> b.getStatus().equals(status)));
		}

		// takeout tabs: 未送达 keeps the orders not yet delivered
		MyBillListActivity t = open(2);
		assertEquals("未送达", text(t, R.id.my_bill_type_no_arrive));
		t.findViewById(R.id.my_bill_type_no_arrive).performClick();
		// 未送达 covers two statuses, 待接单 and 配送中, so the predicate accepts either.
		OrderScreens.<MyBillBaseEntity>rows(t, R.id.bill_refresh_listview, l -> !l.isEmpty() && l.stream().allMatch(
				b -> b.getStatus().equals("待接单") || b.getStatus().equals("配送中")));
	}

	@Test
	public void rowsOpenTheirDetailAndReview() throws Exception {
		MyBillListActivity a = open(0);
		List<MyBillBaseEntity> hotels = rows(a, R.id.bill_refresh_listview, l -> !l.isEmpty());
		ListView list = list(a, R.id.bill_refresh_listview);
		list.performItemClick(null, 0, 0);
		Intent detail = next(a);
		assertEquals(MyBillDetail.class.getName(), detail.getComponent().getClassName());
		assertEquals("1", ((MyHotelBillEntity) detail.getSerializableExtra("hotelBill")).getId());

		int toReview = indexOf(hotels, "NO_REVIEW");
		// The review button lives inside a row, so that row is built from the adapter with a
		// throwaway parent and its button is clicked directly.
		View row = list.getAdapter().getView(toReview, null, new FrameLayout(a));
		assertEquals(View.VISIBLE, row.findViewById(R.id.item_bill_review_btn).getVisibility());
		row.findViewById(R.id.item_bill_review_btn).performClick();
		Intent review = next(a);
		assertEquals(ReviewActivity.class.getName(), review.getComponent().getClassName());
		assertEquals(hotels.get(toReview).getId(), review.getStringExtra("id"));

		MyBillListActivity t = open(2);
		List<MyBillBaseEntity> takeouts = rows(t, R.id.bill_refresh_listview, l -> !l.isEmpty());
		// Takeout row 1 opens the takeout bill with order id 2 and a web address built from that
		// id.
		list(t, R.id.bill_refresh_listview).performItemClick(null, 1, 0);
		Intent bill = next(t);
		assertEquals(TakeoutBillActivity.class.getName(), bill.getComponent().getClassName());
		assertEquals("2", bill.getStringExtra("orderId"));
		assertEquals("http://app.example/takeout/2", bill.getStringExtra("url"));
		int dishes = indexOf(takeouts, "NO_REVIEW");
		list(t, R.id.bill_refresh_listview).getAdapter().getView(dishes, null, new FrameLayout(t))
				.findViewById(R.id.item_bill_review_btn).performClick();
		Intent dish = next(t);
		assertEquals(ReviewDishListActivity.class.getName(), dish.getComponent().getClassName());
		assertEquals(takeouts.get(dishes).getId(), dish.getStringExtra("orderId"));
	}

	/**
	 * Returns the position of the first row with the given status, or fails the test when none has
	 * it, so data without that status breaks the callers at once.
	 */
	static int indexOf(List<MyBillBaseEntity> rows, String status) {
		for (int i = 0; i < rows.size(); i++) {
			if (status.equals(rows.get(i).getStatus())) {
				return i;
			}
		}
		throw new AssertionError("no row " + status);
	}

}
