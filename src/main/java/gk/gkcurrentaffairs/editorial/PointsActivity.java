/*
 * Shows the saved points read from the app database, reloads them on every resume, and lets the
 * user delete single entries. onCreate builds the toolbar, the views and an adapter that holds
 * mList by reference, so a change to mList shows only after a notify call. DownloadDataFromDB
 * reads rows on a TaskRunner worker, then swaps them into mList and refreshes the views.
 * deletePoint runs TaskDeletePoint and removes the row from mList and the adapter only once the
 * database delete has completed. showNoDataViews swaps in an empty-state message that depends on
 * connectivity.
 */
package gk.gkcurrentaffairs.editorial;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.midanix.PageAdsAppCompactActivity;
import com.helper.task.TaskRunner;

import gk.gkcurrentaffairs.AppApplication;
import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.bean.HomeBean;
import gk.gkcurrentaffairs.util.DbHelper;
import gk.gkcurrentaffairs.util.SupportUtil;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public class PointsActivity extends PageAdsAppCompactActivity implements PointsAdapter.OnClick {

    /**
     * The same list object is held by PointsAdapter, so change it only on the main thread and
     * follow each change with an adapter notify call.
     */
    private ArrayList<HomeBean> mList = new ArrayList<>();
    private PointsAdapter mAdapter;
    private DbHelper dbHelper;
    private RecyclerView mRecyclerView;
    private TextView tvNoData;
    private View llNoData, pbLoader;

    /**
     * The delete runs off the main thread, and position is the index captured when the row was
     * tapped; the row at that index is removed when the task reports success.
     */
    private void deletePoint(final int position, HomeBean item) {
        new TaskDeletePoint(this, position, item, new EditorialCallback.Response<Integer>() {
            @Override
            public void onSuccess(Integer result) {
                mList.remove(position);
                mAdapter.notifyItemRemoved(position);
                // Rebinds every row from position onward so that each row's delete listener, which
                // captured its old index at bind time, gets its new one. For example, deleting
                // index 1 of 3 moves the old index 2 to index 1, and that row is rebound.
                mAdapter.notifyItemRangeChanged(position, mList.size());
                // Removing the last entry switches straight to the empty-state message without a
                // reload.
                if (mList.size() == 0) {
                    showNoDataViews();
                }
            }

            @Override
            public void onFailure(Exception e) {
            }
        }).execute();
    }

    /**
     * Fetched lazily from the application and cached, and also called from the worker thread in
     * DownloadDataFromDB.
     */
    private DbHelper getDbHelper() {
        if (dbHelper == null) {
            dbHelper = AppApplication.getInstance().getDBObject();
        }
        return dbHelper;
    }

    /**
     * Runs after each load. Clearing the recycled pool discards cached row holders, and the notify
     * call is posted so it runs after the current message instead of during it.
     */
    private void handleData() {
        if (mList.size() > 0) {
            llNoData.setVisibility(View.GONE);
        } else {
            showNoDataViews();
        }

        if (mRecyclerView != null && mAdapter != null) {
            mRecyclerView.getRecycledViewPool().clear();
            mRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    mAdapter.notifyDataSetChanged();
                }
            });

        }
    }

    private void initView() {
        mRecyclerView = findViewById(R.id.rvPoints);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        llNoData = findViewById(R.id.llNoData);
        tvNoData = findViewById(R.id.tvNoData);
        tvNoData.setTextColor(Color.WHITE);
        // This placeholder stays until the first load finishes, when handleData either hides it or
        // showNoDataViews replaces it.
        tvNoData.setText("Processing, Please wait...");
        pbLoader = findViewById(R.id.pbLoader);
    }

    private void setupList() {
        // The activity is passed both as the context and as the delete target; PointsAdapter casts
        // it to OnClick, so this class must keep implementing that interface.
        mAdapter = new PointsAdapter(mList, this);
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Picks the text by connectivity: "No Data" when connected, otherwise "No Internet". The
     * loader is hidden in both cases.
     */
    private void showNoDataViews() {
        SupportUtil.showView(llNoData);
        SupportUtil.showView(tvNoData);
        if (tvNoData != null) {
            if (SupportUtil.isConnected(this)) {
                tvNoData.setText("No Data");
            } else {
                tvNoData.setText("No Internet");
            }
        }
        SupportUtil.hideView(pbLoader);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_points);
        setupToolbar();
        initView();
        setupList();

        RelativeLayout mTopBannerContainer = findViewById(R.id.llAds);
        SupportUtil.initAds(mTopBannerContainer, this, 0);
    }

    @Override
    public void onDelete(int position, HomeBean item) {
        deletePoint(position, item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume picks up points that were added elsewhere while this screen
        // was in the background.
        new DownloadDataFromDB().execute();
    }

    protected void setupToolbar() {
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        TextView tvTitle = findViewById(R.id.toolbar_title);
        View ivBack = findViewById(R.id.ivBack);

        tvTitle.setText("Add Point");

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    /**
     * Each execute call starts one independent load. Results are only applied in onComplete, so
     * the adapter never sees a half-filled list.
     */
    private class DownloadDataFromDB {

        public void execute() {
            // Filled off the main thread and copied into the shared list on the main thread.
            final ArrayList<HomeBean> fetched = new ArrayList<>(mList);

            TaskRunner.getInstance().executeAsync(new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    getDbHelper().callDBFunction(new Callable<Void>() {
                        @Override
                        public Void call() throws Exception {
                            // Fills a separate list from the worker thread; the shared list and
                            // the adapter are only updated later, on the main thread.
                            getDbHelper().fetchPointsData(fetched);
                            return null;
                        }
                    });

                    return null;
                }
            }, new TaskRunner.Callback<Void>() {
                @Override
                public void onComplete(Void result) {

                    // new Handler() is bound to the looper of the thread that runs onComplete, and
                    // the swap happens 100 ms later on that looper.
                    if (mList != null) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Clearing and refilling the same list, instead of assigning a new
                                // one, keeps the reference that PointsAdapter holds valid.
                                mList.clear();
                                mList.addAll(fetched);
                                mAdapter.notifyDataSetChanged();
                                handleData();
                            }
                        }, 100);
                    }

                }
            });
        }

    }


}
