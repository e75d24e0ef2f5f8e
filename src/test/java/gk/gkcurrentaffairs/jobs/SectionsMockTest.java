/*
 * Drives the MCQ screens reached from the home activity through the SectionsTest base helpers:
 * startHome, tap, next, awaitTexts, text and forgetStarted, plus the base's stub server. One test
 * runs a two-question mock test through to its result. The others check which profile-tab and
 * drawer entries refuse a signed-out user and what a user signed in with LoginTestUtil.signIn
 * sees.
 */
package gk.gkcurrentaffairs.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stubserver.TestServer.await;

import android.app.Activity;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.landelio.R;
import com.landelio.activity.MCQBookmarkActivity;
import com.landelio.activity.MCQLeaderBoardActivity;
import com.landelio.activity.MCQMockHeaderCategoryActivity;
import com.landelio.activity.MCQPerformanceActivity;
import com.landelio.activity.MCQResultActivity;
import com.landelio.activity.MCQTestActivity;
import com.login.LoginTestUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import gk.gkcurrentaffairs.Launcher;
import gk.gkcurrentaffairs.activity.HomeActivity;

/**
 * Mock categories (type 19) from the home screen, and the MCQ screens of the profile tab and the
 * drawer, some of them for signed-in users only.
 */
@RunWith(RobolectricTestRunner.class)
public class SectionsMockTest extends SectionsTest {

    @Test
    public void examMasterTileLeadsToATestAndItsResult() {
        HomeActivity home = startHome();
        tap(home, "General Knowledge");
        Activity category = next(MCQMockHeaderCategoryActivity.class);
        awaitTexts(category, "History", "Geography", "History Mock 1");
        // The test card shows its question count and time limit among the screen's visible texts.
        assertTrue(Launcher.texts(category).contains("2 Questions | 5 min"));

        tap(category, "Start");
        MCQTestActivity test = next(MCQTestActivity.class);
        await(() -> "Question 1/2".equals(text(test, R.id.mcq_test_count)));
        // The timer starts at the test's full five minutes.
        assertEquals("05:00", text(test, R.id.mcq_test_timer));
        test.findViewById(R.id.mcq_test_option_b).performClick(); // right
        test.findViewById(R.id.mcq_test_next).performClick();
        test.findViewById(R.id.mcq_test_option_b).performClick(); // wrong: 0.25 off
        test.findViewById(R.id.mcq_test_submit).performClick();

        Activity result = next(MCQResultActivity.class);
        // One right answer and one wrong answer at 0.25 off give 1 - 0.25 = 0.75 out of 2. Both
        // questions were answered, so none is unattempted.
        assertEquals("Score: 0.75 / 2", text(result, R.id.mcq_result_score));
        assertEquals("Unattempted: 0", text(result, R.id.mcq_result_unattempted));
    }

    private static void openProfileTab(HomeActivity home) {
        ((BottomNavigationView) home.findViewById(gk.gkcurrentaffairs.R.id.bottom_navigation)).setSelectedItemId(gk.gkcurrentaffairs.R.id.action_profile);
        // The profile tab's views appear only after the selection is handled, so the wait lasts
        // until the performance entry exists.
        await(() -> home.findViewById(gk.gkcurrentaffairs.R.id.my_performance) != null);
    }

    private static void drawer(HomeActivity home, int item) {
        ((NavigationView) home.findViewById(gk.gkcurrentaffairs.R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
    }

    @Test
    public void performanceAndLeaderboardAskASignInBookmarksDoNot() {
        HomeActivity home = startHome();
        openProfileTab(home);
        // Clears the intents started so far, so the null check below sees only what these clicks
        // start.
        forgetStarted();
        home.findViewById(gk.gkcurrentaffairs.R.id.my_performance).performClick();
        assertEquals("Please login first.", ShadowToast.getTextOfLatestToast());
        // The leaderboard button and the drawer item both fire, and the toast checked is the
        // drawer item's. None of the three clicks starts an activity.
        home.findViewById(gk.gkcurrentaffairs.R.id.leaderBoard).performClick();
        drawer(home, gk.gkcurrentaffairs.R.id.nav_leader_board);
        assertEquals("Please login first", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(home).getNextStartedActivity());

        // Bookmarks open without a sign-in, both from the profile tab and from the drawer.
        home.findViewById(gk.gkcurrentaffairs.R.id.marked_question).performClick();
        next(MCQBookmarkActivity.class);
        drawer(home, gk.gkcurrentaffairs.R.id.nav_bookmark);
        next(MCQBookmarkActivity.class);
    }

    @Test
    public void signedInUserSeesTheirPerformanceAndTheLeaderboard() {
        HomeActivity home = startHome();
        // Signs in against the stub server with this phone number before the profile tab is
        // opened.
        LoginTestUtil.signIn(server, home, "9000000001");
        openProfileTab(home);

        home.findViewById(gk.gkcurrentaffairs.R.id.my_performance).performClick();
        Activity performance = next(MCQPerformanceActivity.class);
        await(() -> Launcher.texts(performance).stream().anyMatch(t -> t.startsWith("Tests attempted: 0")));
        // The performance screen asks mcq-leaderboard for user_id 1, the id of the signed-in user.
        assertTrue(server.requests.stream().anyMatch(r -> r.path.endsWith("mcq-leaderboard") && "1".equals(r.param("user_id"))));

        drawer(home, gk.gkcurrentaffairs.R.id.nav_leader_board);
        Activity board = next(MCQLeaderBoardActivity.class);
        awaitTexts(board, "Ravi", "Rank 1/5");
    }
}
