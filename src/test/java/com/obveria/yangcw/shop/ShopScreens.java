package com.obveria.yangcw.shop;

import static com.obveria.yangcw.TestSupport.count;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.obveria.yangcw.TestSupport;
import com.pullrefresh.ui.PullToRefreshListView;

import org.junit.Before;

import standin.StandInServer;

/** Shared steps of the shop screens' tests. */
abstract class ShopScreens {

	StandInServer server;

	@Before
	public void setUp() throws Exception {
		server = TestSupport.setUp();
	}

	static void waitCount(ListView list, int n) throws InterruptedException {
		TestSupport.waitFor(() -> count(list) == n);
	}

	/** Whether the "loading more" footer shows. */
	static boolean loadingMore(PullToRefreshListView pull) {
		// Child 2 is the footer because PullToRefreshBase adds the header, then the list, then the
		// footer.
		return pull.getChildAt(2).getVisibility() == View.VISIBLE;
	}

	/** The next screen started, checked to be cls. */
	static Intent next(Activity a, Class<?> cls) {
		// getNextStartedActivity removes the intent it returns and gives null when none is left,
		// so the next line then throws.
		Intent intent = shadowOf(a).getNextStartedActivity();
		org.junit.Assert.assertEquals(cls.getName(), intent.getComponent().getClassName());
		return intent;
	}
}
