/*
 * Click listener that closes the register activity by calling finish on it whenever its view is
 * tapped.
 */
package com.almetor.cloudphone.ui.account;

import android.view.View;

class FinishOnClickListener implements android.view.View.OnClickListener {

	final RegisterActivity activity;

	FinishOnClickListener(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.finish();
	}

}
