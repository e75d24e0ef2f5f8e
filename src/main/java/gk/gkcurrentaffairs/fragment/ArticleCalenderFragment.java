/*
 * Shows one category's articles or PDFs for a single day in a pull-to-refresh list. Rows are first
 * read from the local database on a background task and then swapped into the list the adapter
 * holds. On the first load for a day, and again on each swipe, the server is asked for that day's
 * content, which DataInsert stores and reads back. The chosen day is kept as mDate and converted
 * into three text forms: one for local queries, one for the request and one for the date picker.
 * Tapping a row either opens the article with a date-restricted query or looks up and opens a PDF,
 * while the other click type toggles a favourite on screen first and then in the database.
 */
package gk.gkcurrentaffairs.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.config.config.ConfigManager;
import com.config.statistics.AppStatistics;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.helper.callback.NetworkListener;
import com.helper.callback.Response;
import com.helper.task.TaskRunner;
import com.helper.util.BaseUtil;

import gk.gkcurrentaffairs.AppApplication;
import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.activity.CategoryHeaderActivity;
import gk.gkcurrentaffairs.activity.DescActivity;
import gk.gkcurrentaffairs.activity.PDFListActivity;
import gk.gkcurrentaffairs.activity.SearchActivity;
import gk.gkcurrentaffairs.adapter.HomeAdapter;
import gk.gkcurrentaffairs.bean.CategoryBean;
import gk.gkcurrentaffairs.bean.CategoryProperty;
import gk.gkcurrentaffairs.bean.ListBean;
import gk.gkcurrentaffairs.bean.ServerBean;
import gk.gkcurrentaffairs.network.NetworkUtil;
import gk.gkcurrentaffairs.util.AppData;
import gk.gkcurrentaffairs.util.AppPreferences;
import gk.gkcurrentaffairs.util.DbHelper;
import gk.gkcurrentaffairs.util.Logger;
import gk.gkcurrentaffairs.util.PDFViewerHandler;
import gk.gkcurrentaffairs.util.SupportUtil;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Acts as both the row-click listener of HomeAdapter and the swipe listener, so the list, clicks
 * and refreshes all pass through this one instance and share its fields.
 */
public class ArticleCalenderFragment extends BaseFragmentGK implements HomeAdapter.OnClick, SwipeRefreshLayout.OnRefreshListener {

