/*
 * Shows the subcategories of one category, read from the local database and refreshed from the
 * server, in a grid or list with an ad entry near the top. onCreateView reads the arguments,
 * builds the views and starts a database load; if that load finds rows and no server call has been
 * made yet, it asks the server for the tree. The server reply is parsed, handed to a second
 * database task that stores it and reads it back, and then redrawn. The fields categoryBeen, list
 * and imageUrl are shared by the background tasks, the network callback and item clicks.
 */
package gk.gkcurrentaffairs.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.config.config.ConfigManager;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.helper.callback.NetworkListener;
import com.helper.task.TaskRunner;
import com.helper.util.BaseUtil;

import gk.gkcurrentaffairs.AppApplication;
import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.adapter.CategoryListAdapter;
import gk.gkcurrentaffairs.bean.CategoryBean;
import gk.gkcurrentaffairs.bean.CategoryProperty;
import gk.gkcurrentaffairs.bean.ServerCatListBean;
import gk.gkcurrentaffairs.util.AppPreferences;
import gk.gkcurrentaffairs.util.DbHelper;
import gk.gkcurrentaffairs.util.Logger;
import gk.gkcurrentaffairs.util.SupportUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the adapter's click listener, so item taps come back through onCustomItemClick with the
 * adapter position.
 */
public class CategoryListAdvanceFragment extends Fragment implements CategoryListAdapter.OnCustomClick {
    private Activity activity;
    /**
     * Rows bound to the adapter; the adapter holds this same instance, so it is cleared and
     * refilled in place and never reassigned.
     */
    private ArrayList<CategoryBean> categoryBeen = new ArrayList<>();
    private DbHelper dbHelper;
    /**
     * Set once the server request starts, so the reload after storing the server data does not
     * start another request.
     */
    private boolean isFirstHit = false;
    private ProgressBar progressBar;

    /**
     * Parsed server entries, passed to the subcategory screen on click; it stays null until a
     * server reply arrives.
     */
    List<ServerCatListBean> list;
    private String host;
    private boolean isGrid;
    private TextView tvNoData;
    private RecyclerView.Adapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    private RecyclerView mRecyclerView;
    /**
     * Sort direction passed to the database query; it is switched to ascending for type 17.
     */
    private String orderBy = " DESC";
    private View view;
    /**
     * Span count for the GridLayoutManager: 2 by default, 1 for type 17, which makes the grid a
     * single-column list.
     */
    private int column = 2;

    private String imageUrl;
    private CategoryProperty categoryProperty;
    private boolean isFetch = false;
    private View llNoData;

    private long actStartTime;
    /**
     * Request code used when opening the exam page; onActivityResult checks it to load the paid
     * module.
     */
    int INTENT_MY_EXAM = 2245;
    private int type;

    private boolean isServerTranslator;
    private SwipeRefreshLayout swipeRefreshLayout;

    public CategoryListAdvanceFragment() {
    }

