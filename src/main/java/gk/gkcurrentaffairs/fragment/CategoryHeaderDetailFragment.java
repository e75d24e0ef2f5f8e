/*
 * Shows one day's articles for a category as a vertical stack of cards, with a quiz card appended
 * at the end. onCreateView builds the pager and reads the arguments. loadData then reads cached
 * rows from the database in the background, and setupViewPager rebuilds the adapter. The first
 * completed load also asks the server for that date's contents; DataInsert stores the reply,
 * re-reads the database and rebuilds the pager when the article count changed. homeBeen is the
 * shared working list: database work fills it on background tasks, and the UI callbacks read it
 * and append the quiz card.
 */
package gk.gkcurrentaffairs.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.config.config.ConfigManager;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.helper.callback.NetworkListener;
import com.helper.callback.Response;
import com.helper.task.TaskRunner;
import com.helper.util.BaseUtil;
import com.stack.viewpager.OrientedViewPager;
import com.stack.viewpager.transformer.VerticalStackTransformer;

import gk.gkcurrentaffairs.AppApplication;
import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.activity.CategoryHeaderActivity;
import gk.gkcurrentaffairs.activity.DescActivity;
import gk.gkcurrentaffairs.activity.PDFListActivity;
import gk.gkcurrentaffairs.adapter.CategoryHeaderAdapter;
import gk.gkcurrentaffairs.bean.CategoryBean;
import gk.gkcurrentaffairs.bean.ListBean;
import gk.gkcurrentaffairs.bean.ServerBean;
import gk.gkcurrentaffairs.network.NetworkUtil;
import gk.gkcurrentaffairs.util.DbHelper;
import gk.gkcurrentaffairs.util.Logger;
import gk.gkcurrentaffairs.util.ProgressListener;
import gk.gkcurrentaffairs.util.SupportUtil;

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

public class CategoryHeaderDetailFragment extends BaseFragmentGK {

