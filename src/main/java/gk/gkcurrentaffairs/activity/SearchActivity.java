/*
 * Searches article titles within one category as the user types, lists the matches, and lets a tap
 * either open the detail screen or toggle a favourite. Each text change builds an SQL condition
 * from the category filter and the typed text. DataFromDB then runs that condition through the
 * database helper on TaskRunner and swaps the results into the shared homeBeen list that
 * HomeAdapter displays. A request counter ensures only the newest search can replace the list.
 * Category names are fetched over the network once at start and handed to the adapter whenever
 * they arrive.
 */
package gk.gkcurrentaffairs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.midanix.PageAdsAppCompactActivity;
import com.helper.callback.Response;
import com.helper.task.TaskRunner;

import gk.gkcurrentaffairs.AppApplication;
import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.adapter.HomeAdapter;
import gk.gkcurrentaffairs.bean.CategoryBean;
import gk.gkcurrentaffairs.bean.CategoryProperty;
import gk.gkcurrentaffairs.bean.ListBean;
import gk.gkcurrentaffairs.network.NetworkUtil;
import gk.gkcurrentaffairs.util.AppResponse;
import gk.gkcurrentaffairs.util.DbHelper;
import gk.gkcurrentaffairs.util.Logger;
import gk.gkcurrentaffairs.util.SupportUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.Callable;

public class SearchActivity extends PageAdsAppCompactActivity implements HomeAdapter.OnClick, SearchView.OnQueryTextListener {

    private ArrayList<ListBean> homeBeen = new ArrayList<>();
    private HomeAdapter mAdapter;
    private String query;
    private String catQuery = "";
    private int image;
    private boolean isWebView;
    private DbHelper dbHelper;
    private CategoryProperty categoryProperty = null;
    private HashMap<Integer, CategoryBean> categoryHashMap = null;
    private NetworkUtil networkHandler = null;
    private Handler handler = new Handler();
    /**
     * Incremented for every search; a finishing search whose captured id no longer matches this
     * value is discarded.
     */
    private int searchRequestId = 0;

    /**
     * Passed to fetchHomeData so the adapter refresh is always posted through this activity's
     * handler, whichever thread the fetch calls it from.
     */
    private final AppResponse.ListModifyListener mListModifyListener = new AppResponse.ListModifyListener() {
        @Override
        public void onNotifyDataSetChangedInMainThread() {
            getHandler().post(new Runnable() {
                public void run() {
                    if (mAdapter != null)
                        mAdapter.notifyDataSetChanged();
                }
            });
        }
    };

    /**
     * Takes the application's shared database object on first use and reuses it afterwards.
     */
    private DbHelper getDbHelper() {
        if (dbHelper == null) {
            dbHelper = AppApplication.getInstance().getDBObject();

        }
        return dbHelper;
    }

    private Handler getHandler() {
        if (handler == null) {
            handler = new Handler();
        }
        return handler;
    }

    int catID = 0;

    private NetworkUtil getNetworkUtil() {
        if (networkHandler == null) {
            networkHandler = new NetworkUtil(this);
        }
        return networkHandler;
    }

