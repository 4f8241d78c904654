/*
 * Hides the dial keypad when the user starts dragging the query list. On a touch scroll with the
 * keypad shown, it toggles the keypad and updates the launcher's tab icon to match.
 */
package com.almetor.cloudphone.ui;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

class TelFragmentQueryScrollListener implements OnScrollListener {
	final TelFragment fragment;

	TelFragmentQueryScrollListener(TelFragment telFragment) {
		fragment = telFragment;
	}

	/**
	 * Position changes are ignored; only the start of a drag matters.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	/**
	 * Like TelFragmentScrollListener, but toggles only when both keypadVisible and
	 * isKeypadVisible() report the keypad as shown.
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			// If either flag says the keypad is hidden, toggling would show it, so the method
			// returns instead.
			if ((!fragment.keypadVisible) || (!fragment.isKeypadVisible()))
				return;
			fragment.toggleKeypad();
			fragment.launcherActivity.updateTabIcon();
			break;
		}
	}

}
