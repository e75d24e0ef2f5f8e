/*
 * Drives the app's category screens end to end under Robolectric, against a stub server started
 * fresh for each test and stopped after it. Each test enters through the home screen and taps a
 * tile by its visible text with CategoryUi. It then builds the activity that tap started and waits
 * with await until the server's data shows. Only then does it check texts, their order and the
 * extras of the started intents. The shared home() helper is also called by the PDF tests, so it
 * must keep returning a home screen whose sections have loaded.
 */
package gk.gkcurrentaffairs.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stubserver.TestServer.await;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.landelio.activity.MCQTestActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import gk.gkcurrentaffairs.AppApplication;
import gk.gkcurrentaffairs.Launcher;
import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.activity.CalenderActivity;
import gk.gkcurrentaffairs.activity.CategoryActivity;
import gk.gkcurrentaffairs.activity.CategoryHeaderActivity;
import gk.gkcurrentaffairs.activity.CategoryListActivity;
import gk.gkcurrentaffairs.activity.DescActivity;
import gk.gkcurrentaffairs.activity.HomeActivity;
import gk.gkcurrentaffairs.activity.NewsPaperActivity;
import gk.gkcurrentaffairs.activity.SubCatActivity;
import gk.gkcurrentaffairs.bean.CategoryProperty;
import gk.gkcurrentaffairs.util.SupportUtil;
import stubserver.StubServer;
import stubserver.TestServer;

/**
 * Category lists: the tabs of a category, its sub-categories, and the screens of the other
 * category types.
 */
@RunWith(RobolectricTestRunner.class)
public class CategoryListsTest {

    /**
     * Titles of the Govt Jobs articles in the order the latest page must show them. The first and
     * last entries bound the slice compared in the first test, so adding or reordering titles
     * changes that comparison.
     */
    private static final List<String> GOVT_JOBS = Arrays.asList("Post office GDS result", "State forest guard posts",
            "IBPS clerk exam dates", "State teacher recruitment", "SSC CGL notification out", "State police constable vacancies",
            "Railway Group D posts announced");

    /**
     * A server for the current test only, so requests recorded and data edited in one test cannot
     * reach another.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Starts the home screen and blocks until a section from the server ("SSC CGL") is on screen,
     * so that taps on tiles find their text. It is static and package-private so other test
     * classes in this package can start from the same state.
     */
    static HomeActivity home() {
        HomeActivity home = Launcher.start().get();
        await(() -> Launcher.texts(home).contains("SSC CGL"));
        return home;
    }

    /**
     * Reads one pager page by finding its fragment under the tag "f" plus the position. In these
     * tests page 0 is Latest, 1 is Category and 2 is Fav. requireView throws while the page has no
     * view yet, which is why callers poll it inside await.
     */
    private static List<String> page(CategoryActivity activity, int position) {
        return CategoryUi.texts(activity, activity.getSupportFragmentManager().findFragmentByTag("f" + position).requireView());
    }

    @Test
    public void govtJobsListsAllPagesOpensAnArticleAndKeepsBookmarks() {
        HomeActivity home = home();
        CategoryUi.tap(home, "Govt Jobs");
        CategoryActivity category = CategoryUi.next(home, CategoryActivity.class).get();
        // the first page, then the rest by the ids the server gave, newest first
        await(() -> page(category, 0).containsAll(GOVT_JOBS));
        List<String> latest = page(category, 0);
        // Cuts the page from the first expected title through the last one. For example, indexes 3
        // and 9 give subList(3, 10). That slice must equal GOVT_JOBS exactly, so any extra row
        // between them, or any reordering, fails.
        assertEquals(GOVT_JOBS, latest.subList(latest.indexOf(GOVT_JOBS.get(0)), latest.indexOf(GOVT_JOBS.get(6)) + 1));

        CategoryUi.tap(category, "Post office GDS result");
        Intent article = shadowOf(category).getNextStartedActivity();
        assertEquals(DescActivity.class.getName(), article.getComponent().getClassName());
        // The article intent carries the article id in "data", the category id in "cat_id", and a
        // query string built from that category id.
        assertEquals(5007, article.getIntExtra("data", 0));
        assertEquals(96, article.getIntExtra("cat_id", 0));
        assertEquals("cat_id=96", article.getStringExtra("query"));

        // the category tab brings the sub-category names, which label the latest rows and show
        // their bookmark
        CategoryUi.tap(category, "Category");
        await(() -> page(category, 1).contains("State Govt Jobs"));
        CategoryUi.tap(category, "Latest");
        await(() -> page(category, 0).contains("Central Govt Jobs"));
        // Clicks the bookmark icon inside the row rather than the title, which would open the
        // article; rowOf climbs to the view sitting directly in the RecyclerView.
        CategoryUi.rowOf(category, "SSC CGL notification out").findViewById(R.id.iv_fav).performClick();
        // The bookmark reaches the local database asynchronously, so the test polls for article
        // 5003 of category 96 before opening the Fav tab.
        await(() -> AppApplication.getInstance().getDBObject().getArticle(5003, 96).isFav());
        CategoryUi.tap(category, "Fav");
        await(() -> page(category, 2).contains("SSC CGL notification out"));
        assertFalse(page(category, 2).contains("Post office GDS result"));
    }

