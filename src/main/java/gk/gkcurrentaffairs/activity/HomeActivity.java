/*
 * Main screen that hosts the navigation drawer, the toolbar and a bottom navigation bar whose tabs
 * swap fragments into R.id.container. It also routes incoming data to other screens: a serialized
 * CategoryProperty, a deep link or url extra, or a push-notification extras bundle with a numeric
 * type. onCreate runs initVariables, then init, which sets up the toolbar, views, fragments and
 * bottom bar, loads home on a fresh start, watches connectivity, routes the intent and shows login
 * state. The static homeActivity and active fields, and the shared status TextView, carry state
 * across these steps. After routing, the intent is replaced with an empty one so the same data is
 * not handled twice.
 */
package gk.gkcurrentaffairs.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.config.config.ConfigManager;
import com.config.network.ConnectivityListener;
import com.config.network.NetworkMonitor;
import com.config.util.ConfigUtil;
import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonSyntaxException;
import com.helper.task.TaskRunner;
import com.helper.util.BaseUtil;
import com.helper.util.GsonParser;
import com.login.util.LoginUtil;
import com.pdfviewer.PDFViewer;

import gk.gkcurrentaffairs.AppApplication;
import gk.gkcurrentaffairs.AppValues;
import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.analytics.AppAnalytics;
import gk.gkcurrentaffairs.bean.CategoryProperty;
import gk.gkcurrentaffairs.fragment.BaseFragmentGK;
import gk.gkcurrentaffairs.fragment.HomeDynamicFragment;
import gk.gkcurrentaffairs.fragment.HomeListFragment;
import gk.gkcurrentaffairs.fragment.HomeListSSCFragment;
import gk.gkcurrentaffairs.fragment.MyProfileFragment;
import gk.gkcurrentaffairs.fragment.NotificationListFragment;
import gk.gkcurrentaffairs.fragment.UserPreferenceFragment;
import gk.gkcurrentaffairs.ncert.activity.ClassesActivity;
import gk.gkcurrentaffairs.setting.SettingLanguageActivity;
import gk.gkcurrentaffairs.setting.SettingPreference;
import gk.gkcurrentaffairs.util.AppConstant;
import gk.gkcurrentaffairs.util.AppData;
import gk.gkcurrentaffairs.util.AppPreferences;
import gk.gkcurrentaffairs.util.AppUrlHandler;
import gk.gkcurrentaffairs.util.BottomBarTab;
import gk.gkcurrentaffairs.util.DbHelper;
import gk.gkcurrentaffairs.util.DisclaimerBannerManager;
import gk.gkcurrentaffairs.util.Logger;
import gk.gkcurrentaffairs.util.StyleUtil;
import gk.gkcurrentaffairs.util.SupportUtil;
import gk.gkcurrentaffairs.util.UserPreferenceManager;

import letest.ncertbooks.utils.AppBaseUtil;

/**
 * Acts as its own listener for view clicks and drawer items, receives the important-updates count
 * through onImpCount, and forwards preference changes to the dynamic home fragment.
 */
