/*
 * A thin wrapper over android.util.Log; String.valueOf turns a null message into "null", which Log
 * would otherwise reject.
 */
package com.config.util;

import android.util.Log;

public class Logger {

    private static final String TAG = "ConfigLogger";

    public static void e(String message) {
        Log.e(TAG, String.valueOf(message));
    }

    public static void stats(String tag, String data) {
        Log.d(tag, String.valueOf(data));
    }
}