    /**
     * The map may arrive before or after the adapter exists. If the adapter already exists it is
     * updated here; otherwise the stored map is what setupList passes in.
     */
    private void initCategoryNames() {
        getNetworkUtil().fetchCategoryHashData(catID, image, new Response.Callback<HashMap<Integer, CategoryBean>>() {
            @Override
            public void onFailure(Exception exception) {
                Logger.e(exception.toString());
            }

            @Override
            public void onSuccess(HashMap<Integer, CategoryBean> result) {
                if (result != null) {
                    categoryHashMap = result;
                    if (mAdapter != null) {
                        mAdapter.setCategoryHashMap(categoryHashMap);
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    private void initData() {
        // The category id is read from the "data" extra and defaults to 0.
        catID = getIntent().getIntExtra("data", 0);
        image = getIntent().getIntExtra("image", 0);
        isWebView = getIntent().getBooleanExtra("web_view", false);
        // Only an extra whose class is exactly CategoryProperty is used; anything else, including
        // a subclass, leaves categoryProperty null.
        if (getIntent().getSerializableExtra("cat_property") != null && getIntent().getSerializableExtra("cat_property").getClass() == CategoryProperty.class) {
            categoryProperty = (CategoryProperty) getIntent().getSerializableExtra("cat_property");
        }
        // catQuery is always set here, so every search below is limited to this category.
        catQuery = DbHelper.COLUMN_CAT_ID + "=" + catID;
    }

    private void setupList() {
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new HomeAdapter(this, true, catID, homeBeen, this, null, null, this);
        mAdapter.setImageRes(image);
        mAdapter.setCategoryProperty(categoryProperty);
        mAdapter.setCategoryHashMap(categoryHashMap);
        recyclerView.setAdapter(mAdapter);
    }

    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("Search");
        }
    }

    private void updateFavStatus(final int position) {
        // The item is flipped and redrawn first, and then the database write runs in the
        // background with the opposite of the old value. For example, fav true writes 0 and the
        // toast says Removed.
        boolean fav = homeBeen.get(position).isFav();
        homeBeen.get(position).setFav(!fav);
        mAdapter.notifyDataSetChanged();
        SupportUtil.showToastCentre(this, fav ? " Removed " : " Saved ");
        TaskRunner.getInstance().executeAsync(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                getDbHelper().callDBFunction(new Callable<Void>() {
                    @Override
                    public Void call() throws Exception {
                        getDbHelper().updateArticle(
                                homeBeen.get(position).getId(),
                                DbHelper.COLUMN_FAV, (fav) ? 0 : 1, catID);
                        return null;
                    }
                });
                return null;
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        initData();
        setupToolbar();
        setupList();
        // Runs after setupList so that a result arriving later can be handed straight to the
        // existing adapter.
        initCategoryNames();
        SupportUtil.initAds(findViewById(R.id.adView), this, 0);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_search, menu);
        MenuItem menuItem = menu.findItem(R.id.search);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(menuItem);
        searchView.setOnQueryTextListener(this);
        return true;
    }

    @Override
    public void onCustomItemClick(int position, int viewId) {
        // viewId 0 means the row itself was tapped; any other id is treated as the favourite
        // control.
        if (viewId == 0) {
            Intent desc = new Intent(this, DescActivity.class);
            desc.putExtra("data", homeBeen.get(position).getId());
            // The detail screen gets an id filter so it loads only this one article.
            desc.putExtra("query", DbHelper.COLUMN_ID + "=" + homeBeen.get(position).getId());
            desc.putExtra("image", image);
            if (categoryProperty != null) {
                desc.putExtra("date_visibility", categoryProperty.isDate());
                desc.putExtra("image_url", categoryProperty.getImageUrl());
            }
            desc.putExtra("cat_id", catID);
            desc.putExtra("web_view", isWebView);
            startActivity(desc);
        } else {
            updateFavStatus(position);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onQueryTextSubmit(String newText) {
        // Returning false leaves submit to the SearchView's default handling; searching already
        // happens on each text change.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Empty or null text starts no search, so the previous results stay on screen.
        if (!SupportUtil.isEmptyOrNull(newText)) {
            // For example, catQuery COLUMN_CAT_ID=5 and the text it's produce COLUMN_CAT_ID=5 AND
            // COLUMN_TITLE LIKE '%it''s%'.
            query = catQuery;
            if (!SupportUtil.isEmptyOrNull(query)) {
                query = query + " AND ";
            }
            // Quotes are doubled so the search text stays inside the SQL literal
            query = query + DbHelper.COLUMN_TITLE + " LIKE '%" + newText.replace("'", "''") + "%'";
            new DataFromDB().execute();
        }
        return false;
    }

    class DataFromDB {
        public void execute() {
            // The list is emptied at once so stale matches disappear while the new search runs.
            homeBeen.clear();
            if (mAdapter != null) mAdapter.notifyDataSetChanged();
            // The query and request id are captured now because a later keystroke overwrites both
            // fields before this task finishes.
            final String searchQuery = query;
            final int requestId = ++searchRequestId;
            // Results go into a private list, so an older, slower search never writes into
            // homeBeen directly.
            final ArrayList<ListBean> fetched = new ArrayList<>();
            TaskRunner.getInstance().executeAsync(new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    getDbHelper().callDBFunction(new Callable<Void>() {
                        @Override
                        public Void call() throws Exception {
                            getDbHelper().fetchHomeData(fetched, searchQuery, catID, false, mListModifyListener);
                            return null;
                        }
                    });
                    return null;
                }
            }, new TaskRunner.Callback<Void>() {
                @Override
                public void onComplete(Void result) {
                    // For example, typing "a" and then "ab" starts requests 1 and 2. If request 1
                    // finishes after request 2 was issued, searchRequestId is 2, so request 1's
                    // results are dropped.
                    if (requestId != searchRequestId) return;
                    homeBeen.clear();
                    homeBeen.addAll(fetched);
                    mAdapter.notifyDataSetChanged();
                    // This toast can only come from the newest search, since stale ones have
                    // already returned above.
                    if (homeBeen.size() == 0)
                        Toast.makeText(SearchActivity.this, "No Data Found", Toast.LENGTH_SHORT).show();
                }
            });

        }
    }

}