    /**
     * Only the toolbar home arrow is handled here, by going back; any other item goes to the
     * default handling.
     */
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(menuItem);
        }
        this.activity.onBackPressed();
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1000 leads to the exam page, whose result comes back under INTENT_MY_EXAM.
        if (requestCode == INTENT_MY_EXAM && resultCode == Activity.RESULT_OK) {
            SupportUtil.loadPaidModule(activity);
        } else if (requestCode == 1000 && resultCode == Activity.RESULT_OK) {
            SupportUtil.openExamPage(this.activity, INTENT_MY_EXAM);
        }
    }

    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        super.onCreateView(layoutInflater, viewGroup, bundle);
        this.view = layoutInflater.inflate(R.layout.fragment_category_list, viewGroup, false);
        this.activity = getActivity();
        actStartTime = System.currentTimeMillis();
        initDataFromIntent();
        SupportUtil.initAds((RelativeLayout) this.view.findViewById(R.id.rl_ad_holder), activity);
        return this.view;
    }

    public void onCustomItemClick(int i) {
        // The size check skips positions past the end, such as clicks that arrive while the list
        // is being refilled.
        if (categoryBeen != null && categoryBeen.size() > i) {
            CategoryBean categoryBean = categoryBeen.get(i);
            SupportUtil.openSubCategory(activity, list, categoryBean, categoryProperty, imageUrl, i);
        }
    }

    /**
     * Sorts both lists by ranking, then inserts an ad entry into each at index min(3, size). For
     * example, 5 rows get the ad at index 3, and 2 rows get it at index 2, the end. The same rule
     * on both lists keeps their indexes aligned when they start the same length.
     */
    private void sortListByRanking() {
        if (categoryBeen != null && categoryBeen.size() > 0) {
            Collections.sort(this.categoryBeen, new Comparator<CategoryBean>() {
                public int compare(CategoryBean categoryBean, CategoryBean categoryBean2) {
                    // A grid sorts by descending ranking and a list by ascending ranking, so
                    // rankings 1, 3, 2 become 3, 2, 1 in a grid and 1, 2, 3 in a list.
                    return isGrid ? Double.compare(categoryBean2.getRanking(), categoryBean.getRanking()) : Double.compare(categoryBean.getRanking(), categoryBean2.getRanking());
                }
            });

            if (list != null && list.size() > 0) {
                Collections.sort(list, (first, other) -> {
                    return isGrid ? Double.compare(other.getRanking(), first.getRanking()) : Double.compare(first.getRanking(), other.getRanking());
                });
            }

            int i = this.categoryBeen.size() > 3 ? 3 : this.categoryBeen.size();
            this.categoryBeen.add(i, getCategoryBeanAd());

            if (list != null) {
                i = list.size() > 3 ? 3 : list.size();
                // An empty ServerCatListBean takes the ad's place so that a click position in
                // categoryBeen matches the same index in list.
                list.add(i , new ServerCatListBean());
            }
        }
    }

    private CategoryBean getCategoryBeanAd() {
        CategoryBean categoryBean = new CategoryBean();
        // Model id 1 marks the entry for the adapter, which receives it with the real rows.
        categoryBean.setModelId(1);
        return categoryBean;
    }

    private void setText(TextView textView, String str) {
        // Null views and empty text are ignored, so an empty message never shows a blank label.
        if (textView != null && !SupportUtil.isEmptyOrNull(str)) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(str);
        }
    }

    private void showNoData() {
        hideView(this.progressBar);
        setText(this.tvNoData, "No Data");
    }

    /**
     * Needs the "cat_property" argument; without it the fragment shows an error toast and closes
     * its activity.
     */
    private void initDataFromIntent() {
        this.categoryProperty = (CategoryProperty) getArguments().getSerializable("cat_property");
        this.host = getArguments().getString("host");
        CategoryProperty property = this.categoryProperty;
        if (property != null) {
            this.type = property.getType();
            // The host from the category property replaces the "host" argument read above.
            this.host = this.categoryProperty.getHost();
            // Type 15 selects the grid row layouts and the descending sort.
            this.isGrid = this.categoryProperty.getType() == 15;
            setImageUrl();
            if (this.categoryProperty.getType() == 17) {
                this.orderBy = " ASC";
                this.column = 1;
            }
            // Falls back to "gk_main_host" when neither source gave a host, because the image key
            // and the network call both need one.
            if (SupportUtil.isEmptyOrNull(this.host)) {
                this.host = "gk_main_host";
            }
            // Views are created before initData, because the background task's callback uses the
            // progress bar, refresh layout and recycler view.
            initViews();

            ((AppCompatActivity) this.activity).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            ((AppCompatActivity) this.activity).getSupportActionBar().setTitle(this.categoryProperty.getTitle());
            AppApplication.getInstance().getAppAnalytics().setContentEvent(this.categoryProperty.getTitle());
            initData();
            return;
        }
        SupportUtil.showToastCentre(this.activity, "Error, please try later.");
        this.activity.finish();
    }

    /**
     * Restores the image base path saved from an earlier server reply, so database rows can be
     * shown before any network call.
     */
    private void setImageUrl() {
        this.imageUrl = AppPreferences.getString(this.activity, getImageUrlKey());
    }

    /**
     * Preference key per host and category: host "gk_main_host" and id 7 give
     * "gk_main_host_get-subcategories-tree_7".
     */
    private String getImageUrlKey() {
        return this.host + "_get-subcategories-tree_" + this.categoryProperty.getId();
    }

    private void initData() {
        new CategoryDataFromDB(null).execute();
    }

    /**
     * Background task that stores server entries when given some, then reads the category's rows
     * back from the database; null means read only.
     */
    class CategoryDataFromDB {
        private long startTime;
        private List<ServerCatListBean> list;
        private ArrayList<CategoryBean> fetched;
        public CategoryDataFromDB(List<ServerCatListBean> list) {
            this.list = list;
        }

        /**
         * The time logged here is measured from onCreateView, and the later log measures the task
         * itself.
         */
        public void execute() {
            this.startTime = System.currentTimeMillis();

            Logger.e("TimeTaken - onPreExecute", "" + (startTime - actStartTime));
            TaskRunner.getInstance().executeAsync(new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    getDbHelper().callDBFunction(new Callable<Void>() {
                        @Override
                        public Void call() throws Exception {
                            // Inserting before fetching means the rows read back already contain
                            // the server data.
                            if (list != null) {
                                getDbHelper().insertCategoryData(list);
                            }
                            // 2131231840: placeholder image resource for category rows
                            fetched = getDbHelper().fetchCategoryDataWithRank(categoryProperty.getId(), null, 2131231840, imageUrl, orderBy);
                            return null;
                        }
                    });
                    return null;
                }
            }, new TaskRunner.Callback<Void>() {
                @Override
                public void onComplete(Void result) {
                    // An empty read keeps the current rows instead of clearing them.
                    if (fetched != null && fetched.size() > 0) {
                        categoryBeen.clear();
                        categoryBeen.addAll(fetched);
                    }
                    if (isDataNotEmpty()) {
                        showData();
                        Logger.e("TimeTaken - onPostExecute", "" + (System.currentTimeMillis() - startTime));
                        // The server refresh runs only once per fragment, after the first database
                        // load has shown something.
                        if (!isFirstHit && SupportUtil.isConnected(activity)) {
                            showDownloadRefresh();
                            fetchCategoryData();
                        }
                    } else {
                        // After the server hit, an empty database means the category really has no
                        // entries, so no retry is made.
                        if (isFirstHit) {
                            hideView(CategoryListAdvanceFragment.this.progressBar);
                            setText(CategoryListAdvanceFragment.this.tvNoData, "No Data");
                        } else {
                            if (SupportUtil.isConnected(activity)) {
                                fetchCategoryData();
                            } else {
                                hideView(CategoryListAdvanceFragment.this.progressBar);
                                setText(CategoryListAdvanceFragment.this.tvNoData, "No Internet");
                            }
                        }
                    }
                }
            });
        }
    }

    private boolean isDataNotEmpty() {
        return categoryBeen != null && categoryBeen.size() > 0;
    }

    private void showData() {
        hideView(this.llNoData);
        setUpList();
    }

    /**
     * Posted to the layout so setRefreshing runs after the view is ready; the spinner is stopped
     * in the network callback.
     */
    private void showDownloadRefresh() {
        this.swipeRefreshLayout.post(new Runnable() {
            public void run() {
                CategoryListAdvanceFragment.this.swipeRefreshLayout.setRefreshing(true);
            }
        });
    }

    /**
     * Also called from initViews with empty data, which creates the adapter early; later calls
     * re-sort and call notifyDataSetChanged on that adapter.
     */
    private void setUpList() {
        sortListByRanking();
        if (this.mAdapter == null) {

            this.mAdapter = new CategoryListAdapter(this.activity, this.categoryBeen, this, isGrid ? R.layout.category_row_grid : R.layout.category_row_list, isGrid ? R.layout.category_row_new : R.layout.recycler_sub_module);
            this.mRecyclerView.setAdapter(mAdapter);
            return;
        }
        this.mAdapter.notifyDataSetChanged();
    }

    private void initViews() {
        this.progressBar = this.view.findViewById(R.id.pb);
        this.tvNoData = this.view.findViewById(R.id.tv_lib_no_data);
        this.mRecyclerView = this.view.findViewById(R.id.recyclerView);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this.activity, this.column);
        this.mLayoutManager = gridLayoutManager;
        this.mRecyclerView.setLayoutManager(gridLayoutManager);
        SwipeRefreshLayout refreshLayout = this.view.findViewById(R.id.swipeRefreshLayout);
        this.swipeRefreshLayout = refreshLayout;
        // Pull-to-refresh is disabled; the refresh indicator only shows the background download.
        refreshLayout.setEnabled(false);
        this.llNoData = this.view.findViewById(R.id.ll_no_data);
        setUpList();
    }

    /**
     * Requests "get-subcategories-tree" for this category id and, on a usable reply, hands the
     * parsed list to CategoryDataFromDB for storage and reload.
     */
    private void fetchCategoryData() {
        this.isFirstHit = true;
        HashMap hashMap = new HashMap(1);
        hashMap.put("id", "" + this.categoryProperty.getId());
        AppApplication.getInstance().getConfigManager().getData(ConfigManager.GET, this.host, "get-subcategories-tree", hashMap, new ConfigManager.OnNetworkCall() {
            public void onComplete(boolean z, String str) {
                isFetch = true;
                swipeRefreshLayout.setRefreshing(false);

                // A failed call or empty body goes to apiFailure, which shows "No Data" only when
                // nothing is already displayed.
                if (z && !SupportUtil.isEmptyOrNull(str)) {
                    try {
                        JSONObject jSONObject = new JSONObject(str);
                        // The image path is saved only when the reply has a non-empty "data"
                        // field.
                        if (!SupportUtil.isEmptyOrNull(jSONObject.optString("data"))) {
                            updateImageUrl(jSONObject.optString("image_path"));
                            try {

                                list = ConfigManager.getGson().fromJson(jSONObject.optString("data"), new TypeToken<List<ServerCatListBean>>() {}.getType());
                                // An empty parsed array counts as a failure, like a missing "data"
                                // field.
                                if (list != null && list.size() > 0) {
                                    new CategoryDataFromDB(list).execute();
                                } else {
                                    apiFailure();
                                }
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                            }
                        } else {
                            apiFailure();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        apiFailure();
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                        apiFailure();
                    }
                } else {
                    apiFailure();
                }
            }

            // The retry prompt appears only when no rows are shown; otherwise the cached rows stay
            // without a prompt.
            public void onRetry(NetworkListener.Retry retry, Throwable th) {
                if (CategoryListAdvanceFragment.this.categoryBeen == null || CategoryListAdvanceFragment.this.categoryBeen.size() <= 0) {
                    BaseUtil.showNoDataRetry(llNoData, retry);
                }
            }
        });
    }

    /**
     * A failed refresh leaves the rows already on screen in place.
     */
    private void apiFailure() {
        if (isDataNotEmpty()) {
            return;
        }
        showNoData();
    }

    /**
     * An empty image path from the server keeps the previous one in memory and in preferences.
     */
    private void updateImageUrl(String str) {
        if (!SupportUtil.isEmptyOrNull(str)) {
            this.imageUrl = str;
            AppPreferences.setString(this.activity, getImageUrlKey(), str);
        }
    }

    /**
     * Fetched lazily on first use, so the background task never gets the helper from a fragment
     * that was never used.
     */
    private DbHelper getDbHelper() {
        if (this.dbHelper == null) {
            this.dbHelper = AppApplication.getInstance().getDBObject();
        }
        return this.dbHelper;
    }

    /**
     * Null-safe, because the callbacks can call it for views that initViews may not have found.
     */
    private void hideView(View target) {
        if (target != null) {
            target.setVisibility(View.GONE);
        }
    }
}
