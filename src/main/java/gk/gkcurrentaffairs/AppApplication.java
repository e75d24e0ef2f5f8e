/*
 * Android Application that starts and holds the app's shared services: config loading, login, the
 * MCQ and paid mock SDKs, ads, the PDF and video players, analytics, push notifications and the
 * local database. onCreate stores the singleton, opens the database and sets up OneSignal and
 * activity tracking. The heavier setup runs once in init, which must follow onCreate because it
 * relies on the singleton and database set there. Most services come from getters that create an
 * instance on first use and cache it, so callers reach them through getInstance(). Login results
 * from the SDKs are parked in fields until loginSuccessfulUpdate fires them, and fetched category
 * and mock data are written to the database with a preference flag set only after the insert.
 */
package gk.gkcurrentaffairs;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;
import androidx.multidex.MultiDex;

import com.midanix.AdsSDK;
import com.norlevan.AppsFeature;
import com.norlevan.interfaces.RemoteCallback;
import com.norlevan.interfaces.VersionCallback;
import com.config.config.ConfigManager;
import com.config.config.RetrofitGenerator;
import com.config.network.ConnectivityListener;
import com.config.statistics.network.StatsNetworkManager;
import com.config.util.ConfigCallback;
import com.config.util.ConfigUtil;
import com.config.util.CryptoUtil;
import com.google.firebase.FirebaseApp;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.helper.application.ActivityLifecycleObserver;
import com.helper.application.BaseApplication;
import com.helper.callback.ActivityLifecycleListener;
import com.helper.task.TaskRunner;
import com.login.LoginSdk;
import com.login.util.LoginSharedPrefUtil;
import com.login.util.OnLoginCallback;
import com.landelio.MCQSdk;
import com.landelio.MCQTestHandler;
import com.landelio.MCQTheme;
import com.landelio.bean.MCQCategoryProperty;
import com.landelio.bean.MCQMockHomeBean;
import com.landelio.listeners.MCQCallback;
import com.landelio.listeners.MCQLoginCallback;
import com.landelio.util.MCQUtil;
import com.onesignal.OneSignal;
import com.onesignal.debug.LogLevel;
import com.pdfviewer.PDFViewer;
import com.pdfviewer.util.PDFSupportPref;
import com.squareup.picasso.Picasso;
import com.util.AppFCMUtil;
import com.ytplayer.YTPlayer;

import settings.SdkSettings;

import gk.gkcurrentaffairs.analytics.AppAnalytics;
import gk.gkcurrentaffairs.bean.CatBean;
import gk.gkcurrentaffairs.bean.CategoryProperty;
import gk.gkcurrentaffairs.bean.LocalMockData;
import gk.gkcurrentaffairs.bean.LocalMockList;
import gk.gkcurrentaffairs.bean.MockHomeBean;
import gk.gkcurrentaffairs.editorial.ETTextToSpeechUtil;
import gk.gkcurrentaffairs.history.HistoryManager;
import gk.gkcurrentaffairs.network.ApiEndpointInterface;
import gk.gkcurrentaffairs.network.NetworkUtil;
import gk.gkcurrentaffairs.network.RetrofitServiceGenerator;
import gk.gkcurrentaffairs.notification.FCMUtil;
import gk.gkcurrentaffairs.setting.SettingPreference;
import gk.gkcurrentaffairs.stats.AppStatsManager;
import gk.gkcurrentaffairs.util.AppData;
import gk.gkcurrentaffairs.util.AppPreferences;
import gk.gkcurrentaffairs.util.DbHelper;
import gk.gkcurrentaffairs.util.DynamicUrlCreator;
import gk.gkcurrentaffairs.util.Logger;
import gk.gkcurrentaffairs.util.SharedPrefUtil;
import gk.gkcurrentaffairs.util.SupportUtil;
import gk.gkcurrentaffairs.util.UserPreferenceManager;
import gk.mokerlib.paid.MockerPaidSdk;
import gk.mokerlib.paid.listeners.MCQPaidLoginCallback;
import gk.mokerlib.paid.setting.LanguageCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

public class AppApplication extends BaseApplication {
    /**
     * Theme colours shared as statics; initColors fills them from the day/night preference, and
     * attachBaseContext calls it before any activity exists, so views can read them without a
     * context.
     */
    public static int bgColor;
    public static int cardColor;
    public static int textColor;
    public static int titleColor;
    public static int bgsscTeaching;
    /**
     * Process-wide ad flags held in statics, so they reset to false on every new process until a
     * setter runs; init sets the article and NCERT flags to true.
     */
    private static boolean sessionAd;
    private static boolean showArticleAd;
    private static boolean showNCERTAd;
    /**
     * Log tag kept as a field, though this class logs with its own literal tags.
     */
    String TAG = "devlog";
    /**
     * Set first thing in onCreate; getInstance() returns null before that, so no code may use the
     * singleton earlier, for example from attachBaseContext.
     */
    private static AppApplication appApplication;
    /**
     * Keyed by caller-chosen strings, so registering again under the same key replaces the earlier
     * callback instead of adding a second one.
     */
    private HashMap<String, OnLanguageChangedCallBack> onLanguageChangedCallBacks;
    private Picasso picasso;
    private ApiEndpointInterface baseServercalls;
    private MCQSdk mcqSdk;
    private ETTextToSpeechUtil speechUtil;
    private AppFCMUtil appFCMUtil;
    private YTPlayer ytPlayer;
    private boolean isFirstNightMode;
    private boolean isNightModeCalledSecondTime = false;
    private DbHelper dbHelper;
    private MockerPaidSdk mockerPaidSdk;
    /**
     * Notification ids already handled in this process; isNotificationValid uses it to let each id
     * through once.
     */
    private final List<String> notificationIdList = new ArrayList<>();
    /**
     * URLs registered through updateDynamicUrl; isDynamicUrlValid consumes one entry per matching
     * call.
     */
    private final List<String> dynamicUrlList = new ArrayList<>();
    private boolean isActivityResumed = false;
    boolean isAppInForeground = false;
    /**
     * Guards init so its one-time setup runs only once per process.
     */
    private boolean isLoaded = false;
    private ApiEndpointInterface retrofitMarketPlace;
    /**
     * Preference key whose absence (default true) makes clearResultCache wipe stored results once.
     */
    private String RESULT_CACHE = "result_cache";
    private MCQTestHandler mcqTestHandler;
    private LoginSdk loginSdk = null;
    private AdsSDK adsSDK = null;
    private AppAnalytics appAnalytics;
    /**
     * Last resumed activity; it is not cleared on pause, so it can point at an activity that is no
     * longer in front.
     */
    private Activity mCurrentActivity;
    private AppsFeature appsFeature;
    private Typeface typeface;
    private StatsNetworkManager statsNetworkManager;
    private ConfigManager configManager;
    /**
     * Pending callback from the MCQ SDK's login request; only the latest request is kept, and
     * loginSuccessfulUpdate fires and clears it.
     */
    private MCQLoginCallback.LoginSuccessful mcqLoginCallback;
    /**
     * Pending callback from the paid mock SDK's login request, handled like mcqLoginCallback but
     * fired only when loginSuccessfulUpdate gets true.
     */
    private MCQPaidLoginCallback.LoginSuccessful mPaidLoginCallback;
    private ApiEndpointInterface apiEndpointInterface;
    private ApiEndpointInterface apiDictEndpointInterface;
    private ApiEndpointInterface wordTranslatorEndpointInterface;
    private ApiEndpointInterface dictionaryEndPoint;
    /**
     * Listeners for article statistics events; registration locks the list.
     */
    private final ArrayList<MCQCallback.StatsListener> mStatsCallbacks = new ArrayList<>();
    private final ArrayList<MCQCallback.StatsListener> mPDFCallbacks = new ArrayList<>();

