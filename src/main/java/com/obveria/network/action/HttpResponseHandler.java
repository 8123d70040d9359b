/*
 * Base for request callbacks, which BaseHttpUtil delivers on the main thread. Only success must be
 * written; both failure paths and finish just log by default. A handler is also the key DataCache
 * binds a cache key to, so an OnGetCacheLis subclass can receive both cached and fresh answers.
 */
package com.obveria.network.action;

import android.util.Log;

import com.obveria.network.entity.BaseJsonEntity;

/**
 * Receives one request's outcome on the main thread: onResponeseSucess for code 1,
 * onResponeseFail(entity) for another code, onResponeseFail(reason, message) when the request or
 * its parsing failed, then onResponesefinish.
 */
public abstract class HttpResponseHandler {

	private static final String TAG = "HttpResponseHandler";

	public abstract void onResponeseSucess(int code, BaseJsonEntity baseJson);

	public void onResponeseFail(BaseJsonEntity baseJson) {
		Log.w(TAG, "fail: " + baseJson.getMessage());
	}

	public void onResponeseFail(Throwable reason, String message) {
		Log.w(TAG, "fail: " + message, reason);
	}

	public void onResponesefinish() {
		Log.d(TAG, "finish");
	}

}
