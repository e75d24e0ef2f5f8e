/*
 * Static helpers over one private SharedPreferences file for the config library: typed get and put
 * by key, plus named accessors for the statistics flag and the FCM token and its sync flag. Writes
 * use apply, so they update memory at once and reach disk asynchronously.
 */
package com.config.config;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Shared preferences of the config library.
 */
public class ConfigPreferences {

    /**
     * File name of the preferences; every helper here reads and writes this single file.
     */
    private static final String PREF_NAME = "config_preferences";
    /**
     * Package-visible so ConfigManager writes the same key that isEnableStatistics reads.
     */
    static final String ENABLE_STATISTICS = "enable_statistics";
    private static final String FCM_TOKEN = "fcm_token";
    private static final String SYNC_FCM_TOKEN = "sync_fcm_token";

    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String defValue) {
        return getPrefs(context).getString(key, defValue);
    }

    public static void setString(Context context, String key, String value) {
        // apply returns before the disk write finishes; a later get in the same process still sees
        // the new value.
        getPrefs(context).edit().putString(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return getPrefs(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        getPrefs(context).edit().putBoolean(key, value).apply();
    }

    public static boolean isEnableStatistics(Context context) {
        // Reads false until setEnableStatistics has stored a value.
        return getBoolean(context, ENABLE_STATISTICS, false);
    }

    public static void setFCMToken(Context context, String json) {
        setString(context, FCM_TOKEN, json);
    }

    public static String getFCMToken(Context context) {
        // Returns an empty string, never null, when no token was saved.
        return getString(context, FCM_TOKEN, "");
    }

    public static void setSyncFCMToken(Context context, boolean isSync) {
        putBoolean(context, SYNC_FCM_TOKEN, isSync);
    }

    public static boolean isSyncFCMToken(Context context) {
        // Defaults to false, so a token counts as unsynced until marked otherwise.
        return getBoolean(context, SYNC_FCM_TOKEN, false);
    }
}
