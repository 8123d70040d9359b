/*
 * Runs the same checks over both brand screens in SCREENS, which share the list, loading and empty
 * view ids. One test builds each screen through an ActivityController and recreates it. It then
 * checks that the list shows again without the loading view and that a tap still starts the next
 * screen with the brand. The other test empties car_brands first, so both screens show the empty
 * text.
 */
package com.obveria.yangcw.shop;

import static com.obveria.yangcw.TestSupport.count;
import static com.obveria.yangcw.TestSupport.intent;
import static com.obveria.yangcw.TestSupport.list;
import static com.obveria.yangcw.TestSupport.start;
import static com.obveria.yangcw.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.obveria.yangcw.R;
import com.obveria.yangcw.TestSupport;
import com.obveria.yangcw.activity.SelectCarBrandActivity;
import com.obveria.yangcw.activity.SelectMycarBrandActivity;
import com.obveria.yangcw.entity.CarBrandEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.List;

/** Both brand screens: a re-created screen keeps its list, and no brands show the empty text. */
@RunWith(RobolectricTestRunner.class)
public class CarBrandScreensTest extends ShopScreens {

	/**
	 * One loop covers both classes because they use the same view ids and are started the same
	 * way.
	 */
	private static final List<Class<? extends Activity>> SCREENS = Arrays.asList(SelectCarBrandActivity.class,
			SelectMycarBrandActivity.class);

	@Test
	public void recreatedScreenShowsItsListAndTapsWork() throws Exception {
		for (Class<? extends Activity> cls : SCREENS) {
			// setup() takes the activity through create, start and resume, so recreate() below
			// acts on a live instance.
			ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent(cls)).setup();
			// Eight rows, letter headers included.
			waitCount(list(controller.get(), R.id.select_brand_list_view), 8);
			// recreate() destroys and rebuilds the activity. controller.get() then returns the new
			// instance, so views from the old one must not be reused.
			controller.recreate();
			Activity again = controller.get();
			ListView list = list(again, R.id.select_brand_list_view);
			assertEquals(View.VISIBLE, list.getVisibility());
			assertEquals(View.GONE, again.findViewById(R.id.loading_view).getVisibility());
			// Asserted with no wait, so the rebuilt screen must show all rows straight after
			// recreation.
			assertEquals(8, count(list));
			// rows: A, A奥迪, B, B宝马, ...
			list.performItemClick(null, 3, 0);
			// Position 3 is the 宝马 row. The started intent carries it as a Serializable
			// CarBrandEntity under car_brand_entity.
			CarBrandEntity brand = (CarBrandEntity) shadowOf(again).getNextStartedActivity()
					.getSerializableExtra("car_brand_entity");
			assertEquals("3 宝马", brand.getCat_id() + " " + brand.getCat_name());
		}
	}

	@Test
	public void noBrandsShowTheEmptyText() throws Exception {
		// Cleared before either screen starts, so both get an empty answer.
		server.table("car_brands").clear();
		for (Class<? extends Activity> cls : SCREENS) {
			Activity a = start(cls, intent(cls));
			// The empty view shows only after the answer arrives, and by then the loading view
			// must be gone.
			TestSupport.waitFor(() -> a.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);
			assertEquals(View.GONE, a.findViewById(R.id.loading_view).getVisibility());
			assertEquals("暂无车辆品牌", text(a, R.id.empty_view));
		}
	}
}
