/*
 * Reacts to a pick in the chooser dialog by saving that entry through saveDefaultTel and starting
 * a voice call.
 */
package com.almetor.cloudphone.common;

import android.app.Dialog;
import android.content.Context;

import com.almetor.cloudphone.common.dialog.OnItemSelectListener;
import com.yuntongxun.ecsdk.ECVoIPCallManager;

import java.util.ArrayList;

final class PhoneSelectListener implements OnItemSelectListener {

	final ArrayList phoneList;
	final Context context;
	final String callName;
	final String callNumber;

	PhoneSelectListener(ArrayList phoneList, Context context,
			String callName, String callNumber) {
		this.phoneList = phoneList;
		this.context = context;
		this.callName = callName;
		this.callNumber = callNumber;
	}

	@Override
	public void onItemSelected(Dialog dialog, int position) {
		// The entry must be a String; the call dials callNumber, not the picked entry, and the
		// dialog is left open.
		AppConfig.saveDefaultTel((String) phoneList.get(position));
		AppConfig.startVoipCall(context, ECVoIPCallManager.CallType.VOICE, callName,
				callNumber, false);
	}

}
