/*
 * Reads and writes the ads state in one private SharedPreferences file. Every setter uses apply,
 * so the write reaches disk in the background while later reads in the same process already see
 * the new value.
 */
package com.midanix.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stored state of the ads library: the ads metadata of the config, whether ads are enabled and
 * the page count between interstitial ads.
 */
public class AdsPreferences {

    private static final String PREF_NAME = "ads_preferences";
    private static final String ADS_METADATA = "ads_metadata";
    private static final String ADS_ENABLED = "ads_enabled";
    private static final String PAGE_COUNT = "page_count";

    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static String getAdsMetadata(Context context) {
        // Returns the default when no metadata has been stored yet, so callers must handle that
        // case as having no config.
        return getPrefs(context).getString(ADS_METADATA, "");
    }

    public static void setAdsMetadata(Context context, String json) {
        getPrefs(context).edit().putString(ADS_METADATA, json).apply();
    }

    public static boolean isAdsEnabled(Context context) {
        // Ads stay on by default until something stores false.
        return getPrefs(context).getBoolean(ADS_ENABLED, true);
    }

    public static void setAdsEnabled(Context context, boolean isEnabled) {
        getPrefs(context).edit().putBoolean(ADS_ENABLED, isEnabled).apply();
    }

    public static int getPageCount(Context context) {
        // The count starts at 0 when it was never set.
        return getPrefs(context).getInt(PAGE_COUNT, 0);
    }

    public static void setPageCount(Context context, int pageCount) {
        getPrefs(context).edit().putInt(PAGE_COUNT, pageCount).apply();
    }
}
