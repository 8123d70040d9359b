/*
 * Reports the login flag read from O2OApplication.UserPF, so every caller sees the same stored
 * state.
 */
package com.obveria.yangcw.utils;

import android.content.Context;

import com.obveria.yangcw.app.O2OApplication;

/**
 * Small app-wide checks.
 */
public class ToolUtil {

	/** Whether a user is logged in. */
	public static boolean getIsLogin(Context context) {
		return O2OApplication.UserPF.readIsLogin();
	}

}
