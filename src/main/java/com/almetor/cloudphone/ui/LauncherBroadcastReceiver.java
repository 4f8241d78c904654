package com.almetor.cloudphone.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.almetor.cloudphone.common.util.CloudLog;
import com.almetor.cloudphone.common.util.SettingKey;
import com.almetor.cloudphone.common.util.PreferenceStore;
import com.yuntongxun.ecsdk.ECDevice;

import java.io.InvalidClassException;

class LauncherBroadcastReceiver extends BroadcastReceiver {
	LauncherBroadcastReceiver(LauncherActivity paramLauncherActivity) {
		this.activity = paramLauncherActivity;
	}

	final LauncherActivity activity;

	@Override
	public void onReceive(Context paramContext, Intent paramIntent) {
		// Intents that are null or have an empty action are ignored.
		if ((paramIntent == null)
				|| (TextUtils.isEmpty(paramIntent.getAction())))
			return;
		CloudLog.logDebug("LauncherActivity",
				"[onReceive] action:" + paramIntent.getAction());
		if ("com.almetor.Intent_ACTION_KICK_OFF".equals(paramIntent
				.getAction())) {
			// Null when the intent carries no "kickoffText" extra.
			String str = paramIntent
					.getStringExtra("kickoffText");
			this.activity.showRemoteLoginDialog(str);
		} else if ("com.almetor.logout".equals(paramIntent.getAction())) {
			// Order: dismiss the dialog, uninitialise the SDK, clear auto-register, then relaunch
			// with CLEAR_TOP and finish. If put throws, the first two steps have already run, but
			// the relaunch and finish do not.
			try {
				Intent intent = new Intent(this.activity,
						LauncherActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				this.activity.dismissDialog();
				ECDevice.unInitial();
				PreferenceStore.put(SettingKey.SETTINGS_REGIST_AUTO,"",true);
				this.activity
						.startActivity(intent);
				this.activity.finish();
			} catch (InvalidClassException localInvalidClassException) {
				localInvalidClassException.printStackTrace();
			}
		}
	}
}
