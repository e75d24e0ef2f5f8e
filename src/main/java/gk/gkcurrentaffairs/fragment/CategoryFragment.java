/*
 * Shows a category's articles or PDFs in a RecyclerView. The list is read from the local database
 * first and then topped up from the server. Arguments set the category, query and flags, and the
 * database load starts from the arguments, onResume or onRefreshFragment. DataFromDB fills
 * homeBeen through DbHelper and, on the first visit to a normal list, calls fetchLatestData(true).
 * Every server reply goes through DataInsert, which writes to the database and then rereads the
 * list and the pending ids. Scrolling first fetches content for ids the database holds without
 * content, then pages older items. isNetWorkCall, isMoreIds, canLoadMore and isFirstHit decide
 * which path runs next.
 */
package gk.gkcurrentaffairs.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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
import com.landelio.bean.MCQCategoryProperty;

import gk.gkcurrentaffairs.AppApplication;
import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.activity.CategoryActivity;
import gk.gkcurrentaffairs.activity.DescActivity;
import gk.gkcurrentaffairs.activity.PDFListActivity;
import gk.gkcurrentaffairs.adapter.HomeAdapter;
import gk.gkcurrentaffairs.bean.CategoryBean;
import gk.gkcurrentaffairs.bean.CategoryProperty;
import gk.gkcurrentaffairs.bean.ListBean;
import gk.gkcurrentaffairs.bean.ServerBean;
import gk.gkcurrentaffairs.network.NetworkUtil;
import gk.gkcurrentaffairs.util.AppPreferences;
import gk.gkcurrentaffairs.util.AppResponse;
import gk.gkcurrentaffairs.util.DbHelper;
import gk.gkcurrentaffairs.util.Logger;
import gk.gkcurrentaffairs.util.PDFViewerHandler;
import gk.gkcurrentaffairs.util.SupportUtil;
import gk.gkcurrentaffairs.util.WrapContentLinearLayoutManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

public class CategoryFragment extends BaseFragmentGK implements HomeAdapter.OnLoadMore, HomeAdapter.OnClick, HomeAdapter.OnNextLoad, SwipeRefreshLayout.OnRefreshListener, SupportUtil.OnCustomResponse {

    /**
     * Category data passed to the adapter and to DescActivity as "cat_property". It stays null
     * until updateAdapter runs, so setupList hands the adapter null at first.
     */
    private HashMap<Integer, CategoryBean> categoryHashMap;
    /**
     * Category data set from outside by onCategoryLoaded. If it is present when initCategoryNames
     * runs, it is used instead of a network request.
     */
    public HashMap<Integer, CategoryBean> mCategoryData;
    /**
     * Backs the adapter. It is only replaced as a whole, with clear then addAll, in the DB task
     * callbacks.
     */
    private final ArrayList<ListBean> homeBeen = new ArrayList<>();
    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private View llNoData, pbLoader;
    private TextView tvNoData;
    /**
     * isNotFavTab is false when the query refers to the favourite column. isFirstHit stays true
     * until the first fetchLatestData reply. isMoreIds stays true while load-more still serves ids
     * that have no content. canLoadMore only changes once isMoreIds is false.
     */
    private boolean canLoadMore = true, isNotFavTab = true, isFirstHit = true, isTypePdf, isMoreIds = true, isNotification;
    /**
     * Ids returned by fetchLatestEmptyIds. ids[0] is parsed as an int and becomes the adapter's
     * max id.
     */
    private String[] ids;
    /**
     * A non-zero subCatID replaces catId in server requests (see getCatId). image is a drawable
     * resource id for the adapter.
     */
    private int catId = 0, subCatID, image;
    private String query = "", title;
    /**
     * Created with the Looper of the thread that constructs the fragment. mListModifyListener
     * posts through it.
     */
    private Handler handler = new Handler();
    private boolean isNetWorkCall = false, isWebView;
    private CategoryProperty categoryProperty = null;
    private NetworkUtil networkHandler;
    /**
     * The value returned by the last fetchHomeData call. When paging older items it is sent as
     * max_content_id.
     */
    private int lastIdOfList = 0;
    /**
     * isDataFetchSuccessfullyFromServer is set only by fetchLatestData. isLoaded records whether
     * the first DB load has been started.
     */
    private boolean isDataFetchSuccessfullyFromServer, isLoaded;
    private DbHelper dbHelper;
    private View view;
    private HomeAdapter mAdapter;
    private Activity activity;
    private final AppStatistics appStatistics = new AppStatistics();
    private View viewLoadMore;

