/*
 * Handler bound to LoginActivity whose handleMessage does nothing; LoginActivity uses it only to
 * post the delayed ScrollRunnable.
 */
package com.almetor.cloudphone.ui.account;

import android.os.Handler;
import android.os.Message;

class LoginHandler extends Handler {
	
	final LoginActivity activity ;
	
	LoginHandler(LoginActivity activity) {
		this.activity = activity ;
	}

	@Override
	public void handleMessage(Message msg) {
	}

}