    public static AppApplication getInstance() {
        return appApplication;
    }

    public static boolean isShowArticleAd() {
        return showArticleAd;
    }

    public static void setShowArticleAd(boolean showArticleAd) {
        AppApplication.showArticleAd = showArticleAd;
    }

    public static boolean isShowNCERTAd() {
        return showNCERTAd;
    }

    public static void setShowNCERTAd(boolean showNCERTAd) {
        AppApplication.showNCERTAd = showNCERTAd;
    }

    public static boolean isSessionAd() {
        return sessionAd;
    }

    public static void setSessionAd(boolean isFacebookReferral) {
        sessionAd = isFacebookReferral;
    }

    public boolean isActivityResumed() {
        return isActivityResumed;
    }

    public boolean isAppInForeground() {
        return isAppInForeground;
    }

    public void setAppInForeground(boolean appInForeground) {
        isAppInForeground = appInForeground;
    }

    /**
     * Creates AppsFeature once, using the first activity passed in. Only that activity is
     * registered as version or remote callback; the remote callback is keyed by its hashCode.
     * Later calls, from any activity, do nothing once the instance exists.
     */
    public void initAppFeature(Activity activity) {
        if (appsFeature == null) {
            appsFeature = AppsFeature.getInstance(activity, 1);
            if (activity instanceof VersionCallback) {
                appsFeature.addVersionCallback((VersionCallback) activity);
            }
            if (activity instanceof RemoteCallback) {
                appsFeature.addRemoteCallback(activity.hashCode(), (RemoteCallback) activity);
            }
            appsFeature.init();
        }
    }

    public void startOperationOnPrimaryActivity(AppCompatActivity activity) {
        initAppFeature(activity);
    }

    /**
     * Pushes the current language setting into the cached paid mock SDK; it builds that SDK first
     * if it does not exist yet.
     */
    public void updateMockerLanguage() {
        getMockerSDKPaid().setLanguage(SettingPreference.isLanguageEnglish(this));
    }

    /**
     * One-time default: on an English build, if the paid MCQ settings have never been set, marks
     * paid MCQs as English and records that settings exist. After that the user's own choice is
     * never overridden. On a non-English build the marker stays unset, so the check repeats on
     * each init.
     */
    private void handlePaidMcqEnglish() {
        if (SupportUtil.isEnglish(this) && !SharedPrefUtil.getBoolean(this, "IS_PAID_MCQ_SETTINGS")) {
            SharedPrefUtil.setBoolean(this, "paid_lang_eng", true);
            SharedPrefUtil.setBoolean(this, "IS_PAID_MCQ_SETTINGS", true);
        }
    }

    /**
     * Lazily builds and caches the marketplace client; the boolean passed to the generator is
     * fixed at false.
     */
    public ApiEndpointInterface getRetrofitMarketPlace() {
        if (retrofitMarketPlace == null) {
            retrofitMarketPlace = RetrofitServiceGenerator.getClientMarketPlace(this, false).create(ApiEndpointInterface.class);
        }
        return retrofitMarketPlace;
    }

    @Override
    public void onCreate() {
        // The base class onCreate runs before the singleton is stored.
        super.onCreate();
        Logger.e("appApplication", "onCreate");
        appApplication = this;
        // Opening the database here means clearResultCache and the other init steps can use the
        // dbHelper field directly.
        dbHelper = getDBObject();
        appAnalytics = AppAnalytics.get(this);
        // Loads the custom font from assets; getTypeface returns null only if setTypeface is later
        // given null.
        typeface = Typeface.createFromAsset(this.getAssets(), "rr.ttf");
        // Runs before any init() call, so a missing OneSignal id stops the process during
        // onCreate.
        initOneSignal();
        ActivityLifecycleObserver.getInstance().register(this);
        // Listener keyed by this object's hashCode; it keeps mCurrentActivity and the foreground
        // and resumed flags in step with the activity stack.
        addActivityLifecycleListener(hashCode(), new ActivityLifecycleListener() {
            @Override
            public void onActivityResumed(Activity activity) {
                mCurrentActivity = activity;
                // Each resume sets both flags to true and each pause sets both to false, so going
                // from one activity to another passes briefly through a false state.
                isActivityResumed = true;
                setAppInForeground(true);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                ActivityLifecycleListener.super.onActivityPaused(activity);
                setAppInForeground(false);
                isActivityResumed = false;
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
            }
        });
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Applies the saved day/night mode and fills the static colours before the base context is
        // attached, so the first activity is inflated with the right theme.
        initTheme(base);
        super.attachBaseContext(base);
        // MultiDex must be installed after super.attachBaseContext, because it needs the attached
        // context to load the extra dex files.
        MultiDex.install(this);
    }

