package com.obveria.yangcw.orders;

import static com.obveria.yangcw.TestSupport.list;
import static com.obveria.yangcw.TestSupport.scrollToEnd;
import static com.obveria.yangcw.TestSupport.start;
import static com.obveria.yangcw.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.obveria.yangcw.R;
import com.obveria.yangcw.TestSupport;
import com.obveria.yangcw.activity.CouponDetailActivity;
import com.obveria.yangcw.activity.CouponPassActivity;
import com.obveria.yangcw.activity.MyCouponListActivity;
import com.obveria.yangcw.entity.MyCouponEntity;
import com.pullrefresh.ui.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.time.LocalDate;
import java.util.List;

/** 我的电子券: tabs, the code screen for a usable coupon, the detail otherwise, and deleting. */
@RunWith(RobolectricTestRunner.class)
public class CouponListTest extends OrderScreens {

	private MyCouponListActivity a;

	/** Coupon 1 ends in three days, coupon 2 ended yesterday, the others in 2099. */
	private List<MyCouponEntity> open() throws Exception {
		for (JSONObject coupon : server.table("coupons")) {
			coupon.put("use_end_time", "2099-12-31");
		}
		// The dates are relative to today, so whenever the test runs the expiring and expired tabs
		// each hold exactly one coupon.
		row("coupons", "spike_id", "1").put("use_end_time", LocalDate.now().plusDays(3).toString());
		row("coupons", "spike_id", "2").put("use_end_time", LocalDate.now().minusDays(1).toString());
		a = start(MyCouponListActivity.class, new Intent());
		return rows(a, R.id.cooupon_refresh_listview, l -> !l.isEmpty());
	}

	private int first(List<MyCouponEntity> rows, boolean usable) {
		for (int i = 0; i < rows.size(); i++) {
			if (rows.get(i).getIs_use() == usable) {
				return i;
			}
		}
		throw new AssertionError("no coupon usable " + usable);
	}

	@Test
	public void tabsFilterAndRowsOpenTheCoupon() throws Exception {
		List<MyCouponEntity> all = open();
		ListView list = list(a, R.id.cooupon_refresh_listview);
		int usable = first(all, true);
		list.performItemClick(null, usable, 0);
		Intent pass = next(a);
		assertEquals(CouponPassActivity.class.getName(), pass.getComponent().getClassName());
		// The intent the tap produced starts the code screen, which must show that same coupon's
		// name and its code.
		CouponPassActivity screen = start(CouponPassActivity.class, pass);
		assertEquals(all.get(usable).getSpike_name(), text(screen, R.id.order_info_title));
		assertTrue(text(screen, R.id.order_info_text).contains("券码：" + all.get(usable).getSpike_pass()));
		list.performItemClick(null, first(all, false), 0);
		assertEquals(CouponDetailActivity.class.getName(), next(a).getComponent().getClassName());

		a.findViewById(R.id.my_bill_type_use).performClick();
		List<MyCouponEntity> used = rows(a, R.id.cooupon_refresh_listview,
				l -> !l.isEmpty() && l.stream().noneMatch(MyCouponEntity::getIs_use));
		// The my_bill_type_use tab keeps rows whose is_use is false, and the my_coupon_type_no_use
		// tab keeps rows whose is_use is true.
		assertTrue(used.size() < all.size());
		a.findViewById(R.id.my_coupon_type_no_use).performClick();
		OrderScreens.<MyCouponEntity>rows(a, R.id.cooupon_refresh_listview,
				l -> !l.isEmpty() && l.stream().allMatch(MyCouponEntity::getIs_use));
		// Coupon 1 is the only one inside the expiring window and coupon 2 the only one already
		// ended, matching the dates open wrote.
		String[] only = { "1", "2" };
		int[] tabs = { R.id.my_coupon_type_will_out, R.id.my_coupon_type_out };
		for (int i = 0; i < 2; i++) {
			a.findViewById(tabs[i]).performClick();
			String spike = only[i];
			OrderScreens.<MyCouponEntity>rows(a, R.id.cooupon_refresh_listview,
					l -> l.size() == 1 && l.get(0).getSpike_id().equals(spike));
		}
	}

	@Test
	public void aTabWithPagesLoadsItsNextPageAfterAnEmptyTab() throws Exception {
		open();
		// Moving coupon 2's end date away leaves the expired tab empty, the state this test needs
		// before it switches back to all.
		row("coupons", "spike_id", "2").put("use_end_time", "2099-12-31");
		a.findViewById(R.id.my_coupon_type_out).performClick();
		rows(a, R.id.cooupon_refresh_listview, List::isEmpty);
		a.findViewById(R.id.my_coupon_type_all).performClick();
		// Ten rows make one page; scrolling to the end must fetch the last two, for twelve coupons
		// in all.
		rows(a, R.id.cooupon_refresh_listview, l -> l.size() == 10);
		scrollToEnd((PullToRefreshListView) a.findViewById(R.id.cooupon_refresh_listview));
		rows(a, R.id.cooupon_refresh_listview, l -> l.size() == 12);
	}

	@Test
	public void aPageOfATabLeftIsNotShownUnderTheNextTab() throws Exception {
		open();
		// the server answers nothing while the test holds its lock
		synchronized (server) {
			// While the lock is held, the all tab's next page and the expired tab's request both
			// stay unanswered. Once it is released, the list must show only the expired tab's
			// single coupon, not the late page from the tab that was left.
			scrollToEnd((PullToRefreshListView) a.findViewById(R.id.cooupon_refresh_listview));
			a.findViewById(R.id.my_coupon_type_out).performClick();
			// Idling for half a second lets the screen send both requests while they still cannot
			// be answered.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		}
		OrderScreens.<MyCouponEntity>rows(a, R.id.cooupon_refresh_listview,
				l -> l.size() == 1 && l.get(0).getSpike_id().equals("2"));
	}

	@Test
	public void aDeletedCouponIsGoneFromTheNextPage() throws Exception {
		List<MyCouponEntity> all = open();
		String spike = all.get(0).getSpike_id();
		ListView list = list(a, R.id.cooupon_refresh_listview);
		// The long-click listener is called directly to open the delete confirmation, which is
		// then accepted.
		list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		TestSupport.waitFor(() -> list.getCount() == all.size() - 1);
		assertTrue(server.table("my_coupons").stream()
				.noneMatch(c -> c.getString("u_id").equals("1") && c.getString("spike_id").equals(spike)));

		// Calling open again restarts the screen and loads it from the server, showing the
		// deletion was stored rather than only removed from the adapter.
		List<MyCouponEntity> again = open();
		assertTrue(again.stream().noneMatch(c -> c.getSpike_id().equals(spike)));
	}

}
