/*
 * Stores and serves HTTP answers in a private SharedPreferences file. BaseAction binds a cache key
 * to a handler. BaseHttpUtil asks keyOf for the full key when it posts, and calls save on a code-1
 * answer. read serves CACHE requests: it looks up the text and its save time and always reports on
 * the main thread, with success only while the entry is younger than getCacheTime.
 */
package com.obveria.data.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.obveria.network.action.HttpResponseHandler;
import com.obveria.network.application.BaseApplication;
import com.obveria.network.entity.BaseJsonEntity;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Saved answers by cache key (and page, for an OnGetPageCacheLis), served while younger than
 * BaseApplication.getCacheTime().
 */
public class DataCache {

	/**
	 * Weak keys let a handler and its binding be collected once nothing else holds the handler. A
	 * handler keeps only its latest key.
	 */
	private static final Map<HttpResponseHandler, String> BOUND = new WeakHashMap<HttpResponseHandler, String>();

	private static final Handler MAIN = new Handler(Looper.getMainLooper());

	private static SharedPreferences prefs(Context context) {
		return context.getApplicationContext().getSharedPreferences("DATA_CACHE",
				Context.MODE_PRIVATE);
	}

	private static String fullKey(Object handler, String cacheKey) {
		// Paged listeners get one entry per page: key "shops" on page 2 becomes "shops#2".
		return handler instanceof OnGetPageCacheLis ? cacheKey + "#"
				+ ((OnGetPageCacheLis) handler).getPage() : cacheKey;
	}

	/** A successful answer to the handler's next request is saved under cacheKey. */
	public static synchronized void bind(HttpResponseHandler handler, String cacheKey) {
		BOUND.put(handler, cacheKey);
	}

	/** The key a request of the handler, posted now, is saved under; null when it is not bound. */
	public static synchronized String keyOf(HttpResponseHandler handler) {
		String cacheKey = BOUND.get(handler);
		// The page is read now, at post time, so a later page change does not move where this
		// answer is saved.
		return cacheKey == null ? null : fullKey(handler, cacheKey);
	}

	public static void save(String key, String text) {
		prefs(BaseApplication.getInstance()).edit().putString(key, text)
				.putLong(key + "#time", System.currentTimeMillis()).apply();
	}

	/** Hands the saved answer, or the miss, to a handler that is an OnGetCacheLis. */
	public static void read(Context context, String cacheKey, final Object handler) {
		if (!(handler instanceof OnGetCacheLis)) {
			return;
		}
		final OnGetCacheLis lis = (OnGetCacheLis) handler;
		SharedPreferences prefs = prefs(context);
		String key = fullKey(handler, cacheKey);
		final String text = prefs.getString(key, null);
		final long time = prefs.getLong(key + "#time", 0);
		// A missing time reads as 0, but a null text already makes fresh false. E.g. with a cache
		// time of 60000 ms, an entry saved 59 s ago is fresh and one saved 61 s ago is not.
		final boolean fresh = text != null
				&& System.currentTimeMillis() - time < BaseApplication.getInstance().getCacheTime();
		MAIN.post(new Runnable() {

			@Override
			public void run() {
				if (fresh) {
					lis.onGetCacheSuccess(time, BaseJsonEntity.parse(text));
				} else {
					// true tells the listener that an expired entry exists; false means nothing
					// was saved.
					lis.onGetCacheFail(text != null);
				}
			}
		});
	}

}
