/*
 * Shows articles in a swipeable ViewPager, with favourite, share, font size, history, read state,
 * ads and offline statistics for the page on screen. onCreate runs setupToolbar, initView and
 * initDataSet in that order, and initDataSet reads the intent extras. With catId 0 it shows the
 * single intent item; otherwise DownloadDataFromDB loads the list from the database and sets the
 * starting position. An empty result from a notification launch triggers one download from the
 * server, a database insert and a second load. setData then builds the adapter, and onPageSelected
 * updates the shared position that the menu, click and share handlers all index into beanArrayList
 * with.
 */
package gk.gkcurrentaffairs.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.config.network.ConnectivityListener;
import com.config.statistics.AppStatistics;
import com.config.statistics.model.StatisticsLevel;
import com.config.statistics.model.StatisticsModel;
import com.config.util.ConfigUtil;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.helper.task.TaskRunner;
import com.helper.util.BaseUtil;

import gk.gkcurrentaffairs.AppApplication;
import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.adapter.DetailPagerAdapter;
import gk.gkcurrentaffairs.bean.CategoryBean;
import gk.gkcurrentaffairs.bean.HomeBean;
import gk.gkcurrentaffairs.bean.ServerBean;
import gk.gkcurrentaffairs.editorial.BaseEditorialActivity;
import gk.gkcurrentaffairs.editorial.EditorialCallback;
import gk.gkcurrentaffairs.editorial.EditorialMode;
import gk.gkcurrentaffairs.history.HistoryManager;
import gk.gkcurrentaffairs.setting.SettingPreference;
import gk.gkcurrentaffairs.stats.article.ArticleStatsCreator;
import gk.gkcurrentaffairs.stats.article.ArticleStatsModel;
import gk.gkcurrentaffairs.tasks.TaskReadArticle;
import gk.gkcurrentaffairs.util.AppData;
import gk.gkcurrentaffairs.util.AppPreferences;
import gk.gkcurrentaffairs.util.DbHelper;
import gk.gkcurrentaffairs.util.PDFViewerHandler;
import gk.gkcurrentaffairs.util.ShareHtmlContent;
import gk.gkcurrentaffairs.util.SupportUtil;
import gk.mokerlib.paid.util.DynamicUrlGenerate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.concurrent.Callable;

public class DescActivity extends BaseEditorialActivity implements View.OnClickListener, ViewPager.OnPageChangeListener, EditorialCallback.FontListener {

    /**
     * Request code checked in onRequestPermissionsResult; when the first result is granted, the
     * current article is shared.
     */
    public static final int REQUEST_EXTERNAL_STORAGE_PERMISSION = 11;
    /**
     * Item passed in the intent; it becomes the only page when catId is 0 (viewer mode).
     */
    private HomeBean mItem;
    /**
     * Backing list for the pager, filled either with mItem or by fetchDescData; every index access
     * first checks size > position.
     */
    private final ArrayList<HomeBean> beanArrayList = new ArrayList<>();
    private ViewPager viewPager;
    private DbHelper dbHelper;
    private DetailPagerAdapter pagerAdapter;
    private MenuItem menuFav;
    /**
     * Passed to the adapter as date visibility; defaults to true when the extra is absent.
     */
    private boolean isDate;
    private View mainView;
    private Typeface typeface;
    private String query = "";
    private String imageUrl;
    /**
     * Decides whether font changes are stored as zoom size or font size, and is passed along to
     * the database fetch, history, sharing and the adapter.
     */
    private boolean isWebView;
    /**
     * True only when catId is 0, meaning the single article came in the intent rather than from
     * the database.
     */
    private boolean isViewerMode;
    private ShimmerFrameLayout placeholder;
    private View llNoData;

    /**
     * Set from the "Category" extra; it allows one server download when the database returns no
     * rows.
     */
    private boolean isNotification = false;
    private int catId;

