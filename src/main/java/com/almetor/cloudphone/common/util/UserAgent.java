/*
 * Assembles the header text anew on every call.
 */
package com.almetor.cloudphone.common.util;

import android.content.Context;
import android.os.Build;

import com.almetor.cloudphone.common.AppConfig;

/**
 * The User-Agent the app sends to its server: app version, system, model and device id.
 */
public class UserAgent {

	public static String getUserAgent(Context context) {
		// For example, version code 12 on Android 9 gives "CloudPhone/12 (Android 9; <model>;
		// <id>)"; a null id is printed as "null".
		return "CloudPhone/" + AppConfig.getVersionCode() + " (Android " + Build.VERSION.RELEASE + "; "
				+ Build.MODEL + "; " + DeviceUtil.getImei(context) + ")";
	}
}
