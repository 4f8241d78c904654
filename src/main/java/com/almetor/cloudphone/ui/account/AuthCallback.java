/*
 * Handles the server reply to the password submitted on ConfirmPasswordActivity, reading and
 * driving that activity's fields and dialogs. In register mode a success stores the phone as the
 * current account and starts the SDK with a forced login. The loading dialog is left up for the
 * activity's onReceive to close. In reset mode a success shows a confirm dialog that leads back to
 * the login screen.
 */
package com.almetor.cloudphone.ui.account;

import com.almetor.cloudphone.HttpCallback;
import com.almetor.cloudphone.R;
import com.almetor.cloudphone.common.AppConfig;
import com.almetor.cloudphone.core.LoginInfo;
import com.almetor.cloudphone.common.dialog.GenericDialog;
import com.almetor.cloudphone.common.util.ToastUtil;
import com.almetor.cloudphone.ui.SDKCoreHelper;
import com.yuntongxun.ecsdk.ECInitParams;

class AuthCallback implements HttpCallback {
	final ConfirmPasswordActivity activity ;
	AuthCallback(ConfirmPasswordActivity activity) {
		this.activity = activity ;
	}
	@Override
	public void onSuccess(String result) {
		// isRegister and phone are read from the activity's launch extras in its onCreate.
		if(activity.isRegister) {
			LoginInfo loginInfo = new LoginInfo(activity.phone) ;
			loginInfo.setAuthType(activity.authType);
			// 保存app最后一次登录的账号和用户信息
			AppConfig.setAccount(loginInfo);
			// The loading dialog stays visible in this branch; ConfirmPasswordActivity.onReceive
			// closes it when the SDK connect broadcast arrives.
			SDKCoreHelper.initWithLoginMode(activity, ECInitParams.LoginMode.FORCE_LOGIN);
		}
		else {
			activity.dismissLoadingDialog();
			GenericDialog dialog = GenericDialog.createSingleButton(activity, "",
					activity.getString(R.string.dialog_btn_confim),
					new LoginRedirectListener(this));

			dialog.setTitle("");
			dialog.setCanceledOnTouchOutside(false);
			// The dialog cannot be cancelled, so the only way out is its button, whose listener
			// opens LoginActivity.
			dialog.setCancelable(false);
			dialog.show();
		}
	}

	@Override
	public void onFailure(String tip) {
		// Any failure closes the loading dialog before the server's tip is shown.
		activity.dismissLoadingDialog() ;
		ToastUtil.show(tip);
	}
}
