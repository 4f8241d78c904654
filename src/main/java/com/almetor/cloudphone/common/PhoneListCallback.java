/*
 * Handles the first fetch of the phone list: reads the response's data field, keeps it in
 * AppConfig.phoneList and the database store, then opens the chooser dialog.
 */
package com.almetor.cloudphone.common;

import android.content.Context;

import com.almetor.cloudphone.R;
import com.almetor.cloudphone.ResponseCallback;
import com.almetor.cloudphone.common.util.GsonHolder;
import com.almetor.cloudphone.db.PreferenceStore;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

final class PhoneListCallback implements ResponseCallback {
	final Context context;
	final String callName;
	final String callNumber;

	PhoneListCallback(Context context, String callName, String callNumber) {
		this.context = context;
		this.callName = callName;
		this.callNumber = callNumber;
	}

	@Override
	public void onResponse(String json) {
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(json);

			// getString yields the data field's JSON text even when it is an array, and Gson
			// parses that text into the list.
			AppConfig.phoneList = (ArrayList) new GsonHolder().fromJson(jsonObject
					.getString("data"), ArrayList.class);

			// Caching the raw text makes the next showPhoneChooser skip the request.
			PreferenceStore.getInstance(AppConfig.getContext())
					.setValue(R.integer.preferences_mobile_list,
							jsonObject.getString("data"));

			AppConfig.showPhoneDialog(context, AppConfig.phoneList, callName,
					callNumber);

		} catch (JSONException e) {
			// A malformed body or missing data field ends here: nothing is cached and no dialog
			// opens.
			e.printStackTrace();
		}
	}

}
