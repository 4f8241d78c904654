/*
 * Delayed task from LoginActivity.scrollToBottom that scrolls the login scroll view down by its
 * own height, toward the bottom of its content.
 */
package com.almetor.cloudphone.ui.account;

class ScrollRunnable implements Runnable {

	final LoginActivity activity ;
	
	ScrollRunnable(LoginActivity activity) {
		this.activity = activity ;
	}
	@Override
	public void run() {
		activity.scrollView.scrollTo(0, activity.scrollView.getHeight());
	}
}
