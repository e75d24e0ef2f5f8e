/*
 * Shows one content category as a tabbed ViewPager2 screen with a latest-articles tab, an optional
 * subcategory-list tab and a favourites tab, each built from its own argument bundle. Category
 * settings come either from a serialized CategoryProperty extra or from loose intent extras. They
 * must be read before the toolbar and pager are built. fetchLatestIds asks the config server for
 * content ids after a given id, and DataInsert filters and stores them off the main thread before
 * telling the first tab. For the current-affairs and govt-jobs categories the fetch chains once
 * more, and the menu offers a date picker that opens articles for a chosen date.
 */
package gk.gkcurrentaffairs.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.midanix.PageAdsAppCompactActivity;
import com.config.config.ConfigManager;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.helper.task.TaskRunner;

import gk.gkcurrentaffairs.AppApplication;
import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.bean.CategoryBean;
import gk.gkcurrentaffairs.bean.CategoryProperty;
import gk.gkcurrentaffairs.bean.IdBean;
import gk.gkcurrentaffairs.fragment.BaseFragmentGK;
import gk.gkcurrentaffairs.fragment.CategoryFragment;
import gk.gkcurrentaffairs.fragment.CategoryListFragment;
import gk.gkcurrentaffairs.fragment.DatePickerDialog;
import gk.gkcurrentaffairs.listeners.AppCallback;
import gk.gkcurrentaffairs.setting.SettingPreference;
import gk.gkcurrentaffairs.util.AppConstant;
import gk.gkcurrentaffairs.util.AppData;
import gk.gkcurrentaffairs.util.DbHelper;
import gk.gkcurrentaffairs.util.Logger;
import gk.gkcurrentaffairs.util.SupportUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Holds the category state read in onCreate and shares it with the fragments, the network fetch
 * and the menu actions; it also receives category data through AppCallback.CategoryCallback.
 */
public class CategoryActivity extends PageAdsAppCompactActivity implements AppCallback.CategoryCallback {
    private int catID;
    private boolean isCategory, isWebView;
    private String title = "";
    private int image;
    private int position;
    private ViewPagerAdapter adapter;
    private boolean isNotification;
    private CategoryProperty categoryProperty;
    /**
     * Starts true and is cleared on the first chained fetch, so a repeating category makes at most
     * one follow-up request per activity instance.
     */
    private boolean isSecond=true;
    private boolean isRepeat;
    /**
     * Only set on the loose-extras path, so it stays false whenever a CategoryProperty extra was
     * supplied.
     */
    private boolean isGovt;
    /**
     * Filled by onCategoryLoaded and null until then.
     */
    public HashMap<Integer, CategoryBean> mCategoryData;

