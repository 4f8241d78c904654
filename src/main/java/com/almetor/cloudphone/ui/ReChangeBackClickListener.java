/*
 * Finishes ReChangeActivity when the view it is bound to is clicked, regardless of which view.
 */
package com.almetor.cloudphone.ui;

import android.view.View;

class ReChangeBackClickListener implements View.OnClickListener {
	ReChangeBackClickListener(ReChangeActivity activity) {
		this.activity = activity;
	}

	final ReChangeActivity activity;

	@Override
	public void onClick(View view) {
		this.activity.finish();
	}
}
