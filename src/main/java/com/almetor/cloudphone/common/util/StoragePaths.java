/*
 * Path of the iTel folder under the external storage root; nothing is created here.
 */
package com.almetor.cloudphone.common.util;

import android.os.Environment;

public class StoragePaths {

	public static String getAppDirectory() {
		return Environment.getExternalStorageDirectory().getAbsolutePath() + "/iTel";
	}
}
