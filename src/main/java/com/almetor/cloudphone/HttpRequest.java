/*
 * Builds OkHttpUtils requests for the server and routes each answer to one of two callback styles.
 * Every public method ends in the private send, which sets the URL, the User-Agent header and the
 * form params, then executes the request with an Answer. Each Answer holds exactly one non-null
 * callback. When the answer arrives, that callback decides whether the raw text is passed through
 * or whether the JSON status is checked first.
 */
package com.almetor.cloudphone;

import android.content.Context;

import com.almetor.cloudphone.common.util.CloudLog;
import com.almetor.cloudphone.common.util.UserAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.OkHttpRequestBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

import okhttp3.Call;

/**
 * Requests to the app's server. They run asynchronously and answer on the main thread; the
 * client keeps the server's session cookie between requests. Every request carries the app's
 * User-Agent.
 */
public class HttpRequest {

	private static final String TAG = "HttpRequest";

	/**
	 * Posts the params; the callback gets onSuccess when the answer's status is true, else
	 * onFailure with the server's message.
	 */
	public static void request(String url, Map<String, String> params, Context context, HttpCallback callback) {
		// Only httpCallback is set, so Answer parses the JSON status before calling back.
		send(OkHttpUtils.post(), url, params, context, new Answer(null, callback));
	}

	/**
	 * Posts the params and hands the raw answer on.
	 */
	public static void post(String url, Map<String, String> params, Context context, ResponseCallback callback) {
		send(OkHttpUtils.post(), url, params, context, new Answer(callback, null));
	}

	public static void send(String url, Context context, ResponseCallback callback) {
		// Posts with no params; send skips the param loop when params is null.
		post(url, null, context, callback);
	}

	public static void get(String url, Map<String, String> params, Context context, HttpCallback callback) {
		// Same status handling as request, but built on a GET builder.
		send(OkHttpUtils.get(), url, params, context, new Answer(null, callback));
	}

	private static void send(OkHttpRequestBuilder<?> builder, String url, Map<String, String> params, Context context,
			Answer answer) {
		// The User-Agent is rebuilt for every request, which reads the device id each time.
		builder.url(url).addHeader("User-Agent", UserAgent.getUserAgent(context));
		if (params != null) {
			for (Map.Entry<String, String> param : params.entrySet()) {
				builder.addParams(param.getKey(), param.getValue());
			}
		}
		builder.build().execute(answer);
	}

	private static class Answer extends StringCallback {
		private final ResponseCallback responseCallback;
		private final HttpCallback httpCallback;

		Answer(ResponseCallback responseCallback, HttpCallback httpCallback) {
			this.responseCallback = responseCallback;
			this.httpCallback = httpCallback;
		}

		@Override
		public void onError(Call call, Exception e) {
			CloudLog.logError(TAG, "request failed: " + e);
			// Network errors reach only status-checked callers; a raw ResponseCallback hears
			// nothing when the request fails.
			if (httpCallback != null) {
				httpCallback.onFailure("网络连接失败，请稍后再试");
			}
		}

		@Override
		public void onResponse(String response) {
			// A raw callback takes precedence and receives the text even when it is not JSON.
			if (responseCallback != null) {
				responseCallback.onResponse(response);
				return;
			}
			try {
				JSONObject json = new JSONObject(response);
				// status is compared as text, so both JSON true and the string "true" succeed; a
				// missing status gives "" and counts as failure.
				if ("true".equals(json.optString("status"))) {
					httpCallback.onSuccess(response);
				} else {
					// A missing msg field gives an empty tip.
					httpCallback.onFailure(json.optString("msg"));
				}
			} catch (JSONException e) {
				// Answer text that is not a JSON object ends here with a fixed error message.
				httpCallback.onFailure("服务器数据错误");
			}
		}
	}
}
