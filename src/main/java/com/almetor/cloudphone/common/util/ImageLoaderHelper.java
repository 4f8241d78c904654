package com.almetor.cloudphone.common.util;

import android.content.Context;

import com.c.a.b.f_2;
import com.almetor.cloudphone.common.AppConfig;

import java.io.File;

public class ImageLoaderHelper {
	private static boolean initialized = false;
	private static f_2 imageLoader;

	/**
	 * Caches the result of f_2.a() in a static field the first time it is called.
	 */
	public static f_2 getImageLoader() {
		if (imageLoader == null) {
			synchronized ( ImageLoaderHelper.class) {
				imageLoader = f_2.a();
			}
		}
		return imageLoader;
	}

	public static void initImageLoader(Context context) {
		File cacheDir = com.c.a.c.d_2.a(context, "iTel/image");
		com.c.a.b.g config = new com.c.a.b.i(context).a(1)
				.b(3) 
				.a(new com.c.a.a.b.a.c_2())
				.a(AppConfig.tracker)
				.a(com.c.a.b.a.b_2.LIFO)
				.a(new com.c.a.a.a.a.b_2(cacheDir, null, AppConfig.tracker))
				.a(com.c.a.b.c_2.a()).a();
		
		// Hands the configuration to the instance that getImageLoader() returns.
		getImageLoader().a(config);

	}
	
}
