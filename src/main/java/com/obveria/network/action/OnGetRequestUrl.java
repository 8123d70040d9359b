/*
 * Callback for BaseAction.getRequestUrl. Only onSuccess must be written; a missing key or a failed
 * load is logged by default.
 */
package com.obveria.network.action;

import android.util.Log;

/**
 * Receives the URL that a request key resolves to, on the main thread.
 */
public abstract class OnGetRequestUrl {

	public abstract void onSuccess(String url);

	public void onFail(Throwable reason, String errorMsg) {
		Log.w("OnGetRequestUrl", "no url: " + errorMsg, reason);
	}

}
