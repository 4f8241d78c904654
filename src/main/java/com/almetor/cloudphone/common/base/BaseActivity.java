/*
 * Activity base that gives subclasses a shared Handler and a short route to HttpRequest.request.
 */
package com.almetor.cloudphone.common.base;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;

import com.almetor.cloudphone.HttpCallback;
import com.almetor.cloudphone.HttpRequest;

import java.util.Map;

/**
 * Base of the app's screens: a handler on the main thread and requests to the server.
 */
public class BaseActivity extends Activity {

	/**
	 * Created along with the activity, so it binds to the looper of the thread that constructs the
	 * activity.
	 */
	private final Handler handler = new Handler();

	public Handler getHandler() {
		return handler;
	}

	public Resources getAppResources() {
		return getApplicationContext().getResources();
	}

	protected void postRequest(String url, Map<String, String> params, Context context, HttpCallback callback) {
		// The context is passed through to build the User-Agent; it need not be this activity.
		HttpRequest.request(url, params, context, callback);
	}
}
