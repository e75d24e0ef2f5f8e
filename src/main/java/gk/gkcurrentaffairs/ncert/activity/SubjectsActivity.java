/*
 * Shows one class's subjects, reading the local database first and reading it again once the
 * server fetch has answered. onCreate hands mList to the adapter and then calls loadFromDB, which
 * runs the query on a TaskRunner worker and, in the result callback, refills mList in place and
 * notifies the adapter. When online, fetchSubjectTitle starts right after, and its
 * onCustomResponse clears isFirstHit and calls loadFromDB again. Offline, isFirstHit is cleared at
 * once. isFirstHit decides whether an empty read may show "No Data". A tap on a row opens
 * BooksActivity for that subject.
 */
package gk.gkcurrentaffairs.ncert.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.config.statistics.BaseStatsAdsActivity;
import com.helper.callback.NetworkListener;
import com.helper.task.TaskRunner;
import com.helper.util.BaseUtil;

import gk.gkcurrentaffairs.AppApplication;
import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.bean.SubjectModel;
import gk.gkcurrentaffairs.ncert.adapter.SubjectsAdapter;
import gk.gkcurrentaffairs.util.DbHelper;
import gk.gkcurrentaffairs.util.SupportUtil;

import java.util.ArrayList;

/**
 * The NCERT subjects of one class ("classid"), from the local database, refreshed from the server
 * when online; a subject opens its books.
 */
public class SubjectsActivity extends BaseStatsAdsActivity implements SupportUtil.OnCustomResponseNet, SubjectsAdapter.OnClick {

    /**
     * Shared by reference with the adapter.
     */
    private final ArrayList<SubjectModel> mList = new ArrayList<>();
    private SubjectsAdapter adapter;
    private View llNoData;
    private int classId;
    /**
     * Until the server has answered, an empty list still waits instead of showing "No Data".
     */
    private boolean isFirstHit = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subjects);
        // Defaults to 0 when the extra is absent. The same id drives the statistics level, the
        // database query and the server fetch.
        classId = getIntent().getIntExtra("classid", 0);
        String title = getIntent().getStringExtra("Title");
        addStatistics(getStatisticsLevel(classId, title));
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            if (!TextUtils.isEmpty(title)) {
                actionBar.setTitle(title);
            }
        }
        llNoData = findViewById(R.id.llNoData);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter holds mList itself, so loadFromDB must change this list in place with clear
        // and addAll. Assigning a new list would leave the adapter showing the old one.
        adapter = new SubjectsAdapter(this, mList, this);
        recyclerView.setAdapter(adapter);

        // The stored subjects are shown first, so the screen is filled while the server fetch is
        // still under way.
        loadFromDB();
        if (SupportUtil.isConnected(this)) {
            SupportUtil.fetchSubjectTitle(classId, this, this);
        } else {
            // Offline, no server answer will come, so the first database read may already show "No
            // Data" when it finds nothing.
            isFirstHit = false;
        }
    }

    private void loadFromDB() {
        // Filled on the worker and only copied into mList in the result callback, so the adapter's
        // list is not filled row by row while the query runs.
        final ArrayList<SubjectModel> list = new ArrayList<>();
        TaskRunner.getInstance().executeAsync(() -> {
            final DbHelper dbHelper = AppApplication.getInstance().getDBObject();
            dbHelper.callDBFunction(() -> {
                dbHelper.fetchSubjectData(list, classId);
                return null;
            });
            return null;
        }, result -> {
            mList.clear();
            mList.addAll(list);
            adapter.notifyDataSetChanged();
            // With an empty result and isFirstHit still true, the no-data view is left as it is,
            // because the server answer may still bring subjects.
            if (!mList.isEmpty()) {
                BaseUtil.showNoData(llNoData, View.GONE);
            } else if (!isFirstHit) {
                BaseUtil.showNoData(llNoData, View.VISIBLE);
            }
        });
    }

    /**
     * The server's subjects are stored by now (or the fetch failed); either way the list is read
     * again.
     */
    @Override
    public void onCustomResponse(boolean result, String msg) {
        // Cleared before the reread, so an empty result now shows "No Data". result is not
        // checked, so a failed fetch is treated the same way.
        isFirstHit = false;
        loadFromDB();
    }

    @Override
    public void onRetry(NetworkListener.Retry retry) {
        // The retry prompt only takes the place of an empty list; while stored subjects are shown,
        // it is not displayed.
        if (mList.isEmpty()) {
            BaseUtil.showNoDataRetry(llNoData, retry);
        }
    }

    @Override
    public void onCustomItemClick(int position, boolean isLongClick) {
        // Skips a position that is past the end of the current list, for example when a reload has
        // shrunk mList since the row was drawn.
        if (position < mList.size()) {
            // Taps and long taps both open the books, because isLongClick is not read.
            Intent intent = new Intent(this, BooksActivity.class);
            intent.putExtra("subjectId", mList.get(position).getId());
            intent.putExtra("subjectName", mList.get(position).getTitle());
            startActivity(intent);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up arrow enabled in onCreate simply closes this screen.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
