/*
 * Button listener for the reset-success dialog built in AuthCallback. It reaches the activity
 * through the callback and opens LoginActivity with CLEAR_TOP, so an existing login screen lower
 * in the stack comes forward with the screens above it removed. It then finishes the confirm
 * screen.
 */
package com.almetor.cloudphone.ui.account;

import android.content.DialogInterface;
import android.content.Intent;

class LoginRedirectListener implements DialogInterface.OnClickListener {
	final AuthCallback callback ;
	LoginRedirectListener(AuthCallback callback) {
		this.callback = callback ;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(callback.activity, LoginActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		callback.activity.startActivity(intent);
		callback.activity.finish();
	}
}
