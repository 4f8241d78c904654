/*
 * Opens the phone chooser for the tapped call-list row, passing the caller name and number of the
 * fragment.callList entry at the same position.
 */
package com.almetor.cloudphone.ui;

import android.view.View;
import android.widget.AdapterView;

import com.almetor.cloudphone.common.AppConfig;

class TelFragmentContactItemClickListener implements AdapterView.OnItemClickListener {
	final TelFragment fragment;

	TelFragmentContactItemClickListener(TelFragment telFragment) {
		fragment = telFragment;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View itemView,
			int position, long rowId) {
		AppConfig.showPhoneChooser(fragment.getHostContext(),
				fragment.callList.get(position).getFromName(),
				fragment.callList.get(position).getFromUser());
	}

}
