/*
 * Singleton that turns request keys into URLs. The first lookup starts one post to getBaseUrl and
 * queues itself in waiting, and lookups made meanwhile join that queue instead of posting again.
 * When the answer comes, runWaiting runs each queued lookup, which calls onSuccess with the URL or
 * onFail. Once urls is set, later lookups are only posted to the main thread. After a failure urls
 * stays null, so the next lookup starts a fresh load.
 */
package com.obveria.network.action;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.obveria.data.cache.DataCache;
import com.obveria.data.cache.DataFormType;
import com.obveria.network.application.BaseApplication;
import com.obveria.network.entity.BaseJsonEntity;
import com.obveria.network.utils.BaseHttpUtil;
import com.obveria.network.utils.FastJsonUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Resolves request keys to URLs. The first call posts to BaseApplication.getBaseUrl(), whose obj
 * maps every key to its URL; the map is kept for the process. Callbacks run on the main thread.
 */
public class BaseAction {

	private static final BaseAction INSTANCE = new BaseAction();

	private final Handler main = new Handler(Looper.getMainLooper());

	/**
	 * null until a load succeeds; from then on it is kept for the life of the process.
	 */
	private Map<String, String> urls;

	/** Calls waiting for the map while it is being loaded. */
	private List<Runnable> waiting;

	/** Why the map could not be had, for the calls that waited for it. */
	private Throwable failReason;

	private String failMessage;

	public static BaseAction getInstance() {
		return INSTANCE;
	}

	public void getRequestUrl(Context context, String key, DataFormType from,
			HttpResponseHandler handler, OnGetRequestUrl callback) {
		// The request key doubles as the cache key.
		getRequestUrl(context, key, key, from, handler, callback);
	}

	/**
	 * CACHE sends nothing: the handler, if it is an OnGetCacheLis, gets the entry saved under
	 * cacheKey. HTTP resolves the URL and binds cacheKey to the handler, so that a successful answer
	 * is saved under it.
	 */
	public void getRequestUrl(Context context, String key, String cacheKey,
			DataFormType from, HttpResponseHandler handler, OnGetRequestUrl callback) {
		if (from == DataFormType.CACHE) {
			DataCache.read(context, cacheKey, handler);
			return;
		}
		// The key is bound before the URL is known, because BaseHttpUtil reads the binding when
		// the request is posted.
		DataCache.bind(handler, cacheKey);
		getRequestUrl(context, key, callback);
	}

	public void getRequestUrl(Context context, final String key,
			final OnGetRequestUrl callback) {
		Runnable resolve = new Runnable() {

			@Override
			public void run() {
				String url = urls == null ? null : urls.get(key);
				if (url == null) {
					// Without a map, the load's failure message is passed on. With a map, the key
					// is simply absent from it, and failReason has already been cleared.
					callback.onFail(failReason, urls == null ? failMessage : "没有找到接口: " + key);
				} else {
					callback.onSuccess(url);
				}
			}
		};
		if (urls != null) {
			// Posted rather than run at once, so callbacks always arrive later on the main thread,
			// as they do while the map is loading.
			main.post(resolve);
			return;
		}
		if (waiting != null) {
			waiting.add(resolve);
			return;
		}
		// A non-null waiting marks a load in flight.
		waiting = new ArrayList<Runnable>();
		waiting.add(resolve);
		BaseHttpUtil.post(BaseApplication.getInstance().getBaseUrl(),
				new HttpResponseHandler() {

					@Override
					public void onResponeseSucess(int code, BaseJsonEntity baseJson) {
						urls = FastJsonUtils.getJsonMap(baseJson.getObj());
						runWaiting();
					}

					@Override
					public void onResponeseFail(BaseJsonEntity baseJson) {
						failMessage = baseJson.getMessage();
						runWaiting();
					}

					@Override
					public void onResponeseFail(Throwable reason, String message) {
						failReason = reason;
						failMessage = message;
						runWaiting();
					}
				});
	}

	/** Each waiting call now resolves from the map, or fails when the map could not be had. */
	private void runWaiting() {
		// waiting is cleared before the calls run, so a lookup made from inside a call starts its
		// own load or posts, instead of joining a list that is already being run.
		List<Runnable> calls = waiting;
		waiting = null;
		for (Runnable call : calls) {
			call.run();
		}
		// Cleared only after every waiting call has read them, so the next load starts with no
		// stale error.
		failReason = null;
		failMessage = null;
	}

}
