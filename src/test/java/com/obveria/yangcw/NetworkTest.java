/*
 * Calls AppAction's request methods with a Recorder that takes both the HTTP callbacks and the
 * cache callbacks, then waits for the field the expected path sets. It runs under
 * ShortCacheApplication, so getCacheTime is 3000 ms and a cached entry can be seen expiring within
 * one test. The three cases are a request whose key the app's URL map lacks, a server answer with
 * code zero, and the store, serve and expire cycle of the cache.
 */
package com.obveria.yangcw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.obveria.data.cache.DataFormType;
import com.obveria.data.cache.OnGetCacheLis;
import com.obveria.network.action.HttpResponseHandler;
import com.obveria.network.entity.BaseJsonEntity;
import com.obveria.yangcw.action.AppAction;
import com.obveria.yangcw.app.O2OApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The network and cache rules the screens rest on, through AppAction. */
@RunWith(RobolectricTestRunner.class)
@Config(application = NetworkTest.ShortCacheApplication.class)
public class NetworkTest {

	/** The app with answers cached for 3 s, so that an entry can expire within a test. */
	public static class ShortCacheApplication extends O2OApplication {
		/**
		 * Also used by the test as its sleep length, so after that sleep the stored entry is at
		 * least CACHE_TIME old.
		 */
		static final long CACHE_TIME = 3000;

		@Override
		public long getCacheTime() {
			return CACHE_TIME;
		}
	}

	private final Context context = RuntimeEnvironment.getApplication();

	/** Records what reached it. */
	private static class Recorder extends HttpResponseHandler implements OnGetCacheLis {
		/**
		 * Each field stays null until its callback runs, so the tests wait for a field to become
		 * non-null.
		 */
		String obj, failMessage, cacheObj;
		/**
		 * A Boolean, not a boolean, so that null means the cache-fail callback has not come yet,
		 * while false and true carry its answer.
		 */
		Boolean cacheFailHadEntry;
		/**
		 * Set on finish, which the tests wait on when the outcome may be either success or
		 * failure.
		 */
		boolean finished;

		@Override
		public void onResponeseSucess(int code, BaseJsonEntity baseJson) {
			obj = baseJson.getObj();
		}

		@Override
		public void onResponeseFail(BaseJsonEntity baseJson) {
			failMessage = baseJson.getMessage();
		}

		@Override
		public void onResponeseFail(Throwable reason, String message) {
			failMessage = message;
		}

		@Override
		public void onResponesefinish() {
			finished = true;
		}

		@Override
		public void onGetCacheSuccess(long updataTime, BaseJsonEntity baseJson) {
			cacheObj = baseJson.getObj();
		}

		@Override
		public void onGetCacheFail(boolean hasCache) {
			cacheFailHadEntry = hasCache;
		}
	}

	@Before
	public void setUp() throws Exception {
		TestSupport.setUp();
	}

	@Test
	public void aKeyTheMapLacksReachesTheCallersHandlerAsAFailure() throws Exception {
		Recorder handler = new Recorder();
		AppAction.getInstance().getCouponDown(context, "1", handler);
		TestSupport.waitFor(() -> handler.failMessage != null);
		// The failure message is expected to name the key that the map lacks.
		assertTrue(handler.failMessage.contains("spike_down"));
	}

	@Test
	public void aCodeZeroAnswerReachesTheFailureWithTheServersMessage() throws Exception {
		Recorder handler = new Recorder();
		AppAction.getInstance().login(context, TestSupport.PHONE, "wrong", "0", "", handler);
		// Waits for finish rather than for failMessage, so obj is checked only after every
		// callback of the request has run.
		TestSupport.waitFor(() -> handler.finished);
		assertEquals("用户名或密码错误", handler.failMessage);
		// The success callback must not run for a code-zero answer, so obj stays null.
		assertEquals(null, handler.obj);
	}

	@Test
	public void anHttpAnswerIsStoredAndServedByCacheUntilItExpires() throws Exception {
		Recorder miss = new Recorder();
		AppAction.getInstance().getShopCate(context, DataFormType.CACHE, miss);
		TestSupport.waitFor(() -> miss.cacheFailHadEntry != null);
		// false means no entry exists yet: the first cache read finds nothing at all.
		assertEquals(false, miss.cacheFailHadEntry);

		Recorder http = new Recorder();
		AppAction.getInstance().getShopCate(context, DataFormType.HTTP, http);
		// Waiting for finish puts the cache read below after the HTTP answer has been stored.
		TestSupport.waitFor(() -> http.finished);

		Recorder cached = new Recorder();
		AppAction.getInstance().getShopCate(context, DataFormType.CACHE, cached);
		TestSupport.waitFor(() -> cached.cacheObj != null);
		assertEquals(http.obj, cached.cacheObj);

		// After sleeping CACHE_TIME the entry is past getCacheTime. The cache then reports failure
		// with true: an entry exists but has expired.
		Thread.sleep(ShortCacheApplication.CACHE_TIME);
		Recorder expired = new Recorder();
		AppAction.getInstance().getShopCate(context, DataFormType.CACHE, expired);
		TestSupport.waitFor(() -> expired.cacheFailHadEntry != null);
		assertEquals(true, expired.cacheFailHadEntry);
	}

}
