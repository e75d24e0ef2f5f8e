/*
 * Drives the mock test flow end to end under Robolectric, with McqTestRule supplying the stub
 * server, loaded config and MCQSdk settings. openList opens the category screen and waits for its
 * three tests. openTest downloads test 501 and opens it the way the app does, then waits for its
 * questions. The tests answer and submit, then check the result screen, the stored result and the
 * list row status, as well as statistics updates and the bookmark screen.
 */
package com.landelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;
import static stubserver.TestServer.await;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.landelio.activity.MCQMockCategoryActivity;
import com.landelio.activity.MCQTestActivity;
import com.landelio.bean.MCQCategoryProperty;
import com.landelio.bean.MCQMockHomeBean;
import com.landelio.bean.MCQResultDataBean;
import com.landelio.listeners.database.MCQDbCallback;
import com.landelio.util.MCQUtil;
import com.landelio.util.database.MCQDbUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MCQMockTestTest {

    @Rule
    public McqTestRule rule = new McqTestRule();

    private static final String QUERY = "cat_id=12 AND mock_test_id=501";

    private MCQCategoryProperty getProperty() {
        return new MCQCategoryProperty().setCatId(12).setTitle("SSC Mock Tests").setHost("gk_main_host");
    }

    /**
     * RecyclerView creates child rows only during layout, which Robolectric does not run by
     * itself, so measure and layout are needed before any getChildAt call.
     */
    private RecyclerView openList() {
        Intent intent = new Intent(rule.app, MCQMockCategoryActivity.class).putExtra("cat_property", getProperty());
        Activity list = Robolectric.buildActivity(MCQMockCategoryActivity.class, intent).setup().get();
        RecyclerView recyclerView = list.findViewById(R.id.mcq_list_recycler);
        await(() -> recyclerView.getAdapter() != null && recyclerView.getAdapter().getItemCount() == 3);
        recyclerView.measure(0, 0);
        recyclerView.layout(0, 0, 1080, 4000);
        return recyclerView;
    }

    /**
     * The test as AppApplication.openMockTest opens it: downloaded, then opened with the
     * application context; questions are 2 marks, 0.5 off for a wrong answer.
     */
    private MCQTestActivity openTest() {
        // A one-element array lets the download callback lambda set a flag that the await below
        // can read.
        boolean[] downloaded = new boolean[1];
        new MCQTestHandler(rule.app).handleNormalMCQ(501, 12, QUERY, 121, null, "gk_main_host", success -> downloaded[0] = success);
        await(() -> downloaded[0]);
        MCQMockHomeBean bean = new MCQMockHomeBean();
        bean.setId(501);
        bean.setTitle("General Awareness Mock 1");
        bean.setQuestMarks(2);
        bean.setNegativeMarking(0.5);
        bean.setTestTime(10);
        bean.setSync(true);
        // openMockTest only starts an activity, so its intent is taken from the shadow application
        // and built by hand.
        MCQSdk.getInstance().openMockTest(rule.app, bean, MCQUtil.getCatProperty(getProperty(), 12, QUERY), true);
        Intent intent = shadowOf(rule.app).getNextStartedActivity();
        MCQTestActivity test = Robolectric.buildActivity(MCQTestActivity.class, intent).setup().get();
        // The progress view is hidden once questions have loaded, so views read after this show
        // real question data.
        await(() -> test.findViewById(R.id.mcq_test_progress).getVisibility() == View.GONE);
        return test;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void submittedTestIsScoredStoredAndShownAttempted() {
        openList();
        MCQTestActivity test = openTest();
        // The header counts questions from one, so the first of five reads "Question 1/5".
        assertEquals("Question 1/5", text(test, R.id.mcq_test_count));
        test.findViewById(R.id.mcq_test_option_b).performClick(); // right
        test.findViewById(R.id.mcq_test_next).performClick();
        test.findViewById(R.id.mcq_test_option_a).performClick(); // wrong
        test.findViewById(R.id.mcq_test_submit).performClick();
        await(() -> shadowOf(test).peekNextStartedActivity() != null);

        Activity result = Robolectric.buildActivity(com.landelio.activity.MCQResultActivity.class, shadowOf(test).getNextStartedActivity()).setup().get();
        // Five questions at 2 marks each give 10 possible. One right answer adds 2 and one wrong
        // answer takes off 0.5, so the score is 1.5.
        assertEquals("Score: 1.5 / 10", text(result, R.id.mcq_result_score));
        // Of the five questions, two were answered, which leaves three unattempted.
        assertEquals("Unattempted: 3", text(result, R.id.mcq_result_unattempted));
        // The rank arrives later than the score, so the test waits for the rank view to become
        // visible.
        await(() -> result.findViewById(R.id.mcq_result_rank).getVisibility() == View.VISIBLE);
        assertEquals("Rank: 1/1", text(result, R.id.mcq_result_rank));

        List<MCQResultDataBean> stored = new ArrayList<>();
        // fetchResults answers asynchronously, so the list fills in the callback and the await
        // below waits for it.
        MCQDbUtil.getInstance(rule.app).fetchResults(501, 12, new MCQDbCallback<List<MCQResultDataBean>>() {
            @Override
            public void onSuccess(List<MCQResultDataBean> list) {
                stored.addAll(list);
            }

            @Override
            public void onFailure(Exception e) {
            }
        });
        await(() -> !stored.isEmpty());
        assertEquals(1.5, stored.get(0).getScore(), 0.001);

        RecyclerView list = openList();
        View row = list.getChildAt(0);
        assertEquals("General Awareness Mock 1", ((TextView) row.findViewById(R.id.mcq_test_title)).getText().toString());
        // Reopening the list shows the attempted test's status on row 0, while row 1, which was
        // never taken, keeps its status invisible.
        assertEquals(View.VISIBLE, row.findViewById(R.id.mcq_test_status).getVisibility());
        assertEquals(View.INVISIBLE, list.getChildAt(1).findViewById(R.id.mcq_test_status).getVisibility());
    }

    @Test
    public void openedTestIsKeptInTheStatisticsAndTheAppIsTold() {
        com.config.config.ConfigManager.getInstance().setEnableStatistics(true);
        // the server refuses the app's upload, which would clear the statistics kept on the device
        rule.server.setFailing("host_statistics/save-app-statistics", true);
        int[] updates = new int[1];
        // Counts each statistics callback, and opening one test should fire exactly one.
        MCQSdk.getInstance().addStatisticsCallbacks(() -> updates[0]++);
        openTest();
        assertEquals(1, updates[0]);
        // The first statistics entry is mock test 501, and its first level is category 12.
        assertEquals(501, com.landelio.stats.MCQStatsCreator.getStatsListData(rule.app).get(0).getId());
        assertEquals(12, com.landelio.stats.MCQStatsCreator.getStatsListData(rule.app).get(0).getLevels().get(0).getId());
    }

    @Test
    public void bookmarkedQuestionIsInTheBookmarkScreen() {
        MCQTestActivity test = openTest();
        test.findViewById(R.id.mcq_test_bookmark).performClick();
        // The bookmark click is saved asynchronously, and the button label changing to
        // "Bookmarked" is the signal that it finished.
        await(() -> text(test, R.id.mcq_test_bookmark).equals("Bookmarked"));

        MCQSdk.getInstance().openBookmarkActivity(rule.app);
        Intent intent = shadowOf(rule.app).getNextStartedActivity();
        assertNotNull(intent);
        Activity bookmarks = Robolectric.buildActivity(com.landelio.activity.MCQBookmarkActivity.class, intent).setup().get();
        RecyclerView list = bookmarks.findViewById(R.id.mcq_list_recycler);
        await(() -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getItemCount());
        list.measure(0, 0);
        list.layout(0, 0, 1080, 2000);
        // The bookmark list numbers questions from one, so the question text is prefixed with "1.
        // ".
        assertEquals("1. Which is the largest planet of the solar system?",
                ((TextView) list.getChildAt(0).findViewById(R.id.mcq_solution_question)).getText().toString());
    }
}
