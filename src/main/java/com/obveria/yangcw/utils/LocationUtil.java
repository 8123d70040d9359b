/*
 * Keeps the newest last known position in a static field and answers through a callback; no fresh
 * fix is requested, and the address passed to OnSuccess is always empty.
 */
package com.obveria.yangcw.utils;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.obveria.yangcw.app.O2OApplication;

/**
 * The device's position: the newest last known one of Android's LocationManager.
 */
public class LocationUtil {

	public interface OnGetLocationLis {

		void OnSuccess(double lng, double lat, String address);

		void OnFail();

	}

	private static Location last;

	/**
	 * refresh asks LocationManager again; otherwise the position found before is reused. OnFail
	 * is called when no position is known.
	 */
	public static void getLocation(OnGetLocationLis lis, boolean refresh) {
		if (refresh || last == null) {
			LocationManager manager = (LocationManager) O2OApplication.INSTANCE
					.getSystemService(Context.LOCATION_SERVICE);
			try {
				for (String provider : manager.getAllProviders()) {
					Location location = manager.getLastKnownLocation(provider);
					// With refresh set, the first provider's position is taken whatever its age
					// and refresh is cleared, so later providers replace it only when newer: times
					// 100, 300, 200 leave 300.
					if (location != null && (last == null || refresh
							|| location.getTime() > last.getTime())) {
						last = location;
						refresh = false;
					}
				}
			} catch (SecurityException e) {
				// without the location permission no position is known
			}
		}
		// When this lookup finds nothing, a position stored by an earlier call is still reported.
		if (last == null) {
			lis.OnFail();
		} else {
			lis.OnSuccess(last.getLongitude(), last.getLatitude(), "");
		}
	}

}
