/*
 * Receives the dialog and the tapped item's zero-based position.
 */
package com.almetor.cloudphone.common.dialog;

import android.app.Dialog;

public interface OnItemSelectListener {
	public void onItemSelected(Dialog dialog, int position) ;
}
