/*
 * Handles taps on the launcher's tabs. Only position 0 reacts: its page is cast to TelFragment,
 * its keypad is toggled, and then the tab icon is refreshed to match.
 */
package com.almetor.cloudphone.ui;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

/**
 * A tap on the dial tab shows or hides the keypad.
 */
class TabClickListener implements SmartTabLayout.OnTabClickListener {

	final LauncherActivity activity;

	TabClickListener(LauncherActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTabClicked(int position) {
		if (position == 0) {
			((TelFragment) activity.pagerAdapter.getPage(0)).toggleKeypad();
			activity.updateTabIcon();
		}
	}
}
