package com.almetor.cloudphone.ui;

import android.view.View;

import com.almetor.cloudphone.R;

class PaymentPayClickListener implements View.OnClickListener {
	PaymentPayClickListener(
			Payment_ReChangeActivity paramPayment_ReChangeActivity) {
		this.activity = paramPayment_ReChangeActivity;
	}

	final Payment_ReChangeActivity activity;

	@Override
	public void onClick(View paramView) {
		// Only the rl_payment view submits; clicks on any other view do nothing.
		switch (paramView.getId()) {
		default:
			break;
		case R.id.rl_payment:
			activity.submitRecharge();
			break;
		}

	}
}
