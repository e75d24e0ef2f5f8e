/*
 * Tests DescActivity, the paged article reader, using important updates written straight to the
 * database by storeUpdates and opened by open at a given article id. Each test starts the stub
 * server and the home screen first. Pages are reached by their pager_item tag through page and
 * text, which wait until the pager has built them. The tests cover: downloading a notified article
 * that is not on the device; read and bookmark flags and history; related articles; font size;
 * sharing; word translation; reading aloud; points; and the links to the browser and the PDF
 * viewer. Server-side effects are checked through the stub's article_statistics data.
 */
package gk.gkcurrentaffairs.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stubserver.TestServer.await;

import android.app.Dialog;
import android.content.Intent;
import android.speech.tts.TextToSpeech;
import android.text.Selection;
import android.text.Spannable;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.reflect.TypeToken;
import com.pdfviewer.activity.PDFViewerActivity;
import com.pdfviewer.model.PDFModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import gk.gkcurrentaffairs.AppApplication;
import gk.gkcurrentaffairs.Launcher;
import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.activity.BrowserActivity;
import gk.gkcurrentaffairs.activity.DescActivity;
import gk.gkcurrentaffairs.activity.ImpCategoryActivity;
import gk.gkcurrentaffairs.bean.HomeBean;
import gk.gkcurrentaffairs.bean.ServerBean;
import gk.gkcurrentaffairs.editorial.ETVocubModel;
import gk.gkcurrentaffairs.editorial.PointsActivity;
import gk.gkcurrentaffairs.history.HistoryManager;
import gk.gkcurrentaffairs.util.DbHelper;
import stubserver.StubServer;
import stubserver.TestServer;

/**
 * The article reader: the articles of a category as pages, opened at the one tapped.
 */
@RunWith(RobolectricTestRunner.class)
public class ArticleReaderTest {

    /**
     * Fresh per test. storeUpdates reads its article_contents data, and tests inspect what it
     * recorded under article_statistics.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        Launcher.start();
        // the home screen's own starts are not the reader's
        shadowOf(AppApplication.getInstance()).clearNextStartedActivities();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * The server's important updates (category 731), stored as the list screen stores them.
     */
    static void storeUpdates(StubServer server) {
        // Parses the articles array of the server's article_contents data into ServerBean objects;
        // the anonymous TypeToken keeps the List element type Gson needs.
        List<ServerBean> beans = new Gson().fromJson(server.data("article_contents").getAsJsonObject().get("articles"),
                new TypeToken<List<ServerBean>>() {
                }.getType());
        // Beans of any other category are dropped before the insert, so only category 731 reaches
        // the table.
        beans.removeIf(bean -> bean.getCategoryId() != 731);
        AppApplication.getInstance().getDBObject().insertArticle(beans, 731, false, true);
    }

    /**
     * The reader as a category list opens it, at the article id, with the text shown as text.
     */
    private ActivityController<DescActivity> open(int id) {
        // The updates are stored first so that the reader's cat_id=731 query finds rows. The data
        // extra is the article id at which the pager opens.
        storeUpdates(server);
        Intent intent = new Intent(AppApplication.getInstance(), DescActivity.class)
                .putExtra("data", id).putExtra("query", "cat_id=731").putExtra("cat_id", 731).putExtra("web_view", false);
        return Robolectric.buildActivity(DescActivity.class, intent).setup();
    }

    private static View page(DescActivity reader, int position) {
        ViewPager pager = reader.findViewById(R.id.view_pager);
        // Pages are built after setup, so this waits for one. The tag is "pager_item" plus the
        // position, e.g. pager_item1 for the second page.
        await(() -> pager.findViewWithTag("pager_item" + position) != null);
        return pager.findViewWithTag("pager_item" + position);
    }

    private static TextView text(DescActivity reader, int position) {
        return page(reader, position).findViewById(R.id.txtData);
    }

    private static DbHelper db() {
        return AppApplication.getInstance().getDBObject();
    }

