/*
 * When the loading dialog is cancelled, cancels its attached AsyncTask and allows the task's
 * thread to be interrupted; with no task it does nothing.
 */
package com.almetor.cloudphone.common.dialog;

import android.content.DialogInterface;

class LoadingCancelListener implements DialogInterface.OnCancelListener {
	final LoadingDialog dialog;

	LoadingCancelListener(LoadingDialog dialog){
		this.dialog = dialog;
	}
	@Override
	public void onCancel(DialogInterface dialogInterface) {
		if(dialog.task != null){
			dialog.task.cancel(true);
		}

	}
}
