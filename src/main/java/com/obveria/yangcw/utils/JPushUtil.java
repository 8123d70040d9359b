/*
 * Wraps the push library's alias call with a log line that names the alias and whether it is being
 * set on login or on logout; isLogin affects only the log text.
 */
package com.obveria.yangcw.utils;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.lidroid.xutils.util.LogUtils;

/**
 * Push service helpers.
 */
public class JPushUtil {

	/** Ties pushes to the alias (the user id at login, "" at logout). */
	public static void setAlias(Context context, String alias, boolean isLogin) {
		LogUtils.i("[JPushUtil] alias \"" + alias + "\" on " + (isLogin ? "login" : "logout"));
		JPushInterface.setAlias(context, alias);
	}

}
