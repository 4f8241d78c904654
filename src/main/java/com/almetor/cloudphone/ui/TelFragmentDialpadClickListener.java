/*
 * A click only opens the keypad: a hidden keypad is toggled and the tab icon refreshed, while a
 * visible one is left as it is.
 */
package com.almetor.cloudphone.ui;

import android.view.View;

class TelFragmentDialpadClickListener implements View.OnClickListener {
	final TelFragment fragment;

	TelFragmentDialpadClickListener(TelFragment telFragment) {
		fragment = telFragment;
	}

	@Override
	public void onClick(View v) {
		if (!fragment.isKeypadVisible()) {
			fragment.toggleKeypad();
			fragment.launcherActivity.updateTabIcon();
		}
	}

}
