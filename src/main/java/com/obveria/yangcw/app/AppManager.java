/*
 * Holds one eagerly built singleton with a list of live activities, so code can reach a running
 * screen by its class.
 */
package com.obveria.yangcw.app;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the live activities: BaseActivity adds itself on create and removes itself on destroy.
 */
public class AppManager {

	private static final AppManager INSTANCE = new AppManager();

	private final List<Activity> activities = new ArrayList<Activity>();

	public static AppManager getAppManager() {
		return INSTANCE;
	}

	public void addActivity(Activity activity) {
		activities.add(activity);
	}

	public void removeActivity(Activity activity) {
		activities.remove(activity);
	}

	/** The live activity of that class, or null when there is none. */
	public Activity getActivity(Class<?> cls) {
		// The match is on the exact class, not subclasses, and the earliest added activity of that
		// class wins.
		for (Activity activity : activities) {
			if (activity.getClass().equals(cls)) {
				return activity;
			}
		}
		return null;
	}

}
