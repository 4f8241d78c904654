/*
 * A long press empties dialedNumber only and leaves the input's text alone; returning false leaves
 * the event unconsumed.
 */
package com.almetor.cloudphone.ui;

import android.view.View;

class TelFragmentClearInputLongClickListener implements
		View.OnLongClickListener {
	final TelFragment fragment;

	TelFragmentClearInputLongClickListener(TelFragment telFragment) {
		fragment = telFragment;
	}

	@Override
	public boolean onLongClick(View v) {
		fragment.dialedNumber = "";
		return false;
	}

}
