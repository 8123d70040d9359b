/*
 * Each instance builds its own social service controller when it is created and hands back that
 * same controller from every getmController call.
 */
package com.obveria.yangcw.utils;

import android.content.Context;

import com.umeng.socialize.controller.UMSocialService;

/**
 * Holds the sign-in service's controller.
 */
public class UMengUtil {

	private final UMSocialService mController = new UMSocialService();

	public UMengUtil(Context context) {
	}

	public UMSocialService getmController() {
		return mController;
	}

}
