/*
 * A single click handler for the register screen that acts on whichever view was tapped. The
 * license label toggles the checkbox, the clear button empties the phone field, next submits the
 * phone and code, and get-code hands off to the activity.
 */
package com.almetor.cloudphone.ui.account;

import android.view.View;

import com.almetor.cloudphone.R;
import com.almetor.cloudphone.common.util.ToastUtil;

class RegisterClickListener implements android.view.View.OnClickListener {

	final RegisterActivity activity;

	RegisterClickListener(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (v == activity.licenseApplyText) {
			activity.licenseCheck
					.setChecked(!activity.licenseCheck.isChecked());
		} else if (v == activity.licenseText) {

		} else if (v == activity.clearPhoneButton) {
			activity.phoneEdit.setText(null);
		} else if (v == activity.nextButton) {
			activity.verifyCode = activity.verifyEdit.getText().toString();
			activity.phone = activity.phoneEdit.getText().toString();
			// An empty code shows a prompt toast and returns without submitting.
			if (activity.verifyCode == null || activity.verifyCode.length() == 0) {
				ToastUtil.show(R.string.register_input_certificate_code);
				return;
			}
			activity.submitVerifyCode(activity.phone, activity.verifyCode,
					activity.isRegister);
		} else if (v == activity.getCodeButton) {
			activity.onGetCodeClicked();
		}
	}

}
