/*
 * Starts each car web-page screen and waits until its WebView's last loaded URL, as Robolectric's
 * shadow records it, equals the expected page. The index screen's button must also start the group
 * order form, and the two plain pages show their titles in the shared header.
 */
package com.obveria.yangcw.car;

import static com.obveria.yangcw.TestSupport.start;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.TextView;

import com.obveria.yangcw.R;
import com.obveria.yangcw.TestSupport;
import com.obveria.yangcw.activity.CarAssessActivity;
import com.obveria.yangcw.activity.CarInsuranceGroupActivity;
import com.obveria.yangcw.activity.CarInsuranceGroupIndexActivity;
import com.obveria.yangcw.activity.IllegalSearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The server's car pages: insurance group index, car assessment and illegal search. */
@RunWith(RobolectricTestRunner.class)
public class CarWebPagesTest extends CarScreens {

	@Test
	public void insuranceIndexLoadsItsPageAndOpensTheForm() throws Exception {
		CarInsuranceGroupIndexActivity a = start(CarInsuranceGroupIndexActivity.class);
		waitPage(a, R.id.cigi_webview, "http://app.example/wap/cxgroup.html");
		// The button starts the form with startActivity, which is read back from the activity's
		// shadow.
		a.findViewById(R.id.cigi_btn).performClick();
		assertEquals(CarInsuranceGroupActivity.class.getName(),
				shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void carAssessShowsTheAssessmentPage() throws Exception {
		CarAssessActivity a = start(CarAssessActivity.class);
		waitPage(a, R.id.activity_webview, "http://app.example/wap/car_evalution.html");
		assertEquals("车辆评估", title(a));
	}

	@Test
	public void illegalSearchShowsTheIllegalPage() throws Exception {
		IllegalSearchActivity a = start(IllegalSearchActivity.class);
		waitPage(a, R.id.activity_webview, "http://app.example/wap/car_illegal.html");
		assertEquals("违章查询", title(a));
	}

	private static void waitPage(Activity a, int id, String url) throws InterruptedException {
		WebView web = (WebView) a.findViewById(id);
		// Polls the URL, so a page loaded after an asynchronous step is still seen.
		TestSupport.waitFor(() -> url.equals(shadowOf(web).getLastLoadedUrl()));
	}

	private static String title(Activity a) {
		return ((TextView) a.findViewById(R.id.window_head_title)).getText().toString();
	}

}
