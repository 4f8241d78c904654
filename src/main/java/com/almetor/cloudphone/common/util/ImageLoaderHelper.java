/*
 * Sets up and hands out the Universal Image Loader singleton: getImageLoader caches
 * ImageLoader.getInstance(), and initImageLoader builds a configuration and applies it to that
 * instance.
 */
package com.almetor.cloudphone.common.util;

import android.content.Context;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.almetor.cloudphone.common.AppConfig;

import java.io.File;

public class ImageLoaderHelper {
	private static boolean initialized = false;
	private static ImageLoader imageLoader;

	/**
	 * Caches the result of ImageLoader.getInstance() in a static field the first time it is called.
	 */
	public static ImageLoader getImageLoader() {
		if (imageLoader == null) {
			synchronized ( ImageLoaderHelper.class) {
				imageLoader = ImageLoader.getInstance();
			}
		}
		return imageLoader;
	}

	public static void initImageLoader(Context context) {
		// Disk copies go to an "iTel/image" folder inside the app's own cache directory, and
		// AppConfig's name generator names files for both the loader and the disk cache.
		File cacheDir = StorageUtils.getOwnCacheDirectory(context, "iTel/image");
		// Three minimum-priority threads serve requests newest-first (LIFO), and the memory cache
		// holds bitmaps by weak reference so they can be reclaimed under memory pressure.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context).threadPriority(Thread.MIN_PRIORITY)
				.threadPoolSize(3) 
				.memoryCache(new WeakMemoryCache())
				.diskCacheFileNameGenerator(AppConfig.fileNameGenerator)
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.diskCache(new UnlimitedDiskCache(cacheDir, null, AppConfig.fileNameGenerator))
				.defaultDisplayImageOptions(DisplayImageOptions.createSimple()).build();
		
		getImageLoader().init(config);

	}
	
}
