/*
 * Closes Payment_ReChangeActivity when the view it is attached to is clicked, whatever that view
 * is.
 */
package com.almetor.cloudphone.ui;

import android.view.View;

class PaymentBackClickListener implements View.OnClickListener {
	PaymentBackClickListener(
			Payment_ReChangeActivity activity) {
		this.activity = activity;
	}

	final Payment_ReChangeActivity activity;

	@Override
	public void onClick(View view) {
		this.activity.finish();
	}
}
