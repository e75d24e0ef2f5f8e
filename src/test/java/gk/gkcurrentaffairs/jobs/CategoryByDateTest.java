/*
 * Covers the date picker of CategoryActivity for Govt Jobs, reached from the home screen through
 * CategoryListsTest.home and CategoryUi. The picker's positive button opens
 * ArticleCalenderActivity with the chosen day's list, and that screen's own DatePickerDialog
 * switches the day. The negative button opens MultipleArticleViewerActivity, which renders the
 * day's articles into one WebView page and offers a PDF action. Without a network, the negative
 * button shows a toast and starts nothing.
 */
package gk.gkcurrentaffairs.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stubserver.TestServer.await;

import android.Manifest;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import gk.gkcurrentaffairs.AppApplication;
import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.activity.ArticleCalenderActivity;
import gk.gkcurrentaffairs.activity.CategoryActivity;
import gk.gkcurrentaffairs.activity.HomeActivity;
import gk.gkcurrentaffairs.activity.MultipleArticleViewerActivity;
import gk.gkcurrentaffairs.util.MultiArticleManager;
import stubserver.StubServer;
import stubserver.TestServer;

/**
 * A category's articles by date: the day's list, and the day's articles as one page shared as PDF.
 */
@RunWith(RobolectricTestRunner.class)
public class CategoryByDateTest {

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
     * Govt Jobs from the home screen, with its date picker open (today chosen).
     */
    private CategoryActivity pickDateInGovtJobs() {
        // CategoryUi.next builds the activity the tap started; the menu item then opens the
        // picker.
        HomeActivity home = CategoryListsTest.home();
        CategoryUi.tap(home, "Govt Jobs");
        CategoryActivity category = CategoryUi.next(home, CategoryActivity.class).get();
        shadowOf(category).clickMenuItem(R.id.action_date_picker);
        return category;
    }

    /**
     * Taps a button of the picker (Article: positive, PDF: negative).
     */
    private static void tapPicker(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        // Idling lets the click's started activity or toast be in place before the caller checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void dayPickedListsThatDaysArticles() {
        CategoryActivity category = pickDateInGovtJobs();
        tapPicker(DialogInterface.BUTTON_POSITIVE);
        ArticleCalenderActivity byDate = CategoryUi.next(category, ArticleCalenderActivity.class).get();
        await(() -> CategoryUi.texts(byDate).contains("Post office GDS result"));
        // Only today's articles appear; an article of another day stays absent.
        assertFalse(CategoryUi.texts(byDate).contains("State forest guard posts"));

        // another day, from the list's own picker
        Calendar day = Calendar.getInstance();
        // Two days back. The date is set on the dialog and confirmed, which reloads the list with
        // that day's articles.
        day.add(Calendar.DAY_OF_MONTH, -2);
        shadowOf(byDate).clickMenuItem(R.id.action_date);
        DatePickerDialog datePicker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        datePicker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        datePicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> CategoryUi.texts(byDate).contains("IBPS clerk exam dates"));
        assertFalse(CategoryUi.texts(byDate).contains("Post office GDS result"));

        CategoryUi.tap(byDate, "IBPS clerk exam dates");
        Intent article = shadowOf(byDate).getNextStartedActivity();
        // The reader gets the article id, plus a query joining cat_id 96 with the date formatted
        // by the dd MMM yyyy pattern in the US locale: a two-digit day, a short month name and a
        // four-digit year.
        assertEquals(5005, article.getIntExtra("data", 0));
        String date = new SimpleDateFormat("dd MMM yyyy", Locale.US).format(day.getTime());
        assertEquals("cat_id=96 AND date = '" + date + "'", article.getStringExtra("query"));
    }

    @Test
    public void daysArticlesAsOnePageAreSharedAsPdf() {
        CategoryActivity category = pickDateInGovtJobs();
        tapPicker(DialogInterface.BUTTON_NEGATIVE);
        MultipleArticleViewerActivity page = CategoryUi.next(category, MultipleArticleViewerActivity.class).get();
        WebView webView = page.findViewById(R.id.wv_multilist_item_detail);
        // The wait is on the HTML content rather than on any load, so the day's text is surely in
        // it.
        await(() -> shadowOf(webView).getLastLoadDataWithBaseURL() != null
                && shadowOf(webView).getLastLoadDataWithBaseURL().data.contains("The GDS merit list is out."));
        String html = shadowOf(webView).getLastLoadDataWithBaseURL().data;
        // The page names the category and holds only that day's articles.
        assertTrue(html.contains("Govt Jobs"));
        assertFalse(html.contains("Forest guard posts are open."));

        // the PDF action (the PDF itself is drawn by the platform, which the host lacks) marks the
        // day for the date picker
        shadowOf(AppApplication.getInstance()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(page).clickMenuItem(R.id.menu_name_pdf);
        // getData returns the marked days of category 96 as millisecond times; the first must fall
        // on today's day of the year.
        List<Long> days = MultiArticleManager.getData(page, 96);
        Calendar today = Calendar.getInstance();
        Calendar marked = Calendar.getInstance();
        marked.setTimeInMillis(days.get(0));
        assertEquals(today.get(Calendar.DAY_OF_YEAR), marked.get(Calendar.DAY_OF_YEAR));
    }

    @Test
    public void pdfOfTheDayNeedsTheNetwork() {
        CategoryActivity category = pickDateInGovtJobs();
        ConnectivityManager manager = category.getSystemService(ConnectivityManager.class);
        // The active network is removed before the negative button is tapped.
        shadowOf(manager).setActiveNetworkInfo(null);
        Intent before = shadowOf(category).peekNextStartedActivity();
        tapPicker(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
        // assertSame shows the next started activity is still the one peeked before the tap, so
        // nothing new was started.
        assertSame(before, shadowOf(category).peekNextStartedActivity());
    }
}
