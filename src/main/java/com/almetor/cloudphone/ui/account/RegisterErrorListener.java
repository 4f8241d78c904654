/*
 * Dialog button handler that empties the verification code field once a failed registration dialog
 * is confirmed.
 */
package com.almetor.cloudphone.ui.account;

import android.content.DialogInterface;

class RegisterErrorListener implements DialogInterface.OnClickListener {

	final RegisterResultCallback callback;

	RegisterErrorListener(RegisterResultCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.callback.activity.verifyEdit.setText("");
	}

}
