/*
 * Handles the order-creation HTTP reply for Payment_ReChangeActivity. It parses the body, stores
 * the order sign on the activity, then starts AlipayPayTask on a new thread, which reads that sign
 * back. Network errors and empty bodies only show a toast.
 */
package com.almetor.cloudphone.ui;

import android.text.TextUtils;

import com.almetor.cloudphone.common.util.ToastUtil;
import com.almetor.cloudphone.e.Account;
import com.google.gson.Gson;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

class OrderRequestCallback extends StringCallback {
	OrderRequestCallback(
			Payment_ReChangeActivity paramPayment_ReChangeActivity) {
		this.activity = paramPayment_ReChangeActivity;
	}

	final Payment_ReChangeActivity activity;

	@Override
	public void onError(Call paramh, Exception paramException) {
		ToastUtil.show("服务器正在卖力抢修");
	}

	@Override
	public void onResponse(String paramObject) {
		handleOrderResponse(paramObject);
	}

	public void handleOrderResponse(String paramString) {
		if (TextUtils.isEmpty(paramString)) {
			ToastUtil.show("数据为空");
		} else {
			Gson localk = new Gson();
			Account localAccount = (Account) localk.fromJson(paramString,
					Account.class);
			// A token of "true" is the success flag; any other value, or a JSON parse error, ends
			// with no message to the user.
			if (localAccount.getToken().equals("true")) {
				try {
					JSONObject localJSONObject1 = new JSONObject(paramString);
					JSONObject localJSONObject2 = localJSONObject1
							.getJSONObject("data");
					// Set before the thread starts because AlipayPayTask reads orderTag.
					this.activity.orderTag = localJSONObject2
							.getString("str_order_sign");
					AlipayPayTask localAlipayPayTask = new AlipayPayTask(this);
					new Thread(localAlipayPayTask).start();
					return;
				} catch (JSONException localJSONException) {
					localJSONException.printStackTrace();
				}
			}
		}
	}
}
