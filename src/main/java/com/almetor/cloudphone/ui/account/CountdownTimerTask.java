/*
 * Timer tick that posts the activity's countdown task to its handler, so button updates run on the
 * handler's thread.
 */
package com.almetor.cloudphone.ui.account;

import java.util.TimerTask;

class CountdownTimerTask extends TimerTask {

	final RegisterActivity activity;

	CountdownTimerTask(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.getHandler().post(this.activity.countdownTask);
	}

}
