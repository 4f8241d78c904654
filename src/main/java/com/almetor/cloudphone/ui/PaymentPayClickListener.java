/*
 * Starts the recharge submission on Payment_ReChangeActivity only for the rl_payment view; clicks
 * on any other view do nothing.
 */
package com.almetor.cloudphone.ui;

import android.view.View;

import com.almetor.cloudphone.R;

class PaymentPayClickListener implements View.OnClickListener {
	PaymentPayClickListener(
			Payment_ReChangeActivity activity) {
		this.activity = activity;
	}

	final Payment_ReChangeActivity activity;

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		default:
			break;
		case R.id.rl_payment:
			activity.submitRecharge();
			break;
		}

	}
}
