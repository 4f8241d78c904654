package com.almetor.cloudphone.ui;

import android.view.View;

class TelFragmentRefreshClickListener implements View.OnClickListener {

	final TelFragment fragment;

	TelFragmentRefreshClickListener(TelFragment telFragment) {
		fragment = telFragment;
	}

	/**
	 * Only opens the keypad; a click while it is visible does nothing.
	 */
	@Override
	public void onClick(View v) {
		if (!fragment.isKeypadVisible()) {
			fragment.toggleKeypad();
			fragment.launcherActivity.updateTabIcon();
		}
	}

}