    @Test
    public void notifiedArticleNotOnTheDeviceIsDownloaded() {
        // a tapped notification of an important update: the list opens the reader on top of itself
        Intent notified = new Intent(AppApplication.getInstance(), ImpCategoryActivity.class)
                .putExtra("Category", true).putExtra("_Click_Article", 9001);
        // Only create() runs on the list; that alone starts the reader for the notified id, and
        // the started intent is then set up as the reader.
        ImpCategoryActivity updates = Robolectric.buildActivity(ImpCategoryActivity.class, notified).create().get();
        DescActivity reader = Robolectric.buildActivity(DescActivity.class, shadowOf(updates).getNextStartedActivity()).setup().get();

        android.webkit.WebView web = page(reader, 0).findViewById(R.id.web);
        // Once fetched, the body is loaded into the page's WebView as HTML, so its data holds the
        // server's paragraph.
        await(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("<p>The CHSL tier one exam will be held in the first week of July.</p>"));
        assertEquals("04 Mar 2024", ((TextView) page(reader, 0).findViewById(R.id.tvDate)).getText().toString());
        // The downloaded article is saved: one row dated 2024-03-04 under cat_id 731.
        assertEquals(1, db().fetchHomeDataByDate("2024-03-04", "cat_id=731", 731, false).size());
        // the view was counted and its statistics went along with the download
        JsonArray received = server.data("article_statistics").getAsJsonObject().getAsJsonArray("received");
        // The first received statistics payload names the viewed article, 9001, as the id of its
        // first level.
        assertEquals(9001, received.get(0).getAsJsonObject().getAsJsonArray("levels").get(0).getAsJsonObject().get("id").getAsInt());

        // an id the server doesn't know closes the reader
        notified.putExtra("_Click_Article", 4242);
        // Id 4242 has no article on the server, so this reader must finish on its own.
        updates = Robolectric.buildActivity(ImpCategoryActivity.class, notified).create().get();
        DescActivity unknown = Robolectric.buildActivity(DescActivity.class, shadowOf(updates).getNextStartedActivity()).setup().get();
        await(unknown::isFinishing);
    }

    @Test
    public void pagesAreReadBookmarkedAndKeptInHistory() {
        DescActivity reader = open(9001).get();
        ViewPager pager = reader.findViewById(R.id.view_pager);
        // Opened at 9001, the reader shows it on page 1 of 3, between a newer and an older
        // article.
        await(() -> pager.getCurrentItem() == 1 && pager.getAdapter().getCount() == 3);
        // the next page: 8990, the oldest
        pager.setCurrentItem(2);
        // The features item is clicked with page 2, article 8990, current.
        shadowOf(reader).clickMenuItem(R.id.features);
        await(() -> {
            ArrayList<HomeBean> pages = new ArrayList<>();
            db().fetchDescData(pages, "cat_id=731", 0, 731, false);
            // Pages 1 and 2 were shown and carry isTrue, while page 0 never was and does not; only
            // page 2 has isFav.
            return pages.get(2).isFav() && pages.get(1).isTrue() && pages.get(2).isTrue() && !pages.get(0).isTrue();
        });
        // History must hold exactly the two viewed ids. They are sorted because the order history
        // returns is not part of the check.
        await(() -> List.of(8990, 9001).equals(db().getAppHistory(HistoryManager.TYPE_ARTICLE, new HashMap<>()).stream()
                .map(item -> item.getId()).sorted().collect(Collectors.toList())));
        // the statistics of the pages seen reach the server
        JsonArray received = server.data("article_statistics").getAsJsonObject().getAsJsonArray("received");
        // Statistics reach the server after the views, hence the wait for 8990 in any payload. The
        // first payload is in the bulk form.
        await(() -> received.toString().contains("\"id\":8990"));
        assertTrue(received.get(0).getAsJsonObject().has("article_level_stats_bulk"));
    }

