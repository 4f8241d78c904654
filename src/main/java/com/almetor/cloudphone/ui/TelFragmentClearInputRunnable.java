/*
 * Empties both the dial input's text and dialedNumber, so the two stay in step.
 */
package com.almetor.cloudphone.ui;

class TelFragmentClearInputRunnable implements Runnable {
	final TelFragment fragment;

	TelFragmentClearInputRunnable(TelFragment telFragment) {
		fragment = telFragment;
	}

	@Override
	public void run() {
		fragment.dialInput.setText("");
		fragment.dialedNumber = "";
	}

}
