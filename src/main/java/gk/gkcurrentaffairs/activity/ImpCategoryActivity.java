package gk.gkcurrentaffairs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.midanix.PageAdsAppCompactActivity;
import com.config.config.ConfigManager;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.helper.callback.NetworkListener;
import com.helper.task.TaskRunner;
import com.helper.util.BaseUtil;

import gk.gkcurrentaffairs.AppApplication;
import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.adapter.ImpCatListAdapter;
import gk.gkcurrentaffairs.bean.ImpCatListBean;
import gk.gkcurrentaffairs.bean.ServerBean;
import gk.gkcurrentaffairs.setting.SettingPreference;
import gk.gkcurrentaffairs.util.DbHelper;
import gk.gkcurrentaffairs.util.SupportUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Lists important current affairs of one category, loaded from the local DB first and then
 * refreshed from the server in pages. Bookmark mode shows only favourite rows and never calls the
 * server.
 */
public class ImpCategoryActivity extends PageAdsAppCompactActivity implements ImpCatListAdapter.OnCustomClick, ImpCatListAdapter.OnLoadMore, SwipeRefreshLayout.OnRefreshListener {

    //view object to hide or show while loading data
    private View llNoData, viewLoadMore;

    //List to hold data and display in recycler view
    private List<ImpCatListBean> list = new ArrayList<>();

    //Adapter object to bind adapter to recycler view and display the list of important
    // current affairs
    private RecyclerView.Adapter adapter;

    /**
     * True when only bookmarked articles of the category are shown
     */
    private boolean isBookmark;

    private SwipeRefreshLayout swipeRefreshLayout;

    /**
     * variable used to hold category title. if passed from arguments then it is displayed as
     * action bar title
     */
    private String title;

    /**
     * String text used as where query to read most recent updated imp current affairs
     */
    private String query;
    /**
     * Starts true and is cleared on the first server reply, so a DB load only triggers the initial
     * server fetch until one reply has come back.
     */
    private boolean isFirst=true;

    /**
     * Set true only after a successful display and false on any no-data result, so paging stops
     * once the server returns nothing more.
     */
    private boolean canLoadMore;

    /**
     * Created lazily by requireDbHelper, so the background DB callables can use it without it
     * being set up in onCreate.
     */
    private DbHelper dbHelper;

    private int catId;

    /**
     * Method to execute network call and get data from server which is tag as description or
     * content to be shown to user in details follow by category id and max content id which is
     * the max id to be get from server on each network call
     *
     * @param isLatest: boolean value specifies if this is latest call to get data from server or
     *                  not. if true then fetch latest data from server otherwise need to pass
     *                  max content id to get next page data from server
     */
    private void fetchData(final boolean isLatest) {

        // For older pages, max_content_id is the id of the last item in the list, so this assumes
        // the list is ordered with the oldest article last. When isLatest is false the list must
        // not be empty, or list.get(-1) throws. loadMoreData guards this with its size check.
        Map<String, String> param = new HashMap<>(2);

        //put category id in parameter to get desire data.
        param.put("id", catId + "");

        //put maximum content id/ last get id or max possible id for first call to get more oldest
        // data from server
        param.put("max_content_id", (isLatest ? 999999999 : list.get(list.size() - 1)
                .getId()) + "");

        //execute network call  to get data from server
        AppApplication.getInstance().getConfigManager().getData(ConfigManager.GET, "gk_main_host",
                "get-previous-content-by-cat-id", param,
                new ConfigManager.OnNetworkCall() {
                    @Override
                    public void onComplete(boolean status, String data) {
                        // Cleared before checking the status so that the DB reload started below
                        // does not fetch again in a loop.
                        isFirst=false;
                        if (status &&
                                !SupportUtil.isEmptyOrNull(data)) {
                            // Stays null when parsing fails, so the no-data branch below runs as
                            // well and displayNoData is called twice. That has no harmful effect.
                            List<ServerBean> listBeen = null;
                            try {
                                //This line will convert response json data into List ServerBean
                                // object to handle data in application
                                listBeen = ConfigManager.getGson().fromJson(data, new
                                        TypeToken<List<ServerBean>>() {
                                        }.getType());
                            } catch (JsonSyntaxException e) {
                                displayNoData();
                                e.printStackTrace();
                            }

                            //check if response has more content to display in app
                            if (listBeen != null && listBeen.size() > 0) {
                                // New rows are inserted and then the whole list is reloaded from
                                // the DB, so the UI always shows DB content and never the raw
                                // response.
                                new DataFromDb(listBeen, isLatest).execute();
                            } else if (listBeen == null || listBeen.size() <= 0) {
                                displayNoData();
                            }
                            // The spinner is stopped here and also when the call fails.
                            swipeRefreshLayout.setRefreshing(false);
                        } else {
                            viewLoadMore.setVisibility(View.GONE);
                            swipeRefreshLayout.setRefreshing(false);
                            if (list == null || list.size() <= 0) {

                                //After all try to get data from server if we get no data from server
                                // then simply display no data image
                                displayNoData();
                            }
                        }
                    }

                    // Retry is offered only when nothing is shown. Otherwise the failure is silent
                    // and the existing list stays visible.
                    @Override
                    public void onRetry(NetworkListener.Retry retry, Throwable t) {

                        //Check if we have any data in list to show to user then simply display
                        // data not no data layout
                        if (list == null || list.size() <= 0) {
                            //method to show retry option to user and re-execute network call if user needed
                            BaseUtil.showNoDataRetry(llNoData, retry);
                        }
                    }
                });

    }

