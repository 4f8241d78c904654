/*
 * Handles the response to the verification code request. On success it disables the get-code
 * button, records the countdown start time, starts the countdown and shows a dialog that can't be
 * dismissed by back or outside taps. On failure it shows the response as a toast.
 */
package com.almetor.cloudphone.ui.account;

import com.almetor.cloudphone.R;
import com.almetor.cloudphone.common.util.ToastUtil;
import com.almetor.cloudphone.common.dialog.GenericDialog;
import com.almetor.cloudphone.HttpCallback;

import java.util.Date;

class RegisterCallback implements HttpCallback {

	final RegisterActivity activity;

	RegisterCallback(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String response) {
		activity.dismissLoadingDialog();
		activity.getCodeButton.setEnabled(false);
		// This is set before startCountdown because the countdown task measures elapsed seconds
		// from this value.
		activity.countdownStartMillis = new Date().getTime();
		activity.startCountdown();

		GenericDialog dialog = GenericDialog.createSingleButton(activity,
				"",
				activity.getString(R.string.dialog_btn_confim),
				new RegisterClearInputListener(this));
		dialog.setTitle("");
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);
		dialog.show();
	}

	@Override
	public void onFailure(String response) {
		activity.dismissLoadingDialog();
		ToastUtil.show(response);
	}

}
