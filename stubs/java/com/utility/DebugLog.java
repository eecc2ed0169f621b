/*
 * Stand-in for the maker's utility library (not served): DebugLog, the app's debug logger.
 * Every call writes through android.util.Log while DEBUG is on; the application turns DEBUG off
 * at start-up, so release runs log nothing.
 */
package com.utility;

import android.util.Log;

public class DebugLog {

    private static final String TAG = "DebugLog";

    /**
     * Switch for all logging; the application sets it at start-up.
     */
    public static boolean DEBUG = true;

    public static void logd(String message) {
        if (DEBUG) {
            Log.d(TAG, withCaller(message));
        }
    }

    public static void logi(String message) {
        if (DEBUG) {
            Log.i(TAG, withCaller(message));
        }
    }

    public static void loge(String message) {
        if (DEBUG) {
            Log.e(TAG, withCaller(message));
        }
    }

    public static void loge(Throwable throwable) {
        if (DEBUG) {
            Log.e(TAG, withCaller(String.valueOf(throwable)), throwable);
        }
    }

    /**
     * Prefixes the message with the calling class and method. The message may be null (callers
     * pass getMessage()), and Log rejects null messages, so it is written as "null".
     */
    private static String withCaller(String message) {
        StackTraceElement[] stack = Thread.currentThread().getStackTrace();
        // [0] getStackTrace, [1] withCaller, [2] the log method, [3] its caller
        if (stack.length > 3) {
            StackTraceElement caller = stack[3];
            String className = caller.getClassName();
            return className.substring(className.lastIndexOf('.') + 1) + "." + caller.getMethodName()
                    + ": " + message;
        }
        return String.valueOf(message);
    }
}
