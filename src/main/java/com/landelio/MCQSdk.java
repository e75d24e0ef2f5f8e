package com.landelio;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.config.config.ConfigManager;
import com.helper.util.DayNightPreference;
import com.midanix.AdsSDK;
import com.landelio.activity.MCQBookmarkActivity;
import com.landelio.activity.MCQLeaderBoardActivity;
import com.landelio.activity.MCQResultActivity;
import com.landelio.activity.MCQTestActivity;
import com.landelio.bean.MCQCategoryProperty;
import com.landelio.bean.MCQMockHomeBean;
import com.landelio.bean.MCQTestProperty;
import com.landelio.listeners.MCQCallback;
import com.landelio.listeners.MCQLoginCallback;
import com.landelio.util.MCQPreferences;
import com.landelio.util.database.BaseDbHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The MCQ library: configured once by the app (database, config manager, login, statistics), it
 * opens the test, result, bookmark and leaderboard screens.
 */
public class MCQSdk {

    /**
     * One shared instance per process, created by the first getInstance call.
     */
    private static MCQSdk instance;

    private Context context;
    private String dbName = "mcq.sqlite";
    private int dbVersion = BaseDbHelper.MCQ_DATABASE_VERSION;
    private MCQTheme mcqTheme;
    private ConfigManager configManager;
    private MCQLoginCallback loginCallback;
    private final List<MCQCallback.StatsListener> statsListeners = new ArrayList<>();
    private boolean isBookmarkViewVisible;
    private boolean isDebugMode;
    private int maxCountHistoryOldRecords = 250;
    private AdsSDK adsSDK;

    public static MCQSdk getInstance() {
        if (instance == null) {
            instance = new MCQSdk();
        }
        return instance;
    }

    /**
     * The app's ads, for the library's screens.
     */
    public MCQSdk setAdsSDK(AdsSDK adsSDK) {
        this.adsSDK = adsSDK;
        return this;
    }

    public MCQSdk setBookmarkViewVisible(boolean bookmarkViewVisible) {
        isBookmarkViewVisible = bookmarkViewVisible;
        return this;
    }

    /**
     * How many results are kept; older ones are dropped.
     */
    public MCQSdk setMaxCountHistoryOldRecords(int maxCountHistoryOldRecords) {
        this.maxCountHistoryOldRecords = maxCountHistoryOldRecords;
        return this;
    }

    /**
     * The SQLite file and version the library's tables live in. A new application starts without
     * the statistics listeners of an earlier one.
     */
    public MCQSdk setDBProperties(Context context, String dbName, int dbVersion) {
        // Only the application context is kept, so this static instance holds no Activity alive.
        Context appContext = context.getApplicationContext();
        // Listeners are cleared only when a different application context replaces one already
        // set. The first call, and repeated calls with the same application, keep them.
        if (this.context != null && this.context != appContext) {
            statsListeners.clear();
        }
        this.context = appContext;
        this.dbName = dbName;
        this.dbVersion = dbVersion;
        return this;
    }

    public MCQSdk setMcqTheme(MCQTheme mcqTheme) {
        this.mcqTheme = mcqTheme;
        return this;
    }

    public MCQSdk setConfigManager(ConfigManager configManager) {
        this.configManager = configManager;
        return this;
    }

    public MCQSdk setLoginCallback(MCQLoginCallback loginCallback) {
        this.loginCallback = loginCallback;
        return this;
    }

    /**
     * Told each time the library stored new MCQ statistics, for the app to upload them.
     */
    public MCQSdk addStatisticsCallbacks(MCQCallback.StatsListener listener) {
        // Duplicates are not checked, so a listener added twice is called twice.
        statsListeners.add(listener);
        return this;
    }

    public MCQSdk setDebugMode(boolean debugMode) {
        isDebugMode = debugMode;
        return this;
    }

    public boolean isDebugMode() {
        return isDebugMode;
    }