    @Test
    public void relatedArticleMovesToItsPage() {
        DescActivity reader = open(9002).get();
        View page = page(reader, 0);
        RecyclerView related = page.findViewById(R.id.recycler_view);
        await(() -> related.getAdapter() != null && related.getAdapter().getItemCount() > 0);
        // Idling lets the related section's visibility change run after the adapter has items.
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, page.findViewById(R.id.llRelatedArticle).getVisibility());
        // the unread articles of the category; the open one is read already
        assertEquals(2, related.getAdapter().getItemCount());
        // The list is measured and laid out by hand so its rows get view holders. Clicking row 1
        // must then move the pager to page 2.
        related.measure(0, 0);
        related.layout(0, 0, 1000, 1000);
        related.findViewHolderForAdapterPosition(1).itemView.performClick();
        ViewPager pager = reader.findViewById(R.id.view_pager);
        await(() -> pager.getCurrentItem() == 2);
    }

    @Test
    public void fontSizeStepsUpAndDown() {
        DescActivity reader = open(9002).get();
        // getTextSize is in pixels, so dividing by scaledDensity gives sp; the reader starts at
        // 16.
        assertEquals(16f, text(reader, 0).getTextSize() / reader.getResources().getDisplayMetrics().scaledDensity, 0.01);
        shadowOf(reader).clickMenuItem(R.id.menuFonts);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Two increases and one decrease leave a net step of one, and the expected 17 after
        // starting from 16 means each step is 1 sp.
        dialog.findViewById(R.id.tvFontIncrease).performClick();
        dialog.findViewById(R.id.tvFontIncrease).performClick();
        dialog.findViewById(R.id.tvFontDecrease).performClick();
        await(() -> Math.abs(text(reader, 0).getTextSize() / reader.getResources().getDisplayMetrics().scaledDensity - 17f) < 0.01);
    }

    @Test
    public void shareSendsTheArticleLink() {
        DescActivity reader = open(9002).get();
        // Called for its wait, so page 0 exists before the menu is used.
        text(reader, 0);
        shadowOf(reader).clickMenuItem(R.id.share);
        // The share intent may start after the click returns, hence the wait.
        await(() -> shadowOf(reader).peekNextStartedActivity() != null);
        String shared = shadowOf(reader).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(shared, shared.contains("SSC CGL 2024 notification released"));
        // The shared text holds the title and ends with a link whose last segment is six word
        // characters.
        assertTrue(shared, shared.matches("(?s).*Link : https://learnhub\\.example/app/\\w{6}$"));

        // without a connection nothing is shared
        shadowOf(AppApplication.getInstance().getSystemService(android.net.ConnectivityManager.class)).setActiveNetworkInfo(null);
        shadowOf(reader).clickMenuItem(R.id.share);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertNull(shadowOf(reader).getNextStartedActivity());
        assertEquals("No internet connection. ", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tappedWordIsTranslatedAndAddedToWords() {
        DescActivity reader = open(9002).get();
        TextView translated = reader.findViewById(R.id.tvTranslatedWord);
        // Tapping a word's span looks it up, and the result shows as "word = meaning".
        tap(text(reader, 0), "economy");
        await(() -> "economy = अर्थव्यवस्था".contentEquals(translated.getText()));
        reader.findViewById(R.id.btnAddWord).performClick();
        // The add button stores the shown word and its meaning; exactly one word must be in the
        // table.
        await(() -> {
            ArrayList<ETVocubModel> words = new ArrayList<>();
            db().fetchWordsData(words);
            return words.size() == 1 && "अर्थव्यवस्था".equals(words.get(0).getMeaning());
        });

        // a word without a meaning
        tap(text(reader, 0), "weight");
        // For a word with no meaning, a toast reports the error and the field shows the word with
        // an empty meaning.
        await(() -> "Error, please try later.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("weight = ", translated.getText().toString());
    }

    private static void tap(TextView text, String word) {
        // The body must be a Spannable with one ClickableSpan per word for this lookup to work.
        Spannable spans = (Spannable) text.getText();
        for (ClickableSpan span : spans.getSpans(0, spans.length(), ClickableSpan.class)) {
            // A span matches only when the characters it covers equal the word exactly; its
            // onClick is then called as a touch would call it.
            if (word.contentEquals(spans.subSequence(spans.getSpanStart(span), spans.getSpanEnd(span)))) {
                span.onClick(text);
                return;
            }
        }
        // Reached when no span covers the word, e.g. when the body is not split into word spans.
        throw new AssertionError("no word " + word);
    }

    @Test
    public void readAloudSpeaksThePage() throws Exception {
        DescActivity reader = open(9001).get();
        // Waits for page 1, the opened article 9001.
        text(reader, 1);
        shadowOf(reader).clickMenuItem(R.id.menuReadEditorial);
        // A second of main-looper time lets the posted speech work run.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // the app keeps one speech engine
        java.lang.reflect.Field engine = gk.gkcurrentaffairs.editorial.ETTextToSpeechUtil.class.getDeclaredField("textToSpeech");
        engine.setAccessible(true);
        assertEquals("The CHSL tier one exam will be held in the first week of July.",
                shadowOf((TextToSpeech) engine.get(null)).getLastSpokenText().trim());
    }

    @Test
    public void selectedTextIsAddedAsAPoint() {
        DescActivity reader = open(9002).get();
        text(reader, 0);
        shadowOf(reader).clickMenuItem(R.id.menuTakeNote);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        TextView text = text(reader, 0);
        // Take note must leave the body selectable, which the selection below depends on.
        assertTrue(text.isTextSelectable());
        text.requestFocus();
        // Characters 4 to 30 span 26 characters, "Staff Selection Commission". This text is stored
        // as a point under the article id 9002.
        Selection.setSelection((Spannable) text.getText(), 4, 30);
        shadowOf(reader).clickMenuItem(R.id.menuAddPoint);
        await(() -> "Point added successful.".equals(ShadowToast.getTextOfLatestToast()));
        ArrayList<HomeBean> points = new ArrayList<>();
        db().fetchPointsData(points);
        assertEquals(1, points.size());
        assertEquals("Staff Selection Commission", points.get(0).getDesc());
        assertEquals(9002, points.get(0).getId());

        // nothing selected
        text.requestFocus();
        // An empty selection at offset 4 adds nothing and prompts instead.
        Selection.setSelection((Spannable) text.getText(), 4, 4);
        shadowOf(reader).clickMenuItem(R.id.menuAddPoint);
        assertEquals("Please select points", ShadowToast.getTextOfLatestToast());

        // the menu's saved points open the points list
        shadowOf(reader).clickMenuItem(R.id.menuBookmarkedList);
        assertEquals(PointsActivity.class.getName(), shadowOf(reader).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void linksOpenTheBrowserAndThePdf() {
        DescActivity reader = open(9002).get();
        text(reader, 0);
        // Read Details starts BrowserActivity with the article's link as its data extra.
        reader.findViewById(R.id.tvReadDetails).performClick();
        Intent browser = shadowOf(reader).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), browser.getComponent().getClassName());
        assertEquals("https://ssc.example/notice/cgl-2024", browser.getStringExtra("data"));

        // Apply Online starts the PDF viewer with a PDFModel whose URL is the server's
        // download-pdf route for 12/notes.pdf.
        reader.findViewById(R.id.tvApplyOnline).performClick();
        Intent pdf = shadowOf(reader).getNextStartedActivity();
        assertEquals(PDFViewerActivity.class.getName(), pdf.getComponent().getClassName());
        PDFModel model = (PDFModel) pdf.getSerializableExtra(PDFViewerActivity.EXTRA_MODEL);
        assertEquals(server.url() + "gk_main_host/download-pdf/12/notes.pdf", model.getPdfUrl());

        // the next article has neither link
        ((ViewPager) reader.findViewById(R.id.view_pager)).setCurrentItem(1);
        // isShown is false when the view or any of its parents is not visible, so the check holds
        // whichever one the reader hides.
        assertFalse(reader.findViewById(R.id.llMore).isShown());
    }
}