    /**
     * Method to get obj of db helper to get data from db and perform operation related to DB like
     * insert, read and delete
     *
     * @return object of DB helper used in other method to call db functionality
     */
    private DbHelper requireDbHelper() {
        if (dbHelper == null) {
            dbHelper = AppApplication.getInstance().getDBObject();
        }
        return dbHelper;
    }

    /**
     * Method to get Data from argument and used in app
     */
    private void initDataFromArg() {

        // Every extra has a default, so a missing extra gives a normal category view with catId
        // taken from the ID_IMP_UPDATES preference.
        if (getIntent() != null) {

            /**
             * boolean value used to check from where this activty get open. if it is open from
             * saved article then display saved article or fetch data from database and display it
             */
            isBookmark = getIntent().getBooleanExtra("type", false);

            //get title which is the name of current affairs category to display on action bar
            title = getIntent().getStringExtra("Title");

            catId = getIntent().getIntExtra("cat_id", SettingPreference.getId
                    ("ID_IMP_UPDATES"));

            final boolean isClickNotiArts = getIntent().getBooleanExtra("Category",
                    false);

            // This path comes from a notification tap. It opens the tapped article straight away
            // on top of this list, and its query limits the article screen to that single id
            // within the category.
            if (isClickNotiArts) {
                final int data = getIntent().getIntExtra("_Click_Article", 0);
                if (data != 0) {
                    Intent articleIntent = new Intent(ImpCategoryActivity.this, DescActivity.class);
                    articleIntent.putExtra("data", data);
                    articleIntent.putExtra("query", DbHelper.COLUMN_ID + "=" + data +
                            " AND " + DbHelper.COLUMN_CAT_ID + "=" + catId);
                    articleIntent.putExtra("cat_id", catId);
                    articleIntent.putExtra("Category", isClickNotiArts);
                    articleIntent.putExtra("web_view", true);
                    startActivity(articleIntent);
                }
            }
        }
        // The where clause is built after catId is resolved so that it always matches the category
        // being shown. Bookmark mode also requires COLUMN_FAV=1.
        query = DbHelper.COLUMN_CAT_ID + "=" + catId;
        if (isBookmark) {
            query = query + " AND " + DbHelper.COLUMN_FAV + "=1";
        }
    }

    /**
     * Method used to do initial setup of object used in Activity/layout
     */
    private void initObjects() {
        swipeRefreshLayout = ((SwipeRefreshLayout) findViewById(R.id.swipe_to_refresh));
        swipeRefreshLayout.setOnRefreshListener(this);
        viewLoadMore = findViewById(R.id.viewLoadMore);
        llNoData = findViewById(R.id.llNoData);
    }

