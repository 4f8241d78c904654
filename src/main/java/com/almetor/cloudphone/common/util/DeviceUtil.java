/*
 * Reads device identity from the platform; UserAgent uses getImei to build the request header.
 */
package com.almetor.cloudphone.common.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

public class DeviceUtil {

	/**
	 * The phone's IMEI, or the Android id where the phone does not hand it out.
	 */
	public static String getImei(Context context) {
		String imei = null;
		try {
			// Without READ_PHONE_STATE, this call throws SecurityException; the exception is
			// logged and handled like a null id.
			imei = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
		} catch (SecurityException e) {
			CloudLog.logWarn(e.toString());
		}
		if (imei == null) {
			imei = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		}
		return imei;
	}

	public static String getMobileModel(Context context) {
		return Build.MODEL;
	}
}
