/*
 * Base for the order tests. Before each test it gets a server from TestSupport.setUp and logs in.
 * It gives subclasses three helpers: one reads the intent a screen started, one polls a
 * pull-to-refresh list until its indicators are hidden and its rows pass a check, and one looks up
 * a server row.
 */
package com.obveria.yangcw.orders;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.obveria.yangcw.TestSupport;
import com.pullrefresh.ui.PullToRefreshListView;

import org.junit.Before;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import standin.StandInServer;

/** What the order tests share: a logged-in user 1, and ways to start screens and read their lists. */
public abstract class OrderScreens {

	/**
	 * Reassigned in setUp before every test, so table reads and changes in a test go to the server
	 * TestSupport.setUp returned for it.
	 */
	StandInServer server;

	@Before
	public void setUp() throws Exception {
		server = TestSupport.setUp();
		TestSupport.login();
	}

	static Intent next(Activity a) {
		// Robolectric's getNextStartedActivity takes the intent off the queue, so a second call
		// returns the following intent, or null, and not the same one again.
		return shadowOf(a).getNextStartedActivity();
	}

	/** The list's rows, once its refresh and loading indicators have gone and the rows pass the check. */
	@SuppressWarnings("unchecked")
	static <T> List<T> rows(Activity a, int id, Predicate<List<T>> check) throws InterruptedException {
		PullToRefreshListView refresh = (PullToRefreshListView) a.findViewById(id);
		List<T> rows = new ArrayList<T>();
		TestSupport.waitFor(() -> {
			// The condition may be evaluated several times, so rows is emptied first. This keeps a
			// repeated check from piling up duplicate items.
			rows.clear();
			for (int i = 0; i < refresh.getRefreshableView().getAdapter().getCount(); i++) {
				rows.add((T) refresh.getRefreshableView().getAdapter().getItem(i));
			}
			// Child 0 and child 2 of the PullToRefreshListView are checked as the refresh and
			// loading indicators. Both must be GONE, so rows read while a load is still running
			// are never returned.
			return refresh.getChildAt(0).getVisibility() == View.GONE
					&& refresh.getChildAt(2).getVisibility() == View.GONE && check.test(rows);
		});
		return rows;
	}

	/** The server's row of the table with that field value. */
	JSONObject row(String table, String field, String value) {
		return server.row(table, field, value);
	}

}
