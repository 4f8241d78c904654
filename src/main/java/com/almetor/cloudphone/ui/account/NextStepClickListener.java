/*
 * Validates the two password entries on ConfirmPasswordActivity and passes the password to
 * submitPassword only when every check passes.
 */
package com.almetor.cloudphone.ui.account;

import android.text.TextUtils;
import android.view.View;

import com.almetor.cloudphone.R;
import com.almetor.cloudphone.common.util.ToastUtil;


class NextStepClickListener implements View.OnClickListener {
	
	
	final ConfirmPasswordActivity activity ;
	
	NextStepClickListener(ConfirmPasswordActivity activity) {
		this.activity = activity ;
	}

	@Override
	public void onClick(View v) {
		// Acts only on the next button; clicks from any other view are ignored.
		if (v == activity.nextButton) {
			String password = activity.passwordEdit.getText().toString();
			String confirm = activity.confirmEdit.getText().toString();
			// Checks run in order: empty, shorter than 6 characters, then mismatch. Each failure
			// shows a toast, focuses the field to fix and stops.
			if (password == null || TextUtils.isEmpty(password) || password.length() < 1) {
				ToastUtil.show(R.string.register_need_input_password);
				activity.passwordEdit.requestFocus();
				return;
			}
			// For example, 'abc12' (5 characters) stops here, while 'abc123' goes on to the match
			// check.
			if (password.length() < 6) {
				ToastUtil.show(R.string.register_need_input_password_length);
				activity.passwordEdit.requestFocus();
				return;
			}
			// The comparison is exact and case-sensitive, with no trimming of either entry.
			if (!password.equals(confirm)) {
				ToastUtil.show(R.string.register_input_plz_confirm_password);
				activity.confirmEdit.requestFocus();
				return;
			}
			activity.submitPassword(password);
		}
	}
}