    public String getDbName() {
        return dbName;
    }

    public int getDbVersion() {
        return dbVersion;
    }

    public MCQTheme getMcqTheme() {
        return mcqTheme;
    }

    /**
     * The manager set by the app, else the application's current one.
     */
    public ConfigManager getConfigManager() {
        // The fallback is chosen on each call, so a manager set later still takes over.
        return configManager != null ? configManager : ConfigManager.getInstance();
    }

    public boolean isBookmarkViewVisible() {
        return isBookmarkViewVisible;
    }

    public int getMaxCountHistoryOldRecords() {
        return maxCountHistoryOldRecords;
    }

    public boolean isDayMode() {
        // context is null until setDBProperties runs, and until then this reports day mode.
        return !DayNightPreference.isNightModeEnabled(context);
    }

    public void dispatchStatsUpdated() {
        // Loops over a copy, so a listener may add listeners during the call without a
        // ConcurrentModificationException.
        for (MCQCallback.StatsListener listener : new ArrayList<>(statsListeners)) {
            listener.onStatsUpdated();
        }
    }

    /**
     * Answers true at once when the app told the library of a login before; else asks the app's
     * login window and answers what it reports.
     */
    public void requestLogin(Context context, MCQLoginCallback.LoginSuccessful callback) {
        // The login state is kept in preferences, so the app's login window is shown only until
        // one login succeeds.
        if (MCQPreferences.isLogin(context)) {
            callback.onLoginSuccessful(true);
        } else if (loginCallback != null) {
            loginCallback.openLoginWindow(context, isSuccess -> {
                if (isSuccess) {
                    // Only a success is remembered; after a failed or cancelled login the window
                    // is asked for again next time.
                    MCQPreferences.setLogin(context, true);
                }
                callback.onLoginSuccessful(isSuccess);
            });
        } else {
            // Without a login callback the request fails at once.
            callback.onLoginSuccessful(false);
        }
    }

    public MCQTestHandler getMcqTestHandler(Context context) {
        return new MCQTestHandler(context);
    }

    public void openMockTest(Context context, MCQMockHomeBean mockBean, MCQCategoryProperty property, boolean includeAd) {
        // Without isLogin the test needs no login.
        openMockTest(context, mockBean, property, includeAd, false);
    }

    /**
     * Opens the test of the head and category (whose query selects the stored questions, unless a
     * list was handed over through PlayData). With isLogin the score counts for the user's rank,
     * which needs a login.
     */
    public void openMockTest(Context context, MCQMockHomeBean mockBean, MCQCategoryProperty property, boolean includeAd, boolean isLogin) {
        MCQTestProperty testProperty = new MCQTestProperty().setTestId(mockBean.getId())
                .setTestTitle(mockBean.getTitle())
                .setMockBean(mockBean)
                .setCategoryProperty(property)
                .setResult(false)
                .setIncludeAd(includeAd)
                .setLoginRequired(isLogin);
        openMockTest(context, testProperty);
    }

    /**
     * The test, or with isResult its last stored result.
     */
    public void openMockTest(Context context, MCQTestProperty property) {
        Intent intent;
        // Each screen receives the property under its own extra key.
        if (property.isResult()) {
            intent = new Intent(context, MCQResultActivity.class);
            intent.putExtra("result_property", property);
        } else {
            intent = new Intent(context, MCQTestActivity.class);
            intent.putExtra("test_property", property);
        }
        startActivity(context, intent);
    }

    public void openBookmarkActivity(Context context) {
        startActivity(context, new Intent(context, MCQBookmarkActivity.class));
    }

    public void openLeaderBoard(Activity activity) {
        activity.startActivity(new Intent(activity, MCQLeaderBoardActivity.class));
    }

    private static void startActivity(Context context, Intent intent) {
        // Starting an activity from a context that is not an Activity, such as the application
        // context, requires a new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