    @Test
    public void subCategoryListsOnlyItsArticles() {
        HomeActivity home = home();
        CategoryUi.tap(home, "Govt Jobs");
        CategoryActivity category = CategoryUi.next(home, CategoryActivity.class).get();
        CategoryUi.tap(category, "Category");
        await(() -> page(category, 1).containsAll(Arrays.asList("Central Govt Jobs", "State Govt Jobs")));
        CategoryUi.tap(category, "State Govt Jobs");
        // peek leaves the intent queued, so the later CategoryUi.next call can still take it and
        // build the sub-category screen from it.
        Intent intent = shadowOf(category).peekNextStartedActivity();
        assertEquals(96, intent.getIntExtra("cat_id", 0));
        assertEquals(9602, intent.getIntExtra("data", 0));

        SubCatActivity subCategory = CategoryUi.next(category, SubCatActivity.class).get();
        await(() -> CategoryUi.texts(subCategory).contains("State police constable vacancies"));
        List<String> texts = CategoryUi.texts(subCategory);
        assertTrue(texts.containsAll(Arrays.asList("State Govt Jobs", "State forest guard posts", "State teacher recruitment")));
        assertFalse(texts.contains("SSC CGL notification out"));
    }

    @Test
    public void listOpenedOfflineOffersRetry() {
        HomeActivity home = home();
        // The shadow lets the test switch connectivity, and the current network info is saved so
        // it can be put back later.
        ShadowConnectivityManager network = shadowOf(home.getSystemService(ConnectivityManager.class));
        NetworkInfo online = home.getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
        // With no active network the list is expected to show its retry row; the match is on the
        // exact two-line text.
        network.setActiveNetworkInfo(null);
        CategoryUi.tap(home, "Govt Jobs");
        CategoryActivity category = CategoryUi.next(home, CategoryActivity.class).get();
        await(() -> page(category, 0).contains("No Internet Connection\nTap to retry"));

        // Restores the saved network before tapping retry, so the reload can reach the server.
        network.setActiveNetworkInfo(online);
        CategoryUi.tap(category, "No Internet Connection\nTap to retry");
        await(() -> page(category, 0).contains("Post office GDS result"));
    }

    @Test
    public void courseListsItsSubCategoriesByType() {
        HomeActivity home = home();
        CategoryUi.tap(home, "Free Video Course");
        CategoryListActivity course = CategoryUi.next(home, CategoryListActivity.class).get();
        // type 15: a grid, highest ranking first
        await(() -> CategoryUi.texts(course).contains("Grammar Lessons"));
        List<String> texts = CategoryUi.texts(course);
        assertTrue(texts.indexOf("Reasoning Notes") < texts.indexOf("Previous Papers"));
        assertTrue(texts.indexOf("Previous Papers") < texts.indexOf("Grammar Lessons"));

        // type 17: a list, lowest ranking first
        CategoryUi.tap(course, "Grammar Lessons");
        CategoryListActivity grammar = CategoryUi.next(course, CategoryListActivity.class).get();
        await(() -> CategoryUi.texts(grammar).contains("Voice"));
        texts = CategoryUi.texts(grammar);
        assertTrue(texts.indexOf("Tenses") < texts.indexOf("Voice"));

        // a category without articles says so
        CategoryUi.tap(grammar, "Tenses");
        CategoryActivity tenses = CategoryUi.next(grammar, CategoryActivity.class).get();
        // The category opened from the list gets its CategoryProperty in the "cat_property" extra.
        assertEquals(1321931, ((CategoryProperty) tenses.getIntent().getSerializableExtra("cat_property")).getId());
        await(() -> page(tenses, 0).contains("No Data"));
        // A category with no sub-categories shows no "Category" tab label anywhere on the screen.
        assertFalse(CategoryUi.texts(tenses).contains("Category"));
    }

