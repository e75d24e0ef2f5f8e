/*
 * Checks that each entry point of the home activity opens the expected screen or fragment with the
 * expected extras: the bottom bar tabs, the toolbar menu, the drawer items and the section tiles.
 * HomeJobs builds the home activity with home and runs queued main-thread work with idle. It also
 * pops started intents with next and nextClass, and finds views by their text with tap and row.
 * setOnline drives the offline cases, and the stub server starts fresh for each test.
 */
package gk.gkcurrentaffairs.jobs;

import static gk.gkcurrentaffairs.jobs.HomeJobs.home;
import static gk.gkcurrentaffairs.jobs.HomeJobs.idle;
import static gk.gkcurrentaffairs.jobs.HomeJobs.next;
import static gk.gkcurrentaffairs.jobs.HomeJobs.row;
import static gk.gkcurrentaffairs.jobs.HomeJobs.nextClass;
import static gk.gkcurrentaffairs.jobs.HomeJobs.setOnline;
import static gk.gkcurrentaffairs.jobs.HomeJobs.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonArray;
import com.landelio.activity.MCQMockHeaderCategoryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.Map;

import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.activity.HomeActivity;
import gk.gkcurrentaffairs.bean.CategoryProperty;
import gk.gkcurrentaffairs.fragment.HomeListSSCFragment;
import gk.gkcurrentaffairs.fragment.MyProfileFragment;
import gk.gkcurrentaffairs.fragment.NotificationListFragment;
import stubserver.StubServer;
import stubserver.TestServer;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
    }

    @After
    public void tearDown() {
        // Connectivity is restored before the server stops, so a test that went offline does not
        // leave later tests offline.
        setOnline(true);
        server.stop();
    }

    /**
     * Reads the serialized CategoryProperty extra. An intent without it makes this throw a
     * NullPointerException.
     */
    private static int catId(Intent intent) {
        return ((CategoryProperty) intent.getSerializableExtra("cat_property")).getId();
    }

    @Test
    public void bottomBarTabsOpenTheirScreens() {
        HomeActivity home = home();
        BottomNavigationView bar = home.findViewById(R.id.bottom_navigation);

        // mock test and test open the paid module (all tests / the 1413 exam), the bar goes back to home
        bar.findViewById(R.id.action_mock_test).performClick();
        idle();
        Intent paid = next();
        assertEquals("gk.mokerlib.paid.activity.PaidHomeActivity", paid.getComponent().getClassName());
        assertEquals(0, paid.getIntExtra("parent_id", -1));
        // After the paid module opens, the selection returns to the home tab instead of staying on
        // the tapped tab.
        assertEquals(R.id.action_home, bar.getSelectedItemId());
        bar.findViewById(R.id.action_test).performClick();
        idle();
        assertEquals(1413, next().getIntExtra("parent_id", -1));
        assertEquals(R.id.action_home, bar.getSelectedItemId());

        bar.findViewById(R.id.action_profile).performClick();
        idle();
        // The profile, notification and home tabs swap fragments inside R.id.container rather than
        // starting activities.
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.container) instanceof MyProfileFragment);
        assertEquals("Profile", home.getSupportActionBar().getTitle());
        bar.findViewById(R.id.action_notification).performClick();
        idle();
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.container) instanceof NotificationListFragment);
        bar.findViewById(R.id.action_home).performClick();
        idle();
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.container) instanceof HomeListSSCFragment);
        assertEquals("Home", home.getSupportActionBar().getTitle());
    }

    @Test
    public void toolbarOpensUpdatesLanguageShareAndRate() {
        HomeActivity home = home();
        home.findViewById(R.id.bell_layout).performClick();
        // The bell starts its screen for a result, so that intent is read from the for-result
        // queue. The next() call after it takes one intent off the plain started queue before the
        // menu items are checked.
        Intent updates = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals("gk.gkcurrentaffairs.activity.ImpCategoryActivity", updates.getComponent().getClassName());
        assertEquals(731, updates.getIntExtra("cat_id", 0));
        next();

        shadowOf(home).clickMenuItem(R.id.action_lang);
        assertEquals("gk.gkcurrentaffairs.setting.SettingLanguageActivity", nextClass());
        shadowOf(home).clickMenuItem(R.id.action_share);
        Intent share = next();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // Only the tail of the share text is checked, and it must be the app's store link.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("http://play.google.com/store/apps/details?id=sscexam.com"));
        shadowOf(home).clickMenuItem(R.id.action_rate_us);
        assertEquals("market://details?id=sscexam.com", next().getDataString());

        // the language list comes from the server: offline it is not opened
        setOnline(false);
        shadowOf(home).clickMenuItem(R.id.action_lang);
        // Offline, no activity is started, and a toast gives the reason.
        assertNull(next());
        assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void drawerItemsOpenTheirScreens() {
        HomeActivity home = home();
        // A LinkedHashMap keeps the items in insertion order. Downloads and bookmarked PDFs both
        // open the PDF list screen.
        Map<Integer, String> screens = new LinkedHashMap<>();
        screens.put(R.id.nav_profile, "gk.gkcurrentaffairs.activity.UserProfileActivity");
        screens.put(R.id.nav_select_category, "gk.gkcurrentaffairs.activity.UserPreferenceActivity");
        screens.put(R.id.nav_bookmark, "com.landelio.activity.MCQBookmarkActivity");
        screens.put(R.id.nav_point, "gk.gkcurrentaffairs.editorial.PointsActivity");
        screens.put(R.id.nav_words, "gk.gkcurrentaffairs.editorial.WordsActivity");
        screens.put(R.id.nav_downloads, "com.pdfviewer.activity.PDFListActivity");
        screens.put(R.id.nav_bookmark_pdf, "com.pdfviewer.activity.PDFListActivity");
        screens.put(R.id.nav_yt_bookmark, "com.ytplayer.activity.YTVideoListActivity");
        screens.put(R.id.nav_lang, "gk.gkcurrentaffairs.setting.SettingLanguageActivity");
        screens.put(R.id.nav_setting, "gk.gkcurrentaffairs.activity.SettingActivity");
        screens.put(R.id.nav_privacy, "gk.gkcurrentaffairs.activity.BrowserActivity");
        Menu menu = ((NavigationView) home.findViewById(R.id.nav_view)).getMenu();
        for (Map.Entry<Integer, String> screen : screens.entrySet()) {
            menu.performIdentifierAction(screen.getKey(), 0);
            // Runs posted main-thread work, so an intent started after the drawer action is queued
            // before nextClass reads it.
            idle();
            assertEquals(screen.getValue(), nextClass());
        }
        // These three items start external intents, so they are checked by action or data, not by
        // class name.
        menu.performIdentifierAction(R.id.nav_share, 0);
        assertEquals(Intent.ACTION_SEND, next().getAction());
        menu.performIdentifierAction(R.id.nav_rate_us, 0);
        assertEquals("market://details?id=sscexam.com", next().getDataString());
        menu.performIdentifierAction(R.id.nav_more_apps, 0);
        assertEquals("https://play.google.com/store/apps/developer?id=" + home.getString(R.string.author_name), next().getDataString());

        // the leader board wants a signed-in user, the profile a connection
        menu.performIdentifierAction(R.id.nav_leader_board, 0);
        assertNull(next());
        assertEquals("Please login first", ShadowToast.getTextOfLatestToast());
        setOnline(false);
        // Both offline items fire before one assertNull, which shows that neither started
        // anything. The toast comes from the last item.
        menu.performIdentifierAction(R.id.nav_profile, 0);
        menu.performIdentifierAction(R.id.nav_privacy, 0);
        assertNull(next());
        assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sectionTilesOpenTheirCategoriesByType() {
        HomeActivity home = home();
        // Each tap finds the tile by its text in the home list, and the tile's type picks the
        // target. The targets are a mock category with id 923, a category with 96, a category list
        // with 13219, and the paid module with parent 1413, the same as the bar's test tab.
        tap(home.findViewById(R.id.container), "Daily Test");
        Intent intent = next();
        assertEquals("com.landelio.activity.MCQMockHeaderCategoryActivity", intent.getComponent().getClassName());
        assertEquals(923, catId(intent));
        tap(home.findViewById(R.id.container), "Current Affairs");
        assertEquals("gk.gkcurrentaffairs.activity.CategoryHeaderActivity", nextClass());
        tap(home.findViewById(R.id.container), "CA Quiz");
        assertEquals("gk.gkcurrentaffairs.activity.CalenderActivity", nextClass());
        tap(home.findViewById(R.id.container), "Govt Jobs");
        intent = next();
        assertEquals("gk.gkcurrentaffairs.activity.CategoryActivity", intent.getComponent().getClassName());
        assertEquals(96, catId(intent));
        tap(home.findViewById(R.id.container), "Computer");
        assertEquals("gk.gkcurrentaffairs.activity.SubCatActivity", nextClass());
        tap(home.findViewById(R.id.container), "Civil");
        assertEquals("com.landelio.activity.MCQMockHeaderCategoryActivity", nextClass());
        tap(home.findViewById(R.id.container), "Previous Year Paper");
        assertEquals(1413, next().getIntExtra("parent_id", -1));
        tap(home.findViewById(R.id.container), "Free Video Course");
        intent = next();
        assertEquals("gk.gkcurrentaffairs.activity.CategoryListActivity", intent.getComponent().getClassName());
        assertEquals(13219, catId(intent));
    }

    /**
     * The top exams are the server's exams under SSC, highest ranking first; a tap opens the exam's
     * tests screen, "View All" the SSC section.
     */
    @Test
    public void topExamSlidersOpenTheServersExams() {
        // The slider categories are appended to the stub's home data before home() builds the
        // activity, so the first load includes them.
        JsonArray categories = server.data("app_home").getAsJsonObject().getAsJsonArray("categories");
        server.data("homejobs_sliders").getAsJsonArray().forEach(categories::add);
        HomeActivity home = home();
        View sliders = row(home.findViewById(R.id.container), "Top Exam");
        // The expected titles in order, read from the views tagged pc_tv_1 to pc_tv_3.
        String[] shown = {"SSC Video Course", "SSC GD", "SSC CGL"};
        for (int i = 0; i < shown.length; i++) {
            assertEquals(shown[i], ((TextView) sliders.findViewWithTag("pc_tv_" + (i + 1))).getText().toString());
        }
        tap(home.findViewById(R.id.container), "SSC CGL");
        Intent exam = next();
        assertEquals(6801, catId(exam));
        // Building the exam's screen from the intent shows that the intent carries the exam's
        // title.
        MCQMockHeaderCategoryActivity tests = Robolectric.buildActivity(MCQMockHeaderCategoryActivity.class, exam).setup().get();
        assertEquals("SSC CGL", tests.getSupportActionBar().getTitle().toString());
        // View All in the Top Exam row opens the SSC section, category 680.
        tap(row(home.findViewById(R.id.container), "Top Exam"), "View All");
        assertEquals(680, catId(next()));
    }
}
