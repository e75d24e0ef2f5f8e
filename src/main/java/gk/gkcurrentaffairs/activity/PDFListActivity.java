/*
 * Shows a tabbed list of articles for one category: a "Latest" tab, an optional "Category" tab and
 * a "Fav" tab of saved items. onCreate reads the launch intent first, because the toolbar title
 * and the fragment arguments both depend on the fields it fills. The category comes from a
 * serialized CategoryProperty when one is passed; otherwise it comes from a position index into
 * fixed resource tables. When started with an article id, the activity also looks that article up
 * in the local database, downloads it if it is absent, and opens it in BrowserActivity.
 */
package gk.gkcurrentaffairs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.midanix.PageAdsAppCompactActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.helper.util.BaseUtil;

import gk.gkcurrentaffairs.AppApplication;
import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.bean.CategoryProperty;
import gk.gkcurrentaffairs.bean.ListBean;
import gk.gkcurrentaffairs.fragment.BaseFragmentGK;
import gk.gkcurrentaffairs.fragment.CategoryFragment;
import gk.gkcurrentaffairs.fragment.CategoryListFragment;
import gk.gkcurrentaffairs.util.AppConstant;
import gk.gkcurrentaffairs.util.DbHelper;
import gk.gkcurrentaffairs.util.SupportUtil;

import java.util.ArrayList;
import java.util.List;

public class PDFListActivity extends PageAdsAppCompactActivity {

    private String title = "";
    ViewPagerAdapter adapter;
    private int image;
    private int catID;
    private boolean isCategory, isWebView;
    private int position;
    private CategoryProperty categoryProperty;
    private int articleId;

    //This is predefine
    private void initDataForUnStructure() {
        // Fallback path used when no CategoryProperty is passed. position defaults to 1 and picks
        // the title from R.array.pdf_title and the image from AppConstant.IMAGE_RES at the same
        // index, so both tables need an entry at that index or the array access throws.
        position = getIntent().getIntExtra("position", 1);
        catID = getIntent().getIntExtra("cat_id", 0);
        isCategory = getIntent().getBooleanExtra("data", true);
        String[] titles = getResources().getStringArray(R.array.pdf_title);
        title = titles[position];
        image = AppConstant.IMAGE_RES[position];
        // The article is opened only when the "Category" flag is set and the id is nonzero; 0 is
        // the default when no "_Click_Article" extra was sent.
        if (getIntent().getBooleanExtra("Category", false)) {
            articleId = getIntent().getIntExtra("_Click_Article", 0);
            if (articleId != 0) {
                handleNotificationArticle();
            }
        }
    }

    private void downloadArticle() {
        BaseUtil.showDialog(this, "Downloading ...", true);
        SupportUtil.downloadArticle(this, articleId + "", (result, response) -> {
            BaseUtil.hideDialog();
            if (result) {
                // The downloaded article is wrapped in a ListBean so openPdf can treat it like a
                // database row. The date field carries the id and PDF name joined by a slash (for
                // example, id 42 and pdf "a.pdf" give "42/a.pdf"), which BrowserActivity receives
                // as "data".
                ListBean bean = new ListBean();
                bean.setText(response.getTitle());
                bean.setDate(response.getId() + "/" + response.getPdf());
                openPdf(bean);
            } else {
                // On failure the activity closes after the toast instead of showing the list.
                Toast.makeText(PDFListActivity.this, "Error please try later", Toast.LENGTH_SHORT).show();
                finish();
            }
        }, catID, false, false);
    }

    private void handleNotificationArticle() {
        // Runs the lookup through the database object's callDBFunction; a stored article opens
        // directly, and only a missing one triggers a network download.
        AppApplication.getInstance().getDBObject().callDBFunction(() -> {
            ListBean bean = AppApplication.getInstance().getDBObject().getArticle(articleId, catID);
            if (bean == null) {
                downloadArticle();
            } else {
                openPdf(bean);
            }
            return null;
        });
    }

    private void initDataFromArg() {
        // A CategoryProperty extra takes priority, and its presence alone decides between the
        // dynamic setup and the fixed-table setup.
        if (getIntent().getSerializableExtra("cat_property") != null) {
            categoryProperty = (CategoryProperty) getIntent().getSerializableExtra("cat_property");
            initObjects();
        } else {
            initDataForUnStructure();
        }
    }

