/*
 * Button listener for the success dialog shown in ConfirmPasswordActivity.onReceive; pressing it
 * calls goToLauncher, which opens LauncherActivity and finishes the confirm screen.
 */
package com.almetor.cloudphone.ui.account;

import android.content.DialogInterface;

  class LauncherDialogListener implements DialogInterface.OnClickListener {
    	
    	final ConfirmPasswordActivity activity ;
    	
    	LauncherDialogListener(ConfirmPasswordActivity activity) {
    		this.activity = activity ;
    	}
    	@Override
		public void onClick(DialogInterface dialog, int which) {
			activity.goToLauncher();
		}
	}