public class HomeActivity extends AppFeatureBaseActivity implements View.OnClickListener, NavigationView.OnNavigationItemSelectedListener,
        SupportUtil.OnImpCount,
        UserPreferenceFragment.OnPreferenceUpdate {
    /**
     * Request code for ImpCategoryActivity. onActivityResult re-reads the important-updates count
     * whatever result code comes back.
     */
    public static final int INTENT_IMP_UPDATE = 2244;
    /**
     * Set true in initVariables and onStart and false in onStop, so it is true only while this
     * screen is started. It is static, so it can be read without an instance.
     */
    public static boolean active;
    /**
     * Points to the most recently created instance, set in initVariables. getInstance returns it,
     * and initConnectivity and checkForOnlineStatus pass it as the Context for connectivity
     * checks.
     */
    private static HomeActivity homeActivity;
    private boolean isUserLogin;
    private ImageView ivProfile;
    private TextView tvProfile;
    private TextView tvConnection;
    private TextView tvMenuImpUpdateCount;
    private MenuItem miProfile;
    private MenuItem miOliveTest;
    private DrawerLayout drawerLayout;
    /**
     * Category ids from R.array.cat_image_change. getCatPosition treats an id's index in this
     * array as its category position.
     */
    private int[] ids;
    private Toolbar toolbar;
    private Fragment notificationListFragment;
    private Fragment homeFragment;
    private HomeListSSCFragment homeSSCFragment;
    /**
     * Kept from onCreate so init can skip loading the home fragment when the FragmentManager is
     * restoring an earlier state.
     */
    private Bundle savedInstanceState;
    private BottomNavigationView mBottomNavigationView;
    /**
     * Null until addBadgeNotification inflates the badge. updateNotificationBadgeCount does
     * nothing while it is null.
     */
    private TextView notificationBadgeCount;
    /**
     * Starts at 4 and is overwritten by each database read in fetchNotificationCount.
     */
    private int notificationCount = 4;

    private MyProfileFragment userProfileFragment;

    /**
     * Last value from the theme switch; true means the switch was turned on, which is stored as
     * day mode off.
     */
    boolean isChecked;
    /**
     * Request code passed to SupportUtil.openExamPage. A RESULT_OK for it makes onActivityResult
     * open the paid module.
     */
    int INTENT_MY_EXAM = 2245;
    boolean isHomeAdded = true;

    /**
     * Whether the home fragment is the one currently shown.
     */
    boolean isCurrentFragHome = false;

    /**
     * Language snapshot taken in initVariables and refreshed by updateLanguageIcon. onResume
     * compares it with the stored setting to decide whether the home fragment must reload.
     */
    private boolean isLanguageEng;
    private BottomBarTab bottomBarTab;
    private MenuItem menuLanguage;
    /**
     * Data URI of the last deep link, stored before validation. The theme switch passes it to
     * updateDynamicUrl whenever it is toggled.
     */
    private String lastDynamicUrl;
    AppCompatDelegate delegate;
    /**
     * Finds the menu view as the bar's first child and takes item index 4, falling back to index
     * 3. For example, with four tabs getChildAt(4) is null, so the badge goes on the fourth tab.
     * It inflates the badge into that item, keeps its TextView, then starts the count read. Any
     * exception, such as a cast failing on a different internal layout, is printed and no badge is
     * added.
     */
    private void addBadgeNotification() {

        try {
            BottomNavigationMenuView bottomNavigationMenuView =
                    (BottomNavigationMenuView) mBottomNavigationView.getChildAt(0);
            BottomNavigationItemView itemView = (BottomNavigationItemView) bottomNavigationMenuView.getChildAt(4);
            if (itemView == null) {
                // fall back to the fourth item when there are fewer tabs
                itemView = (BottomNavigationItemView) bottomNavigationMenuView.getChildAt(3);
            }
            if (itemView != null) {
                View badge = LayoutInflater.from(this)
                        .inflate(R.layout.item_nav_notification_badge_big, mBottomNavigationView, false);

                notificationBadgeCount = (TextView) badge.findViewById(R.id.notificationsbadge);
                itemView.addView(badge);
                fetchNotificationCount();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * The background task stores the unread count from the database into notificationCount inside
     * dbHelper.callDBFunction. The completion callback then redraws the badge. Called once when
     * the badge is added and again on every onResume.
     */
    private void fetchNotificationCount() {
        TaskRunner.getInstance().executeAsync(() -> {
            DbHelper dbHelper = AppApplication.getInstance().getDBObject();
            dbHelper.callDBFunction(() -> {
                notificationCount = dbHelper.unReadNotificationCount();
                return null;
            });
            return null;
        }, (r) -> {updateNotificationBadgeCount();});
    }

    /**
     * Shows the count as text when it is above zero and hides the badge otherwise. For example, 3
     * shows "3", and 0 hides it.
     */
    private void updateNotificationBadgeCount() {
        if (notificationBadgeCount != null) {
            if (notificationCount > 0) {
                notificationBadgeCount.setText("" + notificationCount);
                notificationBadgeCount.setVisibility(View.VISIBLE);
            } else {
                notificationBadgeCount.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
    }

    /**
     * Closes only the start-side drawer. onBackPressed calls it when isNavDrawerOpen reports the
     * drawer open.
     */
    protected void closeNavDrawer() {
        if (drawerLayout != null) {
            drawerLayout.closeDrawer(Gravity.START);
        }
    }

    /**
     * Logs the menu event, then hands a fixed web page to whatever app handles ACTION_VIEW.
     */
    private void facebook() {
        AppApplication.getInstance().getAppAnalytics().setMenuEvent("FACEBOOK");
        startActivity(new Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://www.facebook.com/example-page/?skip_nax_wizard=true")
        ));
    }

    /**
     * Maps a category position to the activity that opens it. Positions 6 to 9 go to
     * NotesMCQActivity; 0, 16, 17 and 18 go to the mock category class; 2 goes to
     * CalenderActivity; 13 and 15 go to PDFListActivity; anything else goes to the default
     * category class. For example, 7 gives NotesMCQActivity and 5 gives the default class.
     */
    private Class getCatClass(int pos) {
        Class cls;
        if (pos > 5 && pos < 10) {
            cls = NotesMCQActivity.class;
        } else if (pos == 0 || pos == 16 || pos == 17 || pos == 18) {
            cls = SupportUtil.getMockCategoryActivityClass(this);
        } else if (pos == 2) {
            cls = CalenderActivity.class;
        } else if (pos == 13 || pos == 15) {
            cls = PDFListActivity.class;
        } else {
            cls = SupportUtil.getCategoryActivityClass(this);
        }
        return cls;
    }

    /**
     * Searches ids first; if several entries match, the last index wins. If none match, it scans
     * the MOCK_CAT_ID list and compares each index with both that list and NOTES_CAT_ID, returning
     * index plus 6. For example, an id absent from ids but equal to MOCK_CAT_ID[1] returns 7. With
     * no match anywhere the result is 0, which getCatClass sends to the mock category class.
     */
    private int getCatPosition(int cat_id) {
        boolean isNew = true;
        int position = 0;
        for (int i = 0; i < ids.length; i++) {
            if (cat_id == ids[i]) {
                isNew = false;
                position = i;
            }
        }
        if (isNew) {
            for (int i = 0; i < SettingPreference.getIds(AppApplication.getInstance(), "MOCK_CAT_ID").length; i++) {
                if (cat_id == SettingPreference.getIds(AppApplication.getInstance(), "MOCK_CAT_ID")[i] || cat_id == SettingPreference.getIds(AppApplication.getInstance(), "NOTES_CAT_ID")[i]) {
                    position = i + 6;// MockCat(6)
                }
            }
        }
        return position;
    }

    /**
     * Registers a second listener under the key hashCode() + 11, so it does not replace the one
     * initConnectivity registers under hashCode(). Only first-time events matter: the first
     * connection hides the banner and routes the intent data, and a first disconnect shows
     * "Loading...".
     */
    protected void detectConnectivityChange() {
        if (AppApplication.getInstance() != null && AppApplication.getInstance().getConfigManager() != null && AppApplication.getInstance().getConfigManager().getNetworkMonitor() != null) {
            AppApplication.getInstance().getConfigManager().getNetworkMonitor().setConnectivityListener(hashCode() + 11, new ConnectivityListener() {
                @Override
                public void onNetworkStateChanged(boolean isConnected, boolean isFirstTime) {
                    if (isConnected && isFirstTime) {
                        showSuccessConnectionTextView();
                        initDataFromArgs();
                    } else if (isFirstTime) {
                        tvConnection.setText("Loading...");
                    }
                }
            });
        }
    }

    /**
     * Returns null until some instance has run initVariables.
     */
    public static HomeActivity getInstance() {
        return homeActivity;
    }

    /**
     * Returns null when either the config manager or its network monitor is missing, so callers
     * need only one null check.
     */
    private NetworkMonitor getNetworkMonitor() {
        return getConfigManager() != null && getConfigManager().getNetworkMonitor() != null ? getConfigManager().getNetworkMonitor() : null;
    }

    /**
     * Creates the profile fragment once and reuses it afterwards, turning explore back on for each
     * later reuse.
     */
    private Fragment getUserProfileFragment() {
        if (userProfileFragment == null) {
            userProfileFragment = MyProfileFragment.getInstance(true);
        } else {
            userProfileFragment.setExploreVisible(true);
        }
        return userProfileFragment;
    }

    /**
     * Looks the title up in the default rank list and does nothing when it is absent. Otherwise it
     * opens that category with position minus one; for example, position 3 is passed on as 2.
     */
    public void handleNotification(String title, int position) {
        int indexOf = AppData.getInstance().getDefaultRankList().indexOf(title);
        if (indexOf != -1) {
            SupportUtil.openCategoryForNotification(indexOf, position - 1, this);
        }
    }

    /**
     * Handles three kinds of intent. An extra_data JSON string is parsed into a CategoryProperty
     * and opened. When there is no url extra and no data URI, the extras go to initBundle as a
     * notification. Otherwise the intent is a link: a data URI must pass isDynamicUrlValid, or the
     * method returns at once, and then AppUrlHandler handles it.
     */
    private void handleIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.getStringExtra("extra_data") != null) {
                try {
                    String extraData = intent.getStringExtra("extra_data");
                    int position = intent.getIntExtra("position", 0);
                    // Malformed JSON throws JsonSyntaxException, which is caught below, so nothing
                    // opens.
                    CategoryProperty property = GsonParser.getGson().fromJson(extraData, CategoryProperty.class);
                    if (property != null) {
                        SupportUtil.openCategory(this, position, property);
                    }

                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (TextUtils.isEmpty(intent.getStringExtra("url")) && intent.getData() == null) {
                if (intent.getExtras() != null) {
                    initBundle(intent.getExtras());
                }
            } else {
                if (intent.getData() != null) {
                    // Stored before the validity check, so the theme switch sees even a link that
                    // is then rejected.
                    lastDynamicUrl = intent.getData().toString();
                    if (!AppApplication.getInstance().isDynamicUrlValid(lastDynamicUrl)) {
                        return;
                    }
                }
                // The url extra may be null when only a data URI arrived; both are passed so
                // AppUrlHandler can use either.
                AppUrlHandler.handleUrlAction(this, intent, intent.getStringExtra("url"));
                setIntent(new Intent());
            }
        }
        // Replacing the intent stops the same data from being routed again when initDataFromArgs
        // runs later, from a connectivity callback, initConfig or onNewIntent.
        setIntent(new Intent());
    }

    /**
     * Reads registration state from the login SDK. Only a logged-in user changes the drawer: the
     * profile item is retitled with a new icon, the header gets the name when it is not empty, and
     * the image is loaded. It needs initViews to have run, because miProfile stays null until
     * then.
     */
    private void handleLoginData() {
        if (AppApplication.getInstance().getLoginSdk() != null) {
            isUserLogin = AppApplication.getInstance().getLoginSdk().isRegComplete();
            if (miProfile != null) {
                if (isUserLogin) {
                    miProfile.setTitle("Profile");
                    miProfile.setIcon(R.drawable.ic_logout);
                    String userName = AppApplication.getInstance().getLoginSdk().getUserName();
                    if (!SupportUtil.isEmptyOrNull(userName)) {
                        tvProfile.setText(userName);
                    }
                    LoginUtil.loadUserImage(AppApplication.getInstance().getLoginSdk().getUserImage(), ivProfile);
                }
            }
        }
    }

    /**
     * When the title equals HOME_TITLE_ARRAY[2], ignoring case, it needs cat_id, image_url and the
     * Category site url to open the exam-target list. Any other title opens by rank position. A
     * missing int key reads as 0, so the -1 checks reject only an explicit -1.
     */
    private void handleNotificationHomeListClick(Bundle bundle) {
        try {
            String title = bundle.getString("Title", null);
            if (!SupportUtil.isEmptyOrNull(title)) {
                if (title.equalsIgnoreCase(AppConstant.HOME_TITLE_ARRAY[2])) {
                    int catId = bundle.getInt("cat_id");
                    String imgUrl = bundle.getString("image_url", null);
                    String siteUrl = bundle.getString("Category", null);
                    if (catId != -1 && !SupportUtil.isEmptyOrNull(imgUrl) && !SupportUtil.isEmptyOrNull(siteUrl)) {
                        handleNotification(siteUrl, catId, imgUrl);
                    }
                } else {
                    int position = bundle.getInt("position");
                    if (position != -1) {
                        handleNotification(title, position);
                    }
                }
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the activity for the first exam-target question type with a property built from title,
     * id and image at position 0. If no class is found, nothing opens.
     */
    public void handleNotification(String title, int id, String imageUrl) {
        Class catClass = SupportUtil.getCatClass(AppValues.examTargetQueTypeArray[0]);
        if (catClass != null) {
            Intent intent = new Intent(this, catClass);
            intent.putExtra("cat_property", SupportUtil.getExamTargetCatProperty(title, id, imageUrl, 0));
            startActivity(intent);
        }
    }

    /**
     * Both the article id in data and cat_id must be positive. A web_view of 0, or a missing key,
     * which getInt reads as 0, opens in a web view; any other value opens it the other way.
     */
    private void handleNotificationOpenArticle(Bundle bundle) {
        try {
            int id = bundle.getInt("data", 0);
            int catId = bundle.getInt("cat_id", 0);
            boolean isWebView = bundle.getInt("web_view") == 0;
            if (id > 0 && catId > 0) {
                SupportUtil.openArticle(this, id, catId, isWebView);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the article only when pref_id is positive and is in the user's chosen category list.
     */
    private void handleNotificationOpenArticleUserPref(Bundle bundle) {
        int catId = bundle.getInt("pref_id", 0);
        if (catId > 0 && UserPreferenceManager.isCategoryIdExistsInList(this, catId)) {
            handleNotificationOpenArticle(bundle);
        }
    }

    /**
     * Needs only a non-empty Title. Missing ids default to 0. The property is built with web view
     * and date display on, and the article id is passed with the Category flag so the target
     * screen can open that article directly.
     */
    private void handleNotificationOpenCategoryArticle(Bundle bundle) {
        String title = bundle.getString("Title", null);
        int categoryType = bundle.getInt("Category_Type", 0);
        int categoryId = bundle.getInt("cat_id", 0);
        int articleId = bundle.getInt("data", 0);
        boolean isSubCat = bundle.getInt("is_sub_cat", 0) == 1;
        if (!SupportUtil.isEmptyOrNull(title)) {
            CategoryProperty property = new CategoryProperty();
            property.setHost("gk_main_host");
            property.setId(categoryId);
            property.setTitle(title);
            property.setType(categoryType);
            property.setImageResId(R.drawable.ic_cat_icon);
            property.setSubCat(isSubCat);
            property.setWebView(true);
            property.setDate(true);
            Intent intent = new Intent(this, SupportUtil.getCatClass(categoryType));
            intent.putExtra("cat_property", property);
            intent.putExtra("_Click_Article", articleId);
            intent.putExtra("Category", true);
            startActivity(intent);
        }
    }

    /**
     * Same property as the category-article case except sub-category and date are off and no
     * article id is passed, so the target shows the list.
     */
    private void handleNotificationOpenCategoryList(Bundle bundle) {
        String title = bundle.getString("Title", null);
        int categoryType = bundle.getInt("Category_Type", 0);
        int categoryId = bundle.getInt("cat_id", 0);
        if (!SupportUtil.isEmptyOrNull(title)) {
            CategoryProperty property = new CategoryProperty();
            property.setHost("gk_main_host");
            property.setId(categoryId);
            property.setTitle(title);
            property.setType(categoryType);
            property.setImageResId(R.drawable.ic_cat_icon);
            property.setSubCat(false);
            property.setDate(false);
            Intent intent = new Intent(this, SupportUtil.getCatClass(categoryType));
            intent.putExtra("cat_property", property);
            startActivity(intent);
        }
    }

    /**
     * Requires every one of a positive cat_id, image_url, the Category url and host; if any is
     * missing, nothing opens. The Category value becomes the title of the mock list.
     */
    private void handleNotificationOpenMockList(Bundle bundle) {
        String exam = bundle.getString("Title", null);
        if (!SupportUtil.isEmptyOrNull(exam)) {
            int catId = bundle.getInt("cat_id", 0);
            String imgUrl = bundle.getString("image_url", null);
            String url = bundle.getString("Category", null);
            boolean isSubCat = bundle.getInt("is_sub_cat", 0) == 1;
            String host = bundle.getString("host", null);
            if (catId > 0 && !SupportUtil.isEmptyOrNull(imgUrl) && !SupportUtil.isEmptyOrNull(url) && !SupportUtil.isEmptyOrNull(host)) {
                handleNotificationMockList(url, catId, imgUrl, 0, isSubCat, host);
            }
        }
    }

    /**
     * Same user-preference gate as for articles, keyed on pref_id.
     */
    private void handleNotificationOpenMockListUserPref(Bundle bundle) {
        int catId = bundle.getInt("pref_id", 0);
        if (catId > 0 && UserPreferenceManager.isCategoryIdExistsInList(this, catId)) {
            handleNotificationOpenMockList(bundle);
        }
    }

    /**
     * Needs a positive cat_id and an image_url before the paid mocker SDK opens its package
     * screen.
     */
    private void handleNotificationOpenPackage(Bundle bundle) {
        int categoryId = bundle.getInt("cat_id", 0);
        String imgUrl = bundle.getString("image_url", null);
        if (categoryId > 0 && !SupportUtil.isEmptyOrNull(imgUrl)) {
            AppApplication.getInstance().getMockerSDKPaid().openPackageActivity(this, imgUrl, categoryId);
        }
    }

    /**
     * Dispatches on nv_one. A missing key reads as 0, which, like any value outside 1 to 11,
     * matches no case and does nothing.
     */
    private void handleNotificationVersion1(Bundle bundle) {
        int notType = bundle.getInt("nv_one", 0);
        switch (notType) {
            case 1:
                handleNotificationHomeListClick(bundle);// home list item
                break;
            case 2:
                handleNotificationOpenArticle(bundle);// open article webview/pdf
                break;
            case 3:
                loadPaidModule();// open paid module
                break;
            case 4:
                handleNotificationOpenPackage(bundle); // open package page
                break;
            case 5:
                handleNotificationOpenMockList(bundle);// open mock quiz
                break;
            case 6:
                loadOliveBoard();// open olive board
                break;
            case 7:
                handleNotificationOpenCategoryList(bundle);// open category list
                break;
            case 8:
                handleNotificationOpenCategoryArticle(bundle);// open category article
                break;
            case 9:
                openVideoContent();// open video content
                break;
            case 10:
                handleNotificationOpenArticleUserPref(bundle);// open article if its category is in the user's preferences
                break;
            case 11:
                handleNotificationOpenMockListUserPref(bundle); // open mock quiz if its category is in the user's preferences
                break;
        }
    }

    /**
     * Same target class as the exam-target handler, but the property also carries position,
     * sub-category flag and host.
     */
    public void handleNotificationMockList(String title, int id, String imageUrl, int position, boolean isSubCat, String host) {
        Class catClass = SupportUtil.getCatClass(AppValues.examTargetQueTypeArray[0]);
        if (catClass != null) {
            Intent intent = new Intent(this, catClass);
            intent.putExtra("cat_property", SupportUtil.getProperty(title, id, imageUrl, position, isSubCat, host, true, 7));
            startActivity(intent);
        }
    }

    public void handleOliveBoardSettings(boolean isCallBoard, String data) {

    }

    /**
     * The order matters. setupToolbar installs the action bar before updateTitle uses it.
     * initViews creates the views that handleLoginData and the connectivity banner write to.
     * initFrag must run before loadHomeFragment, whose posted transaction reads the fragment
     * fields.
     */
    private void init() {
        setupToolbar();
        initViews();
        initFrag();
        setupBottomNavigation();
        // On a restore, the FragmentManager re-adds the previous fragment itself, so replacing it
        // here would discard it.
        if (this.savedInstanceState == null) {
            loadHomeFragment();
        }
        initConnectivity();
        initDataFromArgs();
        handleLoginData();
    }

    /**
     * Online with no config, or a config not yet loaded, starts loading it. Online with a loaded
     * config routes the intent at once. Offline shows the tap-to-connect banner.
     */
    private void initConfig() {
        if (SupportUtil.isConnected(this)) {
            if (AppApplication.getInstance() != null && (AppApplication.getInstance().getConfigManager() == null || !AppApplication.getInstance().getConfigManager().isConfigLoaded())) {
                callConfig();
            } else {
                initDataFromArgs();
            }
        } else {
            showNotConnectTextView();
        }
    }

    /**
     * Registers this activity with the network monitor and a listener keyed by hashCode(). The
     * first connection hides the banner and a first disconnect shows "Loading...". It then checks
     * the current state: online with a loaded config hides the banner, offline shows "Internet
     * Issue", and online without a loaded config leaves the banner as it is.
     */
    private void initConnectivity() {
        Logger.d("initConnectivity", "");
        if (getNetworkMonitor() != null) {
            getNetworkMonitor().register(this);
            Logger.d("initConnectivity hashCode", hashCode() + "");
            getNetworkMonitor().setConnectivityListener(hashCode(), (isConnected, isFirstTime) -> {
                Logger.d("initConnectivity Listener", isConnected + " - " + isFirstTime);
                if (isConnected && isFirstTime) {
                    showSuccessConnectionTextView();

                } else if (isFirstTime) {
                    showLoadingTextView();
                }
            });
            if (SupportUtil.isConnected(homeActivity)) {
                Logger.d("initConnectivity isConnected", SupportUtil.isConnected(homeActivity) + "");
                if (getConfigManager() != null && getConfigManager().isConfigLoaded()) {
                    showSuccessConnectionTextView();
                }
            } else {
                showNoInternetConnectTextView();

            }
        }
    }

    /**
     * Also runs when the banner is tapped. Online with the config not loaded shows "Connecting..."
     * and asks the application to initialise; online with it loaded hides the banner. Offline
     * shows the tap-to-connect message.
     */
    private void callConfig() {
        if (SupportUtil.isConnected(this)) {
            if (AppApplication.getInstance() != null && (AppApplication.getInstance().getConfigManager() == null || !AppApplication.getInstance().getConfigManager().isConfigLoaded())) {
                showConnectingTextView();
                AppApplication.getInstance().initOperations();
            } else if (AppApplication.getInstance().getConfigManager() != null && AppApplication.getInstance().getConfigManager().isConfigLoaded()) {
                showSuccessConnectionTextView();
            }
        } else {
            showNotConnectTextView();//show not connected message
        }
    }

    private ConfigManager getConfigManager() {
        return AppApplication.getInstance() != null && AppApplication.getInstance().getConfigManager() != null ? AppApplication.getInstance().getConfigManager() : null;
    }

    /**
     * Single entry point for intent routing, used by init, initConfig, onNewIntent and the
     * first-connect callback.
     */
    private void initDataFromArgs() {
        handleIntentData();
    }

    /**
     * SSC-type apps fill homeSSCFragment and leave homeFragment null; other apps do the reverse,
     * choosing the dynamic or list design. loadHomeFragment and onResume branch on the same
     * isSSCExamTypeApps check, so they always read the field that was filled.
     */
    private void initFrag() {
        if (SupportUtil.isSSCExamTypeApps(this)) {

            homeSSCFragment = new HomeListSSCFragment();
        } else {

            homeFragment = SupportUtil.isNewGKDesign(this) ? new HomeDynamicFragment() : new HomeListFragment();
        }
        notificationListFragment = new NotificationListFragment();
    }

    /**
     * Refreshes the login state and the config in one call.
     */
    private void initOnStartOp() {
        handleLoginData();
        callConfig();
    }

    /**
     * Same setup as init, but routing goes through initConfig, and it also registers the
     * connectivity receiver and the first-connect listener from detectConnectivityChange.
     */
    private void initOp(Bundle bundle) {
        setupToolbar();
        initViews();
        initFrag();
        setupBottomNavigation();
        if (bundle == null) {
            loadHomeFragment();
        }
        initConfig();
        registerConnectivityReceiver();
        detectConnectivityChange();
    }

    /**
     * Must run before init: initConnectivity passes homeActivity as a Context, and init reads
     * savedInstanceState.
     */
    private void initVariables(Bundle bundle) {
        bottomBarTab = new BottomBarTab(this);
        isLanguageEng = SettingPreference.isLanguageEnglish(this);
        HomeActivity.homeActivity = this;
        active = true;
        this.savedInstanceState = bundle;
    }

    /**
     * Everything here is wired only when the layout has tv_connection. Without it, the drawer, ids
     * and profile views stay null, so the methods that use them must run only with the full
     * layout.
     */
    private void initViews() {
        this.tvConnection = (TextView) findViewById(R.id.tv_connection);
        if (this.tvConnection != null) {
            this.tvConnection.setOnClickListener(this);
            this.ids = getResources().getIntArray(R.array.cat_image_change);
            NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
            this.drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
            navigationView.setNavigationItemSelectedListener(this);// navigation
            miProfile = navigationView.getMenu().findItem(R.id.nav_profile);
            final Switch themeSwitch = (Switch) navigationView.getMenu().findItem(R.id.nav_theme).getActionView();
            View menuView = navigationView.getHeaderView(0);
            View lLayout = menuView.findViewById(R.id.ll_layout);
            lLayout.setOnClickListener(this);
            tvProfile = (TextView) lLayout.findViewById(R.id.tv_name);
            ivProfile = (ImageView) lLayout.findViewById(R.id.iv_img);
            // The switch shows on in night mode, which is why it is stored inverted below.
            themeSwitch.setChecked(!AppPreferences.isDayMode(this));
            themeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    HomeActivity.this.isChecked = isChecked;
                    if (!TextUtils.isEmpty(lastDynamicUrl)) {
                        AppApplication.getInstance().updateDynamicUrl(lastDynamicUrl);
                    }
                    // The new mode is saved before the colours are rebuilt, so initColors reads
                    // the new setting.
                    AppPreferences.setDayMode(HomeActivity.this, !isChecked);
                    AppApplication.getInstance().initColors(buttonView.getContext());
                }
            });
        }

    }

    /**
     * Skips the work when home is already shown. Posting the transaction delays it until the
     * current callback, such as onCreate or a tab listener, returns. The flag is set only after a
     * successful commit; a failure is printed and leaves it false, so a later tap retries.
     */
    private void loadHomeFragment() {
        if (!isCurrentFragHome) {
            new Handler().post(new Runnable() {

                @Override
                public void run() {
                    try {
                        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                        if (SupportUtil.isSSCExamTypeApps(HomeActivity.this)) {
                            ft.replace(R.id.container, homeSSCFragment).commit();
                        } else {
                            ft.replace(R.id.container, homeFragment).commit();
                        }
                        isCurrentFragHome = true;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Always replaces the container. Setting the flag false makes the next Home tap load home
     * again.
     */
    private void loadNotificationFragment() {
        new Handler().post(new Runnable() {

            @Override
            public void run() {
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                ft.replace(R.id.container, notificationListFragment).commit();
                isCurrentFragHome = false;
            }
        });
    }

    private void loadOliveBoard() {

    }

    /**
     * The mock-test tab opens another screen, so the bar is then switched back to Home.
     */
    private void loadPaidModule() {
        openPayActivity(false);
        setBottomNavigationViewToHome();
    }

    /**
     * Builds the store developer page from the author_name string resource.
     */
    private void moreApps() {
        AppApplication.getInstance().getAppAnalytics().setMenuEvent("MORE APPS");
        startActivity(new Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/developer?id=" + getString(R.string.author_name))
        ));
    }

    /**
     * pos indexes CATEGORY_WEB and CATEGORY_EXIST, where a value of 1 becomes true, so it must lie
     * within both arrays. For a single article it adds the Category flag and the article id so the
     * category screen opens that item.
     */
    private void openCategory(Class cls, int pos, boolean isSingleArticle, int itemPos, int categoryId) {
        Intent intent = new Intent(this, cls);
        intent.putExtra("position", pos);
        intent.putExtra("web_view", AppConstant.CATEGORY_WEB[pos] == 1);
        intent.putExtra("cat_id", categoryId);
        intent.putExtra("data", AppConstant.CATEGORY_EXIST[pos] == 1);
        if (isSingleArticle) {
            intent.putExtra("Category", isSingleArticle);
            intent.putExtra("_Click_Article", itemPos);
        }
        startActivity(intent);
    }

    /**
     * Started for a result so onActivityResult can refresh the important-updates badge when the
     * screen closes.
     */
    private void openImpCatActivity(String title, boolean isPaid) {
        Intent i = new Intent(this, ImpCategoryActivity.class);
        i.putExtra("cat_id", SettingPreference.getId("ID_IMP_UPDATES"));
        i.putExtra("Title", title);
        i.putExtra("type", isPaid);
        startActivityForResult(i, INTENT_IMP_UPDATE);
    }

    /**
     * Like the two-argument form, but also asks the screen to open one article directly.
     */
    private void openImpCatActivity(String title, boolean isPaid, int articleId) {
        Intent i = new Intent(this, ImpCategoryActivity.class);
        i.putExtra("cat_id", SettingPreference.getId("ID_IMP_UPDATES"));
        i.putExtra("Title", title);
        i.putExtra("type", isPaid);
        i.putExtra("_Click_Article", articleId);
        i.putExtra("Category", true);
        startActivityForResult(i, INTENT_IMP_UPDATE);
    }

    private void openLanguageSetting() {
        SettingLanguageActivity.initialOpen(this);
    }

    /**
     * Checks run in order and the first match wins. A matching package name or exam type opens the
     * advance MCQ screen for a fixed category id; any other app opens the application's pay screen
     * with isPayment.
     */
    private void openPayActivity(boolean isPayment) {
        if (getPackageName().equalsIgnoreCase("nda.cds.defenceexams")) {
            SupportUtil.openAdvanceMCQCategoryType(0, 1333);
        } else if (SupportUtil.isBankingNew(this)) {
            SupportUtil.openAdvanceMCQCategoryType(0, 1);
        } else if (SupportUtil.isCtetExam(this)) {
            SupportUtil.openAdvanceMCQCategoryType(0, 832);

        } else if (SupportUtil.isNDAExam(this)) {
            SupportUtil.openAdvanceMCQCategoryType(0, 1333);
        } else {
            AppApplication.getInstance().openPayActivity(isPayment);
        }
    }

    /**
     * Posted like the other fragment swaps. The flag is cleared so Home reloads when its tab is
     * chosen.
     */
    private void openProfile() {
        new Handler().post(new Runnable() {

            @Override
            public void run() {
                FragmentTransaction fm = getSupportFragmentManager().beginTransaction();
                fm.replace(R.id.container, getUserProfileFragment()).commit();
                isCurrentFragHome = false;
            }
        });
    }

    /**
     * Offline shows the internet toast; online opens UserProfileActivity.
     */
    private void openProfile(boolean isOpenInLogout, int percent) {
        if (SupportUtil.isNotConnected(this)) {
            SupportUtil.showToastInternet(this);
        } else {
            UserProfileActivity.open(this, false, true);
        }
    }

    /**
     * Shows an "Update later" toast only when online with a loaded config, and the internet toast
     * otherwise. In both cases the bar returns to Home.
     */
    private void openVideoContent() {
        if (SupportUtil.isConnected(this) && AppApplication.getInstance().getConfigManager() != null && AppApplication.getInstance().getConfigManager().isConfigLoaded()) {
            SupportUtil.showToastCentre(this, "Update later");
        } else {
            SupportUtil.showToastInternet(this);
        }
        setBottomNavigationViewToHome();
    }

    private void openVideoContentSdk() {

    }

    private void rateUs() {
        AppApplication.getInstance().getAppAnalytics().setMenuEvent("RATE US");
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
    }

    /**
     * Only BaseFragmentGK fragments can reload; a null or any other fragment is ignored.
     */
    private void refreshFragment(Fragment fragment) {
        if (fragment != null && fragment instanceof BaseFragmentGK) {
            Log.e("Track", "refreshFragment");
            ((BaseFragmentGK) fragment).onRefreshFragment();
        }
    }

    /**
     * Delayed by 100 ms so the tab listener that called it can return first and its own selection
     * is applied before Home is selected. Selecting Home runs the tab listener again, which calls
     * loadHomeFragment; that does nothing when home is already current.
     */
    private void setBottomNavigationViewToHome() {
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                mBottomNavigationView.setSelectedItemId(R.id.action_home);
            }
        }, 100);
    }

    /**
     * Shows the banner with the given text and a background colour resolved from a colour resource
     * id. Does nothing if the layout has no banner.
     */
    private void setConnectTextView(String msg, int color) {
        if (tvConnection != null) {
            tvConnection.setText(msg);
            tvConnection.setVisibility(View.VISIBLE);
            tvConnection.setBackgroundColor(SupportUtil.getColor(color, this));

        }
    }

    /**
     * Must run before super.onCreate and setContentView, so the window flag is in place before the
     * content is laid out.
     */
    private void setTranslucentStatusIfNeeded() {
        if (SupportUtil.isTeaching(this) || SupportUtil.isBankingNew(this) || SupportUtil.isNDAExam(this) || SupportUtil.isCtetExam(this)) {
            StyleUtil.setTranslucentStatus(getWindow());
        }
    }

    /**
     * For the listed app types, a null tint list makes the icons keep their own colours; others
     * get the shared navigation colours. Each known tab sets bottomBarTab to its index from 0 to
     * 4. The mock and test tabs open other screens and then return the bar to Home. An unknown id
     * returns false, so the item is not selected. The badge is added last, after the listener is
     * set.
     */
    private void setupBottomNavigation() {
        AppAnalytics appAnalytics = AppApplication.getInstance().getAppAnalytics();
        mBottomNavigationView = (BottomNavigationView) findViewById(R.id.bottom_navigation);
        if (mBottomNavigationView != null) {
            if (SupportUtil.isTeaching(this) || SupportUtil.isBankingNew(this) || SupportUtil.isNDAExam(this) || SupportUtil.isCtetExam(this)) {
                mBottomNavigationView.setItemIconTintList(null);
            } else {
                mBottomNavigationView.setItemIconTintList(SupportUtil.getNavColor(this));
            }
            mBottomNavigationView.setItemTextColor(SupportUtil.getNavColor(this));
            handleOliveBoardSettings(false, null);
            mBottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
                @Override
                public boolean onNavigationItemSelected(MenuItem item) {
                    int id = item.getItemId();
                    if (id == R.id.action_home) {
                        loadHomeFragment();
                        appAnalytics.setMenuEvent("HOME");
                        bottomBarTab.setSelection(0);
                        updateTitle("Home");
                        return true;
                    }
                    if (id == R.id.action_mock_test) {
                        loadPaidModule();
                        appAnalytics.setMenuEvent("MOCK TEST");
                        bottomBarTab.setSelection(1);
                        return true;
                    }
                    if (id == R.id.action_test) {
                        // Opens the advance MCQ screen for this fixed category id, then the bar
                        // goes back to Home like the mock tab.
                        AppApplication.getInstance().openAdvanceMCQ(1413);
                        bottomBarTab.setSelection(2);
                        setBottomNavigationViewToHome();
                        return true;
                    }
                    if (id == R.id.action_profile) {
                        openProfile();
                        appAnalytics.setMenuEvent("PROFILE");
                        bottomBarTab.setSelection(3);
                        updateTitle("Profile");
                        return true;
                    }
                    if (id == R.id.action_notification) {
                        loadNotificationFragment();
                        appAnalytics.setMenuEvent("NOTIFICATION");
                        bottomBarTab.setSelection(4);
                        updateTitle("Notification");
                        return true;
                    }

                    return false;
                }
            });


            addBadgeNotification();
        }
    }

    /**
     * Picks the menu icon by design type, installs the toolbar as the action bar, and sets the
     * first title.
     */
    private void setupToolbar() {
        this.toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (this.toolbar != null) {
            if (SupportUtil.isGKDesign(this)) {
                this.toolbar.setNavigationIcon(R.drawable.ic_menu_active);
            } else {
                this.toolbar.setNavigationIcon(R.drawable.ic_menu);
            }
            setSupportActionBar(this.toolbar);
            updateTitle("Home");

        }

    }

    private void showConnectingTextView() {
        setConnectTextView("Connecting...", R.color.red);
    }

    /**
     * Hiding the banner is the success state; no text is shown.
     */
    public void showSuccessConnectionTextView() {
        if (this.tvConnection != null) {
            this.tvConnection.setVisibility(View.GONE);
        }
    }

    private void showLoadingTextView() {
        setConnectTextView("Loading...", R.color.red);
    }

    private void showNoInternetConnectTextView() {
        setConnectTextView("Internet Issue", R.color.yellow);
    }

    private void showNotConnectTextView() {
        setConnectTextView("Click here to Connect", R.color.yellow);
    }

    public void syncSingletonData() {
        AppApplication.getInstance().syncSingletonData();
    }

    private void updateIntent() {
        getIntent().putExtras(new Bundle());//prevent reopen data
    }

    /**
     * Re-reads the language setting, updating the snapshot that onResume compares against. The
     * icon shows the language to switch to: English shows the Hindi icon. It does nothing until
     * the options menu exists.
     */
    private void updateLanguageIcon() {
        isLanguageEng = SettingPreference.isLanguageEnglish(this);
        if (menuLanguage != null) {
            menuLanguage.setIcon(isLanguageEng ? R.drawable.ic_lang_hindi : R.drawable.ic_lang_eng);
        }
    }

    /**
     * The listed app types always show an empty title, whatever is passed.
     */
    private void updateTitle(String title) {
        if (getSupportActionBar() != null) {
            if (SupportUtil.isTeaching(this) || SupportUtil.isBankingNew(this) || SupportUtil.isCtetExam(this) || SupportUtil.isNDAExam(this) || SupportUtil.isDefence(this) || SupportUtil.isBanking(this)) {
                getSupportActionBar().setTitle("");
            } else {
                getSupportActionBar().setTitle(title);
            }

        }
    }

    /**
     * INTENT_IMP_UPDATE refreshes the important-updates count in every case. For INTENT_MY_EXAM
     * and 1000, RESULT_OK is required.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == INTENT_IMP_UPDATE) {
            SupportUtil.getImpCountFromDB(this);
        } else if (requestCode == INTENT_MY_EXAM && resultCode == RESULT_OK) {
            loadPaidModule();
        } else if (requestCode == 1000 && resultCode == RESULT_OK) {
            SupportUtil.openExamPage(this, INTENT_MY_EXAM);
        }
    }

    /**
     * An open drawer takes the back press; only when it is closed does the activity handle back.
     */
    @Override
    public void onBackPressed() {
        if (isNavDrawerOpen()) {
            closeNavDrawer();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View view) {
        // The drawer header opens the profile screen. The banner retries the config when online
        // and shows a toast otherwise. The literal view id case opens Important Updates.
        switch (view.getId()) {
            case R.id.ll_layout:
                openProfile(true, 0);
                break;
            case R.id.tv_connection:
                if (SupportUtil.isConnected(this)) {
                    callConfig();
                } else {
                    SupportUtil.showToastCentre(this, "Please check your internet connection.");
                }
                break;
            case 2131297504:
                openImpCatActivity("Important Updates", false);
                break;
        }
    }

    /**
     * Theme and status-bar styling are set before super.onCreate and setContentView so the window
     * uses them. initVariables must precede init, as noted there. Notification permission and the
     * disclaimer banner are requested only after the screen is built.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppApplication.getInstance().setTheme(this);
        setTranslucentStatusIfNeeded();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_main);
        initVariables(savedInstanceState);
        openLanguageSetting();
        delegate = getDelegate();
        init();
        AppBaseUtil.getOrCreateInstance().requestNotificationPermission(this);
        DisclaimerBannerManager.Companion.getInstance().setupDisclaimerBanner(this);
    }

    /**
     * Picks the SSC or main menu. Both must contain action_bell, whose action view is used without
     * a null check. Its click opens Important Updates, and its count TextView is kept for
     * onImpCount. The language icon is set once menuLanguage exists.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if(SupportUtil.isSSCExamTypeApps(this)){
            getMenuInflater().inflate(R.menu.main_ssc, menu);
        } else {
            getMenuInflater().inflate(R.menu.main, menu);
        }
        MenuItem menuItem = menu.findItem(R.id.action_bell);
        View actionView = menuItem.getActionView();
        menuLanguage = menu.findItem(R.id.action_lang);
        actionView.setOnClickListener(v -> openImpCatActivity("Important Updates", false));
        tvMenuImpUpdateCount = (TextView) actionView.findViewById(R.id.tv_count_main);
        updateLanguageIcon();
        return true;
    }

    /**
     * Unregisters from the network monitor before teardown. Any failure is printed so destruction
     * still completes.
     */
    @Override
    protected void onDestroy() {
        try {
            if (AppApplication.getInstance() != null && AppApplication.getInstance().getConfigManager() != null && AppApplication.getInstance().getConfigManager().getNetworkMonitor() != null) {
                AppApplication.getInstance().getConfigManager().getNetworkMonitor().unregister(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * Called with the important-updates count. Above zero the count is shown; zero or less hides
     * it. Before the options menu is created there is no view, so the call does nothing.
     */
    @Override
    public void onImpCount(int count) {
        if (tvMenuImpUpdateCount != null) {
            if (count > 0) {
                tvMenuImpUpdateCount.setVisibility(View.VISIBLE);
                tvMenuImpUpdateCount.setText("" + count);
            } else {
                tvMenuImpUpdateCount.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Marks the item and closes the drawer before acting. The first if chain and the second chain
     * for downloads and bookmarks test different ids, so at most one branch acts. Returning true
     * shows the item as selected.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        menuItem.setChecked(true);
        drawerLayout.closeDrawers();
        int id = menuItem.getItemId();
        if (id == R.id.nav_share) {
            SupportUtil.share("", this);
        } else if (id == R.id.nav_rate_us || id == R.id.nav_help) {
            rateUs();
        } else if (id == R.id.nav_more_apps) {
            moreApps();
        } else if (id == R.id.nav_facebook) {
            facebook();
        } else if (id == R.id.nav_bookmark) {
            AppApplication.getInstance().openMCQBookmark(this);
        } else if (id == R.id.nav_point) {
            SupportUtil.openPointsActivity(this);
        } else if (id == R.id.nav_words) {
            SupportUtil.openWordsActivity(this);
        } else if (id == R.id.nav_lang) {
            // Opening language settings needs a connection; offline only shows a toast.
            if (ConfigUtil.isConnected(this)) {
                SettingLanguageActivity.open(this);
            } else {
                BaseUtil.showToastCentre(HomeActivity.this, "No Internet Connection");
            }
        } else if (id == R.id.nav_setting) {
            startActivity(new Intent(this, SettingActivity.class));
        } else if (id == R.id.nav_leader_board) {
            SupportUtil.openMockLeaderBoard(this);
        } else if (id == R.id.nav_profile) {
            openProfile(true, 0);
        } else if (id == R.id.nav_privacy) {
            // The privacy page loads from a URL held in a string resource, so it opens only when
            // online.
            if (SupportUtil.isConnected(this)) {
                Intent i = new Intent(this, BrowserActivity.class);
                i.putExtra("data", getString(R.string.constantBaseUrl_PRIVACY));
                i.putExtra("Title", "Privacy Policy");
                startActivity(i);
            } else {
                SupportUtil.showToastCentre(this, "No Internet Connection");
            }
        } else if (id == R.id.nav_select_category) {
            UserPreferenceActivity.open(this);
        } else if (id == R.id.nav_rough_work) {
            startActivity(new Intent(this, RoughEditorActivity.class));
        } else if (id == R.id.nav_bug_report) {
            startActivity(new Intent(this, BugReportActivity.class));
        } else if (id == R.id.nav_ad_free) {
            startActivity(new Intent(this, AdFreePointsActivity.class));
        }

        if (id == R.id.nav_downloads) {
            PDFViewer.openPdfDownloadedListActivity(this);
        } else if (id == R.id.nav_bookmark_pdf) {
            PDFViewer.openPdfBookmarkActivity(this);
        } else if (id == R.id.nav_yt_bookmark) {
            AppApplication.getInstance().getYTPlayer(this).openBookmarkVideos("Saved Videos");
        }
        return true;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Stored with setIntent so handleIntentData reads the new intent. Online, it either loads
        // the config first or routes right away; offline, nothing is routed here.
        super.onNewIntent(intent);
        if (intent != null) {
            setIntent(intent);
            if (SupportUtil.isConnected(this)) {
                // A missing config manager is treated the same as a config that is not loaded.
                if (getConfigManager() == null || !getConfigManager().isConfigLoaded()) {
                    callConfig();
                } else {
                    initDataFromArgs();
                }
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int id = menuItem.getItemId();
        // Toolbar actions. android.R.id.home comes from the toolbar's navigation icon and opens
        // the drawer. Unhandled ids fall through to the superclass.
        switch (id) {
            case R.id.action_bell:
                openImpCatActivity("Important Updates", false);
                return true;
            case R.id.action_lang:
                if (ConfigUtil.isConnected(this)) {
                    SettingLanguageActivity.open(this);
                } else {
                    BaseUtil.showToastCentre(HomeActivity.this, "No Internet Connection");
                }
                return true;
            case R.id.action_share:
                SupportUtil.share("", this);
                return true;
            case R.id.action_rate_us:
                rateUs();
                return true;
            case android.R.id.home:
                drawerLayout.openDrawer(Gravity.START);
                return true;
        }

        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Only the dynamic home design reacts to preference changes; the list and SSC designs are left
     * as they are.
     */
    @Override
    public void onPreferenceUpdate() {
        if (homeFragment != null) {
            if (homeFragment instanceof HomeDynamicFragment) {
                ((HomeDynamicFragment) homeFragment).onPreferenceUpdate();
            }
        }
    }

    /**
     * Reloads the badge count on every resume. If the language changed since the last snapshot,
     * the active home fragment reloads. For example, English at creation and Hindi now refreshes
     * once, after which updateLanguageIcon stores the new value so the next resume does not
     * refresh again. The online check is posted to run after resume finishes. Any exception is
     * printed and the rest of this method is skipped.
     */
    @Override
    protected void onResume() {
        try {
            super.onResume();
            fetchNotificationCount();
            if (this.isLanguageEng != SettingPreference.isLanguageEnglish(this)) {
                if (SupportUtil.isSSCExamTypeApps(this)) {
                    refreshFragment(homeSSCFragment);
                } else {
                    refreshFragment(homeFragment);
                }
            }
            updateLanguageIcon();
            new Handler().post(() -> checkForOnlineStatus());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * False until the first onStart. init already ran handleLoginData, so only later starts, such
     * as returning from the login screen, refresh it.
     */
    private boolean isLoaded = false;

    @Override
    protected void onStart() {
        super.onStart();
        active = true;
        if (isLoaded)
            handleLoginData();
        isLoaded = true;
    }

    /**
     * Can only hide the banner, when online with a loaded config; it never shows it.
     */
    private void checkForOnlineStatus() {

        if (SupportUtil.isConnected(homeActivity)) {
            Logger.d("initConnectivity isConnected", SupportUtil.isConnected(homeActivity) + "");
            if (getConfigManager() != null && getConfigManager().isConfigLoaded()) {
                showSuccessConnectionTextView();
            }
        }
    }

    @Override
    protected void onStop() {
        // Cleared before super.onStop, so active is false while the stop is in progress.
        active = false;
        super.onStop();
    }

    @Override
    protected void onVersionUpdate() {
        Logger.e("onVersionUpdate");

    }

    /**
     * Registers with the network monitor only when the application, config manager and monitor all
     * exist.
     */
    protected void registerConnectivityReceiver() {
        if (AppApplication.getInstance() != null && AppApplication.getInstance().getConfigManager() != null && AppApplication.getInstance().getConfigManager().getNetworkMonitor() != null) {
            AppApplication.getInstance().getConfigManager().getNetworkMonitor().register(this);
        }
    }

    protected boolean isNavDrawerOpen() {
        return drawerLayout != null && drawerLayout.isDrawerOpen(Gravity.START);
    }

    /**
     * Works on a copy of the extras and acts only when a uuid is present and the application
     * accepts that notification. Types: 2 opens an article, 1 refreshes the API urls, 3 opens a
     * web view, 14 opens the browser, 4 opens another app's store page, and 5 goes to the nv_one
     * dispatcher. For an article, Category and data must both be non-zero. The important-updates
     * id opens ImpCategoryActivity. A position of 19 or 20 opens ClassesActivity with "NCERT
     * Books" or "NCERT Solution English". Anything else opens through getCatClass, so an unknown
     * id at position 0 goes to the mock category class.
     */
    public void initBundle(Bundle bundle) {
        if (bundle != null && bundle.clone() instanceof Bundle) {

            Bundle b = (Bundle) bundle.clone();
            if (b != null && !TextUtils.isEmpty(b.getString(DbHelper.COLUMN_UUID))) {
                if (AppApplication.getInstance().isNotificationValid(b.getString(DbHelper.COLUMN_UUID))) {
                    int type = b.getInt("type");
                    if (type == 2) {// article
                        int catId = b.getInt("Category");
                        int itemId = b.getInt("data");
                        if (catId != 0 && itemId != 0) {
                            int pos = getCatPosition(catId);
                            if(catId == SettingPreference.getId("ID_IMP_UPDATES")){
                                openImpCatActivity("Important Updates", false, itemId);
                            } else if (pos == 19 || pos == 20) {
                                Intent intent = new Intent(this, ClassesActivity.class);
                                String str;
                                if (pos == 19) {
                                    str = "NCERT Books";
                                } else {
                                    str = "NCERT Solution English";
                                }
                                intent.putExtra("booktype", str);
                                startActivity(intent);
                            } else {
                                openCategory(getCatClass(pos), pos, true, itemId, catId);
                            }
                        }
                    } else if (type == 1) {// refresh api urls
                        AppApplication.getInstance().invalidateApiUrl(null, true);
                    } else if (type == 3) {// web view
                        SupportUtil.openLinkInWebView(this, b.getString("web_url"), b.getString("data"));
                    } else if (type == 14) {// browser
                        SupportUtil.openLinkInBrowser(this, b.getString("web_url"));
                    } else if (type == 4) {// other app
                        SupportUtil.openAppInPlayStore(this, b.getString("app_id"));
                    } else if (type == 5) {// notification version 1
                        handleNotificationVersion1(b);
                    }
                }
            }
            // Runs whether or not the notification was accepted, as the last step of handling this
            // bundle.
            if (getIntent() != null) {
                updateIntent();
            }
        }
    }

}
