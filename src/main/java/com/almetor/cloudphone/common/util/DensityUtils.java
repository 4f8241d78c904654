/*
 * Small conversions used for layout and color display.
 */
package com.almetor.cloudphone.common.util;

import android.content.Context;
import android.text.TextUtils;

public class DensityUtils {

	public static int dipToPx(Context context, float dip) {
		// Adding 0.5 before truncating rounds the result: at density 2.0, 10.3 dip gives 21.
		return (int) (dip * DisplayUtils.getDensity(context) + 0.5f);
	}

	/**
	 * e.g. 0xffd75f5f gives "#d75f5f".
	 */
	public static String toColorString(int color) {
		// Masking drops the alpha byte, and %06x keeps leading zeros, so 0xff00000a gives
		// "#00000a".
		return String.format("#%06x", color & 0xffffff);
	}

	public static boolean isEmpty(String text) {
		return TextUtils.isEmpty(text);
	}
}