    /**
     * Method to load more data from server if more than 19 items are already loaded and no
     * load is running
     */
    private void loadMoreData() {

        // The check on the GONE state lets only one page request run at a time. More than 19 items
        // means at least one full page has loaded, and that also keeps fetchData(false) from
        // reading an empty list.
        if (viewLoadMore.getVisibility() == View.GONE && list != null && list.size() > 19 &&
                canLoadMore) {
            viewLoadMore.setVisibility(View.VISIBLE);
            fetchData(false);
        }
    }

    /**
     * This method used to open description or core content data and display it to user.
     *
     * @param position: position of item click is used to get article id to be pass in intent to
     * display content related to it in details.
     */
    private void openDesc(int position) {
        //intent to navigate desc article activity/screen
        Intent descIntent = new Intent(this, DescActivity.class);

        //Put current article id in intent to get article data for current article id
        descIntent.putExtra("data", list.get(position).getId());

        //pass where query to desc activity so that next/previous data get implemented
        descIntent.putExtra("query", query);
        // The same where query is passed on so that next and previous navigation in DescActivity
        // stays within this list's filter.
        descIntent.putExtra("cat_id", catId);
        descIntent.putExtra("web_view", true);

        //start desc activity
        startActivity(descIntent);
    }

    /**
     * This method used to open imp list of current affairs for given category. It can be
     * bookmarked article list or simple category click which will be passed as arguments
     *
     * @param title: title or Name of Category to be displayed on Activity as action bar title
     * @param type: boolean value used to determine if it is open from bookmark section or simple
     * category click
     */
    private void openImpCatActivity(String title, boolean type) {

        //Intent to navigate most recent / important category screen.
        Intent impCatIntent = new Intent(this, ImpCategoryActivity.class);

        //Put category id in intent which is the unique id to get data on server.
        impCatIntent.putExtra("cat_id", catId);

        //Put category title in intent which is to set as title in action bar for displaying
        // content
        impCatIntent.putExtra("Title", title);

        //Put a boolean value used to determine if it is open from favorite/bookmark
        impCatIntent.putExtra("type", type);

        //start activity.
        startActivity(impCatIntent);
    }

