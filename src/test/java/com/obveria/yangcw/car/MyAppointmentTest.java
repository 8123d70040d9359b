/*
 * Logs in and opens the appointment list. It expects three rows and checks the first row's status
 * text. It deletes the first row by long press and confirmation and checks that both the list and
 * the server table shrink to two. It then removes the user's rows on the server directly and
 * refreshes, expecting an empty answer to clear the list rather than keep the old rows.
 */
package com.obveria.yangcw.car;

import static com.obveria.yangcw.TestSupport.confirm;
import static com.obveria.yangcw.TestSupport.list;
import static com.obveria.yangcw.TestSupport.start;
import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.obveria.yangcw.R;
import com.obveria.yangcw.TestSupport;
import com.obveria.yangcw.activity.MyAppointmentActivity;
import com.pullrefresh.ui.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 我的预约: the user's appointments; a long press deletes one. */
@RunWith(RobolectricTestRunner.class)
public class MyAppointmentTest extends CarScreens {

	private static final int LIST = R.id.my_appointment_refresh_listview;

	@Test
	public void listsAndDeletes() throws Exception {
		TestSupport.login();
		MyAppointmentActivity a = start(MyAppointmentActivity.class);
		waitRows(a, LIST, 3);
		// The row view is built straight from the adapter, so the check does not depend on the
		// list having laid out its children.
		TextView status = (TextView) list(a, LIST).getAdapter().getView(0, null, list(a, LIST))
				.findViewById(R.id.item_my_appointment_status);
		assertEquals("未接受", status.getText().toString());

		longPress(a, LIST, 0);
		confirm();
		waitRows(a, LIST, 2);
		assertEquals(2, rows("appointments", "1").size());
		// The remaining first row has use_id 2, which shows that the deleted row was the first.
		assertEquals("2", rows("appointments", "1").get(0).getString("use_id"));

		// a refresh that finds none left empties the list
		server.table("appointments").removeIf(r -> "1".equals(r.getString("u_id")));
		((PullToRefreshListView) a.findViewById(LIST)).doPullRefreshing(true, 0);
		waitRows(a, LIST, 0);
	}

}
