/*
 * Shows the server's leaderboard: a header with the total player count and one row per entry, with
 * unnamed players shown as "User". Progress stays up until either callback calls showList.
 */
package com.landelio.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.landelio.R;
import com.landelio.bean.MCQLeaderBoardBean;
import com.landelio.listeners.network.MCQNetworkCallback;
import com.landelio.network.MCQNetworkUtil;
import com.landelio.util.MCQUtil;

import java.util.ArrayList;

/**
 * The leaderboard from the server: name, rank of the total, points.
 */
public class MCQLeaderBoardActivity extends MCQBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mcq_list);
        setTitleBar(getString(R.string.mcq_leaderboard));
        showProgress(true);
        MCQNetworkUtil.getInstance(this).getLeaderBoard(null, new MCQNetworkCallback<MCQLeaderBoardBean.Response>() {
            @Override
            public void onSuccess(MCQLeaderBoardBean.Response response) {
                showHeader("Total players: " + response.getTotal());
                // A null list from the server shows as the empty state. Each row's rank is written
                // against the same total, e.g. rank 3 of 120 players reads "Rank 3/120".
                showList(response.getList() != null ? response.getList() : new ArrayList<>(), R.layout.mcq_item_row, (view, item, position) -> {
                    ((TextView) view.findViewById(R.id.mcq_row_title)).setText(TextUtils.isEmpty(item.getName()) ? "User" : item.getName());
                    ((TextView) view.findViewById(R.id.mcq_row_subtitle)).setText("Rank " + item.getRank() + "/" + response.getTotal());
                    ((TextView) view.findViewById(R.id.mcq_row_value)).setText(item.getPoints() + " pts");
                });
            }

            @Override
            public void onFailure(Exception e) {
                showList(new ArrayList<MCQLeaderBoardBean>(), R.layout.mcq_item_row, (view, item, position) -> {
                });
                // On failure the empty view comes up and the exception's message is shown as a
                // toast.
                MCQUtil.showToastCentre(MCQLeaderBoardActivity.this, e.getMessage());
            }
        });
    }
}
