package gk.gkcurrentaffairs.editorial;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.helper.task.TaskRunner;
import com.helper.util.BaseUtil;
import com.midanix.PageAdsAppCompactActivity;

import gk.gkcurrentaffairs.AppApplication;
import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.util.DbHelper;

import java.util.ArrayList;

/**
 * The saved vocabulary words, newest first; a row can be deleted, spoken or opened in the
 * translator.
 */
public class WordsActivity extends PageAdsAppCompactActivity implements ETWordsAdapter.OnClick {

    /**
     * Shared by reference with the adapter.
     */
    private final ArrayList<ETVocubModel> mList = new ArrayList<>();
    private ETWordsAdapter mAdapter;
    private View llNoData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_words);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle("Saved Words");
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        llNoData = findViewById(R.id.llNoData);
        RecyclerView recyclerView = findViewById(R.id.rvWords);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // The adapter holds mList itself. Any change to mList must be followed by a notify call on
        // the main thread.
        mAdapter = new ETWordsAdapter(this, mList, this);
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on every resume, so words saved on another screen show on return.
        loadWords();
    }

    private void loadWords() {
        // A fresh list per load, filled off the main thread. The background task never touches
        // mList.
        final ArrayList<ETVocubModel> list = new ArrayList<>();
        TaskRunner.getInstance().executeAsync(() -> {
            final DbHelper dbHelper = AppApplication.getInstance().getDBObject();
            dbHelper.callDBFunction(() -> {
                dbHelper.fetchWordsData(list);
                return null;
            });
            return null;
        }, result -> {
            // The shared list changes only here, on the main thread, right before the adapter
            // hears of it.
            mList.clear();
            mList.addAll(list);
            mAdapter.notifyDataSetChanged();
            // Runs after the swap, so the empty view reflects the new contents.
            showNoData();
        });
    }

    private void showNoData() {
        BaseUtil.showNoData(llNoData, mList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * The row goes only after the word is deleted from the database.
     */
    @Override
    public void onDelete(int pos, ETVocubModel bean) {
        new TaskDeleteWord(this, pos, bean, new EditorialCallback.Response<Integer>() {
            @Override
            public void onSuccess(Integer position) {
                // Found by the row itself, as the position given at bind time may be stale.
                int index = mList.indexOf(bean);
                // -1 means the row already left the list, e.g. because a reload in onResume
                // replaced the instances. Nothing is removed then.
                if (index >= 0) {
                    mList.remove(index);
                    mAdapter.notifyItemRemoved(index);
                    // Later rows moved up, so their bound positions are refreshed.
                    mAdapter.notifyItemRangeChanged(index, mList.size());
                }
                // Runs even when nothing was removed, so the empty view still matches the list.
                showNoData();
            }

            @Override
            public void onFailure(Exception e) {
            }
        }).execute();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
