package com.landelio.util;

import android.text.TextUtils;
import android.util.Log;

/**
 * Log messages of the library.
 */
public class Logger {

    /**
     * The message for values a screen was not given, e.g. leak("testProperty").
     */
    public static String leak(String... names) {
        // leak("a", "b") gives "Missing value: a, b".
        return "Missing value: " + TextUtils.join(", ", names);
    }

    public static String getClassPath(Class<?> clazz, String method) {
        // E.g. "MCQDbHelper.callDBFunction()".
        return clazz.getSimpleName() + "." + method + "()";
    }

    public static void e(String tag, String message) {
        // A null message is logged as the text "null".
        Log.e(tag, String.valueOf(message));
    }
}
