package com.almetor.cloudphone.ui;

import org.json.JSONException;
import org.json.JSONObject;

import com.almetor.cloudphone.common.util.ToastUtil;

class PriceCallback implements com.almetor.cloudphone.HttpCallback {
	PriceCallback(ReChangeActivity paramReChangeActivity) {
		this.activity = paramReChangeActivity;
	}

	final ReChangeActivity activity;

	@Override
	public void onFailure(String paramString) {
		ToastUtil.show(paramString);
	}

	@Override
	public void onSuccess(String paramString) {
		try {
			JSONObject localJSONObject = new JSONObject(paramString);
			// The ratio is assigned before the views are built and listeners bound. Malformed JSON
			// or a missing "price" skips all three steps.
			this.activity.ratio = localJSONObject.getDouble("price");
			this.activity.initViews();
			this.activity.bindClickListeners();
			return;
		} catch (JSONException localJSONException) {
			localJSONException.printStackTrace();
		}
	}
}
