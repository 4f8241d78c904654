/*
 * Application subclass that stores itself in a static field during onCreate, so helpers such as
 * ToastUtil can reach a Context without being passed one. Before onCreate has run, getInstance and
 * getContext return null and getAppContext throws.
 */
package com.almetor.cloudphone;

import android.app.Application;
import android.content.Context;

import com.almetor.cloudphone.common.AppConfig;
import com.almetor.cloudphone.common.util.ImageLoaderHelper;

/**
 * The application: sets up AppConfig and the image loader when the process starts.
 */
public class ITelApplication extends Application {

	private static ITelApplication instance;

	public static ITelApplication getInstance() {
		return instance;
	}

	public static Context getContext() {
		return instance;
	}

	public static Context getAppContext() {
		return instance.getApplicationContext();
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		AppConfig.init(this);
		ImageLoaderHelper.initImageLoader(this);
	}
}
