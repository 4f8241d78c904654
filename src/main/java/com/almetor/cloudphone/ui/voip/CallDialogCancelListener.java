/*
 * Button handler for the no-balance dialog. It closes the call screen and clears noBalanceDialog,
 * and unlike the confirm handler it does not call VoIPCallHelper.releaseCall.
 */
package com.almetor.cloudphone.ui.voip;

import android.content.DialogInterface;

class CallDialogCancelListener implements
		android.content.DialogInterface.OnClickListener {

	final VoIPCallActivity activity;

	CallDialogCancelListener(VoIPCallActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
		activity.noBalanceDialog = null;
		dialog.dismiss();
	}

}
