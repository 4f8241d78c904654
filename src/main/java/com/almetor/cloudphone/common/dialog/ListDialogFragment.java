/*
 * Support-library dialog fragment that builds a cancelable AlertDialog, adding the title only when
 * one is set and the list only when it has entries, with taps passed to the stored listener.
 */
package com.almetor.cloudphone.common.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

public class ListDialogFragment extends DialogFragment {
	private String title;
	private String[] items;
	private DialogInterface.OnClickListener listener;
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Use the Builder class for convenient dialog construction
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		if (title != null) {
			builder.setTitle(title);
		}
		if (items != null && items.length > 0) {
			builder.setItems(items, listener);
		}
		builder.setCancelable(true);
		// Create the AlertDialog object and return it
		return builder.create();
	}
	
	

	
	
	
}
