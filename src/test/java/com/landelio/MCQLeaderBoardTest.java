package com.landelio;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static stubserver.TestServer.await;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.landelio.activity.MCQLeaderBoardActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MCQLeaderBoardTest {

    @Rule
    public McqTestRule rule = new McqTestRule();

    private static String row(RecyclerView list, int position, int id) {
        View row = list.getChildAt(position);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void leaderboardListsTheServersRanks() {
        Activity profile = Robolectric.buildActivity(Activity.class).setup().get();
        MCQSdk.getInstance().openLeaderBoard(profile);
        Activity board = Robolectric.buildActivity(MCQLeaderBoardActivity.class, shadowOf(profile).getNextStartedActivity()).setup().get();
        RecyclerView list = board.findViewById(R.id.mcq_list_recycler);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 5);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        assertEquals("Ravi", row(list, 0, R.id.mcq_row_title));
        assertEquals("Rank 1/5", row(list, 0, R.id.mcq_row_subtitle));
        assertEquals("Rank 2/5", row(list, 2, R.id.mcq_row_subtitle));
        assertEquals("User", row(list, 4, R.id.mcq_row_title));
        assertEquals("320 pts", row(list, 4, R.id.mcq_row_value));
    }
}
