/*
 * Covers the Play By Category flow under Robolectric. It opens the category selection screen in
 * play mode, picks a category, and opens and submits the test it starts. It then checks that the
 * result screen holds back the rank until the login callback that the test registered answers.
 */
package com.landelio;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static stubserver.TestServer.await;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.landelio.activity.MCQResultActivity;
import com.landelio.activity.MCQTestActivity;
import com.landelio.activity.play.MCQSelectCategoryActivity;
import com.landelio.bean.MCQCategoryProperty;
import com.landelio.listeners.MCQLoginCallback;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MCQPlayTest {

    @Rule
    public McqTestRule rule = new McqTestRule();

    /**
     * setSubCat(true) and the play extras below make the selection screen list subcategories of
     * category 12 instead of mock tests.
     */
    private static MCQCategoryProperty getProperty() {
        return new MCQCategoryProperty().setCatId(12).setTitle("SSC Mock Tests").setHost("gk_main_host").setSubCat(true);
    }

    /**
     * Play By Category: the chosen category's questions against the play level's time; the score
     * is ranked only once the app's login answered.
     */
    @Test
    public void playedCategoryIsTimedByLevelAndRankedAfterLogin() {
        // Captures the SDK's login requests so the test decides when login succeeds.
        List<MCQLoginCallback.LoginSuccessful> logins = new ArrayList<>();
        Intent intent = new Intent(rule.app, MCQSelectCategoryActivity.class).putExtra("cat_id", 12).putExtra("is_multiple", false)
                .putExtra("is_play", true).putExtra("cat_property", getProperty()).putExtra("Title", "Play By Category");
        Activity select = Robolectric.buildActivity(MCQSelectCategoryActivity.class, intent).setup().get();
        // after the app's start (the first activity), which sets the app's own login callback
        MCQSdk.getInstance().setLoginCallback((context, callback) -> logins.add(callback));
        RecyclerView list = select.findViewById(R.id.mcq_list_recycler);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 2000);
        // The screen lists two entries, and the second one is chosen, which starts the test
        // activity.
        list.getChildAt(1).performClick();
        await(() -> shadowOf(select).peekNextStartedActivity() != null);

        MCQTestActivity test = Robolectric.buildActivity(MCQTestActivity.class, shadowOf(select).getNextStartedActivity()).setup().get();
        await(() -> test.findViewById(R.id.mcq_test_progress).getVisibility() == View.GONE);
        assertEquals("Question 1/5", ((TextView) test.findViewById(R.id.mcq_test_count)).getText().toString());
        // The timer shows the play level's time rather than a time taken from a mock test bean.
        assertEquals("20:00", ((TextView) test.findViewById(R.id.mcq_test_timer)).getText().toString());
        // Submitting with no answer given is enough to reach the result screen.
        test.findViewById(R.id.mcq_test_submit).performClick();
        await(() -> shadowOf(test).peekNextStartedActivity() != null);

        Activity result = Robolectric.buildActivity(MCQResultActivity.class, shadowOf(test).getNextStartedActivity()).setup().get();
        await(() -> logins.size() == 1);
        // Before login answers, the rank stays hidden even though the SDK has already asked for
        // login once.
        assertEquals(View.GONE, result.findViewById(R.id.mcq_result_rank).getVisibility());
        // Reporting success makes the result screen go on to fetch the rank and show it.
        logins.get(0).onLoginSuccessful(true);
        await(() -> result.findViewById(R.id.mcq_result_rank).getVisibility() == View.VISIBLE);
        assertEquals("Rank: 1/1", ((TextView) result.findViewById(R.id.mcq_result_rank)).getText().toString());
    }
}
