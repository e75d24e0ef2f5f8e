/*
 * Reads and writes strings in one private preferences file. getString returns defValue for a
 * missing key, and setString uses apply, which updates memory at once and writes to disk in the
 * background.
 */
package com.helper.util;

import android.content.Context;
import android.content.SharedPreferences;

public class BasePrefUtil {

    private static final String PREF_NAME = "base_pref_util";

    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String defValue) {
        return getPrefs(context).getString(key, defValue);
    }

    public static void setString(Context context, String key, String value) {
        getPrefs(context).edit().putString(key, value).apply();
    }
}