    private void setupToolbar() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        //set title only if it is not empty
        if (!SupportUtil.isEmptyOrNull(title)) {
            getSupportActionBar().setTitle(title);
        }

    }

    /**
     * Method used to display data to user in recycler view on successfully get data from DB or server
     */
    private void displayData() {
        // Paging is enabled again after every successful display, and the footer is hidden so
        // loadMoreData can fire again.
        viewLoadMore.setVisibility(View.GONE);
        canLoadMore = true;
        if (adapter == null) {

            // The adapter is created once and holds the same list instance, so later DB fetches
            // into that list only need a notify.
            BaseUtil.showNoData(llNoData, View.GONE);

            final RecyclerView recyclerView = ((RecyclerView) findViewById(R.id.recycler_view));
            recyclerView.setLayoutManager(new LinearLayoutManager(this));

            //init adapter and set it to recycler view to bind data to recycler view
            recyclerView.setAdapter(adapter = new ImpCatListAdapter(this, list, this, this));

        } else {
            adapter.notifyDataSetChanged();
        }
    }

    //Method to show no data loading and hide rest object from activity
    private void displayNoData() {
        viewLoadMore.setVisibility(View.GONE);
        canLoadMore = false;
        //method to display no data image
        BaseUtil.showNoData(llNoData, View.VISIBLE);
    }

    /**
     * Toggles the bookmark state of the article at the given position and saves it in db
     */
    private void updateFavStatus(final int position) {
        // The in-memory state is flipped first for instant feedback, and the DB write happens in
        // the background. The value is captured before the flip so the stored value matches the
        // new state.
        final boolean status = list.get(position).isFav();
        list.get(position).setFav(!status);
        adapter.notifyDataSetChanged();
        TaskRunner.getInstance().executeAsync(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                requireDbHelper().callDBFunction(new Callable<Void>() {
                    @Override
                    public Void call() throws Exception {
                        // The list is read again by position on a background thread. If it is
                        // reloaded in the meantime, this position may point to a different
                        // article.
                        requireDbHelper().updateArticle(list.get(position).getId(),
                                DbHelper.COLUMN_FAV, !status ? 1 : 0, catId);
                        return null;
                    }
                });
                return null;
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The result is set after super.onBackPressed, which may already have started finishing
        // the activity.
        setResult(RESULT_OK);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_imp_updates);

        initDataFromArg();
        setupToolbar();
        initObjects();

        SupportUtil.initAds((RelativeLayout) findViewById(R.id.containerBanner), this, 0);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu item opens the bookmark view of this category, so it is hidden when bookmarks
        // are already being shown.
        if (!isBookmark) {
            getMenuInflater().inflate(R.menu.menu_current_affairs, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onCustomClick(int position, int task) {

        switch (task) {

            case 0:
                openDesc(position);
                break;

            /**
             * If user select to share option then share article with other using intent defined
             * in util
             */
            case 1:
                SupportUtil.share(list.get(position).getTitle(), this);
                break;

            /**
             * of user want to bookmark to article then this condition get true and perform
             * operation to do in db to update it
             */
            case 2:
                updateFavStatus(position);
                break;

        }
    }

    /**
     * Method to load next all data from server this method is associated with adapter and called
     * from adapter when scroll list reach to last
     */
    @Override
    public void onLoadMore() {
        if (SupportUtil.isConnected(this)) {
            loadMoreData();
        }
    }

    /**
     * Perform action if user select any item from menu
     *
     * @param item:selected menu item perform task as per id
     * @return result of super class method
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int itemId = item.getItemId();

        if (itemId == android.R.id.home) {
            onBackPressed();

            //open bookmarked articles of this category
        } else if (itemId == R.id.idPreviousUpdate) {
            // The current action bar title is reused as the title of the bookmark screen. The
            // category id sent is catId.
            openImpCatActivity(getSupportActionBar().getTitle().toString(), true);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Method to fetch latest current affairs from server and display it to user.
     */
    @Override
    public void onRefresh() {
        // Bookmarks are local only, so pull to refresh does nothing in that mode.
        if (!isBookmark) {
            fetchData(true);
        }
    }


    @Override
    protected void onStart() {
        super.onStart();
        /**
         * Data will be fetched from DB and display it simply on screen.
         */
        new DataFromDb(null, false).execute();
    }

    /**
     * Runs DB work on a background thread: it inserts server rows if there are any, then refills
     * the shared list from the DB, then updates the UI in the callback.
     */
    class DataFromDb {

        private List<ServerBean> listBeen;
        private boolean isLatest;
        private final List<ImpCatListBean> dbList = new ArrayList<>();

        public DataFromDb(List<ServerBean> listBeen, boolean isLatest) {
            this.listBeen = listBeen;
            this.isLatest = isLatest;
        }

        public void execute() {
            TaskRunner.getInstance().executeAsync(new Callable<Void>() {
                @Override
                public Void call() throws Exception {

                    requireDbHelper().callDBFunction(new Callable<Void>() {
                        @Override
                        public Void call() throws Exception {

                            // A null or empty listBeen means a plain reload with no insert.
                            if (listBeen != null && listBeen.size() > 0) {
                                /**
                                 * Method used to insert imp categories article in db.
                                 */
                                requireDbHelper().insertArticle(listBeen, catId, false,
                                        isLatest);
                            }

                            /**
                             * Articles are read from DB into the list using the where query
                             * and category id.
                             */

                            requireDbHelper().fetchImpCatData(dbList, query, catId);

                            return null;
                        }
                    });
                    return null;
                }
            }, new TaskRunner.Callback<Void>() {
                @Override
                public void onComplete(Void result) {

                    list.clear();
                    list.addAll(dbList);
                    if (list != null && list.size() > 0) {
                        displayData();
                    }
                    else if (isBookmark){
                        displayNoData();
                    }
                    if (isFirst && !isBookmark){
                        fetchData(true);
                    }

                }
            });
        }
    }
}