    private Activity activity;
    private View view;
    /**
     * Category id from the arguments; subCatID takes its place for queries and article launches
     * whenever it is non-zero.
     */
    private int catId = 0;
    /**
     * Working list of cards, filled from the database and ending with the quiz card once
     * setupViewPager has run; it is copied into mAdapterList before every adapter build.
     */
    private ArrayList<ListBean> homeBeen = new ArrayList<>();
    private CategoryHeaderAdapter mAdapter;
    private OrientedViewPager mOrientedViewPager;
    /**
     * Lets only the first completed loadData trigger a server request; the network callback clears
     * it.
     */
    private boolean isFirstHit = true;
    private int image;
    private HashMap<Integer, CategoryBean> categoryHashMap;
    private DbHelper dbHelper;
    private NetworkUtil networkHandler;
    private ShimmerFrameLayout mShimmerViewContainer;
    private View llNoData;
    private String title;
    /**
     * Search text handed to the database query and to DescActivity; it stays empty when no
     * category id was given.
     */
    private String query = "";
    /**
     * Blocks a second server request while one is in flight; it is cleared at the end of
     * onComplete.
     */
    private boolean isNetWorkCall = false;
    private boolean isWebView;
    /**
     * Day to show, expected as a four-digit year, a three-letter English month abbreviation and a
     * two-digit day, the "yyyyMMMdd" pattern the date helpers parse.
     */
    private String date;
    /**
     * Separate list owned by the adapter, so later changes to homeBeen reach the pager only
     * through updateViewPager.
     */
    private ArrayList<ListBean> mAdapterList = new ArrayList<>();
    private boolean isTypePdf;
    private int subCatID;
    /**
     * Whether loading has started, set either from the "is_load" argument or by onRefreshFragment.
     */
    private boolean isLoaded = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_category_detail, container, false);
        activity = getActivity();
        initUi();
        initDataFromArg();
        return view;
    }

    private void initUi() {

        llNoData = view.findViewById(R.id.ll_noData);
        llNoData.setVisibility(View.GONE);
        mShimmerViewContainer = view.findViewById(R.id.shimmer_view_container);
        mOrientedViewPager = view.findViewById(R.id.view_pager_card);
        // Keeps three pages on each side of the current card alive, so the stacked transformer has
        // neighbours to draw.
        mOrientedViewPager.setOffscreenPageLimit(3);
        mOrientedViewPager.setOrientation(OrientedViewPager.Orientation.VERTICAL);
        mOrientedViewPager.setPageTransformer(true, new VerticalStackTransformer(activity));
        // The shimmer stays up until updateViewPager attaches an adapter.
        startShimmerAnimation();
    }

    /**
     * For example, catId 5 with subCatID 0 gives 5, and catId 5 with subCatID 12 gives 12.
     */
    private int getCatId() {
        return subCatID == 0 ? catId : subCatID;
    }

    /**
     * Runs only when no title was passed. If the map arrives after the adapter exists, it is
     * pushed in and the pager redrawn; if it arrives earlier, updateViewPager hands it over when
     * it builds the adapter.
     */
    private void initCategoryNames() {
        getNetworkUtil().fetchCategoryHashData(catId, image, new Response.Callback<HashMap<Integer, CategoryBean>>() {
            @Override
            public void onFailure(Exception e) {
                Logger.e(e.toString());
            }

            @Override
            public void onSuccess(HashMap<Integer, CategoryBean> result) {

                // A null result keeps whatever map was already held.
                if (result != null) {
                    if (categoryHashMap == null) {
                        categoryHashMap = new HashMap<>();
                    }
                    // The existing instance is refilled rather than replaced, so an adapter that
                    // already holds this map sees the new entries.
                    categoryHashMap.clear();
                    categoryHashMap.putAll(result);
                }
                if (mAdapter != null) {
                    mAdapter.setCategoryHashMap(categoryHashMap);
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void initDataFromArg() {

        Bundle bundle = getArguments();
        if (bundle != null) {
            catId = bundle.getInt("cat_id", 0);
            subCatID = bundle.getInt("data", 0);
            isTypePdf = bundle.getBoolean("_Click_Article", false);
            image = bundle.getInt("image", 0);
            date = bundle.getString("date");
            isWebView = bundle.getBoolean("web_view", false);
            title = bundle.getString("Title");
            if (TextUtils.isEmpty(title)) {
                initCategoryNames();
            }
            // The query is read only for a real category; otherwise it stays empty, and a missing
            // key also ends up as an empty string below.
            if (catId != 0) {
                query = bundle.getString("query");
            }
            if (query == null) {
                query = "";
            }
            isLoaded = bundle.getBoolean("is_load", false);
            // When "is_load" is false, loading waits for the first onRefreshFragment call.
            if (isLoaded) {
                loadData();
            }
        }
    }

    /**
     * The outer task moves work off the UI thread, and callDBFunction runs the query inside the
     * helper's own wrapper.
     */
    private void loadData() {
        TaskRunner taskRunner = TaskRunner.getInstance();
        taskRunner.executeAsync(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                getDbHelper().callDBFunction(new Callable<Void>() {
                    @Override
                    public Void call() throws Exception {

                        ArrayList<ListBean> list = getDbHelper().fetchHomeDataByDate(getServerFormattedDate(date), query, getCatId(), isTypePdf, false);
                        // An empty result leaves homeBeen untouched, so cards already loaded
                        // survive a second empty read.
                        if (list.size() > 0) {
                            homeBeen.clear();
                            homeBeen.addAll(list);
                        }
                        return null;
                    }
                });

                return null;
            }
        }, new TaskRunner.Callback<Void>() {
            @Override
            public void onComplete(Void result) {
                // Runs even when nothing was cached, so the pager then shows just the quiz card
                // and the shimmer stops.
                setupViewPager();
                if (isFirstHit) {
                    fetchLatestData(true);
                }
            }
        });
    }

    private void fetchLatestData(final boolean isLatest) {
        if (!isNetWorkCall) {
            isNetWorkCall = true;
            // The request sends the resolved category id, the day in yyyyMMdd form and the flag
            // "1" for is_previous_or_next.
            Map<String, String> map = new HashMap<>(3);
            map.put("id", "" + getCatId());
            map.put("date", getFormattedDate(date));
            map.put("is_previous_or_next", "1");

            AppApplication.getInstance().getConfigManager().getData(ConfigManager.GET, "gk_main_host", "get-contents-by-next-or-previous-date", map, new ConfigManager.OnNetworkCall() {
                @Override
                public void onComplete(boolean isSuccess, String json) {
                    Logger.e("fetchLatestData");
                    isFirstHit = false;
                    List<ServerBean> list = null;
                    // There are three outcomes. A non-empty parsed list goes to DataInsert. A
                    // successful but empty or unparseable reply resets the pager to the quiz card
                    // alone. A failure is handled in the branch below.
                    if (isSuccess && !SupportUtil.isEmptyOrNull(json)) {
                        try {
                            list = ConfigManager.getGson().fromJson(json, new TypeToken<List<ServerBean>>() {
                            }.getType());
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                        Logger.e("fetchLatestData after convert");
                        if (list != null && list.size() > 0) {
                            // isCatDelete decides whether the insert may remove this category's
                            // existing rows.
                            new DataInsert(list, isCatDelete(isLatest)).execute();
                        } else {
                            homeBeen.clear();
                            setupViewPager();
                        }
                    } else if (homeBeen.size() <= 1) {
                        // Without cached articles (at most the quiz card) the pager is rebuilt;
                        // cached articles already on screen are kept.
                        homeBeen.clear();
                        setupViewPager();
                    }
                    isNetWorkCall = false;
                }

                @Override
                public void onRetry(NetworkListener.Retry retry, Throwable previous) {
                    // The retry panel appears only when no cards at all are loaded; otherwise the
                    // cached cards stay visible.
                    if (homeBeen == null || homeBeen.size() <= 0) {
                        BaseUtil.showNoDataRetry(llNoData, retry, new Response.Progress() {
                            @Override
                            public void onStartProgressBar() {
                                startShimmerAnimation();
                            }

                            @Override
                            public void onStopProgressBar() {
                                stopShimmerAnimation();
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * True only for the latest fetch when the host is CategoryHeaderActivity or PDFListActivity.
     */
    private boolean isCatDelete(boolean isLatest) {
        boolean isDelete = false;
        if (isLatest && (activity instanceof CategoryHeaderActivity || activity instanceof PDFListActivity)) {
            isDelete = true;
        }
        return isDelete;
    }

    private void setupViewPager() {

        // The quiz card is appended before the adapter is built, so it is always the last page.
        addQuizScreen();
        updateViewPager();
    }

    private DbHelper getDbHelper() {
        if (dbHelper == null) {
            dbHelper = AppApplication.getInstance().getDBObject();
        }
        return dbHelper;
    }

    /**
     * Writes a server reply into the database off the UI thread, then re-reads the same day and
     * query to decide whether the pager needs rebuilding.
     */
    class DataInsert {
        private List<ServerBean> idBeen;
        private boolean isDelete;

        /**
         * Set inside the database callable and returned by the outer task to the UI callback.
         */
        boolean isUpdateList = false;

        private DataInsert(List<ServerBean> idBeen, boolean isDelete) {
            this.idBeen = idBeen;
            this.isDelete = isDelete;
        }

        public void execute() {
            TaskRunner taskRunner = TaskRunner.getInstance();
            taskRunner.executeAsync(new Callable<Boolean>() {
                @Override
                public Boolean call() throws Exception {

                    getDbHelper().callDBFunction(new Callable<Void>() {
                        @Override
                        public Void call() throws Exception {

                            getDbHelper().insertArticle(idBeen, getCatId(), isTypePdf, isDelete);
                            ArrayList<ListBean> list = getDbHelper().fetchHomeDataByDate(getServerFormattedDate(date), query, getCatId(), isTypePdf, false);
                            // The +1 accounts for the quiz card already in homeBeen. With 4
                            // articles plus the quiz, homeBeen holds 5; if the database now
                            // returns 6 articles, 7 differs from 5 and the list is replaced, but 4
                            // articles give 5 and nothing is rebuilt.
                            if (list.size() + 1 != homeBeen.size()) {
                                // An empty re-read still flags an update but keeps the current
                                // cards.
                                if (list.size() > 0) {
                                    homeBeen.clear();
                                    homeBeen.addAll(list);
                                }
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
                    // The rebuild happens only when the count changed and there is something to
                    // show.
                    if (result && homeBeen.size() > 0) {
                        setupViewPager();
                    }
                }
            });
        }
    }

    private void updateViewPager() {

        if (homeBeen != null) {
            // Callbacks can arrive after the fragment is detached; building an adapter then is
            // skipped.
            if (!isAdded()) {
                return;
            }
            // The title argument is used as the card heading, with "Category" as the fallback.
            String cateName = "Category";
            if (!TextUtils.isEmpty(title)) {
                cateName = title;
            }
            mAdapterList.clear();
            mAdapterList.addAll(homeBeen);

            // A fresh adapter is built on each call instead of notifying the old one, and it also
            // receives the day and the click listener.
            mAdapter = new CategoryHeaderAdapter(activity, mAdapterList, cateName, date,
                    mCategoryListener);

            mAdapter.setCategoryHashMap(categoryHashMap);

            mOrientedViewPager.setAdapter(mAdapter);
            stopShimmerAnimation();
        }

    }


    // Add Quiz Data
    private void addQuizScreen() {
        // Id -11 marks the quiz card. When the list holds only that card, nothing is added, so
        // repeated rebuilds of an empty day don't stack quiz cards.
        if (homeBeen != null && homeBeen.size() == 1 && homeBeen.get(0).getId() == -11) {
            return;
        }
        ListBean bean = new ListBean();
        bean.setId(-11);
        bean.setText("Quiz");
        homeBeen.add(bean);
    }

    /**
     * Routes card actions back to this fragment. The quiz visibility hook does nothing, and the
     * URL given for a quiz is ignored in favour of the fragment's own date.
     */
    private CategoryHeaderAdapter.OnCustomClick mCategoryListener = new CategoryHeaderAdapter.OnCustomClick() {
        @Override
        public void onOpenArticle(int position) {
            openArticleOf(position);
        }

        @Override
        public void onQuizVisibility(int position) {

        }

        @Override
        public void onOpenQuiz(String url) {
            openQuiz();
        }

        @Override
        public void onShareArticle(View view, int position) {
            shareArticleLink(position);
        }
    };

    private void shareArticleLink(int position) {
        // The bounds check keeps a stale position from reaching past the end of homeBeen; the
        // share uses catId, not the resolved sub-category.
        if (homeBeen != null && homeBeen.size() > position) {
            SupportUtil.shareArticleUrl(homeBeen.get(position).getTitle(), homeBeen.get(position).getId(), activity, catId, isWebView);
        }
    }

    /**
     * Opens the article at the given card position, passing its id together with the query, the
     * resolved category id, the image, the web-view flag and the category map (null if names were
     * never fetched).
     */
    private void openArticleOf(int position) {
        Intent intent = new Intent(activity, DescActivity.class);
        intent.putExtra("data", homeBeen.get(position).getId());
        intent.putExtra("query", query);
        intent.putExtra("cat_id", getCatId());
        intent.putExtra("image", image);
        intent.putExtra("web_view", isWebView);
        intent.putExtra("cat_property", categoryHashMap);
        activity.startActivity(intent);
    }

    private void openQuiz() {

        // The quiz is looked up by the day in yyyyMMdd form, and a "Downloading..." dialog is
        // shown while it loads.
        SupportUtil.openQuiz(activity, getDbHelper(), getFormattedDate(date), new ProgressListener() {
            @Override
            public void onHideProgress() {
                SupportUtil.hideDialog();
            }

            @Override
            public void onShowProgress() {
                SupportUtil.showDialog("Downloading...", activity);
            }
        });
    }


    // Load data once if it was not loaded yet
    @Override
    public void onRefreshFragment() {
        // Guards against reloading each time the host refreshes this page; loadData itself starts
        // the first server request.
        if (!isLoaded) {
            loadData();
            isLoaded = true;
        }
    }


    // Start Animation Of ShimmerEffect
    private void startShimmerAnimation() {
        mShimmerViewContainer.startShimmer();
        mShimmerViewContainer.setVisibility(View.VISIBLE);
        // The no-data panel is hidden whenever loading resumes, including after a retry.
        BaseUtil.showNoData(llNoData, View.GONE);
    }

    // Stop Animation Of ShimmerEffect
    private void stopShimmerAnimation() {
        mShimmerViewContainer.stopShimmer();
        mShimmerViewContainer.setVisibility(View.GONE);
    }

    private NetworkUtil getNetworkUtil() {
        if (networkHandler == null) {
            networkHandler = new NetworkUtil(activity);
        }
        return networkHandler;
    }

    /**
     * Turns the "yyyyMMMdd" argument into the "yyyy-MM-dd" form the database query uses; text that
     * fails to parse falls back to today's date.
     */
    private String getServerFormattedDate(String date) {

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMMdd", Locale.US);
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Date outData;
        try {
            outData = simpleDateFormat.parse(date);
        } catch (ParseException e) {
            outData = Calendar.getInstance().getTime();
        }

        return formatter.format(outData);
    }

    /**
     * Produces the "yyyyMMdd" form sent to the server and the quiz lookup; empty or unparseable
     * input gives today's date.
     */
    private String getFormattedDate(String date) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd", Locale.US);
        if (!TextUtils.isEmpty(date)) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMMdd", Locale.US);
            Date outData = null;
            try {
                outData = simpleDateFormat.parse(date);
            } catch (ParseException e) {
                outData = Calendar.getInstance().getTime();
            }
            if (outData != null) {
                return formatter.format(outData);
            }
        }
        return formatter.format(Calendar.getInstance().getTime());
    }

    /**
     * Parses a hyphenated form with a month abbreviation into "yyyyMMdd" and returns the string
     * "0" when parsing fails.
     */
    private String getFormattedCurrentDate(String date) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd", Locale.US);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MMM-dd", Locale.US);
        try {
            Date outData = simpleDateFormat.parse(date);
            return formatter.format(outData);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "0";
    }
}
