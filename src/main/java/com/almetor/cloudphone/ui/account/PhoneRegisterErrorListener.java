/*
 * Dialog button handler that empties the verification code field of the callback's register
 * activity, so a new code can be typed.
 */
package com.almetor.cloudphone.ui.account;

import android.content.DialogInterface;

class PhoneRegisterErrorListener implements DialogInterface.OnClickListener {

	final PhoneRegisterCallback callback;

	PhoneRegisterErrorListener(PhoneRegisterCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		callback.activity.verifyEdit.setText("");
	}

}
