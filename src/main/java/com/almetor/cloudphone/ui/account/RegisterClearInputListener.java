/*
 * Dialog button handler that empties the verification code field of the callback's register
 * activity after the code-sent dialog.
 */
package com.almetor.cloudphone.ui.account;

import android.content.DialogInterface;

class RegisterClearInputListener implements DialogInterface.OnClickListener {

	final RegisterCallback callback;

	RegisterClearInputListener(RegisterCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.callback.activity.verifyEdit.setText("");
	}

}
