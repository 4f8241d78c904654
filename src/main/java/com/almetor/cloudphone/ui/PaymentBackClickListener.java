package com.almetor.cloudphone.ui;

import android.view.View;

class PaymentBackClickListener implements View.OnClickListener {
	PaymentBackClickListener(
			Payment_ReChangeActivity paramPayment_ReChangeActivity) {
		this.activity = paramPayment_ReChangeActivity;
	}

	final Payment_ReChangeActivity activity;

	/**
	 * Closes the payment screen.
	 */
	@Override
	public void onClick(View paramView) {
		this.activity.finish();
	}
}
