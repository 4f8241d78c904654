/*
 * When the dialog calls back, resets the fragment's queryPosition to 0 and logs out through
 * TelFragment.accessLogout with false. It reaches the fragment through the menu listener that
 * created it.
 */
package com.almetor.cloudphone.ui;

import android.content.DialogInterface;

class TelFragmentLogoutDialogListener implements
		DialogInterface.OnClickListener {
	final TelFragmentMenuItemClickListener menuListener;

	TelFragmentLogoutDialogListener(TelFragmentMenuItemClickListener menuListener) {
		this.menuListener = menuListener;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int which) {
		menuListener.fragment.queryPosition = 0;
		TelFragment.accessLogout(menuListener.fragment, false);
	}

}
