/*
 * Reacts to two broadcasts for LauncherActivity. The kick-off action shows the remote-login dialog
 * with the text sent in the intent. The logout action closes the dialog, uninitialises the SDK,
 * clears the auto-login setting and relaunches the launcher. Other actions are ignored.
 */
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
	LauncherBroadcastReceiver(LauncherActivity activity) {
		this.activity = activity;
	}

	final LauncherActivity activity;

	@Override
	public void onReceive(Context context, Intent intent) {
		// Null intents and blank actions return before logging, so getAction is non-empty below.
		if ((intent == null)
				|| (TextUtils.isEmpty(intent.getAction())))
			return;
		CloudLog.logDebug("LauncherActivity",
				"[onReceive] action:" + intent.getAction());
		if ("com.almetor.Intent_ACTION_KICK_OFF".equals(intent
				.getAction())) {
			String kickoffText = intent
					.getStringExtra("kickoffText");
			this.activity.showRemoteLoginDialog(kickoffText);
		} else if ("com.almetor.logout".equals(intent.getAction())) {
			try {
				Intent relaunchIntent = new Intent(this.activity,
						LauncherActivity.class);
				// CLEAR_TOP removes activities above an existing LauncherActivity; the current one
				// finishes right after the start.
				relaunchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				this.activity.dismissDialog();
				ECDevice.unInitial();
				PreferenceStore.put(SettingKey.SETTINGS_REGIST_AUTO,"",true);
				this.activity
						.startActivity(relaunchIntent);
				this.activity.finish();
			} catch (InvalidClassException e) {
				e.printStackTrace();
			}
		}
	}
}
