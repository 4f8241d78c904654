/*
 * Dialog button handler that stores false for SETTINGS_TEL_SMART and closes the dialog.
 */
package com.almetor.cloudphone.common;

import android.content.DialogInterface;

import com.almetor.cloudphone.common.util.SettingKey;
import com.almetor.cloudphone.common.util.PreferenceStore;

import java.io.InvalidClassException;

final class DisableSmartDialListener implements
		android.content.DialogInterface.OnClickListener {

	@Override
	public void onClick(DialogInterface dialog, int which) {
		try {
			PreferenceStore.put(SettingKey.SETTINGS_TEL_SMART,
					Boolean.valueOf(false), false);
		} catch (InvalidClassException e) {
			e.printStackTrace();
		}
		// Dismisses even when the write failed, since the exception is only printed.
		dialog.dismiss();
	}

}
