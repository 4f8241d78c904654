package com.almetor.cloudphone.ui;

import android.content.DialogInterface;

class LauncherDialogClickListener implements
		android.content.DialogInterface.OnClickListener {
	LauncherDialogClickListener(LauncherActivity paramLauncherActivity) {
		this.activity = paramLauncherActivity;
	}

	final LauncherActivity activity;

	/**
	 * Any button restarts the app, because the button index is ignored.
	 */
	@Override
	public void onClick(DialogInterface paramDialogInterface,
			int paramInt) {
		this.activity.restartApp();
	}
}
