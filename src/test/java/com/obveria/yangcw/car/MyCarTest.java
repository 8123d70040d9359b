/*
 * Covers the car list of the logged-in seed user, who has two cars. Tapping a row and confirming
 * makes it the default and copies its ids and names into UserPF and the users row. A long press
 * deletes a car, and a wrong session key is refused with a toast and nothing deleted. A refresh
 * that cannot connect still hides its indicator. Adding a car walks the brand, type and classify
 * pickers, each started from the intent of the previous screen. UserPF is the app's static
 * instance, so what one screen stores, the next one reads.
 */
package com.obveria.yangcw.car;

import static com.obveria.yangcw.TestSupport.confirm;
import static com.obveria.yangcw.TestSupport.list;
import static com.obveria.yangcw.TestSupport.start;
import static com.obveria.yangcw.TestSupport.waitToast;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.obveria.yangcw.R;
import com.obveria.yangcw.TestSupport;
import com.obveria.yangcw.activity.MyCarActivity;
import com.obveria.yangcw.activity.SelectMyCarTypeActivity;
import com.obveria.yangcw.activity.SelectMyCarTypeClassifyActivity;
import com.obveria.yangcw.activity.SelectMycarBrandActivity;
import com.obveria.yangcw.app.O2OApplication;
import com.obveria.yangcw.app.UserPF;
import com.obveria.yangcw.entity.MyCarEntity;
import com.pullrefresh.ui.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;

/** 车辆管理: the list, setting the default car, deleting, and adding a car. */
@RunWith(RobolectricTestRunner.class)
public class MyCarTest extends CarScreens {

	private static final int LIST = R.id.my_car_refresh_listview;

	/**
	 * The same static UserPF the app writes to, read directly by the asserts.
	 */
	private final UserPF pf = O2OApplication.UserPF;

	@Test
	public void tapSetsDefaultCarLongPressDeletesHeadAdds() throws Exception {
		TestSupport.login();
		MyCarActivity a = start(MyCarActivity.class);
		waitRows(a, LIST, 2);

		ListView list = list(a, LIST);
		// Position 1 is the second car; confirm accepts the dialog that the tap opens.
		list.performItemClick(null, 1, 0);
		confirm();
		// The save is done once the classify id from the answer, 5, is stored.
		TestSupport.waitFor(() -> "5".equals(pf.readMyCarTypeClassifyID()));
		// the answer's ids and names are kept in UserPF and on the users row for the next login
		assertEquals("2 大众 3 帕萨特 1.8T", pf.readMyCarBrandID() + " " + pf.readMyCarBrand() + " "
				+ pf.readMyCarTypeId() + " " + pf.readMyCarType() + " " + pf.readMyCarTypeClassify());
		assertEquals("5", server.row("users", "u_id", "1").getString("classify_id"));
		// Waited for again because the list reloads after the change. The tapped row then carries
		// is_default 1.
		waitRows(a, LIST, 2);
		assertEquals("1", ((MyCarEntity) list.getAdapter().getItem(1)).getIs_default());

		longPress(a, LIST, 0);
		confirm();
		waitRows(a, LIST, 1);
		assertEquals(1, rows("my_cars", "1").size());

		a.findViewById(R.id.window_head_right_image_one).performClick();
		assertEquals(SelectMycarBrandActivity.class.getName(),
				shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void wrongSessionIsRefused() throws Exception {
		TestSupport.login();
		// Replaces only the session key, so requests still go out but the server refuses them.
		pf.saveSessionKey("expired");
		MyCarActivity a = start(MyCarActivity.class);
		waitRows(a, LIST, 2);
		longPress(a, LIST, 0);
		confirm();
		waitToast("登录已失效，请重新登录");
		// Nothing was deleted: the list and the table both still hold two cars.
		assertEquals(2, count(a, LIST));
		assertEquals(2, rows("my_cars", "1").size());
	}

	@Test
	public void aFailedRefreshStopsItsIndicator() throws Exception {
		TestSupport.login();
		MyCarActivity a = start(MyCarActivity.class);
		waitRows(a, LIST, 2);
		// A ServerSocket on port 0 takes a free port and is closed at once, so requests sent to it
		// as a proxy find nothing listening and fail to connect. setUp restores the port for the
		// next test.
		try (ServerSocket closed = new ServerSocket(0)) {
			System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
		}
		PullToRefreshListView pull = (PullToRefreshListView) a.findViewById(LIST);
		pull.doPullRefreshing(true, 0);
		// Child 0 is the refresh indicator. Its going GONE shows that the failure path ended the
		// refresh, while the old rows stay.
		TestSupport.waitFor(() -> pull.getChildAt(0).getVisibility() == View.GONE);
		assertEquals(2, count(a, LIST));
	}

	@Test
	public void addCarThroughBrandTypeAndDisplacement() throws Exception {
		TestSupport.login();
		SelectMycarBrandActivity brands = start(SelectMycarBrandActivity.class);
		TestSupport.waitFor(() -> count(brands, R.id.select_brand_list_view) > 1);
		// row 0 is the first letter's header, row 1 its first brand
		list(brands, R.id.select_brand_list_view).performItemClick(null, 1, 0);
		Intent next = shadowOf(brands).getNextStartedActivity();
		assertEquals(SelectMyCarTypeActivity.class.getName(), next.getComponent().getClassName());

		SelectMyCarTypeActivity types = start(SelectMyCarTypeActivity.class, next);
		TestSupport.waitFor(() -> count(types, R.id.select_car_type_listview) > 0);
		// The first car type leads on to the classify picker.
		list(types, R.id.select_car_type_listview).performItemClick(null, 0, 0);
		next = shadowOf(types).getNextStartedActivity();
		assertEquals(SelectMyCarTypeClassifyActivity.class.getName(), next.getComponent().getClassName());

		SelectMyCarTypeClassifyActivity classifies = start(SelectMyCarTypeClassifyActivity.class, next);
		TestSupport.waitFor(() -> count(classifies, R.id.select_car_type_classify_listview) > 0);
		list(classifies, R.id.select_car_type_classify_listview).performItemClick(null, 0, 0);
		// Confirming the classify saves a new car, and the picker then finishes.
		confirm();
		TestSupport.waitFor(classifies::isFinishing);
		assertEquals(3, rows("my_cars", "1").size());
		// The new car is the third row, and it carries the classify id that the app saved to
		// UserPF.
		assertEquals(pf.readMyCarTypeClassifyID(), rows("my_cars", "1").get(2).getString("classify_id"));

		MyCarActivity a = start(MyCarActivity.class);
		waitRows(a, LIST, 3);
		MyCarEntity added = (MyCarEntity) list(a, LIST).getAdapter().getItem(2);
		// The newly added car becomes the default, and its names match the choice kept in UserPF.
		assertEquals("1", added.getIs_default());
		assertEquals(pf.readMyCarBrand() + " " + pf.readMyCarType() + " " + pf.readMyCarTypeClassify(),
				added.getCar() + " " + added.getCar_type() + " " + added.getCar_type_classify());
	}

}
