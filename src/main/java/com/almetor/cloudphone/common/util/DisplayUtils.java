/*
 * Returns the screen density, reading display metrics once and caching them, with a null context
 * replaced by the AppConfig context.
 */
package com.almetor.cloudphone.common.util;

import android.content.Context;
import android.util.DisplayMetrics;

import com.almetor.cloudphone.common.AppConfig;

public class DisplayUtils {

    private static final String logTag = CloudLog.getTag(DisplayUtils.class);
    private static float cachedDensity = -1.0F;

    public static float getDensity(Context context) {
        if (context == null) {
            context = AppConfig.getContext();
        }

        // -1 marks "not read yet"; after the first call the context argument is ignored.
        if (cachedDensity < 0.0F) {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            cachedDensity = dm.density;
        }

        return cachedDensity;
    }
}
