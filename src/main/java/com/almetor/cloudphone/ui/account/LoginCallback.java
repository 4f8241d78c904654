/*
 * Handles the login result for one account. On success it stores a LoginInfo with the activity's
 * auth type as the app account, then starts SDK initialization in forced-login mode. On failure it
 * shows the response text as a toast and closes the loading dialog.
 */
package com.almetor.cloudphone.ui.account;

import com.almetor.cloudphone.core.LoginInfo;
import com.almetor.cloudphone.common.AppConfig;
import com.almetor.cloudphone.common.util.ToastUtil;
import com.almetor.cloudphone.d.LoginListener;
import com.almetor.cloudphone.ui.SDKCoreHelper;
import com.yuntongxun.ecsdk.ECInitParams.LoginMode;

class LoginCallback implements LoginListener {

	final LoginActivity activity;
	final String        account; 

	LoginCallback(LoginActivity activity, String account) {
		this.activity = activity;
		this.account  = account;
	}

	@Override
	public void onSuccess() {
		LoginInfo loginInfo = new LoginInfo(account);
		loginInfo.setAuthType(activity.authType);
		AppConfig.setAccount(loginInfo);

		SDKCoreHelper.initWithLoginMode(activity, LoginMode.FORCE_LOGIN);
	}

	@Override
	public void onFailure(String response) {
		ToastUtil.show(response);
		activity.dismissLoadingDialog();
	}

}
