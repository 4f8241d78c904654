/*
 * Stand-in for the ECSDK VoIP cloud SDK, which can't be had: its helper that runs code on the
 * main (UI) thread. Only the members the app calls.
 */
package com.yuntongxun.ecsdk.platformtools;

import android.os.Handler;
import android.os.Looper;

public class ECHandlerHelper {

    private static Handler handler;

    /** One handler on the main looper, so a removal finds what was posted. */
    private static synchronized Handler uiHandler() {
        if (handler == null || handler.getLooper() != Looper.getMainLooper()) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    public static void postRunnOnUI(Runnable r) {
        uiHandler().post(r);
    }

    public static void postDelayedRunnOnUI(Runnable r, long delayMillis) {
        uiHandler().postDelayed(r, delayMillis);
    }

    public static void removeCallbacksRunnOnUI(Runnable r) {
        uiHandler().removeCallbacks(r);
    }
}
