/*
 * Button handler for the no-balance dialog. It dismisses the dialog, clears noBalanceDialog so a
 * later one can be built, releases the screen's callId through VoIPCallHelper, then closes the
 * screen.
 */
package com.almetor.cloudphone.ui.voip;

import android.content.DialogInterface;

class CallDialogConfirmListener implements
		android.content.DialogInterface.OnClickListener {

	final VoIPCallActivity activity;

	CallDialogConfirmListener(VoIPCallActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.noBalanceDialog = null;
		VoIPCallHelper.releaseCall(activity.callId);
		activity.finish();
	}

}
