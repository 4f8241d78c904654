/*
 * Work posted to end the launcher's splash; the isFinishing check keeps initMainView from running
 * on an activity that is already closing.
 */
package com.almetor.cloudphone.ui;

/**
 * Ends the splash by showing the main view, unless the launcher has gone on to another screen.
 */
class SplashRunnable implements Runnable {

	final LauncherActivity activity;

	SplashRunnable(LauncherActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (!activity.isFinishing()) {
			activity.initMainView();
		}
	}
}
