/*
 * Static wrappers around the application's default SharedPreferences, obtained through
 * AppApplication either with or without a caller-supplied Context. The generic typed getters and
 * setters pass keys, and string values, through encrypt and decrypt, which return their argument
 * unchanged. As a result, stored keys equal the given ones. Named entries for home list data, home
 * image path, rank list data, speaker mode and storage migration use fixed keys. The home data
 * writers use commit, which writes synchronously, while the rest use apply.
 */
package gk.gkcurrentaffairs.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import gk.gkcurrentaffairs.AppApplication;

public class SharedPrefUtil {
    /**
     * This key is also used as a prefix: per-click home list data is stored under it plus an
     * underscore and the click id.
     */
    private static final String HOME_LIST_DATA = "home_list_data";
    private static final String HOME_IMAGE_PATH = "home_image_path";
    private static final String HOME_RANK_LIST_DATA = "home_rank_list_data";
    private static final String TAG = "SharedPrefUtil";
    private static final String SPEAKER_MODE = "speaker_mode";
    private static final String STORAGE_MIGRATION_COMPLETED = "storage_migration_completed";

    /**
     * Removes every entry in the default store, including the home data and flags kept under the
     * fixed keys below.
     */
    public static void clearPreferences() {
        SharedPreferences.Editor editor = getDefaultSharedPref().edit();
        editor.clear();
        editor.apply();
    }

    /**
     * Reads the key as given, without encrypt; because encrypt returns its input, this still
     * matches what setBoolean writes.
     */
    public static boolean getBoolean(String key) {
        return getDefaultSharedPref().getBoolean(key, false);
    }

    private static SharedPreferences getDefaultSharedPref() {
        return AppApplication.getInstance().getDefaultSharedPref();
    }

    private static SharedPreferences getDefaultSharedPref(Context context) {
        return AppApplication.getInstance().getDefaultSharedPref(context);
    }

    public static float getFloat(String key) {
        return getDefaultSharedPref().getFloat(encrypt(key), 0.0f);
    }

    /**
     * A null context yields an empty string rather than an exception; the other Context-taking
     * home getters behave the same way.
     */
    public static String getHomeImagePath(Context context) {
        if (context == null) {
            return "";
        }
        //FIXME encrypt
        return getDefaultSharedPref(context).getString(HOME_IMAGE_PATH, "");
    }

    public static String getHomeListData(Context context) {
        if (context == null) {
            return "";
        }
        //FIXME encrypt
        return getDefaultSharedPref(context).getString(HOME_LIST_DATA, "");
    }

    public static int getInt(String key) {
        return getDefaultSharedPref().getInt(encrypt(key), 0);
    }

    public static String getLastHomeRankListData(Context context) {
        if (context == null) {
            return "";
        }
        //FIXME encrypt
        return getDefaultSharedPref(context).getString(HOME_RANK_LIST_DATA, "");
    }

    public static long getLong(String key) {
        return getDefaultSharedPref().getLong(encrypt(key), 0L);
    }

    /**
     * Opens the private store named after the package with a "_preferences" suffix directly from
     * the given context, without going through AppApplication.
     */
    public static SharedPreferences getSharedPreference(Context context) {
        return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    /**
     * A missing key gives an empty string, which decrypt returns unchanged.
     */
    public static String getString(String key) {
        return decrypt(getDefaultSharedPref().getString(encrypt(key), ""));
    }

    /**
     * Defaults to true, so the speaker counts as enabled until it is explicitly turned off.
     */
    public static boolean isSpeakerEnabled(Context context) {
        return getDefaultSharedPref(context).getBoolean(SPEAKER_MODE, true);
    }

    public static boolean isStorageMigrationCompleted(Context context) {
        return getDefaultSharedPref(context).getBoolean(STORAGE_MIGRATION_COMPLETED, false);
    }

    public static void setBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = getDefaultSharedPref().edit();
        editor.putBoolean(encrypt(key), value);
        editor.apply();
    }

    public static void setFloat(String key, float value) {
        SharedPreferences.Editor editor = getDefaultSharedPref().edit();
        editor.putFloat(encrypt(key), value);
        editor.apply();
    }

    public static void setHomeImagePath(Context context, String data) {
        if (context != null) {
            // commit blocks the calling thread until the write finishes, and the null-context
            // guard makes a missing context a silent no-op.
            getDefaultSharedPref(context).edit().putString(HOME_IMAGE_PATH, data).commit();
        }
    }

    public static void setHomeListData(Context context, String data) {
        if (context != null) {
            getDefaultSharedPref(context).edit().putString(HOME_LIST_DATA, data).commit();
        }
    }

    public static void setInt(String key, int value) {
        SharedPreferences.Editor editor = getDefaultSharedPref().edit();
        editor.putInt(encrypt(key), value);
        editor.apply();
    }

    public static void setLastHomeRankListData(Context context, String data) {
        if (context != null) {
            getDefaultSharedPref(context).edit().putString(HOME_RANK_LIST_DATA, data).commit();
        }
    }

    public static void setLong(String key, long value) {
        SharedPreferences.Editor editor = getDefaultSharedPref().edit();
        editor.putLong(encrypt(key), value);
        editor.apply();
    }

    public static void setSpeakerEnabled(Context context, boolean enabled) {
        getDefaultSharedPref(context).edit().putBoolean(SPEAKER_MODE, enabled).apply();
    }

    public static void setStorageMigrationCompleted(Context context, boolean completed) {
        if (context != null) {
            getDefaultSharedPref(context).edit().putBoolean(STORAGE_MIGRATION_COMPLETED, completed).apply();
        }
    }

    public static void setString(String key, String value) {
        SharedPreferences.Editor editor = getDefaultSharedPref().edit();
        // Both the key and the value go through encrypt, so getString must decrypt the value it
        // reads.
        editor.putString(encrypt(key), encrypt(value));
        editor.apply();
    }

    /**
     * Reads through PreferenceManager's default store for the context rather than
     * AppApplication's, and uses the key without encrypt.
     */
    public static boolean getBoolean(Context context, String key) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, false);
    }

    /**
     * Example: clickId "5" stores under home_list_data_5, leaving the plain home_list_data entry
     * written by the two-argument setter untouched.
     */
    public static void setHomeListData(Context context, String clickId, String userListJson) {
        if (context != null) {
            getDefaultSharedPref(context).edit().putString(HOME_LIST_DATA + "_" + clickId, userListJson).commit();
        }
    }

    public static String getHomeListData(Context context, String clickId) {
        if (context == null) {
            return "";
        }
        return getDefaultSharedPref(context).getString(HOME_LIST_DATA + "_" + clickId, "");
    }

    public static void setBoolean(Context context, String key, boolean value) {
        SharedPreferences.Editor editor = getDefaultSharedPref(context).edit();
        editor.putBoolean(encrypt(key), value);
        editor.apply();
    }

    /**
     * Works like the two-argument setString but writes through PreferenceManager's default store
     * for the given context.
     */
    public static void setString(Context context, String key, String value) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString(encrypt(key), encrypt(value));
        editor.apply();
    }

    /**
     * Returns its argument unchanged. Every typed getter and setter except getBoolean(String)
     * routes its key through here, and string values also pass through here and decrypt, so
     * changing these two changes what those methods store.
     */
    private static String encrypt(String text) {
        return text;
    }

    private static String decrypt(String text) {
        return text;
    }

}
