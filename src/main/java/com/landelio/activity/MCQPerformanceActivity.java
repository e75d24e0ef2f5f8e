/*
 * Builds the performance screen from two independent loads. One reads all stored results from the
 * local database, sums them into a header and lists them; the other asks the server for the user's
 * leaderboard entry. The callbacks can arrive in either order, so each keeps its part of the
 * header in a field and redraws the header from both. Tapping an attempt reopens it through the
 * SDK with that attempt's data.
 */
package com.landelio.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.landelio.MCQSdk;
import com.landelio.R;
import com.landelio.bean.MCQLeaderBoardBean;
import com.landelio.bean.MCQResultDataBean;
import com.landelio.bean.MCQTestProperty;
import com.landelio.listeners.database.MCQDbCallback;
import com.landelio.listeners.network.MCQNetworkCallback;
import com.landelio.network.MCQNetworkUtil;
import com.landelio.util.MCQUtil;
import com.landelio.util.database.MCQDbUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The user's performance ("user_id"): totals over the attempts stored here (tests, right and
 * wrong answers, accuracy, score share), the user's rank from the server, and each attempt, which
 * opens its result.
 */
public class MCQPerformanceActivity extends MCQBaseActivity {

    /**
     * Both start empty, so whichever load finishes first shows only its own part of the header.
     */
    private String summary = "";
    private String rank = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mcq_list);
        setTitleBar(getString(R.string.mcq_performance));
        showProgress(true);
        MCQDbUtil.getInstance(this).fetchResults(0, 0, new MCQDbCallback<List<MCQResultDataBean>>() {
            @Override
            public void onSuccess(List<MCQResultDataBean> result) {
                showResults(result);
            }

            @Override
            public void onFailure(Exception e) {
                // A failed read counts as no attempts: zero totals, "-" for both percentages and
                // the empty view.
                showResults(new ArrayList<>());
            }
        });
        MCQNetworkUtil.getInstance(this).getLeaderBoard(getIntent().getStringExtra("user_id"), new MCQNetworkCallback<MCQLeaderBoardBean.Response>() {
            @Override
            public void onSuccess(MCQLeaderBoardBean.Response response) {
                // Without a user entry the rank line is left out; server failures are ignored
                // without a message.
                if (response.getUser() != null) {
                    rank = "\nYour rank: " + response.getUser().getRank() + "/" + response.getTotal() + " (" + response.getUser().getPoints() + " pts)";
                    showHeader(summary + rank);
                }
            }

            @Override
            public void onFailure(Exception e) {
            }
        });
    }

    private void showResults(List<MCQResultDataBean> results) {
        int questions = 0, correct = 0, wrong = 0;
        double score = 0, total = 0;
        for (MCQResultDataBean result : results) {
            questions += result.getNumberQue();
            correct += result.getCorrectAns();
            wrong += result.getWrongAns();
            score += result.getScore();
            total += result.getTotalMarks();
        }
        summary = "Tests attempted: " + results.size()
                + "\nQuestions: " + questions + " | Correct: " + correct + " | Wrong: " + wrong
                + "\nAccuracy: " + percent(correct, correct + wrong)
                + "\nScore: " + percent(score, total);
        showHeader(summary + rank);
        showList(results, R.layout.mcq_item_row, (view, item, position) -> {
            ((TextView) view.findViewById(R.id.mcq_row_title)).setText(item.getTitle());
            ((TextView) view.findViewById(R.id.mcq_row_subtitle)).setText(item.getDate());
            ((TextView) view.findViewById(R.id.mcq_row_value)).setText(MCQUtil.formatMarks(item.getScore()) + "/" + MCQUtil.formatMarks(item.getTotalMarks()));
            // The property carries the test id and title, the result flag set, and the stored
            // attempt as result data.
            view.setOnClickListener(v -> MCQSdk.getInstance().openMockTest(this, new MCQTestProperty().setTestId(item.getTestId())
                    .setTestTitle(item.getTitle()).setResult(true).setResultData(item)));
        });
    }

    private static String percent(double part, double whole) {
        // Locale.US keeps the decimal point a dot; a whole of zero or less gives "-" instead of
        // dividing by zero.
        return whole > 0 ? String.format(Locale.US, "%.1f%%", part * 100 / whole) : "-";
    }
}
