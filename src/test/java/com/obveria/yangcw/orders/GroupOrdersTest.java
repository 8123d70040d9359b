/*
 * Tests the group-buy order list and the screens reached from it: the code list, order detail,
 * refund, review and payment. open starts the list, stores it in list and waits for at least ten
 * rows. tap clicks the first row with a given status and returns the intent it started, which the
 * test passes to start, so screens are chained as a user moves through them. Status codes decide
 * which screen and buttons appear: 0 can be paid, 1 opens its codes, 2 can be reviewed, and the
 * last tab holds 4 and 5.
 */
package com.obveria.yangcw.orders;

import static com.obveria.yangcw.TestSupport.list;
import static com.obveria.yangcw.TestSupport.start;
import static com.obveria.yangcw.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;

import com.obveria.yangcw.R;
import com.obveria.yangcw.TestSupport;
import com.obveria.yangcw.activity.GroupBillActivity;
import com.obveria.yangcw.activity.MyCouponImageList;
import com.obveria.yangcw.activity.MyGroupDetailActivity;
import com.obveria.yangcw.activity.MyGroupListActivity;
import com.obveria.yangcw.activity.MyGroupRefundActivity;
import com.obveria.yangcw.activity.ReviewActivity;
import com.obveria.yangcw.activity.SelectMyCouponImage;
import com.obveria.yangcw.entity.MyGroupEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** 我的订单 (group-buy orders): the tabbed list, the order's detail, its refund, review and codes. */
@RunWith(RobolectricTestRunner.class)
public class GroupOrdersTest extends OrderScreens {

	/**
	 * Set by open and read by tap, so tap is only valid after open has run.
	 */
	private MyGroupListActivity list;

	private List<MyGroupEntity> open() throws Exception {
		list = start(MyGroupListActivity.class, new Intent());
		return rows(list, R.id.my_group_refresh_listview, l -> l.size() >= 10);
	}

	/** The screen the list opens for its first row of that status. */
	private Intent tap(List<MyGroupEntity> rows, String status) {
		for (int i = 0; i < rows.size(); i++) {
			if (rows.get(i).getStatus().equals(status)) {
				list(list, R.id.my_group_refresh_listview).performItemClick(null, i, 0);
				return next(list);
			}
		}
		throw new AssertionError("no row " + status);
	}

	@Test
	public void eachTabFiltersTheRows() throws Exception {
		open();
		int[] tabs = { R.id.my_group_type_no_pay, R.id.my_bill_type_no_use, R.id.my_group_type_review,
				R.id.my_group_type_back };
		// Each tab pairs with a set of statuses, and the last tab accepts two, so statuses is an
		// array of arrays kept parallel to tabs.
		String[][] statuses = { { "0" }, { "1" }, { "2" }, { "4", "5" } };
		for (int i = 0; i < tabs.length; i++) {
			list.findViewById(tabs[i]).performClick();
			List<String> keep = Arrays.asList(statuses[i]);
			OrderScreens.<MyGroupEntity>rows(list, R.id.my_group_refresh_listview, l -> !l.isEmpty()
					&& l.stream().allMatch(g -> keep.contains(g.getStatus())));
		}
	}

	@Test
	public void aRefundTurnsTheOrderToRefunding() throws Exception {
		// The first order with status 1 opens its code list; the top layout there leads to the
		// detail, where the pay button is hidden.
		MyCouponImageList codes = start(MyCouponImageList.class, tap(open(), "1"));
		codes.findViewById(R.id.coupon_top_layout).performClick();
		MyGroupDetailActivity detail = start(MyGroupDetailActivity.class, next(codes));
		assertEquals(View.GONE, detail.findViewById(R.id.my_group_pay_btn).getVisibility());
		// The refund button alone moves order 2 to status 4 on the server and closes the detail,
		// before the refund screen's own button is pressed.
		detail.findViewById(R.id.my_group_back_but).performClick();
		TestSupport.waitFor(detail::isFinishing);
		assertEquals("4", row("group_orders", "order_id", "2").getString("status"));
		MyGroupRefundActivity refund = start(MyGroupRefundActivity.class, next(detail));
		refund.findViewById(R.id.my_refund_btn).performClick();
		// The refund screen hands back a fresh detail, which must show 退款中 in the review text and
		// hide the refund button.
		MyGroupDetailActivity reopened = start(MyGroupDetailActivity.class, next(refund));
		assertEquals("退款中", text(reopened, R.id.my_group_go_review_textview));
		assertTrue(reopened.findViewById(R.id.my_group_go_review_textview).isShown());
		assertEquals(View.GONE, reopened.findViewById(R.id.my_group_back_but).getVisibility());
	}

