/*
 * Lists the bookmarked questions read from the local database. Each row is bound like a solution,
 * without the user's answer, and its button becomes a remove action. A successful removal reloads
 * the whole list from the database instead of patching the adapter.
 */
package com.landelio.activity;

import android.os.Bundle;
import android.widget.Button;

import com.landelio.R;
import com.landelio.bean.MCQBaseMockTestBean;
import com.landelio.listeners.database.MCQDbCallback;
import com.landelio.util.database.MCQDbUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The bookmarked questions with their answers; one can be removed.
 */
public class MCQBookmarkActivity extends MCQBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mcq_list);
        setTitleBar(getString(R.string.mcq_bookmarks));
        loadData();
    }

    private void loadData() {
        // Progress shows before every load, including the reload after a removal.
        showProgress(true);
        MCQDbUtil.getInstance(this).fetchBookmarks(new MCQDbCallback<List<MCQBaseMockTestBean>>() {
            @Override
            public void onSuccess(List<MCQBaseMockTestBean> result) {
                showList(result, R.layout.mcq_item_solution, (view, question, position) -> {
                    // false hides the user's answer line in each row.
                    MCQSolutionActivity.bindQuestion(view, question, position, false);
                    Button button = view.findViewById(R.id.mcq_solution_bookmark);
                    button.setText(R.string.mcq_remove);
                    button.setOnClickListener(v -> remove(question));
                });
            }

            @Override
            public void onFailure(Exception e) {
                // A failed read shows the empty state instead of leaving the progress view up.
                showList(new ArrayList<MCQBaseMockTestBean>(), R.layout.mcq_item_solution, (view, question, position) -> {
                });
            }
        });
    }

    private void remove(MCQBaseMockTestBean question) {
        MCQDbUtil.getInstance(this).setBookmark(question, false, new MCQDbCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                loadData();
            }

            // A failed removal leaves the list as it was and shows no message.
            @Override
            public void onFailure(Exception e) {
            }
        });
    }
}
