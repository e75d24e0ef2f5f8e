/*
 * Lists the opened articles read from the database and reopens one on tap. Each onResume runs the
 * database read through TaskRunner, and the result callback replaces mList and redraws; the inner
 * adapter reads that same list directly. A tap parses the row's stored JSON into an ArticleModel
 * and opens the article through SupportUtil.
 */
package gk.gkcurrentaffairs.history;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.helper.model.HistoryModelResponse;
import com.helper.task.TaskRunner;
import com.helper.util.BaseUtil;
import com.helper.util.GsonParser;
import com.midanix.PageAdsAppCompactActivity;

import gk.gkcurrentaffairs.AppApplication;
import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.bean.ArticleModel;
import gk.gkcurrentaffairs.util.DbHelper;
import gk.gkcurrentaffairs.util.SupportUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The articles the user has opened, latest first; a row opens its article again.
 */
public class HistoryActivity extends PageAdsAppCompactActivity {

    /**
     * Changed only in the result callback of loadHistory, right before the adapter is told.
     */
    private final List<HistoryModelResponse> mList = new ArrayList<>();
    private HistoryAdapter adapter;
    private View llNoData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle("My History");
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        llNoData = findViewById(R.id.llNoData);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new HistoryAdapter();
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on every resume, so an article read meanwhile comes first on return.
        loadHistory();
    }

    private void loadHistory() {
        // The first lambda builds and returns the rows; the second receives them as result and
        // updates the screen.
        TaskRunner.getInstance().executeAsync(() -> {
            final DbHelper dbHelper = AppApplication.getInstance().getDBObject();
            final List<HistoryModelResponse> list = new ArrayList<>();
            // The rows go into a local list inside callDBFunction, and that list is then returned;
            // the lambda can add to it because the reference itself never changes.
            dbHelper.callDBFunction(() -> {
                list.addAll(dbHelper.getAppHistory(HistoryManager.TYPE_ARTICLE, new HashMap<>()));
                return null;
            });
            return list;
        }, result -> {
            mList.clear();
            // A null result just leaves the list empty, and the no-data view then shows.
            if (result != null) {
                mList.addAll(result);
            }
            // A full redraw, since every row may have moved.
            adapter.notifyDataSetChanged();
            BaseUtil.showNoData(llNoData, mList.isEmpty() ? View.VISIBLE : View.GONE);
        });
    }

    /**
     * Opens the article as a notification or link does: by id within its category.
     */
    private void openArticle(HistoryModelResponse item) {
        // When fromJson gives null, the tap does nothing.
        ArticleModel article = GsonParser.fromJson(item.getJsonData(), ArticleModel.class);
        if (article != null) {
            // Needs the article id, its category id and whether it opens as a web view.
            SupportUtil.openArticle(this, article.getId(), article.getCatId(), article.isWebView());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * An inner class, so it reads the activity's mList and calls openArticle without any reference
     * being passed in.
     */
    private class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.ViewHolder> {

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_history, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            HistoryModelResponse item = mList.get(position);
            holder.tvTitle.setText(item.getTitle());
            holder.tvDate.setText(item.getFormattedDate());
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            private final TextView tvTitle, tvDate;

            ViewHolder(@NonNull View itemView) {
                super(itemView);
                tvTitle = itemView.findViewById(R.id.tvTitle);
                tvDate = itemView.findViewById(R.id.tvDate);
                // One listener per holder; the row is looked up at click time, so a recycled
                // holder opens its current row.
                itemView.setOnClickListener(v -> {
                    int position = getAdapterPosition();
                    // getAdapterPosition is -1 (NO_POSITION) for a row being removed or not yet
                    // laid out; the check skips that and any index past a shrunken list.
                    if (position >= 0 && position < mList.size()) {
                        openArticle(mList.get(position));
                    }
                });
            }
        }
    }
}
