/*
 * Restarts the app through LauncherActivity on any dialog button, since which is ignored.
 */
package com.almetor.cloudphone.ui;

import android.content.DialogInterface;

class LauncherDialogClickListener implements
		android.content.DialogInterface.OnClickListener {
	LauncherDialogClickListener(LauncherActivity activity) {
		this.activity = activity;
	}

	final LauncherActivity activity;

	@Override
	public void onClick(DialogInterface dialog,
			int which) {
		this.activity.restartApp();
	}
}
