/*
 * Shows the login screen's clear-phone button while the phone input holds text.
 */
package com.almetor.cloudphone.ui.account;

import android.view.View;

import com.almetor.cloudphone.common.util.DensityUtils;
import com.almetor.cloudphone.common.util.KeypadListener;

class LoginInputVisibilityWatcher implements KeypadListener {

	final LoginActivity activity;

	LoginInputVisibilityWatcher(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTextChanged(CharSequence s) {
		String phone = s.toString();
		// INVISIBLE rather than GONE keeps the button's space in the layout, so the row does not
		// shift as text comes and goes.
		activity.clearPhoneButton
				.setVisibility(DensityUtils.isEmpty(phone) ? View.INVISIBLE
						: View.VISIBLE);
	}

}
