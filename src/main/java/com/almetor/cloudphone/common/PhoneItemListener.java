/*
 * Holds the phone list and context the chooser dialog passes it and declares no methods of its
 * own.
 */
package com.almetor.cloudphone.common;

import android.content.Context;

import com.almetor.cloudphone.common.dialog.ListCallback;

import java.util.ArrayList;

final class PhoneItemListener implements ListCallback {

	final ArrayList phoneList;
	final Context context;

	PhoneItemListener(ArrayList phoneList, Context context) {
		this.phoneList = phoneList;
		this.context = context;
	}

}
