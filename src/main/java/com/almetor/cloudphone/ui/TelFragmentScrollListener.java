/*
 * When a touch scroll begins while the keypad is shown, toggles the keypad and refreshes the tab
 * icon; other scroll states and positions are ignored.
 */
package com.almetor.cloudphone.ui;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

class TelFragmentScrollListener implements OnScrollListener {
	final TelFragment fragment;

	TelFragmentScrollListener(TelFragment telFragment) {
		fragment = telFragment;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			// Returning here keeps a scroll from toggling a hidden keypad open.
			if (!fragment.keypadVisible)
				return;
			fragment.toggleKeypad();
			fragment.launcherActivity.updateTabIcon();
			break;
		}
	}

}
