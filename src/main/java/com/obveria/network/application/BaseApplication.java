/*
 * Abstract Application that exposes itself through a static getInstance, for code that has no
 * Context, such as DataCache.save and BaseAction. Subclasses supply the configuration values.
 */
package com.obveria.network.application;

import android.app.Application;

/**
 * Base of the app's Application: the server's key map address, the cache lifetime and the
 * switches that the app sets.
 */
public abstract class BaseApplication extends Application {

	private static BaseApplication instance;

	public static BaseApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Set in onCreate, so getInstance returns null until the app has been created.
		instance = this;
	}

	/** Address that answers the map of every request key to its URL. */
	public abstract String getBaseUrl();

	/** How long, in milliseconds, a cached answer is served. */
	public abstract long getCacheTime();

	public abstract boolean getIsDebug();

	/** The signed-in user's id (Context already has an int getUserId()). */
	public abstract String getLoginUserId();

	public abstract boolean openBaiduLocation();

	public abstract boolean openUpdateDialog();

	public abstract boolean openCompelUpdate();

	public abstract boolean openCompelExit();

	public abstract boolean openAutoDownWelocme();

}
