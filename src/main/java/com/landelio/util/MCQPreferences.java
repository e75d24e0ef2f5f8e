/*
 * Reads and writes three kinds of values in one private SharedPreferences file: an int play level
 * per category, a login flag and the statistics JSON string. Every write uses apply(), so readers
 * see the new value at once while the disk write happens later.
 */
package com.landelio.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The library's stored settings: play level per category, the login it was told of, the offline
 * statistics.
 */
public class MCQPreferences {

    private static final String PREF_NAME = "mcq_preferences";
    /**
     * Joined with the category id, so category 12 is stored under "play_level_12".
     */
    private static final String PLAY_LEVEL = "play_level_";
    private static final String LOGIN = "is_login";
    private static final String STATS = "mcq_stats";

    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static int getPlayLevel(Context context, int catId) {
        // Level 1 is returned both for a category never set and for a null context.
        return context == null ? 1 : getPrefs(context).getInt(PLAY_LEVEL + catId, 1);
    }

    public static void setPlayLevel(Context context, int catId, int level) {
        getPrefs(context).edit().putInt(PLAY_LEVEL + catId, level).apply();
    }

    public static boolean isLogin(Context context) {
        return getPrefs(context).getBoolean(LOGIN, false);
    }

    public static void setLogin(Context context, boolean isLogin) {
        getPrefs(context).edit().putBoolean(LOGIN, isLogin).apply();
    }

    public static String getStatsData(Context context) {
        return getPrefs(context).getString(STATS, "");
    }

    public static void setStatsData(Context context, String json) {
        getPrefs(context).edit().putString(STATS, json).apply();
    }
}