	@Test
	public void aGroupOrderIsReviewed() throws Exception {
		MyGroupDetailActivity detail = start(MyGroupDetailActivity.class, tap(open(), "2"));
		assertEquals("去评价", text(detail, R.id.my_group_go_review_textview));
		detail.findViewById(R.id.my_group_review_layout).performClick();
		Intent intent = next(detail);
		assertEquals(ReviewActivity.class.getName(), intent.getComponent().getClassName());
		// The review screen gets type 3 in its extra when started from a group order.
		assertEquals(3, intent.getIntExtra("type", 0));
		ReviewActivity r = start(ReviewActivity.class, intent);
		((EditText) r.findViewById(R.id.review_edittext)).setText("师傅很专业");
		r.findViewById(R.id.review_submit_btn).performClick();
		TestSupport.waitFor(r::isFinishing);
		assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
		// After the review, order 3 moves from status 2 to 3, and the stored review carries that
		// order's shop id.
		assertEquals("3", row("group_orders", "order_id", "3").getString("status"));
		assertEquals("师傅很专业", server.table("reviews").get(0).getString("rev_text"));
		assertEquals(row("group_orders", "order_id", "3").getString("shop_id"),
				server.table("reviews").get(0).getString("shop_id"));
	}

	@Test
	public void detailPaysAndLoadsById() throws Exception {
		MyGroupDetailActivity unpaid = start(MyGroupDetailActivity.class, tap(open(), "0"));
		unpaid.findViewById(R.id.my_group_pay_btn).performClick();
		Intent pay = next(unpaid);
		assertEquals(GroupBillActivity.class.getName(), pay.getComponent().getClassName());
		assertEquals("1", pay.getStringExtra("orderId"));

		MyGroupDetailActivity detail = start(MyGroupDetailActivity.class, new Intent().putExtra("id", "3"));
		TestSupport.waitFor(() -> text(detail, R.id.my_group_shop_name_textview).equals("大保养套餐"));
		// Loading by id alone must fill in the name and a rating of exactly 4 from the server.
		assertEquals(4f, ((RatingBar) detail.findViewById(R.id.my_group_rating_bar)).getRating(), 0);

		// an id that finds no order leaves nothing to open: a tap does nothing
		MyGroupDetailActivity missing = start(MyGroupDetailActivity.class, new Intent().putExtra("id", "99"));
		TestSupport.waitToast("没有这个订单");
		missing.findViewById(R.id.my_group_head_layout).performClick();
		// The missing-order toast comes first, and then a tap on the header starts nothing,
		// because no order was loaded.
		assertEquals(null, shadowOf(missing).getNextStartedActivity());
	}

	@Test
	public void couponCodesAreListedAndSentOneALine() throws Exception {
		Intent intent = tap(open(), "1");
		MyCouponImageList codes = start(MyCouponImageList.class, intent);
		ListView listView = (ListView) codes.findViewById(R.id.coupon_image_listview);
		assertEquals(2, listView.getCount());
		codes.findViewById(R.id.window_head_right_image_one).performClick();
		Intent send = next(codes).getParcelableExtra(Intent.EXTRA_INTENT);
		// The share intent is wrapped in a chooser, so the real send intent is read from
		// EXTRA_INTENT; its text holds one code per line.
		assertEquals("51000010\n51000011", send.getStringExtra(Intent.EXTRA_TEXT));
		codes.findViewById(R.id.coupon_top_layout).performClick();
		assertEquals(MyGroupDetailActivity.class.getName(), next(codes).getComponent().getClassName());

		// The code picker is started directly with three codes, a name and an end date, and must
		// list three rows and show the date after its prefix.
		SelectMyCouponImage select = start(SelectMyCouponImage.class, new Intent()
				.putExtra("pass", new ArrayList<String>(Arrays.asList("1", "2", "3")))
				.putExtra("name", "全车精洗").putExtra("time", "2026-12-31"));
		assertEquals(3, ((ListView) select.findViewById(R.id.coupon_image_listview)).getCount());
		assertEquals("有效期至：2026-12-31", text(select, R.id.coupon_info_textview));
	}

}