    private Activity activity;
    private View view;
    /**
     * Category from the cat_id argument; the statistics, adapter and outgoing intents use it even
     * when subCatID overrides it for database reads and the request.
     */
    private int catId;
    private RecyclerView mRecyclerView;
    private HomeAdapter mAdapter;
    /**
     * Backing list handed to HomeAdapter by reference, so it is cleared and refilled in place
     * rather than replaced, and the adapter is then notified.
     */
    private final ArrayList<ListBean> homeBeen = new ArrayList<>();
    /**
     * SQL condition taken from the arguments only when catId is non-zero, and kept as an empty
     * string when absent, so the date clause appended on click never starts with null.
     */
    private String query = "";
    /**
     * Stays true until the server answers the first request for the current day. While true, a
     * database load triggers the server fetch and the no-data view stays hidden. A date change
     * sets it again.
     */
    private boolean isFirstHit = true;
    private int subCatID;
    private boolean isTypePdf;
    private int image;
    private DbHelper dbHelper;
    /**
     * Guard so only one server request runs at a time; it is cleared when a response arrives, on
     * swipe refresh and on a date change.
     */
    private boolean isNetWorkCall = false;
    /**
     * Copy of homeBeen taken in setupViewPager and used only to decide whether the empty view is
     * shown.
     */
    private ArrayList<ListBean> mAdapterList = new ArrayList<>();
    private ProgressBar pbLoader;
    private View llNoData;
    private TextView tvNoData;
    /**
     * Chosen day as yyyyMMMdd with a three-letter English month; null means today for both queries
     * and requests.
     */
    private String mDate;
    private boolean isWebView;
    private int positionLast;
    private String title;
    private final AppStatistics appStatistics = new AppStatistics();
    private SwipeRefreshLayout swipeRefreshLayout;
    private CategoryProperty categoryProperty;
    /**
     * Set from is_load or by the first onRefreshFragment; once set, every onResume reloads from
     * the database.
     */
    private boolean isLoaded = false;
    /**
     * Filled asynchronously by initCategoryNames and null until then; it is passed to the adapter
     * and sent to DescActivity.
     */
    private HashMap<Integer, CategoryBean> categoryHashMap = null;
    private NetworkUtil networkHandler = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstance) {
        view = inflater.inflate(R.layout.fragment_home, container, false);
        activity = getActivity();
        appStatistics.registerLifecycle(getLifecycle(), activity, getArguments());
        initDataFromArg();
        initUi();
        return view;
    }

    /**
     * The sub-category wins when non-zero: with catId 4 and subCatID 9, reads and the request use
     * 9, and with subCatID 0 they use 4.
     */
    private int getCatId() {
        return subCatID == 0 ? catId : subCatID;
    }

    /**
     * Obtained lazily from the application and reused for every later database call.
     */
    private DbHelper getDbHelper() {
        if (dbHelper == null) {
            dbHelper = AppApplication.getInstance().getDBObject();
        }
        return dbHelper;
    }

    private NetworkUtil getNetworkHandler() {
        if (networkHandler == null) {
            networkHandler = new NetworkUtil(activity);
        }
        return networkHandler;
    }

    /**
     * The map may arrive before or after the adapter exists. If it arrives after, it is pushed
     * into the adapter here; if it arrives before, setupViewPager hands it over when it builds the
     * adapter.
     */
    private void initCategoryNames() {
        getNetworkHandler().fetchCategoryHashData(catId, image, new Response.Callback<HashMap<Integer, CategoryBean>>() {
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

            @Override
            public void onFailure(Exception e) {
                Logger.e(e.toString());
            }
        });
    }

    /**
     * Called from onCreateView before initUi, so a load started here reaches the views only in its
     * asynchronous completion callback.
     */
    private void initDataFromArg() {
        Bundle args = getArguments();
        if (args != null) {
            if (args.getSerializable("cat_property") != null)
                categoryProperty = (CategoryProperty) args.getSerializable("cat_property");
            catId = args.getInt("cat_id", 0);
            subCatID = args.getInt("data", 0);
            isTypePdf = args.getBoolean("_Click_Article", false);
            image = args.getInt("image");
            mDate = args.getString("date");
            isWebView = args.getBoolean("web_view", false);
            title = args.getString("Title");
            initCategoryNames();
            // The query is read only for a real category; a missing key yields null, which is
            // turned back into an empty string below.
            if (catId != 0) {
                query = args.getString("query");
            }
            if (query == null) {
                query = "";
            }
            isLoaded = args.getBoolean("is_load", false);
            if (isLoaded)
                loadData();
        }
    }

    /**
     * Starts loading only once, for hosts that defer the load until the page is shown; later
     * visits reload through onResume.
     */
    @Override
    public void onRefreshFragment() {
        if (!isLoaded) {
            loadData();
            isLoaded = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isLoaded) {
            loadData();
        }
    }

    private void initUi() {
        llNoData = view.findViewById(R.id.llNoData);
        tvNoData = view.findViewById(R.id.tvNoData);
        tvNoData.setText("Processing, Please wait...");
        pbLoader = view.findViewById(R.id.pbLoader);
        mRecyclerView = view.findViewById(R.id.rvHome);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        swipeRefreshLayout = view.findViewById(R.id.swipe);
        swipeRefreshLayout.setOnRefreshListener(this);
    }

    /**
     * Redraws after homeBeen changed. The adapter is built once around homeBeen itself, so later
     * calls only notify it. The method returns early when the fragment is not added, because the
     * callbacks that call it can finish after the fragment has been detached.
     */
    private void setupViewPager() {
        if (homeBeen == null || !isAdded())
            return;
        mAdapterList.clear();
        mAdapterList.addAll(homeBeen);
        if (mAdapter == null) {
            mAdapter = new HomeAdapter(activity, true, catId, homeBeen, this, null, null, activity);
            mAdapter.setImageRes(image);
            if (categoryProperty != null) {
                mAdapter.setImageUrl(categoryProperty.getImageUrl());
            }
            mAdapter.setCategoryProperty(categoryProperty);
            mAdapter.setCategoryHashMap(categoryHashMap);
            mRecyclerView.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
        // An empty list goes through showNoData, which stays silent until the server has answered.
        if (mAdapterList.size() < 1) {
            showNoData();
        } else {
            SupportUtil.showNoData(llNoData, View.GONE);
        }
    }

    private void showNoData() {
        // Suppressed before the first server response, so an empty local cache does not show the
        // no-data view while the request is still pending.
        if (isFirstHit) return;
        if (homeBeen == null || homeBeen.size() < 1)
            SupportUtil.showNoData(llNoData, View.VISIBLE);
    }

    /**
     * A clicType of 0 opens the row; any other value toggles its favourite flag.
     */
    @Override
    public void onCustomItemClick(final int position, int clicType) {
        if (clicType == 0) {
            if (!isTypePdf) {

                // This falls back to today when mDate is null or cannot be parsed, so a day is
                // available even before one is picked.
                String dateLocal = getServerFormattedDate(mDate);

                // the date filter is only for the opened list, the stored query stays unchanged
                String descQuery = query;
                if (!SupportUtil.isEmptyOrNull(dateLocal)) {
                    descQuery = query + " AND date = '" + getDbHelper().convertToDateFormat(dateLocal) + "'";
                }

                Intent in = new Intent(activity, DescActivity.class);
                in.putExtra("data", homeBeen.get(position).getId());
                in.putExtra("query", descQuery);
                in.putExtra("cat_id", catId);
                in.putExtra("image", image);
                // The whole category map goes under cat_property here, whereas the search action
                // sends a single CategoryProperty under the same key.
                in.putExtra("cat_property", categoryHashMap);
                if (categoryProperty != null) {
                    in.putExtra("date_visibility", categoryProperty.isDate());
                    in.putExtra("image_url", categoryProperty.getImageUrl());
                }
                in.putExtra("web_view", isWebView);
                activity.startActivity(in);
            } else {
                // For PDF rows the URL is looked up on a background task. The one-element array
                // lets the inner Callable hand its value out, since an anonymous class cannot
                // assign to a local of the enclosing method.
                TaskRunner.getInstance().executeAsync(new Callable<String>() {
                    @Override
                    public String call() throws Exception {
                        final String[] url = new String[1];
                        getDbHelper().callDBFunction(new Callable<Void>() {
                            @Override
                            public Void call() throws Exception {
                                url[0] = getDbHelper().getUrlForPDF(homeBeen.get(position).getId());
                                return null;
                            }
                        });
                        return url[0];
                    }
                }, new TaskRunner.Callback<String>() {
                    @Override
                    public void onComplete(String result) {
                        if (!SupportUtil.isEmptyOrNull(result)) {
                            // Kept so onActivityResult can reopen the same PDF.
                            urllast = result;
                            openPdf(result);
                        } else
                            SupportUtil.showToastCentre(activity, "Error, Please click on other PDF.");

                    }
                });
            }
        } else {
            updateFavStatus(position);
        }
    }

    /**
     * Optimistic toggle: the row, the adapter and a toast change at once, and the database write
     * follows on a background task. status holds the old value, so the column gets 1 when the row
     * was not a favourite and 0 when it was.
     */
    private void updateFavStatus(final int position) {
        final boolean status = homeBeen.get(position).isFav();
        homeBeen.get(position).setFav(!status);
        mAdapter.notifyDataSetChanged();
        SupportUtil.showToastCentre(activity, status ? " Removed " : " Saved ");
        TaskRunner.getInstance().executeAsync(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                getDbHelper().callDBFunction(new Callable<Void>() {
                    @Override
                    public Void call() throws Exception {
                        getDbHelper().updateArticle(homeBeen.get(position).getId(), DbHelper.COLUMN_FAV, !status ? 1 : 0, catId);
                        return null;
                    }
                });
                return null;
            }
        });
    }

    /**
     * True only for a network-triggered insert while the host is CategoryHeaderActivity or
     * PDFListActivity; this becomes insertArticle's delete flag.
     */
    private boolean isCatDelete(boolean isNetWorkCall) {
        return isNetWorkCall && (activity instanceof CategoryHeaderActivity || activity instanceof PDFListActivity);
    }

    /**
     * Records a statistics entry, then reads the rows for the current day, query, category and
     * type into a local list on a background task. The completion callback swaps them into
     * homeBeen, redraws, and on the first load for a day asks the server for fresh content.
     */
    private void loadData() {
        if (appStatistics != null) {
            appStatistics.addStatistics(appStatistics.getStatisticsLevel(catId, title));
        }
        final ArrayList<ListBean> fetched = new ArrayList<>();
        TaskRunner.getInstance().executeAsync(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                getDbHelper().callDBFunction(new Callable<Void>() {
                    @Override
                    public Void call() throws Exception {
                        String date = getServerFormattedDate(mDate);
                        final String queryLocal = query;
                        // The rows are read on a background thread; homeBeen, which the adapter
                        // holds, is cleared and refilled only in onComplete.
                        final ArrayList<ListBean> listBeans = getDbHelper().fetchHomeDataByDate(date, queryLocal, getCatId(), isTypePdf);
                        if (listBeans.size() > 0)
                            fetched.addAll(listBeans);
                        return null;
                    }
                });
                return null;
            }
        }, new TaskRunner.Callback<Void>() {
            @Override
            public void onComplete(Void result) {
                homeBeen.clear();
                homeBeen.addAll(fetched);
                setupViewPager();
                if (isFirstHit) {
                    fetchLatestData(true);
                }
            }
        });
    }

    /**
     * The parameter only feeds isCatDelete, while the field with the same name is the in-flight
     * guard; every call shown passes true.
     */
    private void fetchLatestData(final boolean isNetWorkCall) {

        if (this.isNetWorkCall) return;
        this.isNetWorkCall = true;

        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(true);
        }
        pbLoader.setVisibility(View.VISIBLE);
        // The request sends the effective category id, the day as yyyyMMdd (today when mDate is
        // empty), and is_previous_or_next fixed at 1.
        Map<String, String> params = new HashMap<>(3);
        params.put("id", "" + getCatId());
        params.put("date", getFormattedDate(mDate));
        params.put("is_previous_or_next", "1");

        AppApplication.getInstance().getConfigManager().getData(ConfigManager.GET, "gk_main_host",
                "get-contents-by-next-or-previous-date", params, new ConfigManager.OnNetworkCall() {
                    @Override
                    public void onComplete(boolean status, String result) {
                        Logger.e("fetchLatestData");
                        // Cleared on any response, success or failure, so showNoData may reveal
                        // the empty view from now on.
                        isFirstHit = false;
                        List<ServerBean> data_id_locals = null;
                        if (status && !SupportUtil.isEmptyOrNull(result)) {
                            try {
                                // A malformed body is logged and leaves the list null, which falls
                                // through to showNoData. A non-empty list is handed to DataInsert
                                // to store.
                                data_id_locals = ConfigManager.getGson().fromJson(result, new TypeToken<List<ServerBean>>() {
                                }.getType());
                            } catch (JsonSyntaxException ex) {
                                ex.printStackTrace();
                            }
                            Logger.e("fetchLatestData after convert");
                            if (data_id_locals != null && data_id_locals.size() > 0) {
                                new DataInsert(data_id_locals, isCatDelete(isNetWorkCall)).execute();
                            } else showNoData();
                        } else showNoData();
                        // Released after every response, success or not, so the next swipe or date
                        // change can fetch again.
                        ArticleCalenderFragment.this.isNetWorkCall = false;
                        if (swipeRefreshLayout != null) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    }

                    @Override
                    public void onRetry(NetworkListener.Retry retry, Throwable e) {
                        if (homeBeen == null || homeBeen.size() <= 0) {
                            BaseUtil.showNoDataRetry(llNoData, retry);
                        }
                    }
                });
    }

    /**
     * Stores one server response and decides whether the displayed list must change. The fields
     * written in the background callable are read in its completion callback, so each instance
     * serves a single execute call.
     */
    class DataInsert {

        private List<ServerBean> idBeen;
        private boolean isDelete, isUpdateList = false;
        private ArrayList<ListBean> fresh;

        private DataInsert(List<ServerBean> idBeen, boolean isDelete) {
            this.idBeen = idBeen;
            this.isDelete = isDelete;
        }

        public void execute() {
            TaskRunner.getInstance().executeAsync(new Callable<Boolean>() {
                @Override
                public Boolean call() throws Exception {
                    getDbHelper().callDBFunction(new Callable<Void>() {
                        @Override
                        public Void call() throws Exception {
                            // The re-read runs after the insert inside the same callDBFunction
                            // call, so it reflects what insertArticle stored.
                            String date = getServerFormattedDate(mDate);
                            getDbHelper().insertArticle(idBeen, getCatId(), isTypePdf, isDelete);
                            final String queryLocal = query;
                            final ArrayList<ListBean> listBeans = getDbHelper().fetchHomeDataByDate(date, queryLocal, getCatId(), isTypePdf);
                            // The list is replaced unless the re-read count is exactly one less
                            // than the displayed count. With 5 rows shown, 4 fetched leaves the
                            // list alone, while 5 or 6 fetched marks it for update.
                            if (listBeans.size() + 1 != homeBeen.size()) {
                                fresh = listBeans;
                                isUpdateList = true;
                            }
                            return null;
                        }
                    });

                    return isUpdateList;
                }
            }, new TaskRunner.Callback<Boolean>() {
                @Override
                public void onComplete(Boolean result) {
                    if (isUpdateList) {
                        // An empty re-read keeps whatever is shown, and then homeBeen's size
                        // decides between a redraw and the no-data view.
                        if (fresh.size() > 0) {
                            homeBeen.clear();
                            homeBeen.addAll(fresh);
                        }
                        if (homeBeen.size() > 0)
                            setupViewPager();
                        else
                            showNoData();
                    }
                }
            });
        }
    }

    private String urllast;

    /**
     * The stored value is split on slashes: the first segment is parsed as the numeric id and the
     * second is the file path, so 12/a.pdf gives id 12 and name a.pdf. A non-numeric first segment
     * throws NumberFormatException.
     */
    private void openPdf(String url) {
        String s[] = url.split("/");
        PDFViewerHandler.openActivity(activity, Integer.parseInt(s[0]), "PDF", s[1], AppPreferences.getBaseUrl(activity), getFileUrl(Integer.parseInt(s[0]), s[1]), null, "download_pdf", true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1991 with RESULT_OK reopens the PDF saved in urllast, as long as the list
        // is still longer than positionLast.
        if (requestCode == 1991) {
            if (resultCode == Activity.RESULT_OK) {
                if (homeBeen != null && homeBeen.size() > positionLast) {
                    openPdf(urllast);
                }
            }
        }
    }

    /**
     * Positive ids use the download route, so id 12 with path a.pdf gives the base URL plus
     * download-pdf/12/a.pdf. A zero or negative id appends the path to the base URL directly.
     */
    private String getFileUrl(int id, String path) {
        if (id > 0)
            return AppPreferences.getBaseUrl(activity) + "download-pdf/" + id + "/" + path;
        else
            return AppPreferences.getBaseUrl(activity) + path;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so onCreateOptionsMenu is called and the search and date actions appear.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_home, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            if (activity != null) activity.onBackPressed();
        } else if (item.getItemId() == R.id.action_search) {
            Intent intent = new Intent(activity, SearchActivity.class);
            intent.putExtra("data", catId);
            intent.putExtra("image", image);
            intent.putExtra("web_view", isWebView);
            // SearchActivity gets the CategoryProperty for catId from the shared AppData map, not
            // the one from this fragment's arguments.
            intent.putExtra("cat_property", (Serializable) AppData.getInstance().getCategoryPropertyHashMap().get(catId));
            startActivity(intent);
        } else if (item.getItemId() == R.id.action_date) {
            // A picked date replaces mDate with its dashes removed. Both the request guard and
            // isFirstHit are reset, so loadData queries the new day and then asks the server for
            // it. The picker opens on mDate in dashed form.
            DatePickerDialog.newInstance(activity, "2019-Jun-01", new DatePickerDialog.DateSelectListener() {
                @Override
                public void onSelectDateClick(Date date, String string) {
                    mDate = string.replace("-", "");
                    isNetWorkCall = false;
                    isFirstHit = true;
                    loadData();
                }
            }).show(getFormattedCurrentDate(mDate));
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Converts yyyyMMMdd to yyyy-MMM-dd for the picker and returns "0" when there is no date or it
     * cannot be parsed; Locale.US keeps English month names whatever the device language is.
     */
    private String getFormattedCurrentDate(String dte) {

        java.text.SimpleDateFormat finalSDF = new SimpleDateFormat("yyyy-MMM-dd", Locale.US);
        SimpleDateFormat originalSdf = new SimpleDateFormat("yyyyMMMdd", Locale.US);
        Date oq;
        if (dte == null) return "0";
        try {
            oq = originalSdf.parse(dte);
            return finalSDF.format(oq);
        } catch (ParseException e) {
            e.printStackTrace();
            return "0";
        }
    }

    /**
     * Converts yyyyMMMdd to yyyy-MM-dd for database queries, so the month name Mar becomes 03. A
     * null or unparseable value gives today instead of an error.
     */
    private String getServerFormattedDate(String dte) {

        java.text.SimpleDateFormat finalSDF = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        SimpleDateFormat originalSdf = new SimpleDateFormat("yyyyMMMdd", Locale.US);
        Date oq;
        try {
            oq = dte == null ? Calendar.getInstance().getTime() : originalSdf.parse(dte);
        } catch (ParseException e) {
            oq = Calendar.getInstance().getTime();
        }
        return finalSDF.format(oq);
    }

    /**
     * Converts yyyyMMMdd to yyyyMMdd for the request; empty, null or unparseable input gives today
     * in the same form.
     */
    private String getFormattedDate(String dte) {
        SimpleDateFormat originalSdf = new SimpleDateFormat("yyyyMMMdd", Locale.US);
        SimpleDateFormat finalSDF = new SimpleDateFormat("yyyyMMdd", Locale.US);
        Date oq;
        if (!TextUtils.isEmpty(dte)) {
            try {
                oq = originalSdf.parse(dte);
            } catch (ParseException e) {
                oq = Calendar.getInstance().getTime();
            }
            if (oq != null) {
                return finalSDF.format(oq);
            }
        }
        return finalSDF.format(Calendar.getInstance().getTime());
    }

    @Override
    public void onRefresh() {
        isNetWorkCall = false;
        fetchLatestData(true);
    }

}
