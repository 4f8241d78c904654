package com.almetor.cloudphone.ui;

import android.view.View;

class ReChangeBackClickListener implements View.OnClickListener {
	ReChangeBackClickListener(ReChangeActivity paramReChangeActivity) {
		this.activity = paramReChangeActivity;
	}

	final ReChangeActivity activity;

	/**
	 * Closes the recharge screen.
	 */
	@Override
	public void onClick(View paramView) {
		this.activity.finish();
	}
}
