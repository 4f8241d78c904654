/*
 * Shows the outcome of messages posted to Payment_ReChangeActivity's handler. Message 1 carries
 * the Alipay result string and message 2 a check result; other codes are dropped.
 */
package com.almetor.cloudphone.ui;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.almetor.cloudphone.model.PayResult;

class PaymentResultHandler extends Handler {
	PaymentResultHandler(
			Payment_ReChangeActivity paramPayment_ReChangeActivity) {
		this.activity = paramPayment_ReChangeActivity;
	}

	final Payment_ReChangeActivity activity;

	@Override
	public void handleMessage(Message paramMessage) {
		switch (paramMessage.what) {
		default:
			return;
		case 1:
			PayResult localPayResult = new PayResult(
					(String) paramMessage.obj);
			localPayResult.parse();
			String str1 = localPayResult.getResultStatus();
			// Status 9000 toasts success and 8000 a pending confirmation; every other status, null
			// included, toasts failure.
			if (TextUtils.equals(str1, "9000")) {
				Toast.makeText(this.activity, "支付成功", 0)
						.show();
				return;
			}
			if (TextUtils.equals(str1, "8000")) {
				Toast.makeText(this.activity, "支付结果确认中", 0)
						.show();
				return;
			}
			Toast.makeText(this.activity, "支付失败", 0).show();
			return;
		// Case 2 has no body and falls out of the switch to the toast below.
		case 2:
		}
		Toast.makeText(this.activity, "检查结果为：" + paramMessage.obj, 0)
				.show();
	}
}
