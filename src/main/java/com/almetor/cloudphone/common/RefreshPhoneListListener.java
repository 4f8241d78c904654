/*
 * The refresh button's handler: it requests the phone list from the same endpoint as the first
 * load and lets RefreshPhoneListCallback update the clicked dialog.
 */
package com.almetor.cloudphone.common;

import android.content.Context;
import android.content.DialogInterface;

import com.almetor.cloudphone.HttpRequest;

final class RefreshPhoneListListener implements DialogInterface.OnClickListener {

	final Context context;

	RefreshPhoneListListener(Context context) {
		this.context = context;
	}

	@Override
	public void onClick(final DialogInterface dialog, int which) {
		HttpRequest.send(
				"http://phone-list.example/index.php?s=/Home/Phone/getPhone",
				context, new RefreshPhoneListCallback(this, dialog));
	}

}
