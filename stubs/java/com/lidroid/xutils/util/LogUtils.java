// Stand-in for xUtils 2's LogUtils, which no registry serves: messages to android.util.Log.
package com.lidroid.xutils.util;

import android.util.Log;

public class LogUtils {

	/**
	 * One fixed tag here; xUtils 2 builds each tag from the calling class and method.
	 */
	private static final String TAG = "xUtils";

	public static void i(String msg) {
		Log.i(TAG, msg);
	}

	public static void w(String msg) {
		Log.w(TAG, msg);
	}
}
