/*
 * Applies a refetched phone list: the database store's cached text is overwritten and the open
 * dialog's items are replaced.
 */
package com.almetor.cloudphone.common;

import android.content.DialogInterface;

import com.almetor.cloudphone.R;
import com.almetor.cloudphone.ResponseCallback;
import com.almetor.cloudphone.common.dialog.ListDialog;
import com.almetor.cloudphone.common.util.GsonHolder;
import com.almetor.cloudphone.db.PreferenceStore;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

class RefreshPhoneListCallback implements ResponseCallback {
	final RefreshPhoneListListener outer;
	final DialogInterface dialog;

	RefreshPhoneListCallback(RefreshPhoneListListener outer,
			DialogInterface dialog) {
		this.outer = outer;
		this.dialog = dialog;
	}

	@Override
	public void onResponse(String json) {
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(json);
			GsonHolder gson = new GsonHolder();
			// Store first, then swap items on the dialog, which must be the ListDialog from
			// showPhoneDialog for the cast; AppConfig.phoneList keeps the first-loaded list.
			PreferenceStore.getInstance(AppConfig.getContext()).setValue(
					R.integer.preferences_mobile_list,
					jsonObject.getString("data"));
			((ListDialog) dialog).setItems((ArrayList) gson.fromJson(
					jsonObject.getString("data"), ArrayList.class));
		} catch (JSONException e) {
			// A malformed body leaves both the cache and the dialog as they were.
			e.printStackTrace();
		}
	}

}
