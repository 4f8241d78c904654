/*
 * Opens the app's private SharedPreferences, named by the preferences_name string resource and
 * reached through the application context, so callers need no Context.
 */
package com.almetor.cloudphone.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.almetor.cloudphone.ITelApplication;
import com.almetor.cloudphone.R;

public class AppPreferences {

    public static SharedPreferences getAppPreferences() {
        Context context = ITelApplication.getAppContext();
        return context.getSharedPreferences(context.getResources().getString(R.string.preferences_name), Context.MODE_PRIVATE);
    }
}
