/*
 * Logout listener that closes the fragment's loading dialog, clears the cached login and logs the
 * SDK out whatever the result. It passes the autoLogin flag fixed at construction on to
 * SDKCoreHelper.logout.
 */
package com.almetor.cloudphone.ui;

import com.almetor.cloudphone.d.LogoutListener;

class TelFragmentLogoutCallback implements LogoutListener {
	final TelFragment fragment;
	final boolean autoLogin;

	TelFragmentLogoutCallback(TelFragment telFragment, boolean autoLogin) {
		fragment = telFragment;
		this.autoLogin = autoLogin;
	}

	/**
	 * Success and failure are handled alike: loading is dismissed, the login cache is cleared, and
	 * the SDK logs out with the stored autoLogin flag.
	 */
	@Override
	public void onSuccess() {
		fragment.dismissLoading();
		TelFragment.clearLoginCache();
		SDKCoreHelper.logout(autoLogin);

	}

	@Override
	public void onFailure(String error) {
		// The error text is not used.
		fragment.dismissLoading();
		TelFragment.clearLoginCache();
		SDKCoreHelper.logout(autoLogin);
	}

}
