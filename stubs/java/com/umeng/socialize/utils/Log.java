// Stand-in for the UMeng social SDK's Log, which no registry serves: debug messages to android.util.Log.
package com.umeng.socialize.utils;

public class Log {

	public static void d(String tag, String msg) {
		android.util.Log.d(tag, msg);
	}
}