    /**
     * Earliest selectable date handed to DatePickerDialog.
     */
    public static final String DEFAULT_MINIMUM_DATE = "2019-Jun-01";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_viewpager);

        // Order matters: initDataFromArg fills catID, title, image and the flags that
        // initRepeatTask, setupToolbar and setupViewPager all read.
        initDataFromArg();
        initRepeatTask();
        setupToolbar();
        setupViewPager();

        SupportUtil.initAds((RelativeLayout) findViewById(R.id.rl_adview), this,0);
    }

    private void setupViewPager() {
        final ViewPager2 viewPager2 = findViewById(R.id.pager);
        viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                Fragment f = null;
                // createFragment returns the instance kept in the adapter's list, so the refresh
                // reaches the same fragment object added in setupViewPager.
                if (adapter != null && (f = adapter.createFragment(position))!= null && f instanceof BaseFragmentGK){

                    ((BaseFragmentGK)f).onRefreshFragment();
                }
            }
        });
        setupViewPager(viewPager2);
        TabLayout tabs = findViewById(R.id.tabs);

        new TabLayoutMediator(tabs, viewPager2, new TabLayoutMediator.TabConfigurationStrategy() {
                    @Override
                    public void onConfigureTab(TabLayout.Tab tab, int position) {
                        // Titles come from the adapter's list in insertion order: "Latest", then
                        // "Category" when isCategory is set, then "Fav".
                        tab.setText(adapter.getPageTitle(position));
                    }
                }).attach();
    }

    /**
     * Builds a new Bundle on every call, so each tab gets its own arguments and later puts do not
     * leak into other tabs.
     */
    private Bundle getCategoryBundle() {
        Bundle bundle = new Bundle();
        bundle.putInt("cat_id", catID);
        bundle.putInt("image", image);
        bundle.putString("Title", title);
        bundle.putInt("position", position);
        bundle.putBoolean("web_view", isWebView);
        bundle.putBoolean("type", isNotification);
        if (categoryProperty == null){
            // Without a CategoryProperty extra, the property is looked up in AppData by catID and
            // may be absent there.
            bundle.putSerializable("cat_property", AppData.getInstance().getCategoryPropertyHashMap().get(catID));
        } else {
            bundle.putSerializable("cat_property", categoryProperty);
        }
        if (catID != 0) {
            // A catID of 12, for example, gives the filter COLUMN_CAT_ID + "=12"; a catID of 0
            // leaves the query out.
            bundle.putString("query", DbHelper.COLUMN_CAT_ID + "=" + catID);
        }
        return bundle;
    }

    private void initRepeatTask() {
        // Same test as isCAAorGovJobsId; it must run after catID is set.
        isRepeat = (catID == SettingPreference.getId("CAA_ID") || catID == SettingPreference.getId("GOVT_JOBS_ID"));
    }

    /**
     * Sends "id" and "max_content_id" to the gk_main_host endpoint and hands any ids it returns to
     * DataInsert. Screens opened from a notification never fetch.
     */
    public void fetchLatestIds(final long maxId) {
        Boolean isNeedToCall = AppData.getInstance().getNetworkQue().get(catID);
        // Requests only for govt jobs or when the network queue has an explicit false for this category
        if (!isNotification && (isGovt || (isNeedToCall != null && !isNeedToCall))){
            Map<String, String> params = new HashMap<>(2);
            params.put("id", catID + "");
            params.put("max_content_id", maxId+"");
            AppApplication.getInstance().getConfigManager().getData(ConfigManager.GET, "gk_main_host", "get-content-and-subcat-ids-by-cat-id", params, new ConfigManager.OnNetworkCall() {
                @Override
                public void onComplete(boolean isSuccess, String result) {
                    if (isSuccess && !SupportUtil.isEmptyOrNull(result)){
                        try {
                            Type listType = new TypeToken<List<IdBean>>() {}.getType();
                            // Malformed JSON throws JsonSyntaxException, which is only logged, so
                            // nothing is stored.
                            List<IdBean> idBeen = ConfigManager.getGson().fromJson(result, listType);
                            if (idBeen != null && idBeen.size() > 0){
                                // The list is copied because filterIdBeen clears and refills the
                                // list it is given in place.
                                new DataInsert(new ArrayList<>(idBeen)).execute();
                                if (isRepeat && isSecond){
                                    isSecond= false;
                                    // Continues from the last returned id. If the server returns
                                    // ids ending at 5020, the second request sends
                                    // max_content_id=5020; isSecond is already false, so no third
                                    // request follows.
                                    fetchLatestIds(idBeen.get(idBeen.size()-1).getId());
                                }
                            }

                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }

    }

    /**
     * Writes one batch of fetched ids to the database on a background task, then notifies the
     * "Latest" tab on completion.
     */
    class DataInsert {
        private List<IdBean> idBeen;

        public DataInsert(List<IdBean> idBeen) {
            this.idBeen = idBeen;
        }

        public void execute(){
            TaskRunner.getInstance().executeAsync(new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    final DbHelper dbHelper = AppApplication.getInstance().getDBObject();
                    // Filtering and inserting run inside one callDBFunction call, so the insert
                    // always sees the list as already filtered.
                    dbHelper.callDBFunction(new Callable<Void>() {
                        @Override
                        public Void call() throws Exception {
                            filterIdBeen(idBeen, dbHelper, catID);
                            dbHelper.insertArticleId(idBeen, catID);
                            return null;
                        }
                    });
                    return null;
                }
            }, new TaskRunner.Callback<Void>() {
                @Override
                public void onComplete(Void result) {
                    // Position 0 always holds the "Latest" CategoryFragment, because
                    // setupViewPager adds it first.
                    Fragment f = adapter.createFragment(0);
                    if (f != null && f instanceof CategoryFragment){
                        ((CategoryFragment)f).callIdFunc();
                    }
                }
            });
        }

        /**
         * Rewrites idBeen in place, removing every id that filterArticleId returns. Any exception
         * is only logged. If it fires before the clear, the list goes on to insertion unchanged.
         */
        private void filterIdBeen(List<IdBean> idBeen, DbHelper dbHelper, int catId){
            try {
                if (idBeen != null && idBeen.size() > 0) {
                    String idString = toIdString(idBeen);
                    if (!TextUtils.isEmpty(idString)) {
                        StringBuilder sb = new StringBuilder();
                        // Yields a clause such as COLUMN_ID + " IN (101,102,103)".
                        sb.append(DbHelper.COLUMN_ID).append(" IN ").append(idString);
                        // Maps id to category id. A duplicate id keeps the category of its last
                        // occurrence, and iterating by keyAt rebuilds the list in ascending id
                        // order.
                        SparseIntArray byId = new SparseIntArray(idBeen.size());
                        Logger.e("filterIdBeen","Size before filter : " + idBeen.size());
                        for (IdBean idB : idBeen) {
                            byId.put(idB.getId(), idB.getCategoryId());
                        }
                        // The caller always passes a helper here, but a null one is replaced by
                        // the application's database object.
                        dbHelper = (dbHelper == null) ? AppApplication.getInstance().getDBObject() : dbHelper;
                        // The returned ids are the ones to drop from the batch before insertion.
                        List<Integer> deleteList = dbHelper.filterArticleId(sb.toString(), catId);
                        if (deleteList != null && deleteList.size() > 0){
                            for (Integer i: deleteList){
                                byId.delete(i);
                                Logger.e("filterIdBeen","Deleted id : " + i);
                            }
                        }

                        // The caller's list is emptied and refilled from the map. If every id was
                        // removed, insertArticleId receives an empty list.
                        idBeen.clear();
                        if (byId.size() > 0){
                            for (int i = 0, len = byId.size(); i < len; i++){
                                IdBean idBean = new IdBean();
                                idBean.setId(byId.keyAt(i));
                                idBean.setCategoryId(byId.valueAt(i));
                                idBeen.add(idBean);
                            }
                        }
                        Logger.e("filterIdBeen","Size after filter : " + idBeen.size());
                    }
                }
            } catch (Exception e){
                e.printStackTrace();
            }
        }

        /**
         * Turns ids into a parenthesised SQL list, for example ids 7 and 9 into "(7,9)". Null or
         * empty input returns "" because the loop never reaches its closing branch, and
         * filterIdBeen then leaves the list untouched.
         */
        public String toIdString(List<IdBean> idBeenList) {
            final String EMPTY_STRING = "";
            if (idBeenList == null) return EMPTY_STRING;

            int len = idBeenList.size();
            StringBuilder sb = new StringBuilder();
            sb.append('(');
            for (int i = 0; i < len; i++) {
                sb.append(idBeenList.get(i).getId() + "");
                if (i == len - 1) {
                    sb.append(')');
                    return sb.toString();
                }

                sb.append(",");
            }
            return EMPTY_STRING;
        }
    }


    /**
     * When opened with the "Category" flag and a nonzero "_Click_Article" id, opens that article
     * in DescActivity immediately. This activity stays underneath it.
     */
    private void handleNotification() {
        isNotification = getIntent().getBooleanExtra("Category", false);
        if (isNotification) {
            int articleId = getIntent().getIntExtra("_Click_Article", 0);
            if (articleId != 0) {
                Intent intent = new Intent(this, DescActivity.class);
                intent.putExtra("data", articleId);
                intent.putExtra("query", DbHelper.COLUMN_ID + "=" + articleId);
                intent.putExtra("cat_property", mCategoryData);
                intent.putExtra("cat_id", catID);
                if (categoryProperty != null) {
                    // On the loose-extras path categoryProperty is null, so no "date_visibility"
                    // extra is sent.
                    intent.putExtra("date_visibility", categoryProperty.isDate());
                }
                intent.putExtra("Category", isNotification);
                intent.putExtra("web_view", isWebView);
                startActivity(intent);
            }
        }
    }

    private void initDataFromArg() {
        if(getIntent().getSerializableExtra("cat_property") != null){
            categoryProperty = (CategoryProperty) getIntent().getSerializableExtra("cat_property");
            initObjects();
        }else {
            initDataForUnStructure();
        }

        // Runs after both branches so catID, isWebView and categoryProperty are already set when
        // the article intent is built.
        handleNotification();
    }

    private void initObjects(){
        catID = categoryProperty.getId();
        isCategory = categoryProperty.isSubCat();
        isWebView = categoryProperty.isWebView();
        title = categoryProperty.getTitle();
        image = categoryProperty.getImageResId();
    }

    /**
     * Defaults: position 1, catID 0, subcategory tab shown and web view on. The position indexes
     * both the bottom_nav_bar array and AppConstant.IMAGE_RES, so it must be valid for both.
     */
    private void initDataForUnStructure() {
        Intent intent = getIntent();
        position = intent.getIntExtra("position", 1);
        catID = getIntent().getIntExtra("cat_id", 0);
        isCategory = getIntent().getBooleanExtra("data", true);
        isWebView = getIntent().getBooleanExtra("web_view", true);

        if (!SupportUtil.isEmptyOrNull(getIntent().getStringExtra("Title")))
            title = getIntent().getStringExtra("Title");
        else
            title = getResources().getStringArray(R.array.bottom_nav_bar)[position];

        image = AppConstant.IMAGE_RES[position];
        isGovt = catID == SettingPreference.getId("GOVT_JOBS_ID");
    }

    @Override
    public void onCategoryLoaded(HashMap<Integer, CategoryBean> dataHashTable) {
        mCategoryData = dataHashTable;
        Fragment f = null;
        if (adapter != null && (f = adapter.createFragment(0))!= null && f instanceof CategoryFragment){
            ((CategoryFragment)f).onCategoryLoaded(mCategoryData);
        }
    }

    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // setSupportActionBar has just installed the toolbar, so getSupportActionBar returns it
        // here.
        getSupportActionBar().setTitle(title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Logs a content event named by the category title.
        AppApplication.getInstance().getAppAnalytics().setContentEvent(title);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.post_search_menu, menu);
        // Only the current-affairs and govt-jobs categories get the date-range icon; the picker
        // item itself stays in the menu for every category.
        if(isCAAorGovJobsId(catID)){
            final MenuItem item = menu.findItem(R.id.action_date_picker);
            item.setIcon(R.drawable.ic_date_range_white);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();

        if (itemId == android.R.id.home) {
            onBackPressed();
        } else if (itemId == R.id.action_search) {
            Intent intent = new Intent(this, SearchActivity.class);

            intent.putExtra("data", catID);
            intent.putExtra("image", image);
            intent.putExtra("web_view", isWebView);
            // Search always takes the property from AppData, even when a CategoryProperty extra
            // was supplied.
            intent.putExtra("cat_property", AppData.getInstance().getCategoryPropertyHashMap().get(catID));
            startActivity(intent);
        } else if (itemId == R.id.action_date_picker) {
            // The dialog gets the minimum date, the category and whether it is a current-affairs
            // or govt-jobs category. Its two callbacks choose between the calendar view and the
            // multi-article PDF viewer.
            DatePickerDialog
                    .newInstance(this, DEFAULT_MINIMUM_DATE, catID, isCAAorGovJobsId(catID),
                            new DatePickerDialog.DateSelectListener() {
                                @Override
                                public void onSelectDateClick(Date date, String val) {
                                    openArticleWithDate(CategoryActivity.this, val, false);
                                }

                                @Override
                                public void onSelectDatePDFClick(Calendar calendar, String val) {
                                    openArticleWithDate(CategoryActivity.this, val, true);
                                }
                            }).show();

        }
        // Every branch falls through to the superclass, whose result is returned.
        return super.onOptionsItemSelected(item);
    }

    private boolean isCAAorGovJobsId(int catID) {
        return (catID == SettingPreference.getId("CAA_ID") || catID == SettingPreference.getId("GOVT_JOBS_ID"));
    }

    /**
     * Builds the date screen's intent from the same values as getCategoryBundle, plus the picked
     * date with its hyphens removed. Only the PDF viewer is launched with FLAG_ACTIVITY_NEW_TASK.
     */
    private void openArticleWithDate(Activity activity, String date, boolean isNewPdfView) {
        Intent intent;

           if(isNewPdfView){
               intent = new Intent(this, MultipleArticleViewerActivity.class);
               intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
           }else {
               intent = new Intent(this, ArticleCalenderActivity.class);
           }

        intent.putExtra("Title", title);
        intent.putExtra("date", date.replace("-", ""));
        intent.putExtra("is_load", true);
        intent.putExtra("cat_id", catID);
        intent.putExtra("image", image);
        intent.putExtra("position", position);
        intent.putExtra("web_view", isWebView);
        intent.putExtra("type", isNotification);
        if (catID != 0) {
            intent.putExtra("query", DbHelper.COLUMN_CAT_ID + "=" + catID);
        }
        if (categoryProperty == null){
            intent.putExtra("cat_property", AppData.getInstance().getCategoryPropertyHashMap().get(catID));
        } else {
            intent.putExtra("cat_property", categoryProperty);
        }
        activity.startActivity(intent);
    }

    /**
     * Builds the tabs in a fixed order: "Latest" with is_load true, the optional "Category" list,
     * then "Fav". Only the first tab loads at once.
     */
    private void setupViewPager(ViewPager2 viewPager) {
        adapter = new ViewPagerAdapter(this);

        CategoryFragment topStory = new CategoryFragment(), myFavorite = new CategoryFragment();

        Bundle bundle = getCategoryBundle();
        bundle.putBoolean("is_load", true);
        topStory.setArguments(bundle);
        adapter.addFrag(topStory, "Latest");

        bundle = getCategoryBundle();
        bundle.putBoolean("is_load", false);
        if (isCategory) {
            CategoryListFragment listFragment = new CategoryListFragment();
            listFragment.setArguments(bundle);
            adapter.addFrag(listFragment, "Category");
        }

        bundle = getCategoryBundle();
        // These puts repeat values getCategoryBundle already set, so they change nothing.
        bundle.putInt("cat_id", catID);
        bundle.putInt("image", image);
        bundle.putBoolean("web_view", isWebView);

        if (catID != 0) {
            // Replaces the plain category query with a favourites one; for catID 12 it becomes
            // COLUMN_FAV + "=1 AND " + COLUMN_CAT_ID + "=12". A catID of 0 leaves the favourites
            // tab with no query.
            bundle.putString("query", DbHelper.COLUMN_FAV + "=1 AND " + DbHelper.COLUMN_CAT_ID + "=" + catID);
        }
        bundle.putBoolean("is_load", false);
        myFavorite.setArguments(bundle);
        adapter.addFrag(myFavorite, "Fav");

        viewPager.setAdapter(adapter);
        // A limit of 3 keeps every tab alive offscreen, since there are at most three pages.
        viewPager.setOffscreenPageLimit(3);
    }

    /**
     * Keeps fragments and titles in two index-aligned lists. All addFrag calls must come before
     * setAdapter, and an index past the list size throws IndexOutOfBoundsException.
     */
    static class ViewPagerAdapter extends FragmentStateAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>(3);
        private final List<String> mFragmentTitleList = new ArrayList<>(3);

        public ViewPagerAdapter(FragmentActivity fragment) {
            super(fragment);
        }

        public void addFrag(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public Fragment createFragment(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getItemCount() {
            return mFragmentList.size();
        }

        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }

}
