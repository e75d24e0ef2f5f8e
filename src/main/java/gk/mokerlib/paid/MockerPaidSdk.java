package gk.mokerlib.paid;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.config.config.ConfigManager;
import com.login.LoginSdk;
import com.midanix.AdsSDK;
import com.squareup.picasso.Picasso;

import gk.mokerlib.paid.activity.PaidExamActivity;
import gk.mokerlib.paid.activity.PaidExamDetailActivity;
import gk.mokerlib.paid.activity.PaidExamSelectActivity;
import gk.mokerlib.paid.activity.PaidHomeActivity;
import gk.mokerlib.paid.activity.PaidPackageActivity;
import gk.mokerlib.paid.activity.PaidPlanActivity;
import gk.mokerlib.paid.activity.PaidPlanDescActivity;
import gk.mokerlib.paid.bean.AdvanceMCQProperty;
import gk.mokerlib.paid.listeners.MCQPaidLoginCallback;
import gk.mokerlib.paid.model.Package;
import gk.mokerlib.paid.setting.LanguageCallback;
import gk.mokerlib.paid.setting.SettingPreference;
import gk.mokerlib.paid.util.AdMCQHomePageType;

/**
 * The paid mock-test library: built by the app (config manager, ads, language, login), it opens
 * the paid home, the exam pages, test series and subscription plans. Its tests play in the MCQ
 * library's test screen.
 */
public class MockerPaidSdk {

    public interface InitOperationListener {
        void onInitOperations();
    }

    private static MockerPaidSdk instance;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ConfigManager configManager;
    private AdsSDK adsSDK;
    private LanguageCallback languageCallback;
    private MCQPaidLoginCallback loginCallback;
    private InitOperationListener initOperationListener;
    private boolean isProfileBookmarkViewVisible;
    private boolean isDisableHomeMenu;
    private boolean isExitAlert;
    private int parentId;
    private Picasso picasso;

