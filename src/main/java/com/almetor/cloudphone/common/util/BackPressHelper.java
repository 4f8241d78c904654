/*
 * Callers check isSecondPress and, when it is false, call recordPress. recordPress raises
 * exitPending and schedules ResetFlagTask on the main looper after 2000 ms.
 */
package com.almetor.cloudphone.common.util;

import android.os.Handler;
import android.os.Looper;

/**
 * A second back press within two seconds of the first one counts as a request to exit.
 */
public class BackPressHelper {

	boolean exitPending = false;
	private final Handler handler = new Handler(Looper.getMainLooper());

	public boolean isSecondPress() {
		return exitPending;
	}

	public void recordPress() {
		exitPending = true;
		handler.postDelayed(new ResetFlagTask(this), 2000L);
	}
}
