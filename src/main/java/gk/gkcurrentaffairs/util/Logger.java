package gk.gkcurrentaffairs.util;

import android.util.Log;

/**
 * The app's log lines; untagged ones go under the app's tag.
 */
public class Logger {

    private static final String TAG = "GKLogger";

    public static void e(String message) {
        // String.valueOf logs a null message as "null" instead of passing null to Log.
        Log.e(TAG, String.valueOf(message));
    }

    public static void e(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }

    public static void d(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }
}
