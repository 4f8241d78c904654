/*
 * Handles each keypad text change by storing the text as pendingNumber and showing the dial input
 * in place of the title while it is not empty. A non-empty number also shows the query list
 * instead of the call list, fills the footer, and starts a TelFragmentSearchTask. That task reads
 * pendingNumber when it runs, so fast typing can leave several searches running.
 */
package com.almetor.cloudphone.ui;

import android.view.View;

import com.almetor.cloudphone.common.util.DensityUtils;
import com.almetor.cloudphone.common.util.KeypadListener;

class TelFragmentSearchTextWatcher implements KeypadListener {
	final TelFragment fragment;

	TelFragmentSearchTextWatcher(TelFragment telFragment) {
		fragment = telFragment;
	}

	@Override
	public void onTextChanged(CharSequence c) {
		fragment.pendingNumber = c.toString();

		if (fragment.pendingNumber == null || fragment.pendingNumber.equals("")) {
			fragment.dialInput.setVisibility(View.GONE);
			fragment.titleText.setVisibility(View.VISIBLE);
		} else {
			fragment.dialInput.setVisibility(View.VISIBLE);
			fragment.titleText.setVisibility(View.GONE);
		}

		if (!DensityUtils.isEmpty(fragment.pendingNumber)) {
			fragment.queryListView.setVisibility(View.VISIBLE);
			fragment.callListView.setVisibility(View.GONE);
			fragment.footerPhoneText.setText(fragment.pendingNumber);
			// 查询电话
			new TelFragmentSearchTask(fragment).execute((Object[]) new Void[0]);
		} else {
			fragment.queryListView.setVisibility(View.GONE);
			fragment.callListView.setVisibility(View.VISIBLE);
		}

	}

}