    private MockerPaidSdk(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * A new SDK, the one the library's screens use from now on.
     */
    public static MockerPaidSdk newInstance(Context context) {
        instance = new MockerPaidSdk(context);
        return instance;
    }

    public static MockerPaidSdk getInstance() {
        return instance;
    }

    /**
     * The profile and bookmark buttons on the paid home.
     */
    public MockerPaidSdk setProfileBookmarkViewVisible(boolean profileBookmarkViewVisible) {
        isProfileBookmarkViewVisible = profileBookmarkViewVisible;
        return this;
    }

    /**
     * Hides the paid home's menu (change exam, plans, language).
     */
    public MockerPaidSdk setDisableHomeMenu(boolean disableHomeMenu) {
        isDisableHomeMenu = disableHomeMenu;
        return this;
    }

    public MockerPaidSdk setConfigManager(ConfigManager configManager) {
        this.configManager = configManager;
        return this;
    }

    public MockerPaidSdk setAdsSDK(AdsSDK adsSDK) {
        this.adsSDK = adsSDK;
        return this;
    }

    /**
     * The language of the paid content; the language callback is told when this changes it.
     */
    public MockerPaidSdk setLanguage(boolean isEnglish) {
        boolean isChanged = SettingPreference.isLanguageEnglish(context) != isEnglish;
        SettingPreference.setLanguage(context, isEnglish);
        if (isChanged && languageCallback != null) {
            languageCallback.onLanguageChange(isEnglish);
        }
        return this;
    }

    /**
     * Asks before the paid home is left.
     */
    public MockerPaidSdk setExitAlert(boolean exitAlert) {
        isExitAlert = exitAlert;
        return this;
    }

    public MockerPaidSdk setLanguageCallback(LanguageCallback languageCallback) {
        this.languageCallback = languageCallback;
        return this;
    }

    public MockerPaidSdk setLoginCallback(MCQPaidLoginCallback loginCallback) {
        this.loginCallback = loginCallback;
        return this;
    }

    /**
     * The listener is told once, when the SDK is built: on the main thread after the builder
     * calls of this pass.
     */
    public MockerPaidSdk setInitOperationListener(InitOperationListener listener) {
        boolean isPosted = initOperationListener != null;
        initOperationListener = listener;
        if (!isPosted) {
            handler.post(() -> initOperationListener.onInitOperations());
        }
        return this;
    }

    /**
     * The manager set by the app, else the application's current one.
     */
    public ConfigManager getConfigManager() {
        return configManager != null ? configManager : ConfigManager.getInstance();
    }

    public AdsSDK getAdsSDK() {
        return adsSDK;
    }

    public boolean isProfileBookmarkViewVisible() {
        return isProfileBookmarkViewVisible;
    }

    public boolean isDisableHomeMenu() {
        return isDisableHomeMenu;
    }

    public boolean isExitAlert() {
        return isExitAlert;
    }

    public Picasso getPicasso() {
        if (picasso == null) {
            picasso = new Picasso.Builder(context).build();
        }
        return picasso;
    }

    public boolean isLogin() {
        return LoginSdk.getInstance() != null && LoginSdk.getInstance().isRegComplete();
    }

    /**
     * The signed-in user's id, empty when signed out.
     */
    public String getUserId() {
        return isLogin() ? LoginSdk.getInstance().getUserId() : "";
    }

    /**
     * Asks the app to sign the user in; the callback runs once that succeeded.
     */
    public void requestLogin(Context context, MCQPaidLoginCallback.LoginSuccessful callback) {
        if (loginCallback != null) {
            loginCallback.openLoginWindow(context, callback);
        }
    }

    public void openProfile(Context context) {
        if (loginCallback != null) {
            loginCallback.openProfileWindow(context, true);
        }
    }

    /**
     * The exam the paid home opens on; 0 takes the exam the user picked (the top exams before a
     * pick).
     */
    public void setParentId(Context context, int parentId) {
        this.parentId = parentId > 0 ? parentId : SettingPreference.getExamId(context);
    }

    public int getParentId() {
        return parentId;
    }

    /**
     * The paid home: the exams under the parent id, or with CATEGORY straight the one exam given.
     */
    public void open(AdvanceMCQProperty property) {
        Intent intent;
        if (property.getAdMCQHomePageType() == AdMCQHomePageType.CATEGORY && !property.getExamIds().isEmpty()) {
            intent = PaidExamActivity.getIntent(context, property.getExamIds().get(0), null);
        } else {
            intent = PaidHomeActivity.getIntent(context, parentId, property);
        }
        startActivity(context, intent);
    }

    public void openExamPage(Activity activity) {
        activity.startActivity(new Intent(activity, PaidExamSelectActivity.class));
    }

    /**
     * The exam selection; the activity gets RESULT_OK (with "exam_id" and "exam_title") once the
     * user picked an exam.
     */
    public void openExamPage(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, PaidExamSelectActivity.class), requestCode);
    }

    public void openExamDetail(Context context, int pageId, boolean webView) {
        startActivity(context, PaidExamDetailActivity.getIntent(context, pageId, webView));
    }

    /**
     * The test series of the id; the image is its picture, or the folder its picture is in.
     */
    public void openPackageActivity(Context context, String imageUrl, int id) {
        startActivity(context, PaidPackageActivity.getIntent(context, imageUrl, id, null));
    }

    public void openPackageActivityWithData(Context context, String imagePath, Package packageBean) {
        startActivity(context, PaidPackageActivity.getIntent(context, imagePath, packageBean.getId(), packageBean));
    }

    /**
     * The plans of this app.
     */
    public void openSubscriptionPlan(Context context) {
        startActivity(context, PaidPlanActivity.getIntent(context, context.getPackageName()));
    }

    public void openSubscriptionPlanDesc(Context context, String pkgName, int id) {
        startActivity(context, PaidPlanDescActivity.getIntent(context, pkgName, id));
    }

    private static void startActivity(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
