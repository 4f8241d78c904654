/*
 * Touch listener on the login input fields that schedules scrollToBottom on every touch event; it
 * returns false, so the field still handles the touch normally.
 */
package com.almetor.cloudphone.ui.account;

import android.view.MotionEvent;
import android.view.View;

class ScrollTouchListener implements View.OnTouchListener {
	
	final LoginActivity activity ;
	
	ScrollTouchListener(LoginActivity activity) {
		this.activity = activity ;
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		activity.scrollToBottom();
		return false;
	}
}
