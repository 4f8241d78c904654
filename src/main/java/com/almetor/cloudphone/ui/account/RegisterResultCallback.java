/*
 * Handles the result of submitting the phone number and code for registration. Success closes the
 * loading dialog, launches the password confirmation screen with the instance type and phone
 * number, and finishes the register screen. Failure shows the response in a dialog that can't be
 * cancelled, whose only button clears the verification code.
 */
package com.almetor.cloudphone.ui.account;

import android.content.Intent;

import com.almetor.cloudphone.R;
import com.almetor.cloudphone.common.dialog.GenericDialog;
import com.almetor.cloudphone.HttpCallback;

class RegisterResultCallback implements HttpCallback {

	final RegisterActivity activity;
	final boolean          instanceType;
	final String           phoneNo;

	RegisterResultCallback(RegisterActivity activity, boolean instanceType,
			String phone) {
		
		this.activity     = activity;
		this.instanceType = instanceType;
		this.phoneNo      = phone;
	}

	@Override
	public void onSuccess(String response) {
		activity.dismissLoadingDialog();
		Intent intent = new Intent(activity, ConfirmPasswordActivity.class);
		intent.putExtra("instance__type__", instanceType);
		intent.putExtra("phone_no", phoneNo);
		activity.startActivity(intent);
		// Finishing after the launch means back from the confirmation screen does not return here.
		activity.finish();
	}

	@Override
	public void onFailure(String response) {
		activity.dismissLoadingDialog();
		GenericDialog dialog = GenericDialog.createSingleButton(activity,
				response,
				activity.getString(R.string.dialog_btn_confim),
				new RegisterErrorListener(this));
		dialog.setTitle("");
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);
		dialog.show();
	}

}
