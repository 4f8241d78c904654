/*
 * Applies the server's reply to a blacklist request: the returned number replaces the tapped row's
 * item, the list is saved to preferences and the row is animated to show the new text.
 */
package com.almetor.cloudphone.common.dialog;

import com.almetor.cloudphone.R;
import com.almetor.cloudphone.ResponseCallback;
import com.almetor.cloudphone.db.PreferenceStore;
import com.orhanobut.logger.Logger;

import org.json.JSONException;
import org.json.JSONObject;

class BlacklistCallback implements ResponseCallback {
	final BlacklistClickListener listener;
	BlacklistCallback (BlacklistClickListener listener){
		this.listener = listener;
	}
	@Override
	public void onResponse(String response) {
		try {
			JSONObject jsonobject =new JSONObject(response);
			// A reply without data.mobile throws before setItem runs, so the list, preferences and
			// row stay as they were.
			listener.adapter.setItem(listener.position,jsonobject.getJSONObject("data").getString("mobile"));
			Logger.d(listener.adapter.dialog.toString(),new Object[]{});
			// Runs after setItem, so the stored bracketed list already holds the new number.
			PreferenceStore.getInstance(listener.adapter.getContext()).setValue(R.integer.preferences_mobile_list, listener.adapter.dialog.toString());
			listener.adapter.dialog.collapseAndSetText(listener.itemView,listener.position,jsonobject.getJSONObject("data").getString("mobile"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
