/*
 * Process-wide singleton list of the app's activities. Screens add themselves through addActivity,
 * and exitApp finishes every one still open, then empties the list.
 */
package com.almetor.cloudphone;

import android.app.Activity;

import java.util.Stack;

/**
 * Keeps the app's activities so that exitApp can close them all.
 */
public class AppManager {

	private static AppManager instance;
	private final Stack<Activity> activities = new Stack<Activity>();

	public static AppManager getInstance() {
		if (instance == null) {
			instance = new AppManager();
		}
		return instance;
	}

	public void addActivity(Activity activity) {
		activities.add(activity);
	}

	public void exitApp() {
		for (Activity activity : activities) {
			// Activities that are already finishing are skipped, so finish is not called on them
			// twice.
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
		activities.clear();
	}
}