    private void initOneSignal() {
        // The string resource takes priority; the manifest meta-data value is only the fallback
        // when the resource is empty.
        String oneSignalId = getString(R.string.one_signal_id);
        if (TextUtils.isEmpty(oneSignalId)) {
            oneSignalId = getOneSignalApiKey();
        }
        if (TextUtils.isEmpty(oneSignalId)) {
            // Failing fast here crashes at startup on purpose when neither source provides an id,
            // instead of running without push notifications.
            throw new NullPointerException("oneSignalId is Null in String resource. " +
                    "Please add the one signal id for the current Flavour");
        }
        Log.e("initOneSignal", oneSignalId);
        OneSignal.initWithContext(this, oneSignalId);
        // Every notification click, in any state of the app, goes to
        // SupportUtil.handleNotificationClick.
        OneSignal.getNotifications().addClickListener(result -> SupportUtil.handleNotificationClick(result.getNotification()));
        if (isDebugMode()) {
            OneSignal.getUser().addTag("DebugUser", "DebugUser");
            OneSignal.getDebug().setLogLevel(LogLevel.VERBOSE);
        }
    }

    public Typeface getTypeface() {
        return typeface;
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }

    @Override
    public void init() {
        // One-time setup. Order matters: Firebase comes first because getYTPlayer at the end reads
        // the default FirebaseApp; initConfig creates configManager before initLoginSDK, which
        // uses that field directly; clearResultCache needs the dbHelper set in onCreate.
        if (!isLoaded) {
            // handleVersion is guarded by its own preference flag, so only its first call in an
            // install does work.
            handleVersion();
            initVersion();
            setShowArticleAd(true);
            setShowNCERTAd(true);
            handleVersion();
            picasso = new Picasso.Builder(this).build();
            initConfig();
            handlePaidMcqEnglish();
            initLoginSDK();
            mockerPaidSdk = getMockerSDKPaid();
            mcqSdk = getMCQSdk();
            mcqTestHandler = new MCQTestHandler(appApplication);
            clearResultCache();
            // Captures the day/night choice once at startup; later theme changes do not update
            // isFirstNightMode.
            isFirstNightMode = !AppPreferences.isDayMode(this);
            // Set before the callbacks and player setup below, so if one of them throws, init will
            // not run those steps again in this process.
            isLoaded = true;
            // Article and PDF statistics events both end in onEventStatsUpdate, which forwards
            // them to statsNetworkManager; events before that manager is assigned a few lines
            // below are dropped by its null check.
            addArticleStatisticsCallbacks(new MCQCallback.StatsListener() {
                @Override
                public void onStatsUpdated() {
                    onEventStatsUpdate();
                }
            });
            addPDFStatisticsCallbacks(new MCQCallback.StatsListener() {
                @Override
                public void onStatsUpdated() {
                    onEventStatsUpdate();
                }
            });
            PDFViewer.getInstance().setDebugModeEnabled(SdkSettings.getInstance().isEnableDebugMode())
                    .setFileProvider(getInstance(), getString(R.string.file_provider_name))
                    .setDynamicShareListener((activity, model, requestCode, launcher, progressListener) -> {
                        // Each share request gets its own DynamicUrlCreator, which reports
                        // progress to the viewer's listener.
                        DynamicUrlCreator dynamicUrlCreator = new DynamicUrlCreator(activity);
                        dynamicUrlCreator.addProgressListener(progressListener);
                        dynamicUrlCreator.sharePdf(model, requestCode, launcher);
                    })
                    .init(AppApplication.getInstance());
            PDFSupportPref.setStorageMigrationCompleted(getInstance(), true);
            PDFViewer.setDownloadDirectory(getInstance(), "GK Current Affairs");
            // The stats manager reads, checks and clears data only through this listener, and
            // AppStatsManager holds the data it reads.
            statsNetworkManager = StatsNetworkManager.getInstance(appApplication, new ConfigCallback.StatsDataListener() {
                @Override
                public void clear() {
                    AppStatsManager.getInstance(appApplication).clear();
                }

                @Override
                public String getFinalStatsData() {
                    return AppStatsManager.getInstance(appApplication).getFinalStatsData();
                }

                @Override
                public boolean isDataAvailable() {
                    return AppStatsManager.getInstance(appApplication).isDataAvailable();
                }
            });
            // Old history records are trimmed on every process start.
            HistoryManager.getInstance(getInstance()).clearAllHistoryOldRecords();
            getAppFCMUtil();
            FCMUtil.init();
            // Called for its side effect of creating the cached player; the result is not needed
            // here.
            getYTPlayer(getInstance());
        }
    }

    private void initVersion() {
        FirebaseApp.initializeApp(this);
    }

    /**
     * Lazily builds and caches the base client, passing true to the generator, unlike the
     * marketplace and dictionary clients.
     */
    public ApiEndpointInterface getBaseClientObject() {
        if (baseServercalls == null) {
            baseServercalls = RetrofitServiceGenerator.getBaseClient(this, true).create(ApiEndpointInterface.class);
        }
        return baseServercalls;
    }

    /**
     * The context is used only on the first call; later calls return the cached client whatever
     * context they pass.
     */
    public ApiEndpointInterface getTranslatorApiEndpointInterface(Context context) {
        if (apiEndpointInterface == null) {
            apiEndpointInterface = NetworkUtil.getTranslatorApiEndpointInterface(context);
            return apiEndpointInterface;
        }
        return apiEndpointInterface;
    }

    public ApiEndpointInterface getDictionaryApiEndpointInterface(Context context) {
        if (apiDictEndpointInterface == null) {
            apiDictEndpointInterface = NetworkUtil.getDictionaryApiEndpointInterface(context);
            return apiDictEndpointInterface;
        }
        return apiDictEndpointInterface;
    }

