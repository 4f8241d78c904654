/*
 * Title-bar back listener for ConfirmPasswordActivity that finishes the activity, returning to the
 * screen below it.
 */
package com.almetor.cloudphone.ui.account;

import android.view.View;

class BackClickListener implements View.OnClickListener {
	
	final ConfirmPasswordActivity activity ;
	
	BackClickListener(ConfirmPasswordActivity activity) {
		this.activity = activity ;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
