/*
 * Typed getters and setters over the default SharedPreferences, one pair per key. Every write goes
 * through apply, so later reads in the process see it at once while the disk write happens in the
 * background. A missing key reads as false, "" or the default stated for that key. Host URLs are
 * not stored here; they come from ConfigManager's alias map, and the PDF URLs are built on top of
 * them. Day mode and play level hand off to DayNightPreference and MCQPreferences.
 */
package gk.gkcurrentaffairs.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.config.config.ConfigManager;
import com.helper.util.DayNightPreference;
import com.landelio.util.MCQPreferences;

import java.util.Map;

import gk.gkcurrentaffairs.AppValues;

/**
 * The app's settings and small cached values, all in the default shared preferences. The day mode
 * lives in DayNightPreference, which the libraries read too.
 */
public class AppPreferences {

    private static final String ARTICLE_OFFLINE_DATA = "article_offline_data";
    private static final String PDF_STATS_DATA = "pdf_stats_data";
    private static final String DESC_OVERLAY = "desc_overlay";
    private static final String FONT_SIZE = "font_size";
    private static final String ZOOM_SIZE = "zoom_size";
    private static final String IS_ZOOM_SIZE = "is_zoom_size";
    /**
     * A prefix: the section title is appended, so "NCERT" is stored under "home_rank_NCERT".
     */
    private static final String HOME_RANK = "home_rank_";
    private static final String KEY_TRANS = "key_trans";
    private static final String USER_PREFERENCE = "user_preference";
    private static final String USER_PREFERENCE_CUSTOMIZED = "user_preference_customized";
    private static final String USER_PREFERENCE_SYNC = "user_preference_sync";
    private static final String CATEGORY_LOADED = "category_loaded";
    private static final String HOSTNAME_FLUSH = "hostname_flush";
    private static final String LOCAL_DATA = "local_data";
    private static final String LOCAL_DATA_LIST = "local_data_list";
    private static final String IMP_UPDATES = "imp_updates";

    /**
     * Aliases looked up in ConfigManager's host map, the same names RetrofitServiceGenerator uses.
     */
    private static final String HOST_MAIN = "gk_main_host";
    private static final String HOST_TRANSLATOR = "translater_host";

    /**
     * Defaults returned when no value was ever saved.
     */
    private static final int DEFAULT_FONT_SIZE = 16;
    private static final int DEFAULT_ZOOM_SIZE = 100;