    public ApiEndpointInterface getWordTranslatorApiEndpointInterface(Context context) {
        if (wordTranslatorEndpointInterface == null) {
            // Unlike the other getters, this one can return null when the config or the
            // "host_word_translate" alias is missing, and it then retries on the next call. It
            // keeps its own field, separate from the one used by getTranslatorApiEndpointInterface.
            if (getInstance().getConfigManager() != null && getInstance().getConfigManager().getHostAlias() != null) {
                String host = getInstance().getConfigManager().getHostAlias().get("host_word_translate");
                if (host != null) {
                    wordTranslatorEndpointInterface = RetrofitGenerator.getClient(host, ConfigUtil.getSecurityCode(context), CryptoUtil.getUuidEncrypt(context)).create(ApiEndpointInterface.class);
                    return wordTranslatorEndpointInterface;
                }
            }

        }
        return wordTranslatorEndpointInterface;
    }

    /**
     * Uses the application context rather than a caller's context, and caches the client after the
     * first call.
     */
    public ApiEndpointInterface getDictionaryEndPoint() {
        if (dictionaryEndPoint == null) {
            dictionaryEndPoint = RetrofitServiceGenerator.getDictClient(this, false).create(ApiEndpointInterface.class);
        }
        return dictionaryEndPoint;
    }

    /**
     * The context argument is not used; the shared ETTextToSpeechUtil instance is cached on first
     * call.
     */
    public ETTextToSpeechUtil getTextSpeech(Context context) {
        if (speechUtil == null) {
            speechUtil = ETTextToSpeechUtil.getInstance();
        }
        return speechUtil;
    }

    /**
     * Falls back to Picasso's global instance when init has not yet built a dedicated one.
     */
    public Picasso getPicasso() {
        if (picasso == null) {
            picasso = Picasso.get();
        }
        return picasso;
    }

    public DbHelper getDBObject() {
        if (dbHelper == null) {
            dbHelper = DbHelper.getInstance(this);
        }
        return dbHelper;
    }

    /**
     * Removes the stored api_url once per install, then sets the flush flag, so later calls only
     * read that flag.
     */
    private void handleVersion() {
        if (!AppPreferences.isHostnameFlush(this)) {
            SharedPreferences.Editor editor = AppPreferences.getSharedPreferenceObj(this).edit();
            editor.remove("api_url");
            editor.apply();
            AppPreferences.setHostnameFlush(this, true);
        }
    }

    public SharedPreferences getDefaultSharedPref() {
        return getDefaultSharedPref(getApplicationContext());
    }

