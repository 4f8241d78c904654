/*
 * Shows short toasts through the application context, so callers without a Context can use it;
 * showToast simply forwards to show.
 */
package com.almetor.cloudphone.common.util;

import android.widget.Toast;

import com.almetor.cloudphone.ITelApplication;

public class ToastUtil {

	public static void show(String text) {
		Toast.makeText(ITelApplication.getAppContext(), text, Toast.LENGTH_SHORT).show();
	}

	public static void show(int resId) {
		// Resolves the string resource id first, then shows the result like any other text.
		show(ITelApplication.getAppContext().getString(resId));
	}

	public static void showToast(String text) {
		show(text);
	}

	public static void showToast(int resId) {
		show(resId);
	}
}
