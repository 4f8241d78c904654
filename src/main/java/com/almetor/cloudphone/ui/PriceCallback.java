/*
 * Receives the price reply for ReChangeActivity, stores its price field as the ratio, then builds
 * the views and binds the listeners. A parse failure leaves the screen unbuilt, and onFailure only
 * toasts the tip.
 */
package com.almetor.cloudphone.ui;

import org.json.JSONException;
import org.json.JSONObject;

import com.almetor.cloudphone.common.util.ToastUtil;

class PriceCallback implements com.almetor.cloudphone.HttpCallback {
	PriceCallback(ReChangeActivity activity) {
		this.activity = activity;
	}

	final ReChangeActivity activity;

	@Override
	public void onFailure(String tip) {
		ToastUtil.show(tip);
	}

	@Override
	public void onSuccess(String response) {
		try {
			JSONObject json = new JSONObject(response);
			this.activity.ratio = json.getDouble("price");
			this.activity.initViews();
			this.activity.bindClickListeners();
			return;
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