    public SharedPreferences getDefaultSharedPref(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Builds and configures the shared MCQ SDK on first use. Its login requests park the SDK
     * callback in mcqLoginCallback and open the login screen; its statistics events are forwarded
     * like the article and PDF ones. Debug mode is applied after the builder chain.
     */
    public MCQSdk getMCQSdk() {
        if (mcqSdk == null) {
            MCQTheme mcqTheme = new MCQTheme();
            mcqTheme.setDesign(10002);
            mcqSdk = MCQSdk.getInstance().setAdsSDK(AdsSDK.getInstance()).setBookmarkViewVisible(true).setMaxCountHistoryOldRecords(250)
                    .setDBProperties(this, "gk.sqlite", 35)
                    .setMcqTheme(mcqTheme).setConfigManager(ConfigManager.getInstance())
                    .setLoginCallback(new MCQLoginCallback() {
                        @Override
                        public void openLoginWindow(Context context, MCQLoginCallback.LoginSuccessful callback) {
                            mcqLoginCallback = callback;
                            handleUserLogin(context, false);
                        }
                    })
                    .addStatisticsCallbacks(new MCQCallback.StatsListener() {
                        @Override
                        public void onStatsUpdated() {
                            onEventStatsUpdate();
                        }
                    });
            mcqSdk.setDebugMode(isDebugMode());
        }
        return mcqSdk;
    }

    /**
     * Reached from the paid mock SDK's init listener; loads config if needed and makes sure ads
     * are set up.
     */
    public void initOperations() {
        loadConfigFromServer();
        initAds();
    }

    /**
     * Caches the instance; use reInitializePaidMocker or newMockerSDKPaid to replace it with a
     * freshly configured one.
     */
    public MockerPaidSdk getMockerSDKPaid() {
        if (mockerPaidSdk == null) {
            mockerPaidSdk = newMockerSDKPaid();
        }
        return mockerPaidSdk;
    }

    public void invalidateApiUrl(SupportUtil.OnCustomResponse onCustomResponse, boolean isFromReLoad) {
        ConfigManager.getInstance(this, ConfigUtil.getSecurityCode(this)).loadConfig();
    }

    private String getFileUrl(String baseUrl, String fileName) {
        return baseUrl + fileName;
    }

    private String getUrl(boolean useFixedHost) {
        return useFixedHost ? "http://config.example/get-app-config/gk-hindi/?id="
                : AppPreferences.getBaseUrl(this) + "get-config?id=";
    }

    /**
     * Lets each notification id through once per process. For example, the first call with "a"
     * stores it and returns true; a second call with "a" returns false until
     * removeItemNotificationIdList("a") runs. A null id is handled like any other value.
     */
    public boolean isNotificationValid(String notificationId) {
        boolean isNotificationValid = notificationIdList.contains(notificationId);
        if (!isNotificationValid) {
            notificationIdList.add(notificationId);
        }
        return !isNotificationValid;
    }

    /**
     * Removes only the first matching entry; since isNotificationValid never adds duplicates, that
     * clears the id completely.
     */
    public void removeItemNotificationIdList(String notificationId) {
        try {
            if (notificationIdList != null && notificationIdList.contains(notificationId)) {
                int index = notificationIdList.indexOf(notificationId);
                notificationIdList.remove(index);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reverse sense from isNotificationValid: it returns false for a URL that updateDynamicUrl
     * registered and removes one copy of it. For example, after updateDynamicUrl("u") the first
     * check of "u" returns false and a second check returns true.
     */
    public boolean isDynamicUrlValid(String notificationId) {
        boolean isNotificationValid = dynamicUrlList.contains(notificationId);
        if (isNotificationValid) {
            dynamicUrlList.remove(notificationId);
        }
        return !isNotificationValid;
    }

    /**
     * Duplicates are kept, and each one is consumed by a separate isDynamicUrlValid call.
     */
    public void updateDynamicUrl(String dynamicUrl) {
        dynamicUrlList.add(dynamicUrl);
    }

    /**
     * Always builds a new paid mock SDK and overwrites the cached field. The login callbacks park
     * the SDK's callback in mPaidLoginCallback and open the login page, with the profile flag
     * passed on as the sign-up flag; the init listener runs initOperations.
     */
    public MockerPaidSdk newMockerSDKPaid() {
        mockerPaidSdk = MockerPaidSdk.newInstance(appApplication).setProfileBookmarkViewVisible(true).setDisableHomeMenu(true).setConfigManager(getConfigManager())
                .setAdsSDK(getAdsSDK()).setLanguage(SettingPreference.isLanguageEnglish(this)).setExitAlert(false).setLanguageCallback(new LanguageCallback() {
                    @Override
                    public void onLanguageChange(boolean isEnglish) {
                    }
                }).setLoginCallback(new MCQPaidLoginCallback() {
                    @Override
                    public void openLoginWindow(Context context, LoginSuccessful callback) {
                        mPaidLoginCallback = callback;
                        handleUserLogin(context, false);
                    }

                    @Override
                    public void openProfileWindow(Context context, boolean isMyProfile) {
                        handleUserLogin(context, isMyProfile);
                    }
                }).setInitOperationListener(new MockerPaidSdk.InitOperationListener() {
                    @Override
                    public void onInitOperations() {
                        appApplication.initOperations();
                    }
                });
        return mockerPaidSdk;
    }

    public void refreshOnLanguageChange() {
        // Reloads AppData from its sources; the registered language callbacks are run separately
        // by refreshOnLanguageChangedCallBacks.
        AppData.getInstance().initData();
    }

    public interface OnLanguageChangedCallBack {
        void onLanguageChanged();
    }

    public void setOnLanguageChangedCallBacks(OnLanguageChangedCallBack onLanguageChangedCallBacks, String key) {
        if (this.onLanguageChangedCallBacks == null) {
            this.onLanguageChangedCallBacks = new HashMap<>();
        }
        this.onLanguageChangedCallBacks.put(key, onLanguageChangedCallBacks);
    }

    /**
     * Calls every registered callback once, in the map's iteration order, which a HashMap does not
     * fix. Null entries are skipped, and nothing happens when no callback has been registered.
     */
    public void refreshOnLanguageChangedCallBacks() {
        if (onLanguageChangedCallBacks != null && onLanguageChangedCallBacks.size() > 0) {
            Set<String> keys = onLanguageChangedCallBacks.keySet();
            Iterator itr = keys.iterator();
            String key;
            while (itr.hasNext()) {
                key = (String) itr.next();
                if (onLanguageChangedCallBacks.get(key) != null) {
                    onLanguageChangedCallBacks.get(key).onLanguageChanged();
                }
            }
        }
    }

    /**
     * Returns the existing AppsFeature if there is one; otherwise it creates it with this
     * activity, which then becomes the registered callback activity.
     */
    public AppsFeature getAppsFeature(Activity activity) {
        if (appsFeature == null) {
            initAppFeature(activity);
        }
        return appsFeature;
    }

    /**
     * Both palettes use the same bgsscTeaching value; only day mode reads titleColor from
     * resources, so the context must be able to resolve R.color.black.
     */
    public void initColors(Context context) {
        if (AppPreferences.isDayMode(context)) {
            bgColor = Color.parseColor("#e6e8e8");
            cardColor = Color.parseColor("#FFFFFF");
            textColor = Color.parseColor("#292929");
            bgsscTeaching = Color.parseColor("#F4F6F9");
            titleColor = ContextCompat.getColor(context, R.color.black);
        } else {
            bgColor = Color.parseColor("#111113");
            cardColor = Color.parseColor("#212123");
            textColor = Color.WHITE;
            titleColor = Color.WHITE;
            bgsscTeaching = Color.parseColor("#F4F6F9");
        }
    }

    /**
     * Sets the process-wide default night mode, which applies to activities created later, and
     * then refreshes the static colours.
     */
    public void initTheme(Context context) {
        if (!AppPreferences.isDayMode(context)) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }
        initColors(context);
    }

    /**
     * Overrides night mode for this one activity only, leaving the global default and the static
     * colours unchanged.
     */
    public void setTheme(AppCompatActivity appCompatActivity) {
        if (!AppPreferences.isDayMode(appCompatActivity)) {
            appCompatActivity.getDelegate().setLocalNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        } else {
            appCompatActivity.getDelegate().setLocalNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }
    }

    public boolean isFirstNightMode() {
        return isFirstNightMode;
    }

    /**
     * Ads are enabled on every call, but the AdsSDK instance and its page count are set only once;
     * getAdsSDK calls this, so every fetch re-enables ads.
     */
    public void initAds() {
        AdsSDK.setAdsEnable(this, true);
        if (adsSDK == null) {
            adsSDK = new AdsSDK(this, isDebugMode(), getPackageName());
            AdsSDK.getInstance().setPageCount(5);
        }
    }

    /**
     * Forwards to the stats network manager; events are dropped when init has not created it yet.
     */
    private void onEventStatsUpdate() {
        if (statsNetworkManager != null) {
            statsNetworkManager.onEventUpdate();
        }
    }

    /**
     * The default of true means a fresh install clears stored results once; the flag is then
     * written false so later launches skip it. Runs dbHelper.clearResult on the calling thread.
     */
    public void clearResultCache() {
        if (getDefaultSharedPref(appApplication).getBoolean(RESULT_CACHE, true)) {
            dbHelper.clearResult();
            SharedPreferences.Editor editor = getDefaultSharedPref(appApplication).edit();
            editor.putBoolean(RESULT_CACHE, false);
            editor.apply();
        }
    }

    /**
     * Fetches home categories once per install. It uses the configManager field directly, so it
     * does nothing until getConfigManager has run, and nothing once the loaded flag is set.
     */
    public void getCatData() {
        if (!AppPreferences.isCategoryLoaded(this) && configManager != null) {
            final Map<String, String> map = new HashMap<>(2);
            map.put("id", getPackageName());
            map.put("parent_id", "0");
            configManager.getData(ConfigManager.GET, "gk_main_host", "get-home-data",
                    map, new ConfigManager.OnNetworkCall() {
                        @Override
                        public void onComplete(final boolean status, final String data) {
                            // The response is parsed on a background task so JSON decoding stays
                            // off the callback thread.
                            TaskRunner.getInstance().executeAsync(new Callable<Void>() {
                                @Override
                                public Void call() throws Exception {
                                    // A failed call, an empty body, invalid JSON or an empty list
                                    // all leave the loaded flag false, so the next call fetches
                                    // again.
                                    if (status && !SupportUtil.isEmptyOrNull(data)) {
                                        try {
                                            final List<CatBean> catBeen = ConfigManager.getGson().fromJson(data,
                                                    new TypeToken<List<CatBean>>() {
                                                    }.getType());
                                            if (catBeen != null && catBeen.size() > 0) {
                                                dbHelper.callDBFunction(new Callable<Void>() {
                                                    @Override
                                                    public Void call() throws Exception {
                                                        // The loaded flag is written last, so if an earlier
                                                        // step in this block throws, the fetch is attempted
                                                        // again on a later call.
                                                        dbHelper.insertCat(catBeen);
                                                        insertCatEngMock();
                                                        AppData.getInstance().refreshCatData();
                                                        AppPreferences.setCategoryLoaded(getInstance(), true);
                                                        return null;
                                                    }
                                                });
                                            }
                                        } catch (JsonSyntaxException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    return null;
                                }
                            });
                        }
                    });
        }
    }

    /**
     * Adds the English mock categories from two resource arrays matched by index; the count comes
     * from the code array, so the title array must have at least as many entries or indexing
     * fails.
     */
    private void insertCatEngMock() {
        String[] engTitle = getResources().getStringArray(R.array.eng_mcq_title);
        int[] engNo = getResources().getIntArray(R.array.eng_mcq_code);
        final List<CatBean> catBeen = new ArrayList<>(engNo.length);
        for (int i = 0; i < engNo.length; i++) {
            catBeen.add(new CatBean(engTitle[i], engNo[i], 6));
        }

        dbHelper.callDBFunction(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                dbHelper.insertCat(catBeen);
                return null;
            }
        });
    }

    /**
     * The context is not used; isMyProfile is passed to openLoginPage as its signUp flag.
     */
    private void handleUserLogin(Context context, boolean isMyProfile) {
        openLoginPage(isMyProfile);
    }

    public boolean isModeCalledSecondTime() {
        return isNightModeCalledSecondTime;
    }

    public void setNightModeCalledSecondTime(boolean nightModeCalledSecondTime) {
        isNightModeCalledSecondTime = nightModeCalledSecondTime;
    }

    /**
     * Decides between a remote-config fetch and a config load. With no encrypted UUID while the
     * security code is encrypted, or with config already loaded, it only starts the remote-config
     * fetch, and only when the UUID is empty. Otherwise it loads config. For example, on a first
     * run without a UUID it fetches remote config, and that callback calls this method again once
     * the UUID exists. Ads metadata is registered in every case.
     */
    private void loadConfigFromServer() {
        if ((TextUtils.isEmpty(CryptoUtil.getUuidEncrypt(this)) && getConfigManager().isSecurityCodeEnc) || getConfigManager().isConfigLoaded()) {
            if (TextUtils.isEmpty(CryptoUtil.getUuidEncrypt(this))) {
                initRemoteConfig();
            }
        } else {
            getConfigManager().loadConfig();
        }
        getConfigManager().registerAdsMetadata();
    }

    /**
     * Created on first use with the security code and encrypted UUID read at that moment; later
     * UUID changes reach it only through setSecurityCodeEnc in initRemoteConfig.
     */
    public ConfigManager getConfigManager() {
        if (configManager == null) {
            configManager = ConfigManager.getInstance(this, ConfigUtil.getSecurityCode(this), CryptoUtil.getUuidEncrypt(this), isDebugMode())
                    .setSecurityCodeEnc(true)
                    .setEnableStatistics(SupportUtil.isEnableStatsInCurrentFlavour(this));
        }
        return configManager;
    }

    /**
     * Never returns null, because initAds creates the instance if it is missing.
     */
    public AdsSDK getAdsSDK() {
        initAds();
        return adsSDK;
    }

    /**
     * Builds the login SDK on demand, so it may be created before init has run.
     */
    public LoginSdk getLoginSdk() {
        if (loginSdk == null) {
            initLoginSDK();
        }
        return loginSdk;
    }

    /**
     * Passes the configManager field as it is, so this depends on getConfigManager having run
     * first; init keeps that order by calling initConfig earlier. On login success it stores the
     * photo URL, fires pending SDK callbacks with true, syncs preferences and sends the FCM token.
     */
    private void initLoginSDK() {
        if (loginSdk == null) {
            loginSdk = LoginSdk.getInstance(this, configManager)
                    .setEnableFeatures(true, true)
                    .setLoginCallbackSingleton(new OnLoginCallback() {
                        @Override
                        public void onLoginSuccess() {
                            updateUserDetailOnSdk();
                            loginSuccessfulUpdate(true);
                            syncUserPreferenceToServer();
                            FCMUtil.sendFCMTokenUserToServer();
                        }

                        @Override
                        public void onLoginFailure(Exception e) {
                        }
                    });
            loginSdk.setUserImageUrl(SupportUtil.getUserImageUrl());
            SupportUtil.handlePreVersionLogin();
        }
    }

    /**
     * Turns a relative image name into a full URL by prefixing the user image base; values
     * starting with "http" or "file:" and null are returned as they are. For example, "me.jpg"
     * becomes the base followed by "me.jpg".
     */
    private String getUserImageUrl(String userImage) {
        if (userImage != null && !userImage.startsWith("http") && !userImage.startsWith("file:")) {
            return SupportUtil.getUserImageUrl() + userImage;
        }
        return userImage;
    }

    /**
     * Sends saved user preferences once, when both the Firebase user id and the preferences are
     * non-empty. If config is not loaded yet, it waits for a connected network with internet
     * access and then tries again. Does nothing if the preferences are already marked synced.
     */
    private void syncUserPreferenceToServer() {
        if (getInstance() != null && !UserPreferenceManager.isUserPreferenceSyncToServer(getInstance())) {
            if (getConfigManager().isConfigLoaded()) {
                String firebaseId = getInstance().getLoginSdk().getUserFirebaseId();
                String preferences = UserPreferenceManager.getUserPreference(getInstance());
                if (!TextUtils.isEmpty(firebaseId) && !TextUtils.isEmpty(preferences)) {
                    NetworkUtil.saveUserPreferences(getInstance(), firebaseId, preferences);
                }
            } else {
                getConfigManager().getNetworkMonitor().setConnectivityListener(getInstance().hashCode(), new ConnectivityListener() {
                    @Override
                    public void onNetworkStateChanged(boolean isConnected, boolean isInternetAvailable) {
                        if (isConnected && isInternetAvailable) {
                            syncUserPreferenceToServer();
                            getConfigManager().getNetworkMonitor().removeConnectivityListener(getInstance().hashCode());
                        }
                    }
                });
            }
        }
    }

    /**
     * Copies the login SDK's image into the login preferences, made absolute through
     * getUserImageUrl.
     */
    private void updateUserDetailOnSdk() {
        String photoUrl = getLoginSdk().getUserImage();
        LoginSharedPrefUtil.setString("photoUrl", getUserImageUrl(photoUrl));
    }

    /**
     * Fallback OneSignal id read from manifest meta-data, used only when the string resource is
     * empty.
     */
    public String getOneSignalApiKey() {
        return SupportUtil.getManifestMetaData(this, "com.apikey.onesignal");
    }

    public MCQTestHandler getMcqTestHandler() {
        if (mcqTestHandler == null) {
            mcqTestHandler = new MCQTestHandler(appApplication);
        }
        return mcqTestHandler;
    }

    public AppFCMUtil getAppFCMUtil() {
        if (appFCMUtil == null) {
            appFCMUtil = AppFCMUtil.getInstance(this);
        }
        return appFCMUtil;
    }

    public AppAnalytics getAppAnalytics() {
        if (appAnalytics == null) {
            appAnalytics = AppAnalytics.get(appApplication);
        }
        return appAnalytics;
    }

    public Activity getCurrentActivity() {
        return mCurrentActivity;
    }

    /**
     * Fires pending login callbacks only after registration is complete; otherwise they stay
     * parked for a later call. Each one is cleared after firing, so it fires at most once. The
     * paid callback also needs isKee to be true, and the MCQ callback receives isKee as it is.
     */
    public void loginSuccessfulUpdate(boolean isKee) {
        if (getLoginSdk().isRegComplete()) {
            if (mPaidLoginCallback != null && isKee) {
                mPaidLoginCallback.onLoginSuccessful();
                mPaidLoginCallback = null;
            }
            if (mcqLoginCallback != null) {
                mcqLoginCallback.onLoginSuccessful(isKee);
                mcqLoginCallback = null;
            }
        }
    }

    /**
     * Adding locks the list; dispatchArticleStatsUpdated walks the same list to notify every
     * listener in the order they were added.
     */
    public void addArticleStatisticsCallbacks(MCQCallback.StatsListener eventsListener) {
        synchronized (mStatsCallbacks) {
            mStatsCallbacks.add(eventsListener);
        }
    }

    public void dispatchArticleStatsUpdated() {
        for (MCQCallback.StatsListener i : mStatsCallbacks) {
            i.onStatsUpdated();
        }
    }

    /**
     * Same pattern as the article listeners, for PDF statistics; dispatchPDFStatsUpdated notifies
     * them in the order they were added.
     */
    public void addPDFStatisticsCallbacks(MCQCallback.StatsListener eventsListener) {
        synchronized (mPDFCallbacks) {
            mPDFCallbacks.add(eventsListener);
        }
    }

    public void dispatchPDFStatsUpdated() {
        for (MCQCallback.StatsListener i : mPDFCallbacks) {
            i.onStatsUpdated();
        }
    }

    /**
     * Two separate one-time fetches, mock data and mock lists, each gated by its own preference
     * flag. Each flag is set only after its rows are inserted, so one can succeed while the other
     * is retried on a later call.
     */
    private void syncLocalData() {
        if (!AppPreferences.isLOCAL_DATA(this)) {
            final Map<String, String> map = new HashMap<>(1);
            map.put("id", getPackageName());
            getInstance().getConfigManager().
                    getData(ConfigManager.GET, "gk_main_host", "gk-mock-data", map, new ConfigManager.OnNetworkCall() {
                        @Override
                        public void onComplete(final boolean status, final String data) {
                            TaskRunner.getInstance().executeAsync(new Callable<Void>() {
                                @Override
                                public Void call() throws Exception {
                                    if (status && !SupportUtil.isEmptyOrNull(data)) {
                                        try {
                                            final List<LocalMockData> list = ConfigManager.getGson().fromJson(data,
                                                    new TypeToken<List<LocalMockData>>() {
                                                    }.getType());
                                            if (list != null && list.size() > 0) {
                                                dbHelper.callDBFunction(new Callable<Void>() {
                                                    @Override
                                                    public Void call() throws Exception {
                                                        dbHelper.insertMockTestLocal(list);
                                                        AppPreferences.setLOCAL_DATA(appApplication.getApplicationContext(), true);
                                                        return null;
                                                    }
                                                });
                                            }
                                        } catch (JsonSyntaxException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    return null;
                                }
                            });
                        }
                    });
        }
        if (!AppPreferences.isLOCAL_DATAList(this)) {
            final Map<String, String> map = new HashMap<>(1);
            map.put("id", getPackageName());
            getInstance().getConfigManager().
                    getData(ConfigManager.GET, "gk_main_host", "gk-mock-list", map, new ConfigManager.OnNetworkCall() {
                        @Override
                        public void onComplete(final boolean status, final String data) {
                            TaskRunner.getInstance().executeAsync(new Callable<Void>() {
                                @Override
                                public Void call() throws Exception {
                                    if (status && !SupportUtil.isEmptyOrNull(data)) {
                                        try {
                                            final List<LocalMockList> list = ConfigManager.getGson().fromJson(data,
                                                    new TypeToken<List<LocalMockList>>() {
                                                    }.getType());
                                            if (list != null && list.size() > 0) {
                                                dbHelper.callDBFunction(new Callable<Void>() {
                                                    @Override
                                                    public Void call() throws Exception {
                                                        dbHelper.insertMockTestListLocal(list);
                                                        AppPreferences.setLOCAL_DATAList(appApplication.getApplicationContext(), true);
                                                        return null;
                                                    }
                                                });
                                            }
                                        } catch (JsonSyntaxException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    return null;
                                }
                            });
                        }
                    });
        }
    }

    /**
     * Marks the notification read on a background task, inside the database helper's function
     * wrapper; either id may be used by DbHelper to match the row.
     */
    public void updateNotificationRead(final String videoId, final String pdfId) {
        TaskRunner.getInstance().executeAsync(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                dbHelper.callDBFunction(new Callable<Void>() {
                    @Override
                    public Void call() throws Exception {
                        dbHelper.updateNotificationRead(videoId, pdfId);
                        return null;
                    }
                });
                return null;
            }
        });
    }

    /**
     * Any failure is only printed and no playlist opens; this includes a null player when the
     * Firebase API key is empty.
     */
    public void openPlaylist(Context activity, String playlistIds, int position, String playListType, String title) {
        try {
            getYTPlayer(activity).openPlaylistMultipleIds(position, playListType, playlistIds, title);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces any Picasso built in init with Picasso's global instance.
     */
    public void setPicasso() {
        this.picasso = Picasso.get();
    }

    /**
     * Category and local mock syncing run only for English or Hindi builds.
     */
    public void syncSingletonData() {
        if (SupportUtil.isEnglish(this) || SupportUtil.isHindi(this)) {
            getCatData();
            syncLocalData();
        }
    }

    private void syncToServer(String data) {
    }

    public void openPayActivity(boolean skipLogin) {
        openAdvanceMCQ(0);
    }

    /**
     * With no connection it only shows a toast. Two fixed exam ids and the CTET and NDA flavours
     * open a category-type screen under a fixed parent id; every other exam id opens the advanced
     * MCQ screen directly.
     */
    public void openAdvanceMCQ(int examId) {
        if (!SupportUtil.isConnected(this)) {
            SupportUtil.showToastInternet(this);
        } else {
            if (examId == 1502 || examId == 1460 || SupportUtil.isCtetExam(this) || SupportUtil.isNDAExam(this)) {
                SupportUtil.openAdvanceMCQCategoryType(1413, examId);
            } else {
                SupportUtil.openAdvanceMCQ(examId);
            }
        }
    }

    /**
     * Rebuilds the paid mock SDK so it picks up current settings such as the language and the ads
     * instance.
     */
    public void reInitializePaidMocker() {
        Logger.e("@Test", "reInitializePaidMocker");
        mockerPaidSdk = newMockerSDKPaid();
    }

    /**
     * getLoginSdk creates the SDK if needed, so this null check only matters if
     * LoginSdk.getInstance returns null.
     */
    public void openLoginPage(boolean signUp) {
        if (getLoginSdk() != null) {
            getLoginSdk().openLogin(this, false, signUp);
        }
    }

    /**
     * Converts the app bean into the MCQ SDK's bean, then opens the test with ads included.
     */
    public void openMockTest(CategoryProperty property, int catId, String catName, MockHomeBean bean) {
        MCQMockHomeBean mcqMockHomeBean = SupportUtil.getMCQMockHomeBean(bean);
        openMockTest(property, catId, catName, mcqMockHomeBean);
    }

    public void openMockTest(CategoryProperty property, int catId, String catName, MCQMockHomeBean bean) {
        openMockTest(property, catId, catName, bean, true);
    }

    /**
     * Builds the SDK category property from the app's property, id and name, and starts the test
     * from the application context.
     */
    public void openMockTest(CategoryProperty property, int catId, String catName, MCQMockHomeBean bean, boolean includeAD) {
        MCQCategoryProperty compCatProperty = MCQUtil.getCatProperty(property, catId, catName);
        getInstance().getMCQSdk().openMockTest(appApplication, bean, compCatProperty, includeAD);
    }

    /**
     * Same as the overload above, with the extra login flag passed through to the SDK.
     */
    public void openMockTest(CategoryProperty property, int catId, String catName, MCQMockHomeBean bean, boolean includeAD, boolean isLogin) {
        MCQCategoryProperty compCatProperty = MCQUtil.getCatProperty(property, catId, catName);
        getInstance().getMCQSdk().openMockTest(appApplication, bean, compCatProperty, includeAD, isLogin);
    }

    public void openMCQBookmark(Context context) {
        getMCQSdk().openBookmarkActivity(context);
    }

    @Override
    public boolean isDebugMode() {
        return false;
    }

    @Override
    public void initLibs() {

    }

    /**
     * When remote config arrives, stores the new encrypted UUID on configManager and retries
     * loadConfigFromServer if config is still not loaded. Does nothing if configManager has not
     * been created.
     */
    private void initRemoteConfig() {
        CryptoUtil.initRemoteConfig(getInstance(), new CryptoUtil.onRemoteConfigLoad() {
            @Override
            public void onRemoteConfigLoad() {
                if (configManager != null) {
                    configManager.setSecurityCodeEnc(CryptoUtil.getUuidEncrypt(getInstance()));
                    if (!configManager.isConfigLoaded()) {
                        loadConfigFromServer();
                    }
                }
            }
        });
    }

    /**
     * Creates the config manager before anything reads the field, then starts config loading, the
     * remote-config fetch and the preference sync.
     */
    private void initConfig() {
        getConfigManager();
        loadConfigFromServer();
        initRemoteConfig();
        syncUserPreferenceToServer();
    }

    /**
     * Uses the default Firebase app's API key as the player key, so FirebaseApp must already be
     * initialized. With an empty key it shows a restart toast and returns null, and the next call
     * tries again because the field stays null. The config manager and typeface are captured when
     * the player is created.
     */
    public YTPlayer getYTPlayer(Context activity) {
        if (ytPlayer == null) {
            String youtubeKey = FirebaseApp.getInstance().getOptions().getApiKey();
            if (!TextUtils.isEmpty(youtubeKey)) {
                ytPlayer = YTPlayer.getInstance(activity, youtubeKey)
                        .setConfigManager(configManager)
                        .setPlayerType(YTPlayer.VideoType.OPEN_INTERNAL_PLAYER)
                        .setTypeface(typeface);
            } else {
                SupportUtil.showToastRestart(this);
            }
        }
        return ytPlayer;
    }
}
