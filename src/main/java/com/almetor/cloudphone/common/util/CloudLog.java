/*
 * Wraps android.util.Log in static per-level helpers, each taking a tag or defaulting to
 * "CloudPhone", and sends every call through one private printer that obeys a global on/off
 * switch. Debug messages are also offered to an in-memory list, which only grows when buffering is
 * on and the list exists.
 */
package com.almetor.cloudphone.common.util;

import java.util.List;

public class CloudLog {
    private static boolean enabled = true;
    private static List logBuffer;
    private static boolean bufferEnabled = false;
    public static final String logFilePath = StoragePaths.getAppDirectory() +"/CloudPhone_log.txt";

    /**
     * Prefixes the simple class name, so getTag(DisplayUtils.class) gives
     * "CloudPhone.DisplayUtils".
     */
    public static String getTag(Class clazz) {
        return "CloudPhone" + '.' + clazz.getSimpleName();
    }

    /**
     * When disabled nothing is written; a null message logs an error-level notice instead, and a
     * level outside the five known constants is written at debug.
     */
    private static void println(int level, String tag, String msg) {
        if (enabled) {
            if (msg != null) {
                switch (level) {
                    case android.util.Log.VERBOSE:
                        android.util.Log.v(tag, msg);
                        break;
                    case android.util.Log.DEBUG:
                        android.util.Log.d(tag, msg);
                        break;
                    case android.util.Log.INFO:
                        android.util.Log.i(tag, msg);
                        break;
                    case android.util.Log.WARN:
                        android.util.Log.w(tag, msg);
                        break;
                    case android.util.Log.ERROR:
                        android.util.Log.e(tag, msg);
                        break;
                    default:
                        android.util.Log.d(tag, msg);
                }
            } else {
                android.util.Log.e(tag, "log msg is null.");
            }
        }

    }

    public static void logVerbose(String msg) {
        logVerbose("CloudPhone", msg);
    }

    public static void logVerbose(String tag, String msg) {
        println(android.util.Log.VERBOSE, tag, msg);
    }

    /**
     * Reads the flag from its parameter; both the flag and a non-null list are needed before
     * anything is added.
     */
    private static void addToBuffer(boolean bufferEnabled, String msg) {
        if(bufferEnabled && logBuffer != null) {
            logBuffer.add(msg);
        }

    }

    public static void logDebug(String msg) {
        logDebug("CloudPhone", msg);
    }

    public static void logDebug(String tag, String msg) {
        println(android.util.Log.DEBUG, tag, msg);
        // Debug is the only level whose messages also go to the buffer.
        addToBuffer(bufferEnabled, msg);
    }

    // Logs at info level with the default tag.
    public static void logInfo(String msg) {
        logInfo("CloudPhone", msg);
    }

    public static void logInfo(String tag, String msg) {
        println(android.util.Log.INFO, tag, msg);
    }

    // Logs at warn level with the default tag.
    public static void logWarn(String msg) {
        logWarn("CloudPhone", msg);
    }

    public static void logWarn(String tag, String msg) {
        println(android.util.Log.WARN, tag, msg);
    }

    public static void logError(String tag, String msg) {
        println(android.util.Log.ERROR, tag, msg);
    }
}
