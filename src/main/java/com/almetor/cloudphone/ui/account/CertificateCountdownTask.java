/*
 * Refreshes the get-code button text with the seconds left in a 60-second countdown measured from
 * the activity's start time. Once 60 seconds have passed it restores the short label, re-enables
 * the button and cancels and clears the activity's timer.
 */
package com.almetor.cloudphone.ui.account;

import com.almetor.cloudphone.R;

import java.util.Date;

class CertificateCountdownTask implements Runnable {

	final RegisterActivity activity;

	CertificateCountdownTask(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		String format = activity.getAppResources().getString(
				R.string.for_register_reget_certificat_code);
		long now = new Date().getTime();
		long delta = (now - activity.countdownStartMillis) / 1000;
		// Every "60" in the resource string is replaced with the remaining count; e.g. 23 elapsed
		// seconds shows 37.
		String text = format.replaceAll(String.valueOf(60L),
				String.valueOf(60L - delta));
		activity.getCodeButton.setText(text);
		if (delta >= 60) {
			activity.getCodeButton
					.setText(R.string.for_register_reget_certificat_code_short);
			activity.getCodeButton.setEnabled(true);
			activity.countdownTimer.cancel();
			activity.countdownTimer = null;
		}
	}

}
