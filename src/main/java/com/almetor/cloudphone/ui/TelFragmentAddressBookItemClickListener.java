/*
 * Opens the phone chooser for the tapped search result. A position equal to queryResults.size(),
 * the row after the results, opens it for dialedNumber under an unknown-user label.
 */
package com.almetor.cloudphone.ui;

import android.view.View;
import android.widget.AdapterView;

import com.almetor.cloudphone.common.AppConfig;

class TelFragmentAddressBookItemClickListener implements AdapterView.OnItemClickListener {
	final TelFragment fragment;

	TelFragmentAddressBookItemClickListener(TelFragment theFragment) {
		fragment = theFragment;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View itemView,
			int position, long rowId) {
		// Example: with 3 results, positions 0 to 2 use a contact's name and phone, and position 3
		// uses dialedNumber.
		if (position != fragment.queryResults.size()) {
			AppConfig.showPhoneChooser(fragment.getHostContext(),
					fragment.queryResults.get(position).getName(),
					fragment.queryResults.get(position).getPhone());
		} else {
			AppConfig.showPhoneChooser(fragment.getHostContext(), "未知用户",
					fragment.dialedNumber);
		}
	}

}
