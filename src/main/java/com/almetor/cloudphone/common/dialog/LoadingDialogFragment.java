/*
 * Framework dialog fragment that returns an indeterminate ProgressDialog, setting the title and
 * message only when they are non-null. The dialog is not cancelled by touches outside it.
 */
package com.almetor.cloudphone.common.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.os.Bundle;

public class LoadingDialogFragment extends DialogFragment {
	private String title;
	private String message;
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		ProgressDialog progressDialog = new ProgressDialog(getActivity());
		progressDialog.setIndeterminate(true);
		if(title != null){
			progressDialog.setTitle(title);
		}
		if(message != null){
			progressDialog.setMessage(message);
		}
		progressDialog.setCanceledOnTouchOutside(false);
		// Create the AlertDialog object and return it
		return progressDialog;
	}
	
	

	
	
	
}
