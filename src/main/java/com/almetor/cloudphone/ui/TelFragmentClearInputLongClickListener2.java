package com.almetor.cloudphone.ui;

import android.view.View;

class TelFragmentClearInputLongClickListener2 implements
		View.OnLongClickListener {
	final TelFragment fragment;

	TelFragmentClearInputLongClickListener2(TelFragment telFragment) {
		fragment = telFragment;
	}

	/**
	 * Same as TelFragmentClearInputLongClickListener; returning false leaves the long press
	 * unconsumed.
	 */
	@Override
	public boolean onLongClick(View v) {
		fragment.dialedNumber = "";
		return false;
	}

}
