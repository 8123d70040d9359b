/*
 * Wrappers around system Intents.
 */
package com.obveria.network.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * System actions.
 */
public class SystemUtil {

	/** Opens the dialer with the number filled in. */
	public static void callPhones(Context context, String phone) {
		// ACTION_DIAL places no call and needs no call permission; the user still has to press
		// call.
		context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
	}

}