    //This is use for dynamic
    private void initObjects() {
        // In this path position is never assigned and keeps its field default of 0, which is what
        // the fragments then receive.
        catID = categoryProperty.getId();
        isCategory = categoryProperty.isSubCat();
        isWebView = categoryProperty.isWebView();
        title = categoryProperty.getTitle();
        image = categoryProperty.getImageResId();
    }

    private void openPdf(ListBean item) {
        // Items with an empty or null date are skipped without any message, since the date holds
        // the path BrowserActivity is given.
        if (!SupportUtil.isEmptyOrNull(item.getDate())) {
            Intent start = new Intent(this, BrowserActivity.class);
            start.putExtra("data", item.getDate());
            start.putExtra("Category", true);
            start.putExtra("Title", item.getText());
            startActivity(start);
        }
    }

    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(title);
        // Reports the category title as a content event, so title must already be filled before
        // this runs.
        AppApplication.getInstance().getAppAnalytics().setContentEvent(title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void setupViewPager() {
        ViewPager2 viewPager = findViewById(R.id.viewpager);
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            // Refreshes the page that becomes visible. createFragment here returns the stored
            // instance rather than building a new one, so the refresh reaches the same fragment
            // object that was added for that position.
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                if (adapter != null) {
                    Fragment fragment = adapter.createFragment(position);
                    if (fragment instanceof BaseFragmentGK)
                        ((BaseFragmentGK) fragment).onRefreshFragment();
                }
            }
        });
        // The adapter must be set before the TabLayoutMediator below is attached, because attach
        // fails when the pager has no adapter.
        setupViewPager(viewPager);

        TabLayout tabLayout = findViewById(R.id.tabs);
        // Tab labels come from the titles passed to addFrag, in the same order as the pages.
        new TabLayoutMediator(tabLayout, viewPager, (tab, position1) -> tab.setText(adapter.getPageTitle(position1))).attach();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_static_pdf_list);
        // Must run before setupToolbar and setupViewPager, which read title, image, catID and the
        // flags it sets.
        initDataFromArg();
        setupToolbar();
        setupViewPager();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Home closes the activity, and the item is still passed on to the superclass
            // afterwards.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private void setupViewPager(ViewPager2 viewPager) {
        adapter = new ViewPagerAdapter(this);
        Fragment latestFragment = new CategoryFragment();
        Fragment favFragment = new CategoryFragment();
        // The Latest and Category tabs share this one bundle, so they get the same category id,
        // title and property.
        Bundle bundle = new Bundle();
        bundle.putInt("cat_id", catID);
        bundle.putInt("image", image);
        bundle.putString("Title", title);
        bundle.putInt("position", position);
        bundle.putBoolean("web_view", isWebView);
        bundle.putBoolean("_Click_Article", true);
        bundle.putSerializable("cat_property", categoryProperty);
        // The SQL filter is added only for a nonzero category id; for example, catID 7 gives
        // COLUMN_CAT_ID=7. With 0, the fragments receive no query at all.
        if (catID != 0)
            bundle.putString("query", DbHelper.COLUMN_CAT_ID + "=" + catID);
        bundle.putBoolean("is_load", true);
        latestFragment.setArguments(bundle);
        adapter.addFrag(latestFragment, "Latest");
        // Tab positions shift with this flag: with it the pages are Latest 0, Category 1 and Fav
        // 2; without it Fav moves to 1.
        if (isCategory) {
            Fragment categoryList = new CategoryListFragment();
            categoryList.setArguments(bundle);
            adapter.addFrag(categoryList, "Category");
        }
        Bundle bundle1 = new Bundle();
        bundle1.putInt("cat_id", catID);
        bundle1.putInt("image", image);
        bundle1.putBoolean("web_view", isWebView);
        bundle1.putBoolean("_Click_Article", true);
        bundle1.putInt("position", position);
        if (catID != 0)
            bundle1.putString("query", DbHelper.COLUMN_FAV + "=1 AND " + DbHelper.COLUMN_CAT_ID + "=" + catID);
        favFragment.setArguments(bundle1);
        adapter.addFrag(favFragment, "Fav");
        viewPager.setAdapter(adapter);
        // There are at most three pages, so a limit of 3 keeps every page alive while it is off
        // screen.
        viewPager.setOffscreenPageLimit(3);
    }

    //ViewPager Adapter
    static class ViewPagerAdapter extends FragmentStateAdapter {
        /**
         * addFrag keeps these two lists parallel, so index n holds both the page and its tab
         * title.
         */
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();
        ViewPagerAdapter(FragmentActivity fm) {
            super(fm);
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
