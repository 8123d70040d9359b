/*
 * The base class of the car screens' tests. Its @Before runs TestSupport.setUp and keeps the
 * server. Its helpers count list rows, wait for a row count that stays put, long-press a row and
 * read one user's rows from a server table.
 */
package com.obveria.yangcw.car;

import static com.obveria.yangcw.TestSupport.list;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.obveria.yangcw.TestSupport;

import org.junit.Before;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

import standin.StandInServer;

/** Shared steps of the car screens' tests. */
abstract class CarScreens {

	StandInServer server;

	@Before
	public void setUp() throws Exception {
		server = TestSupport.setUp();
	}

	static int count(Activity a, int id) {
		return TestSupport.count(list(a, id));
	}

	/** Waits until the list shows n rows and later requests (page 2, reloads) are done. */
	static void waitRows(Activity a, int id, int n) throws InterruptedException {
		TestSupport.waitFor(() -> count(a, id) == n);
		// Between the two waits, eight rounds of 200 ms looper time and 60 ms real sleep let late
		// requests land. The second wait then catches a count they changed, such as a page 2
		// arriving after the first 10 rows.
		for (int i = 0; i < 8; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
			Thread.sleep(60);
		}
		TestSupport.waitFor(() -> count(a, id) == n);
	}

	static void longPress(Activity a, int id, int pos) {
		ListView list = list(a, id);
		// Calls the listener directly with a null view and id 0, so only the position reaches it.
		list.getOnItemLongClickListener().onItemLongClick(list, null, pos, 0);
	}

	/** The table's rows of user u_id. */
	List<JSONObject> rows(String table, String uId) {
		// Keeps the rows whose u_id string equals uId. Rows without a u_id give null and are left
		// out.
		return server.table(table).stream().filter(r -> uId.equals(r.getString("u_id")))
				.collect(Collectors.toList());
	}

}