    /**
     * Index of the page on screen, set first by fetchDescData and then by onPageSelected; the
     * menu, favourite, read, share and link handlers all read it.
     */
    private int position;
    /**
     * Cleared before the first server download so a second empty database result shows the error
     * toast instead of downloading again.
     */
    private boolean isFirst = true;
    /**
     * Id of the requested article from the "data" extra, defaulting to 0.
     */
    private int clickedId;
    private LinearLayout llMore;
    private TextView tvApplyOnline;
    private TextView tvReadDetails;
    private RelativeLayout rlAds;
    private ShareHtmlContent shareContent;
    private final AppStatistics appStatistics = new AppStatistics();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the text-to-speech object held by the application so reading does not continue
        // after this screen is destroyed.
        AppApplication.getInstance().getTextSpeech(this).stop();

    }

    /**
     * Fetches the helper from the application on first use and reuses it afterwards.
     */
    private DbHelper getDbHelper() {
        if (null == dbHelper) {
            dbHelper = AppApplication.getInstance().getDBObject();
        }
        return dbHelper;
    }

    /**
     * Maps sub category ids to their beans; saveOfflineStats uses it to look up the category name
     * of an article.
     */
    private HashMap<Integer, CategoryBean> categoryNames;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_desc);

        if (this.appStatistics != null)
            this.appStatistics.registerLifecycle(this, getIntent().getExtras());

        setupToolbar();
        initView();
        initDataSet();
        // Only a toast; loading still goes ahead because the database may already hold the
        // article.
        if (SupportUtil.isNotConnected(this)) {
            SupportUtil.showToastInternet(this);
        }
    }

    /**
     * While still TRUE, a scroll callback with zero offset and zero pixels is handled as a
     * selection of page 0; onPageSelected sets it FALSE, so this stops after the first selection.
     */
    Boolean firstPageSelected = Boolean.TRUE;
    @Override
    public void onPageScrolled(int position, float v, int i1) {
        if (firstPageSelected && v == 0 && i1 == 0) {
            //First Page
            onPageSelected(0);
        }
    }

    @Override
    public void onPageSelected(int position) {
        firstPageSelected = Boolean.FALSE;

        this.position = position;
        if (beanArrayList.size() > position) {

            // Pages with id 0 get no ads, favourite star, read marking or history; pages with a
            // real id get all four.
            if(beanArrayList.get(position).getId() == 0) {
                rlAds.setVisibility(View.GONE);
                if (menuFav != null) {
                    menuFav.setVisible(false);
                }
            } else {
                if (menuFav != null) {
                    menuFav.setVisible(true);
                }
                checkRead();
                checkFav();
                insertHistory();
                rlAds.setVisibility(View.VISIBLE);
            }
            // Runs for every page, but saveOfflineStats itself skips beans whose id is not above
            // 0.
            sendGA(beanArrayList.get(position));
            saveOfflineStats(beanArrayList.get(position), true);
        }
        // Called outside the size check because handleMoreData has its own guard.
        handleMoreData();
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }


    @Override
    protected void onRestart() {
        super.onRestart();
        // Forces portrait each time the activity comes back from being stopped.
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

    }

    @Override
    public void onDecreaseFontSize() {
        // Font changes by one step and zoom by ten; with font 16 and zoom 100 this passes 15 and
        // 90, and handleFontSize saves only the one matching isWebView.
        handleFontSize(AppPreferences.getFontSize(this) - 1, AppPreferences.getZoomSize(this) - 10);
    }

    @Override
    public void onIncreaseFontSize() {
        handleFontSize(AppPreferences.getFontSize(this) + 1, AppPreferences.getZoomSize(this) + 10);
    }

    private void handleFontSize(int fontSize, int zoomSize) {
        if (isWebView) {
            AppPreferences.setZoomSize(this, zoomSize);
        } else {
            AppPreferences.setFontSize(this, fontSize);
        }
        // Reapplies the stored font size to the pages so the change shows at once.
        updatePager();
    }

    @Override
    public int getCatId() {
        return catId;
    }

    @Override
    public HomeBean getListItem() {
        // Returns null until the list is loaded or when position is past its end.
        if (beanArrayList != null && beanArrayList.size() > position) {
            return beanArrayList.get(position);
        }
        return null;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.detail_menu, menu);
        // Kept so the star icon can be changed later; it is null until the menu is created, which
        // is why every user checks it.
        menuFav = menu.findItem(R.id.features);

        return super.onCreateOptionsMenu(menu);

    }

    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("Article");
        }
    }

    @Override
    public int getPosition() {
        return position;
    }

    @Override
    public Boolean isViewerMode() {
        return isViewerMode;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {


        switch (item.getItemId()) {
            case android.R.id.home:
                // The up arrow behaves like the back button.
                onBackPressed();
                return true;

            case R.id.share:
                if (beanArrayList != null && beanArrayList.size() > position) {
                    SupportUtil.shareArticleUrl(beanArrayList.get(position).getTitle(), beanArrayList.get(position).getId(), this, catId, isWebView);
                }
                break;

            case R.id.features:
                updateFavStatus();
                break;
        }
        // Reached for share and favourite too, since those cases break rather than return.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Sets the star from the in-memory flag of the current bean; it does not read the database.
     */
    private void checkFav() {
        if (null != beanArrayList && beanArrayList.size() > position) {
            boolean isFav = beanArrayList.get(position).isFav();

            if (null != menuFav) {
                menuFav.setIcon(isFav ? R.drawable.fill_star_author : R.drawable.nofill_black_star);
            }
        }
    }

    /**
     * Flips the star and the bean flag at once, then writes the new value on a background thread.
     * favStatus holds the old value, so with isFav true the icon becomes the empty star, the bean
     * becomes false and the column is written 0.
     */
    private void updateFavStatus() {
        if (null != beanArrayList && beanArrayList.size() > position && null != getDbHelper() && null != menuFav) {
            final boolean favStatus = beanArrayList.get(position).isFav();

            menuFav.setIcon(favStatus ? R.drawable.nofill_black_star : R.drawable.fill_star_author);
            beanArrayList.get(position).setFav(!favStatus);

            TaskRunner.getInstance().executeAsync(new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    getDbHelper().callDBFunction(new Callable<Void>() {
                        @Override
                        public Void call() throws Exception {
                            // The index is read when the task runs, not when the star was tapped.
                            getDbHelper().updateArticle(beanArrayList.get(position).getId(), DbHelper.COLUMN_FAV, favStatus ? 0 : 1, catId);
                            return null;
                        }
                    });
                    return null;
                }
            });

        }


    }

    private void insertHistory() {
        if (beanArrayList != null && beanArrayList.size() > position)
            HistoryManager.getInstance(this).insertArticleHistory(beanArrayList.get(position).getId(), beanArrayList.get(position).getTitle(), catId, beanArrayList.get(position).getSubCatId(), beanArrayList.get(position).getViewCount(), isWebView);
    }

    private void updatePager() {
        // Calling this before setData has built the adapter throws, and the exception is caught,
        // so the new size is only kept in preferences until setData reads it.
        try {
            pagerAdapter.setTextSize(AppPreferences.getFontSize(this));
            pagerAdapter.notifyDataSetChanged();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the list on a background thread inside callDBFunction. fetchDescData fills
     * beanArrayList and returns the index of clickedId, which becomes position. On completion a
     * non-empty list is shown after 100 ms. An empty list starts one server download for a
     * notification launch; any other empty result shows an error toast.
     */
    private class DownloadDataFromDB {
        public void execute() {
            TaskRunner.getInstance().executeAsync(new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    getDbHelper().callDBFunction(new Callable<Void>() {
                        @Override
                        public Void call() throws Exception {
                            position = getDbHelper().fetchDescData(beanArrayList, query, clickedId, catId, isWebView);
                            return null;
                        }
                    });
                    return null;
                }
            }, new TaskRunner.Callback<Void>() {
                @Override
                public void onComplete(Void result) {
                    if (beanArrayList.size() > 0) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                setData();
                            }
                        }, 100);
                    } else {
                        if (isNotification && isFirst) {
                            isFirst = false;
                            downloadArticle();
                        } else showErrorMessage();
                    }
                }
            });
        }
    }

    private void showErrorMessage() {
        Toast.makeText(this, "Error", Toast.LENGTH_SHORT).show();

    }

    /**
     * Does nothing when offline. With the config loaded it downloads at once. Otherwise it
     * registers a listener keyed by this activity's hash code that waits until the network is
     * connected and fast, downloads, and then removes itself so it runs once.
     */
    private void downloadArticle() {
        if (ConfigUtil.isConnected(this) && null != AppApplication.getInstance() &&
                null != AppApplication.getInstance().getConfigManager()) {
            if (AppApplication.getInstance().getConfigManager().isConfigLoaded()) {
                downloadArticleFromServer();
            } else if (null != AppApplication.getInstance().getConfigManager().getNetworkMonitor()) {
                //ADD CALLBACK
                AppApplication.getInstance().getConfigManager().getNetworkMonitor().setConnectivityListener(this.hashCode(), new ConnectivityListener() {
                    @Override
                    public void onNetworkStateChanged(boolean isConnected, boolean isConnectedFast) {
                        if (isConnected && isConnectedFast) {
                            downloadArticleFromServer();
                            AppApplication.getInstance().getConfigManager().getNetworkMonitor().removeConnectivityListener(DescActivity.this.hashCode());
                        }
                    }
                });
            }
        }
    }

    /**
     * Shows the no-data view and a progress dialog, records stats for the requested id, then turns
     * off isOfflineStatsSync so later page selections record none. On success the server bean is
     * inserted and DownloadDataFromDB runs again to find it; on failure the activity finishes.
     */
    private void downloadArticleFromServer() {
        try {
            // Errors while showing the view or dialog are logged and do not stop the download.
            llNoData.setVisibility(View.VISIBLE);
            BaseUtil.showDialog(this, "Downloading ...", true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        HomeBean homeBean = new HomeBean();
        homeBean.setId(clickedId);
        // The bean carries only the id, so the stats record a null title; false marks it as not
        // coming from a page selection.
        saveOfflineStats(homeBean, false);
        isOfflineStatsSync = false;

        if(AppApplication.getInstance().getConfigManager().isConfigLoaded()) {
            SupportUtil.downloadArticle(this, "" + clickedId, new SupportUtil.onArticleResponse() {
                @Override
                public void onCustomResponse(boolean isSuccess, ServerBean serverBean) {
                    llNoData.setVisibility(View.GONE);
                    BaseUtil.hideDialog();
                    if (isSuccess) {
                        TaskRunner.getInstance().executeAsync(() -> {
                            getDbHelper().callDBFunction(() -> {
                                // The insert must finish before the reload in the callback, which
                                // is why the reload runs in the completion step rather than after
                                // executeAsync returns.
                                getDbHelper().insertArticle(Collections.singletonList(serverBean), catId, false, false);
                                return null;
                            });
                            return null;
                        }, result -> new DownloadDataFromDB().execute());
                    } else {
                        finish();
                    }
                }
            }, catId, false, true);
        }
    }

    /**
     * Reads all intent extras with their defaults: a missing "data" or "cat_id" gives 0, and a
     * missing "web_view" gives false.
     */
    private void initDataSet() {
        shareContent = new ShareHtmlContent(this);
        query = getIntent().getStringExtra("query");
        imageUrl = getIntent().getStringExtra("image_url");
        clickedId = getIntent().getIntExtra("data", 0);
        mItem = (HomeBean) getIntent().getSerializableExtra("item");
        catId = getIntent().getIntExtra("cat_id", 0);
        isDate = getIntent().getBooleanExtra("date_visibility", true);
        isWebView = getIntent().getBooleanExtra("web_view", false);
        isNotification = getIntent().getBooleanExtra("Category", false);

        // Only the older layout gets a day or night background here; white in day mode, black
        // otherwise.
        if (!SupportUtil.isNewGKDesign(this)) {
            mainView.setBackgroundColor(AppPreferences.isDayMode(this) ? Color.WHITE : Color.BLACK);
        }
        typeface = AppApplication.getInstance().getTypeface();

        try {
            // An unchecked cast; any failure is logged and leaves the map null, so the AppData map
            // below is used instead.
            categoryNames = (HashMap<Integer, CategoryBean>) getIntent().getSerializableExtra("cat_property");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (null == categoryNames) categoryNames = AppData.getInstance().getCategoryNames();

        // Relies on initView having already found viewPager, which onCreate guarantees by calling
        // initView first.
        super.initDataSet(this.viewPager, isWebView);

        // catId 0 means the intent carries the article, so nothing is read from the database.
        if (catId == 0) {
            isViewerMode = true;
            if (null != mItem)
                beanArrayList.add(mItem);

            loadUi();

        } else {
            isViewerMode = false;
            new DownloadDataFromDB().execute();
        }
    }

    private void loadUi() {
        if (null != beanArrayList) {
            // Waits 400 ms before building the pager; the database path waits 100 ms instead.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    setData();
                }
            }, 400);

        }
    }

    private void sendGA(HomeBean bean) {
    }

    /**
     * Runs only while isOfflineStatsSync is on and the id is above 0. It builds one category level
     * from the sub category id and name and asks appStatistics for a content model. If none comes
     * back, or it has no levels, it builds two levels itself: catId as category, then the article
     * as content. Exceptions are logged and dropped.
     */
    private void saveOfflineStats(HomeBean bean, boolean fromOnPageSelect) {
        try {
            if(this.isOfflineStatsSync && bean != null && bean.getId() > 0 && appStatistics != null) {
                //ConvertCategoryToLevel
                String categoryName = null;
                CategoryBean categoryBean = categoryNames.get(bean.getSubCatId());
                if (categoryBean != null) {
                    categoryName = categoryBean.getCategoryName();
                }
                StatisticsLevel[] levels = new StatisticsLevel[] {new StatisticsLevel(bean.getSubCatId(), categoryName)};
                levels[0].setLevelType("category");

                StatisticsModel model = this.appStatistics.getStatisticsWithoutMaintainStateModel(this.appStatistics.getStatisticsLevel(bean.getId(), bean.getTitle()), "content", levels);
                if(model == null || model.getLevels() == null || model.getLevels().size() == 0) {
                    model = new StatisticsModel();
                    model.setLevels(new ArrayList<>());
                    StatisticsLevel level1 = new StatisticsLevel(catId, null);
                    level1.setLevelType("category");
                    model.getLevels().add(level1);

                    StatisticsLevel level2 = new StatisticsLevel(bean.getId(), bean.getTitle());
                    level2.setLevelType("content");
                    model.getLevels().add(level2);
                }

                if(model.getLevels().size() > 0) {
                    ArticleStatsModel articleStatsModel = new ArticleStatsModel(bean.getId(), model.getLevels());
                    ArticleStatsCreator.saveStatsData(this, articleStatsModel, fromOnPageSelect);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void checkRead() {

        // Starts the read task only for an unread article; its callback marks the bean and
        // refreshes the pager.
        if (null != beanArrayList && beanArrayList.size() > position && !beanArrayList.get(position).isRead()) {
            new TaskReadArticle(position, catId, beanArrayList.get(position).getId(), read -> updateAdapter()).execute();
        }
    }

    private void updateAdapter() {
        // Uses position as it is when the task finishes, which may be a later page if the user
        // swiped meanwhile.
        if (null != beanArrayList && beanArrayList.size() > position) {
            HomeBean bean = beanArrayList.get(position);
            bean.setRead(true);
            bean.setTrue(true);
            beanArrayList.set(position, bean);
            // Redraws the pages so they show the read state.
            pagerAdapter.notifyDataSetChanged();

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_EXTERNAL_STORAGE_PERMISSION) {
            // An empty result array, as when the request is cancelled, counts as denied.
            if (grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                shareContent();
            } else {
                Toast.makeText(this, "Permission Denied", Toast.LENGTH_SHORT).show();
            }
        } else super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void setEditorialMode(EditorialMode mode) {
        // Ignored until setData has created the adapter.
        if(pagerAdapter != null) {
            pagerAdapter.setEditorialMode(mode);
            updatePager();
        }

    }

    private void initView() {
        // The base views are set up first, before this screen's views are found.
        super.initView(this);
        llNoData = findViewById(R.id.ll_no_data);
        placeholder = findViewById(R.id.shimmer_view_container);

        llNoData.setVisibility(View.GONE);
        viewPager = findViewById(R.id.view_pager);
        // Keeps two pages on each side of the current one built in memory.
        viewPager.setOffscreenPageLimit(2);

        mainView = findViewById(R.id.main_view);
        viewPager.addOnPageChangeListener(this);
        rlAds = findViewById(R.id.rl_ads);
        tvApplyOnline = findViewById(R.id.tvApplyOnline);
        tvReadDetails = findViewById(R.id.tvReadDetails);
        llMore = findViewById(R.id.llMore);
        tvApplyOnline.setOnClickListener(this);
        tvReadDetails.setOnClickListener(this);

        // The shimmer runs until setData stops it; an empty result without a download leaves it
        // running.
        startLoading(placeholder);
    }

    private void handleMoreData() {
        if (null != beanArrayList && beanArrayList.size() > position) {
            HomeBean homeBean = beanArrayList.get(position);
            // The link row hides only when both links are empty, and each button shows only when
            // its own link is set.
            if (SupportUtil.isEmptyOrNull(homeBean.getApplyOnline()) && SupportUtil.isEmptyOrNull(homeBean.getReadDetails()))
                llMore.setVisibility(View.GONE);
            else
                llMore.setVisibility(View.VISIBLE);
            tvApplyOnline.setVisibility(SupportUtil.isEmptyOrNull(homeBean.getApplyOnline()) ? View.GONE : View.VISIBLE);
            tvReadDetails.setVisibility(SupportUtil.isEmptyOrNull(homeBean.getReadDetails()) ? View.GONE : View.VISIBLE);

        }
    }

    private void startLoading(ShimmerFrameLayout placeholder) {
        if (null != placeholder) {
            placeholder.setVisibility(View.VISIBLE);
            placeholder.startShimmer();
        }
    }

    private void stopLoading(ShimmerFrameLayout placeholder) {
        if (null != placeholder) {
            placeholder.setVisibility(View.GONE);
            placeholder.stopShimmer();
        }
    }

    private void setData() {
        // The DynamicMove callback lets a page move the pager to another index, and any failure is
        // logged.
        pagerAdapter = new DetailPagerAdapter(this, beanArrayList, this.editor, wordListener, textSelectionCallback, imageUrl, AppPreferences.getFontSize(this), new DetailPagerAdapter.DynamicMove() {
            @Override
            public void onPositionChangedTo(int position) {
                try {
                    viewPager.setCurrentItem(position);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        pagerAdapter.setDateVisibility(isDate);
        pagerAdapter.setWebView(isWebView);

        // The app typeface applies to catId 553 or when the English setting is on.
        if (catId == 553 || SupportUtil.isEnglish(this)) {
            pagerAdapter.setTypeface(typeface);
        }
        // Picks a conversion string from the category: the CAA id gives string_caa, 553 gives
        // string_cur, and anything else gives null. If the CAA id is itself 553, string_caa wins
        // because it is tested first.
        String toConvert = catId == SettingPreference.getId("CAA_ID") ? getString(R.string.string_caa) : catId == 553 ? getString(R.string.string_cur) : null;
        pagerAdapter.setToConvert(toConvert);
        this.viewPager.setOffscreenPageLimit(2);
        this.viewPager.setAdapter(pagerAdapter);
        // Must follow setAdapter; position is the index from fetchDescData, or 0 in viewer mode.
        this.viewPager.setCurrentItem(position);
        checkFav();
        checkRead();
        super.updateMenuItemsAndData(EditorialMode.NORMAL);

        handleMoreData();
        setModeColorTextView(AppPreferences.isDayMode(this) ? Color.DKGRAY : Color.WHITE);
        // The swipe hint shows only for the converting categories and only until overlayOnClick
        // turns the preference off.
        if(!SupportUtil.isEmptyOrNull(toConvert) && AppPreferences.getDescOverlay(this)) {
            findViewById(R.id.swipeView).setVisibility(View.VISIBLE);
        }

        stopLoading(placeholder);
        // Ads load 400 ms after the pages appear.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                SupportUtil.initAds(rlAds, DescActivity.this, 0);
            }
        }, 400);

    }

    private void setModeColorTextView(int color) {
        tvReadDetails.setTextColor(color);
        tvApplyOnline.setTextColor(color);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivFontIncrease:
                onIncreaseFontSize();
                break;

            case R.id.ivFontDecrease:
                onDecreaseFontSize();
                break;

            case R.id.tvApplyOnline:
                // Opens a link only when the list holds the current position and the button has
                // text; the button text becomes the page title.
                if (null != beanArrayList && beanArrayList.size() > position && !SupportUtil.isEmptyOrNull(tvApplyOnline.getText().toString()))
                    openBrowser(beanArrayList.get(position).getApplyOnline(), tvApplyOnline.getText().toString());
                break;

            case R.id.tvReadDetails:
                if (null != beanArrayList && beanArrayList.size() > position && !SupportUtil.isEmptyOrNull(tvReadDetails.getText().toString()))
                    openBrowser(beanArrayList.get(position).getReadDetails(), tvReadDetails.getText().toString());
                break;
        }
    }

    /**
     * A link with no "http" in it is taken as a PDF reference and goes to openPdf; an empty link
     * is ignored.
     */
    private void openBrowser(String link, String title) {
        if (!SupportUtil.isEmptyOrNull(link)) {
            if (!link.contains("http")) {
                openPdf(link, title);
                return;
            }
            Intent newIntent = new Intent(this, BrowserActivity.class);
            newIntent.putExtra("data", link);
            newIntent.putExtra("Category", false);
            newIntent.putExtra("_Click_Article", beanArrayList.get(position).getTitle());
            startActivity(newIntent);
        }
    }

    private void openPdf(String link, String title) {
        // Expects "id/file": "12/notes.pdf" gives id 12 and file notes.pdf. Without a slash, or
        // with a non-numeric id, this throws.
        String strArray[] = link.split("/");
        PDFViewerHandler.openActivity(this, Integer.parseInt(strArray[0]), title, strArray[1], AppPreferences.getBaseUrl(this), getFileUrl(Integer.parseInt(strArray[0]), strArray[1]), null, "download_pdf", false);
    }

    private String getFileUrl(int id, String file) {
        // With id 12 and notes.pdf the URL is base + "download-pdf/12/notes.pdf"; with id 0 it is
        // base + "notes.pdf".
        if (id > 0)
            return AppPreferences.getBaseUrl(this) + "download-pdf/" + id + "/" + file;
        return AppPreferences.getBaseUrl(this) + file;
    }

    /**
     * Hides the swipe hint and clears the preference so setData no longer shows it.
     */
    public void overlayOnClick(View view) {
        view.setVisibility(View.GONE);
        AppPreferences.setDescOverlay(this, false);
    }

    /**
     * Starts true; downloadArticleFromServer sets it false, which stops all later stats saving on
     * this screen.
     */
    boolean isOfflineStatsSync = true;

    private void shareContent() {
        if (null != beanArrayList && beanArrayList.size() > position) {
            // For catId 5 and article 42 the name is built from "5-42".
            String fileName = ShareHtmlContent.getFileName(catId + "-" + beanArrayList.get(position).getId());
            SupportUtil.getAppDynamicUrl(this, beanArrayList.get(position).getId(), catId, isWebView, new DynamicUrlGenerate.DynamicUrlGenerateCallBack() {
                @Override
                public void onDynamicUrlGenerated(boolean isSuccess, String url) {
                    String description;
                    // On success the hyperlink for the generated URL is appended after a blank
                    // line; otherwise only the description is shared.
                    if (isSuccess) {
                        description = beanArrayList.get(position).getDesc() + "\n\n" + ShareHtmlContent.getHyperLink(url);
                    } else {
                        description = beanArrayList.get(position).getDesc();
                    }
                    shareContent.share(fileName, description);
                }
            });
        }
    }
}
