/*
 * Handles taps in the fragment's more-menu. It first calls accessShowMoreMenu with the tapped
 * view, then matches the item's title against three string resources. Exit opens a logout warning
 * dialog whose listener performs the logout. The other two titles start ReChangeActivity or
 * ConversationListActivity.
 */
package com.almetor.cloudphone.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.almetor.cloudphone.R;
import com.almetor.cloudphone.common.dialog.GenericDialog;

class TelFragmentMenuItemClickListener implements AdapterView.OnItemClickListener {
	final TelFragment fragment;

	TelFragmentMenuItemClickListener(TelFragment telFragment) {
		fragment = telFragment;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view,
			int position, long rowId) {
		TelFragment.accessShowMoreMenu(fragment, view);
		// Matching uses the displayed title, so a title equal to none of the three strings does
		// nothing beyond the accessShowMoreMenu call.
		String item = fragment.moreMenuItems[position].getTitle();
		if (fragment.getString(R.string.main_plus_exit).equals(item)) {
			GenericDialog dialog = GenericDialog.createFromResources(
					fragment.getHostContext(),
					R.string.settings_logout_warning_tip, null,
					new TelFragmentLogoutDialogListener(this));
			dialog.setTitle(R.string.settings_logout);
			dialog.show();
		} else if (fragment.getString(R.string.main_plus_money).equals(item)) {
			Intent intent = new Intent(fragment.getHostContext(),
					ReChangeActivity.class);
			fragment.startIntent(intent);
		} else if (fragment.getString(R.string.main_plus_record).equals(item)) {
			Intent intent = new Intent(fragment.getHostContext(),
					ConversationListActivity.class);
			fragment.startIntent(intent);
		}
	}

}
