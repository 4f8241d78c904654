/*
 * Checks the running device's API level; isBelow(14) is true on API 13 and older.
 */
package com.almetor.cloudphone.common;

import android.os.Build;

public class ApiLevel {

	public static boolean isBelow(int level) {
		return Build.VERSION.SDK_INT < level;
	}
}
