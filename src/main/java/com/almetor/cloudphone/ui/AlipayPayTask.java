/*
 * Runs the Alipay SDK payment for the order string stored on the activity, away from the main
 * thread, and hands the returned string to the activity's handler.
 */
package com.almetor.cloudphone.ui;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

class AlipayPayTask implements Runnable {
	final OrderRequestCallback orderCallback;

	AlipayPayTask(OrderRequestCallback paramOrderRequestCallback) {
		this.orderCallback = paramOrderRequestCallback;
	}

	@Override
	public void run() {
		String str = new PayTask(
				this.orderCallback.activity).pay(this.orderCallback.activity.orderTag, true);
		Message localMessage = new Message();
		// PaymentResultHandler parses only what 1 as a payment result.
		localMessage.what = 1;
		localMessage.obj = str;
		this.orderCallback.activity.handler.sendMessage(localMessage);
	}
}