    /**
     * The "id/name" PDF string of the last tapped item, kept so onActivityResult can reopen it.
     */
    String urllast;

    String TAG = "CategoryFragment";

    /**
     * Lets code on any thread ask for an adapter refresh by posting notifyDataSetChanged through
     * getHandler().
     */
    private final AppResponse.ListModifyListener mListModifyListener = new AppResponse.ListModifyListener() {
        @Override
        public void onNotifyDataSetChangedInMainThread() {
            getHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }
                }
            });
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.fragment_category, container, false);
        activity = getActivity();
        appStatistics.registerLifecycle(getLifecycle(), activity, getArguments());
        initDataFromArg();
        initViews();
        setupList();
        initCategoryNames();
        return view;
    }

    /**
     * Reads the fragment arguments. A missing "data" key leaves subCatID at 0.
     */
    private void initDataFromArg() {

        Bundle bundle = getArguments();
        if (bundle != null) {
            catId = bundle.getInt("cat_id");
            title = bundle.getString("Title");
            subCatID = bundle.getInt("data", 0);
            isWebView = bundle.getBoolean("web_view", false);
            isTypePdf = bundle.getBoolean("_Click_Article", false);
            isNotification = bundle.getBoolean("type", false);
            image = bundle.getInt("image");
            // The query is read only for a non-zero category. A null query becomes "" so the
            // contains check below cannot throw.
            if (catId != 0) {
                query = bundle.getString("query");
            }
            if (query == null) {
                query = "";
            }
            // A query that mentions the favourite column marks this as the favourites list. That
            // list gets no load-more or next-load listener and ignores swipe refresh.
            isNotFavTab = !query.contains(DbHelper.COLUMN_FAV);
            // Accepts the property only when its runtime class is exactly CategoryProperty, so
            // subclasses are ignored.
            if (bundle.getSerializable("cat_property") != null && bundle.getSerializable("cat_property").getClass() == CategoryProperty.class) {
                categoryProperty = (CategoryProperty) bundle.getSerializable("cat_property");
            }

            // When "is_load" is false, loading waits for onRefreshFragment.
            isLoaded = bundle.getBoolean("is_load", false);
            if (isLoaded) {
                loadData();
            }
        }
    }

    private void initViews() {
        if (view != null) {
            mRecyclerView = view.findViewById(R.id.mRecyclerView);
            mRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(activity, RecyclerView.VERTICAL, false));
            swipeRefreshLayout = view.findViewById(R.id.swipe_container);
            swipeRefreshLayout.setOnRefreshListener(this);
            llNoData = view.findViewById(R.id.llNoData);
            viewLoadMore = view.findViewById(R.id.llLoadMore);
            tvNoData = view.findViewById(R.id.tvNoData);
            tvNoData.setText("Processing, Please wait...");
            pbLoader = view.findViewById(R.id.llPBLoader);
        }
    }

    /**
     * Records a statistics entry for this category and title, then starts the asynchronous DB
     * read. It is called from initDataFromArg, onResume and onRefreshFragment.
     */
    private void loadData() {
        if (appStatistics != null) {
            appStatistics.addStatistics(appStatistics.getStatisticsLevel(catId, title));
        }
        new DataFromDB().execute();

    }

    private void setupList() {
        // The load-more and next-load callbacks are passed only for non-favourite lists, so the
        // favourites list never asks the server for more items.
        mAdapter = new HomeAdapter(activity, true, catId, homeBeen, this, isNotFavTab ? this : null, isNotFavTab ? this : null, activity);
        mAdapter.setImageRes(image);
        if (categoryProperty != null) {
            mAdapter.setImageUrl(categoryProperty.getImageUrl());
        }
        mAdapter.setTypePdf(isTypePdf);
        mAdapter.setCategoryProperty(categoryProperty);
        mAdapter.setCategoryHashMap(categoryHashMap);
        mRecyclerView.setAdapter(mAdapter);
    }

    //api call
    @Override
    public void onRefresh() {
        // Favourites and notification lists never refresh from the server.
        if (isNotFavTab && !isNotification) {
            fetchLatestData(true);
        }
    }

    /**
     * A refresh sends 999999999 as max_content_id to get the newest content. Paging sends
     * lastIdOfList to get older content; for example, lastIdOfList 4520 gives "4520". Nothing
     * happens while another request is pending.
     */
    private void fetchLatestData(final boolean isRefresh) {
        long id = isRefresh ? 999999999 : lastIdOfList;
        if (!isNetWorkCall) {
            if (swipeRefreshLayout != null) {
                swipeRefreshLayout.setRefreshing(true);
            }
            isNetWorkCall = true;
            final Map<String, String> map = new HashMap<>(2);
            // Sent id is subCatID when non-zero, otherwise catId.
            map.put("id", "" + getCatId());
            map.put("max_content_id", "" + id);
            AppApplication.getInstance().getConfigManager().getData(ConfigManager.GET, "gk_main_host", "get-previous-content-by-cat-id", map, new ConfigManager.OnNetworkCall() {
                @Override
                public void onComplete(boolean isSuccess, String result) {
                    Logger.e("fetchLatestData");
                    // Cleared on any reply, so later empty-list checks in showNoData and
                    // handleData can show the no-data view.
                    isFirstHit = false;
                    if (isSuccess && !SupportUtil.isEmptyOrNull(result)) {
                        List<ServerBean> beenList = null;
                        try {
                            // Malformed JSON leaves beenList null, which follows the same path as
                            // an empty reply.
                            beenList = ConfigManager.getGson().fromJson(result, new TypeToken<List<ServerBean>>() {
                            }.getType());
                        } catch (JsonSyntaxException je) {
                            je.printStackTrace();
                        }
                        Logger.e("fetchLatestData after convert");
                        if (beenList != null && beenList.size() > 0) {
                            isDataFetchSuccessfullyFromServer = true;
                            // A refresh inside CategoryActivity or PDFListActivity passes the
                            // delete flag to insertArticle. It also asks CategoryActivity to fetch
                            // ids again from the top.
                            new DataInsert(beenList, isCatDelete(isRefresh)).execute();
                            if (isCatDelete(isRefresh) && activity instanceof CategoryActivity) {
                                ((CategoryActivity) activity).fetchLatestIds(999999999L);
                            }
                            // Hides the load-more footer. canLoadMore changes only when isMoreIds
                            // is false.
                            onCustomResponse(true);
                        } else {
                            isDataFetchSuccessfullyFromServer = false;
                            // Paging only reaches here after manageMoreData or fetchIds set
                            // isMoreIds to false. An empty page therefore sets canLoadMore to
                            // false and stops further paging. A refresh instead shows the empty
                            // view if the list is empty.
                            if (!isRefresh)
                                onCustomResponse(false);
                            else
                                showNoData();
                        }
                    } else {
                        // On a failed request canLoadMore is left unchanged, so a later scroll can
                        // try again.
                        hideView(viewLoadMore);
                        showNoData();
                    }
                    // Runs after every reply so the next request can start. onRetry does not reset
                    // it.
                    isNetWorkCall = false;
                    if (swipeRefreshLayout != null) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }

                @Override
                public void onRetry(NetworkListener.Retry retryListener, Throwable t) {
                    // The retry view is shown only when there is nothing on screen to keep.
                    if (homeBeen == null || homeBeen.size() <= 0) {
                        BaseUtil.showNoDataRetry(llNoData, retryListener);
                    }
                }
            });
        }
    }

    /**
     * Only refreshes started inside CategoryActivity or PDFListActivity pass the delete flag.
     * Paging never does.
     */
    private boolean isCatDelete(boolean isRefresh) {
        return isRefresh ? (activity instanceof CategoryActivity || activity instanceof PDFListActivity) : false;
    }

    @Override
    public void onLoadMore() {
        if (SupportUtil.isConnected(activity)) {
            loadMoreData();
        }
    }

    /**
     * A visible footer means a load is already in progress, so further scroll triggers are ignored
     * until it is hidden. Once paging is exhausted, canLoadMore stops them for good.
     */
    private void loadMoreData() {
        if (!SupportUtil.isNotConnected(activity)) {
            if (!isNetWorkCall && viewLoadMore != null && viewLoadMore.getVisibility() == View.GONE && canLoadMore) {
                showView(viewLoadMore);
                manageMoreData();
            }
        } else {
            hideView(viewLoadMore);
        }
    }

    /**
     * Runs inside DB tasks. It rereads the ids that still lack content and gives the adapter
     * ids[0] as its max id, or 0 when there are none. Once isMoreIds is false, ids keeps its last
     * value.
     */
    private void getMoreIds() {
        if (isMoreIds) {
            ids = getDbHelper().fetchLatestEmptyIds(query, catId);

            if (mAdapter != null && activity != null) {
                if (ids != null && ids.length > 0) {
                    mAdapter.setMaxId(Integer.parseInt(ids[0]));
                } else {
                    mAdapter.setMaxId(0);
                }
            }
        }
    }

    /**
     * Pending ids with no content are fetched first. When none are left, it switches to paging by
     * id, and nothing in this class sets isMoreIds back to true.
     */
    private void manageMoreData() {
        if (!isNetWorkCall) {
            if (ids != null && ids.length > 0 && isMoreIds) {
                fetchArticleForId(ids);

            } else {
                isMoreIds = false;
                fetchLatestData(false);
            }
        } else {
            hideView(viewLoadMore);
        }
    }

    /**
     * Clearing the recycled view pool before notifying makes the adapter build fresh view holders.
     * An empty list shows the empty view, except while the first server hit of a normal list is
     * awaited or a request is pending. For example, an empty favourites list shows it at once.
     */
    private void handleData() {
        boolean isFound = false;
        if (homeBeen.size() > 0) {
            if (llNoData != null && mRecyclerView != null && mAdapter != null) {
                llNoData.setVisibility(View.GONE);
                isFound = true;
                mRecyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        mRecyclerView.getRecycledViewPool().clear();
                        mAdapter.notifyDataSetChanged();
                    }
                });
            }
        }
        if (!isFound && (!(isFirstHit && isNotFavTab) && !isNetWorkCall)) {
            showNoDataViews();
        }
    }

    private void hideView(View viewLoadMore) {
        if (viewLoadMore != null) {
            viewLoadMore.setVisibility(View.GONE);
        }
    }

    /**
     * Recreates the handler if it has been cleared, so posts from mListModifyListener still go
     * through.
     */
    public Handler getHandler() {
        if (handler == null) {
            handler = new Handler();
        }
        return handler;
    }

    @Override
    public void onNextLoad() {
        manageMoreData();
    }

    @Override
    public void onCustomItemClick(final int pos, final int val) {
        if (val == 0) {
            if (isTypePdf) {
                positionLast = pos;
                TaskRunner.getInstance().executeAsync(new Callable<String>() {
                    @Override
                    public String call() throws Exception {
                        final String[] url = new String[1];
                        getDbHelper().callDBFunction(new Callable<Void>() {
                            @Override
                            public Void call() throws Exception {
                                // homeBeen is read here on the background task, by the position
                                // captured at tap time.
                                url[0] = getDbHelper().getUrlForPDF(homeBeen.get(pos).getId());
                                return null;
                            }
                        });
                        return url[0];
                    }
                }, new TaskRunner.Callback<String>() {
                    @Override
                    public void onComplete(String result) {
                        // An empty or null URL from the DB shows a toast instead of opening
                        // anything.
                        if (!SupportUtil.isEmptyOrNull(result)) {
                            urllast = result;
                            openPdf(pos, result, true);
                        } else {
                            SupportUtil.showToastCentre(activity, "Error, Please click on other PDF.");
                        }
                    }
                });

            } else {
                // Passes the item id and the category context to DescActivity. The date flag and
                // image URL are added only when categoryProperty exists.
                Intent intent = new Intent(activity, DescActivity.class);
                intent.putExtra("data", homeBeen.get(pos).getId());
                intent.putExtra("query", query);
                intent.putExtra("cat_id", catId);
                intent.putExtra("image", image);
                intent.putExtra("cat_property", categoryHashMap);
                if (categoryProperty != null) {
                    intent.putExtra("date_visibility", categoryProperty.isDate());
                    intent.putExtra("image_url", categoryProperty.getImageUrl());
                }
                intent.putExtra("web_view", isWebView);
                activity.startActivity(intent);
            }
        } else {
            updateFavStatus(pos);
        }
    }

    /**
     * For a positive id the URL is base + "download-pdf/" + id + "/" + url, so id 37 and
     * "notes.pdf" give base + "download-pdf/37/notes.pdf". Otherwise the URL is base + url.
     */
    private String getFileUrl(int id, String url) {
        if (id > 0) {
            return AppPreferences.getBaseUrl(activity) + "download-pdf/" + id + "/" + url;
        } else {
            return AppPreferences.getBaseUrl(activity) + url;
        }
    }

    /**
     * Position of the last tapped PDF, read back by onActivityResult.
     */
    int positionLast;

    /**
     * Expects url in the form "id/name". "37/notes.pdf" splits into id 37 and file name
     * "notes.pdf"; later segments are ignored. Title falls back to "PDF" and category to null when
     * pos is outside the list.
     */
    private void openPdf(int pos, String url, boolean isAutoDownLoad) {
        String[] urlPdf = url.split("/");
        String title = "PDF";
        String category = null;

        if (pos >= 0) {
            if (homeBeen.size() > pos) {
                title = homeBeen.get(pos).getTitle();
                category = homeBeen.get(pos).getCategory();
            }
        }

        PDFViewerHandler.openActivity(activity,Integer.parseInt(urlPdf[0]),title,urlPdf[1],AppPreferences.getBaseUrl(activity),getFileUrl(Integer.parseInt(urlPdf[0]), urlPdf[1]),category,"download_pdf",isAutoDownLoad);
    }

    /**
     * Flips the flag in memory and redraws first, and the toast is chosen from the old state. The
     * DB column is then written 1 or 0 on a background task. Positions outside the list are
     * ignored.
     */
    private void updateFavStatus(final int pos) {
        if (homeBeen != null && homeBeen.size() > pos) {
            final boolean isFav = homeBeen.get(pos).isFav();
            homeBeen.get(pos).setFav(!isFav);
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }

            SupportUtil.showToastCentre(activity, isFav ? " Removed " : " Saved ");
            TaskRunner.getInstance().executeAsync(new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    getDbHelper().callDBFunction(new Callable<Void>() {
                        @Override
                        public Void call() throws Exception {

                            getDbHelper().updateArticle(homeBeen.get(pos).getId(), DbHelper.COLUMN_FAV, (!isFav) ? 1 : 0 ,catId);
                            return null;
                        }
                    });
                    return null;
                }
            });
        }
    }

    //from db
    class DataFromDB {

        /**
         * Reads the rows and lastIdOfList in one DB call. On the first visit to a normal list, ids
         * are not read here; DataInsert reads them after the server reply.
         */
        public void execute() {
            final ArrayList<ListBean> fetched = new ArrayList<>();
            TaskRunner.getInstance().executeAsync(new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    getDbHelper().callDBFunction(new Callable<Void>() {
                        @Override
                        public Void call() throws Exception {
                            lastIdOfList = getDbHelper().fetchHomeData(fetched, query, catId, isTypePdf, null);
                            if (!isNotFavTab || !isFirstHit || isNotification)
                                getMoreIds();

                            return null;
                        }
                    });
                    return null;
                }
            }, new TaskRunner.Callback<Void>() {
                @Override
                public void onComplete(Void result) {
                    // The callback swaps in the new rows, redraws, and decides between the list
                    // and the empty view.
                    homeBeen.clear();
                    homeBeen.addAll(fetched);
                    mListModifyListener.onNotifyDataSetChangedInMainThread();
                    handleData();
                    // Only the first visit to a normal list asks the server for its newest
                    // content.
                    if (isNotFavTab && isFirstHit && !isNotification) {
                        fetchLatestData(true);
                    }
                }
            });
        }
    }

    /**
     * Gets the shared DbHelper from the application on first use.
     */
    private DbHelper getDbHelper() {
        if (dbHelper == null) {
            dbHelper = AppApplication.getInstance().getDBObject();
        }
        return dbHelper;
    }

    @Override
    public void onCustomResponse(boolean isCanLoadMore) {
        hideView(viewLoadMore);
        if (!isMoreIds)
            this.canLoadMore = isCanLoadMore;
    }


    /**
     * Rereads the pending ids on a background task. With isNetWorkUpdate true it then picks a path
     * the same way manageMoreData does. With false it only hides the footer, which is how
     * callIdFunc uses it.
     */
    class fetchIds {

        private boolean isNetWorkUpdate;

        public fetchIds(boolean isNetWorkUpdate) {
            this.isNetWorkUpdate = isNetWorkUpdate;
        }

        public void execute() {
            TaskRunner.getInstance().executeAsync(new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    // Skipped once paging by id has started, so ids keeps its old value.
                    if (isMoreIds) {
                        getDbHelper().callDBFunction(new Callable<Void>() {
                            @Override
                            public Void call() throws Exception {
                                ids = getDbHelper().fetchLatestEmptyIds(query, catId);
                                if (mAdapter != null) {
                                    if (ids != null && ids.length > 0) {
                                        mAdapter.setMaxId(Integer.parseInt(ids[0]));
                                    } else {
                                        mAdapter.setMaxId(0);
                                    }
                                }
                                return null;
                            }
                        });
                    }
                    return null;
                }
            }, new TaskRunner.Callback<Void>() {
                @Override
                public void onComplete(Void result) {
                    if (isNetWorkUpdate) {
                        if (ids != null && ids.length > 0 && isMoreIds) {
                            fetchArticleForId(ids);
                        } else {
                            isMoreIds = false;
                            fetchLatestData(false);
                        }
                    } else {
                        hideView(viewLoadMore);
                    }
                }
            });
        }

    }

    /**
     * The zero-delay post runs the id reload after the current message on the handler's thread.
     * The handler field is used directly, not getHandler().
     */
    public void callIdFunc() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                new fetchIds(false).execute();
            }
        }, 0);
    }

    /**
     * Sends the ids as "[a,b,c]" in id_array. Rows are inserted without the delete flag, and
     * DataInsert then rereads ids, so the next scroll asks for the ones still missing. On the
     * manageMoreData and fetchIds paths isMoreIds is true, so onCustomResponse here only hides the
     * footer.
     */
    public void fetchArticleForId(String[] ids) {

        if (!isNetWorkCall) {
            isNetWorkCall = true;

            final Map<String, String> map = new HashMap<>(1);
            map.put("id_array", toString(ids));
            AppApplication.getInstance().getConfigManager().getData(ConfigManager.GET, "gk_main_host", "get-content-by-product-ids-array", map, new ConfigManager.OnNetworkCall() {
                @Override
                public void onComplete(boolean isSuccess, String result) {
                    if (isSuccess && !SupportUtil.isEmptyOrNull(result)) {
                        List<ServerBean> beenList = null;
                        try {
                            beenList = ConfigManager.getGson().fromJson(result, new TypeToken<List<ServerBean>>() {
                            }.getType());
                        } catch (JsonSyntaxException je) {
                            je.printStackTrace();
                        }
                        if (beenList != null && beenList.size() > 0) {
                            new DataInsert(beenList, false).execute();
                            onCustomResponse(true);

                        } else {
                            onCustomResponse(false);
                        }
                    } else {
                        onCustomResponse(false);
                    }
                    // Cleared after any reply, success or not.
                    isNetWorkCall = false;
                }
            });
        }
    }

    /**
     * Same shape as Arrays.toString, but with no space after commas: {"12","15","19"} gives
     * "[12,15,19]", null gives "null" and an empty array gives "[]". The loop ends through the
     * return at the last index.
     */
    public String toString(Object[] a) {
        if (a == null)
            return "null";
        int iMax = a.length - 1;
        if (iMax == -1)
            return "[]";

        StringBuilder b = new StringBuilder();
        b.append('[');
        for (int i = 0; ; i++) {
            b.append(String.valueOf(a[i]));
            if (i == iMax)
                return b.append(']').toString();
            b.append(",");
        }
    }

    /**
     * Inserts the server rows, then rereads the list, lastIdOfList and pending ids, all in one DB
     * call on a background task.
     */
    class DataInsert {

        private List<ServerBean> idBeen;
        private boolean isDelete;

        DataInsert(List<ServerBean> beenList, boolean isDelete) {
            this.idBeen = beenList;
            this.isDelete = isDelete;
        }

        public void execute() {
            final ArrayList<ListBean> fetched = new ArrayList<>();
            TaskRunner.getInstance().executeAsync(new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    getDbHelper().callDBFunction(new Callable<Void>() {
                        @Override
                        public Void call() throws Exception {
                            getDbHelper().insertArticle(idBeen, catId, isTypePdf, isDelete);
                            lastIdOfList = getDbHelper().fetchHomeData(fetched, query, catId, isTypePdf, null);
                            getMoreIds();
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
                    mListModifyListener.onNotifyDataSetChangedInMainThread();

                    // If the last latest-content fetch returned items but the reread list is still
                    // empty, it tries loading more instead of showing the empty view.
                    if (isDataFetchSuccessfullyFromServer && homeBeen != null && homeBeen.size() <= 0) {
                        onLoadMore();
                    } else {
                        handleData();
                    }
                }
            });
        }
    }

    /**
     * Rereads the DB without recording a statistics entry.
     */
    public void refreshFragment() {
        new DataFromDB().execute();
    }

    private void showView(View viewLoadMore) {
        if (viewLoadMore != null) {
            viewLoadMore.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Example: catId 5 with subCatID 0 gives 5; with subCatID 12 it gives 12.
     */
    private int getCatId() {
        return subCatID == 0 ? catId : subCatID;
    }

    /* Load category names using api. */
    private void initCategoryNames() {
        if (mCategoryData != null) {
            updateAdapter(mCategoryData);
            return;
        }
        getNetworkUtil().fetchCategoryHashData(catId, image, new Response.Callback<HashMap<Integer, CategoryBean>>() {
            @Override
            public void onSuccess(HashMap<Integer, CategoryBean> result) {
                updateAdapter(result);
            }

            @Override
            public void onFailure(Exception e) {
                Logger.e(e.toString());
            }
        });
    }

    // update recyclerview
    private void updateAdapter(HashMap<Integer, CategoryBean> result) {
        if (result != null) {
            if (categoryHashMap == null) {
                categoryHashMap = new HashMap<>();
            }
            categoryHashMap.clear();
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
            categoryHashMap.putAll(result);
        }
        if (mAdapter != null) {
            mAdapter.setCategoryHashMap(categoryHashMap);
            mRecyclerView.getRecycledViewPool().clear();
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Creates the NetworkUtil on first use, bound to the fragment's activity.
     */
    private NetworkUtil getNetworkUtil() {
        if (networkHandler == null) {
            networkHandler = new NetworkUtil(activity);
        }
        return networkHandler;
    }

    /**
     * Only stores the data. It takes effect at the next initCategoryNames call.
     */
    public void onCategoryLoaded(HashMap<Integer, CategoryBean> data) {
        this.mCategoryData = data;
    }

    /**
     * Shows the empty view only after the first server reply and only when the list has no items.
     */
    private void showNoData() {
        if (!isFirstHit && (homeBeen == null || (homeBeen.size() < 1))) {
            showNoDataViews();
        }
    }

    /**
     * Skipped when the fragment has no activity.
     */
    private void showNoDataViews() {
        if (activity != null) {
            BaseUtil.showNoData(llNoData, 0);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isLoaded) {
            loadData();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // For request code 1991 with RESULT_OK, reopens the last tapped PDF with the stored
        // position and URL.
        if (requestCode == 1991 && resultCode == Activity.RESULT_OK) {

            if (homeBeen != null && homeBeen.size() > positionLast) {
                openPdf(positionLast,urllast, true);
            }
        }
    }

    @Override
    public void onRefreshFragment() {
        if (!isLoaded) {
            loadData();
            isLoaded = true;
        } else {
            if (categoryHashMap == null && homeBeen != null && homeBeen.size() > 0) {
                initCategoryNames();
            }
        }
    }
}