    /**
     * Also the file that holds the old "api_url" key.
     */
    public static SharedPreferences getSharedPreferenceObj(Context context) {
        // Every accessor goes through this, so all keys share the default preference file.
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static boolean getBoolean(Context context, String key) {
        // A key never written reads false.
        return getSharedPreferenceObj(context).getBoolean(key, false);
    }

    public static void setBoolean(Context context, String key, boolean value) {
        // apply writes to memory at once and to disk later, so a read straight after sees the new
        // value.
        getSharedPreferenceObj(context).edit().putBoolean(key, value).apply();
    }

    public static String getString(Context context, String key) {
        // A key never written reads as "".
        return getSharedPreferenceObj(context).getString(key, "");
    }

    public static void setString(Context context, String key, String value) {
        getSharedPreferenceObj(context).edit().putString(key, value).apply();
    }

    private static int getInt(Context context, String key, int defValue) {
        return getSharedPreferenceObj(context).getInt(key, defValue);
    }

    private static void setInt(Context context, String key, int value) {
        getSharedPreferenceObj(context).edit().putInt(key, value).apply();
    }

    public static String getArticleOfflineData(Context context) {
        return getString(context, ARTICLE_OFFLINE_DATA);
    }

    public static void setArticleOfflineData(Context context, String json) {
        setString(context, ARTICLE_OFFLINE_DATA, json);
    }

    public static String getPdfStatsData(Context context) {
        return getString(context, PDF_STATS_DATA);
    }

    public static void setPdfStatsData(Context context, String json) {
        setString(context, PDF_STATS_DATA, json);
    }

    /**
     * The content host the config gives for gk_main_host, ending with "/". Before any config is
     * stored it is the app's default host.
     */
    public static String getBaseUrl(Context context) {
        String url = getHostUrl(HOST_MAIN);
        // A configured host without a trailing slash gets one in getHostUrl; with none configured,
        // AppValues.HOSTNAME is returned.
        return TextUtils.isEmpty(url) ? AppValues.HOSTNAME : url;
    }

    /**
     * The NCERT host (translater_host), falling back to getBaseUrl.
     */
    public static String getBaseUrl_3(Context context) {
        String url = getHostUrl(HOST_TRANSLATOR);
        // Falls back to the main host (configured or built in), not straight to a built-in value.
        return TextUtils.isEmpty(url) ? getBaseUrl(context) : url;
    }

    private static String getHostUrl(String alias) {
        ConfigManager configManager = ConfigManager.getInstance();
        // ConfigManager or its alias map may be missing before any config is loaded; either case
        // gives null and so the caller's fallback.
        Map<String, String> hosts = configManager != null ? configManager.getHostAlias() : null;
        String url = hosts != null ? hosts.get(alias) : null;
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        // The trailing slash lets paths such as "download-pdf/" be appended directly.
        return url.endsWith("/") ? url : url + "/";
    }

    /**
     * Prefix of a PDF download; callers append "<id>/<file>".
     */
    public static String getUrlPdfDownload(Context context) {
        return getBaseUrl(context) + "download-pdf/";
    }

    /**
     * Prefix of a PDF shown in the browser; callers append "<id>/<file>".
     */
    public static String getUrlPdfOpen(Context context) {
        return getBaseUrl(context) + "show-pdf/";
    }

    /**
     * The overlay that teaches swiping shows until the user dismisses it.
     */
    public static boolean getDescOverlay(Context context) {
        // Defaults to true, unlike getBoolean, so the overlay shows on first use.
        return getSharedPreferenceObj(context).getBoolean(DESC_OVERLAY, true);
    }

    public static void setDescOverlay(Context context, boolean value) {
        setBoolean(context, DESC_OVERLAY, value);
    }

    public static int getFontSize(Context context) {
        return getInt(context, FONT_SIZE, DEFAULT_FONT_SIZE);
    }

    public static void setFontSize(Context context, int fontSize) {
        setInt(context, FONT_SIZE, fontSize);
    }

    public static int getZoomSize(Context context) {
        return getInt(context, ZOOM_SIZE, DEFAULT_ZOOM_SIZE);
    }

    /**
     * Also marks "is_zoom_size", so web pages open at the saved scale from then on.
     */
    public static void setZoomSize(Context context, int zoomSize) {
        // One edit stores both keys together.
        getSharedPreferenceObj(context).edit().putInt(ZOOM_SIZE, zoomSize).putBoolean(IS_ZOOM_SIZE, true).apply();
    }

    /**
     * 0 when no rank was stored for the title.
     */
    public static int getHomeRank(Context context, String title) {
        // Looks up "home_rank_" + title; a title that was never ranked gives 0.
        return getInt(context, HOME_RANK + title, 0);
    }

    public static void setHomeRank(Context context, int rank, String title) {
        setInt(context, HOME_RANK + title, rank);
    }

    public static String getKeyTrans(Context context) {
        return getString(context, KEY_TRANS);
    }

    /**
     * The play level the MCQ library keeps for the category (raised when a play is passed); 1
     * before any.
     */
    public static int getPlayLevel(Context context, int catId) {
        // No local key; the value is the MCQ library's.
        return MCQPreferences.getPlayLevel(context, catId);
    }

    public static String getUserPreference(Context context) {
        return getString(context, USER_PREFERENCE);
    }

    public static void saveUserPreference(Context context, String json) {
        setString(context, USER_PREFERENCE, json);
    }

    public static boolean isUserPreferenceCustomized(Context context) {
        return getBoolean(context, USER_PREFERENCE_CUSTOMIZED);
    }

    public static void setUserPreferenceCustomized(Context context, boolean value) {
        setBoolean(context, USER_PREFERENCE_CUSTOMIZED, value);
    }

    public static boolean isUserPreferenceSyncToServer(Context context) {
        return getBoolean(context, USER_PREFERENCE_SYNC);
    }

    public static void setUserPreferenceSyncToServer(Context context, boolean value) {
        setBoolean(context, USER_PREFERENCE_SYNC, value);
    }

    public static boolean isCategoryLoaded(Context context) {
        return getBoolean(context, CATEGORY_LOADED);
    }

    public static void setCategoryLoaded(Context context, boolean value) {
        setBoolean(context, CATEGORY_LOADED, value);
    }

    public static boolean isDayMode(Context context) {
        // Stored inverted: day mode is the absence of night mode.
        return !DayNightPreference.isNightModeEnabled(context);
    }

    public static void setDayMode(Context context, boolean isDayMode) {
        DayNightPreference.setNightModeEnabled(context, !isDayMode);
    }

    public static boolean isHostnameFlush(Context context) {
        return getBoolean(context, HOSTNAME_FLUSH);
    }

    public static void setHostnameFlush(Context context, boolean value) {
        setBoolean(context, HOSTNAME_FLUSH, value);
    }

    public static boolean isLOCAL_DATA(Context context) {
        // Reads false until setLOCAL_DATA stores true.
        return getBoolean(context, LOCAL_DATA);
    }

    public static void setLOCAL_DATA(Context context, boolean value) {
        setBoolean(context, LOCAL_DATA, value);
    }

    public static boolean isLOCAL_DATAList(Context context) {
        return getBoolean(context, LOCAL_DATA_LIST);
    }

    public static void setLOCAL_DATAList(Context context, boolean value) {
        setBoolean(context, LOCAL_DATA_LIST, value);
    }

    /**
     * The important-update ids as Arrays.toString text, e.g. "[3, 7, 12]"; "" when none were saved.
     */
    public static String getImpUpdates(Context context) {
        return getString(context, IMP_UPDATES);
    }

    public static void setImpUpdates(Context context, String ids) {
        // Stored exactly as given, so getImpUpdates returns the same text.
        setString(context, IMP_UPDATES, ids);
    }
}