    @Test
    public void currentAffairsShowsEachDayAndItsQuiz() {
        // Today's date in the yyyyMMdd form used by the questions' "date" field.
        String today = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        // Copies the first stored question and redates it to today under category 95, so today has
        // a quiz for Play Quiz. deepCopy leaves the original entry untouched. The edit is made
        // before the home screen starts.
        JsonObject question = server.data("mcq_questions").getAsJsonArray().get(0).getAsJsonObject().deepCopy();
        question.addProperty("cat_id", 95);
        question.addProperty("date", today);
        server.data("mcq_questions").getAsJsonArray().add(question);
        HomeActivity home = home();
        CategoryUi.tap(home, "Current Affairs");
        CategoryHeaderActivity header = CategoryUi.next(home, CategoryHeaderActivity.class).get();
        // toString joins every text into one string, so contains can match across rows as well as
        // within one.
        await(() -> CategoryUi.texts(header).toString().contains("Parliament meets for the budget."));
        String texts = CategoryUi.texts(header).toString();
        // Adjacent texts are joined with ", ". So the label, the position "1/3" and the title of
        // the same row appear together as one substring.
        assertTrue(texts.contains("Current Affairs, 1/3, Nations agree on new targets."));
        assertFalse(texts.contains("A new bridge links two towns."));

        // tap matches the whole text exactly, so the title's two trailing newlines must be
        // included.
        CategoryUi.tap(header, "Nations agree on new targets.\n\n");
        Intent article = shadowOf(header).getNextStartedActivity();
        assertEquals(6003, article.getIntExtra("data", 0));
        assertEquals(80, article.getIntExtra("cat_id", 0));

        CategoryUi.tap(header, "Play Quiz");
        await(() -> MCQTestActivity.class.getName().equals(lastStarted().getComponent().getClassName()));
        // The quiz request must carry today's date and category 95, which are the values given to
        // the copied question.
        assertTrue(server.requests.stream().anyMatch(r -> today.equals(r.param("date")) && "95".equals(r.param("cat_id"))));

        // the day before, picked from the calendar, turns to its tab
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        CategoryUi.tap(header, "Date");
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Calendar.MONTH is zero-based, as DatePickerDialog.updateDate expects, so the value
        // passes through unchanged.
        picker.updateDate(yesterday.get(Calendar.YEAR), yesterday.get(Calendar.MONTH), yesterday.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> CategoryUi.texts(header).toString().contains("A new bridge links two towns."));
        // Picking the previous day selects tab position 1.
        assertEquals(1, ((TabLayout) header.findViewById(R.id.tab_layout_category)).getSelectedTabPosition());
    }

    /**
     * Peeks at the next activity started through the application without taking it off the queue.
     * It returns a new empty Intent when nothing is queued.
     */
    private static Intent lastStarted() {
        Intent intent = shadowOf(AppApplication.getInstance()).peekNextStartedActivity();
        return intent != null ? intent : new Intent();
    }

    @Test
    public void caQuizPlaysTheDayPickedAndNothingOnADayWithoutQuiz() {
        HomeActivity home = home();
        CategoryUi.tap(home, "CA Quiz");
        CalenderActivity calender = CategoryUi.next(home, CalenderActivity.class).get();
        // The calendar screen opens on today's date, shown in the "dd MMM yyyy" form.
        String today = new SimpleDateFormat("dd MMM yyyy", Locale.US).format(new Date());
        assertTrue(CategoryUi.texts(calender).contains(today));
        Intent before = lastStarted();
        CategoryUi.tap(calender, "Play");
        // Waits for the server to get the by-date request and for the progress dialog to close, so
        // the check after it runs once the request is done.
        await(() -> server.requests.stream().anyMatch(r -> r.path.endsWith("mcq-questions-by-date")));
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        // No activity was started, since the head of the queue is still the intent seen before
        // Play.
        assertEquals(before, lastStarted());

        shadowOf(calender).clickMenuItem(R.id.action_date_picker);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // A date chosen so that Play goes on to start the quiz screen.
        picker.updateDate(2024, Calendar.JANUARY, 15);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> CategoryUi.texts(calender).contains("15 Jan 2024"));
        CategoryUi.tap(calender, "Play");
        await(() -> MCQTestActivity.class.getName().equals(lastStarted().getComponent().getClassName()));
    }

    @Test
    public void newsListsTheLatestOfAllCategories() {
        HomeActivity home = home();
        // Opens the news screen directly through SupportUtil rather than from a home tile.
        SupportUtil.openCategory(home, 4, SupportUtil.getCatProperty("News", 0, null, 4, 14));
        NewsPaperActivity news = CategoryUi.next(home, NewsPaperActivity.class).get();
        await(() -> CategoryUi.texts(news).contains("Coding and decoding"));
        List<String> texts = CategoryUi.texts(news);
        // The news lists articles from several categories together, newest first.
        assertTrue(texts.indexOf("Coding and decoding") < texts.indexOf("Budget session begins"));
        assertTrue(texts.indexOf("Budget session begins") < texts.indexOf("Post office GDS result"));
    }
}
