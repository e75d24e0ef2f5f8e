/*
 * Runs SearchActivity over the important updates written to the device by
 * ArticleReaderTest.storeUpdates. The test types queries into the toolbar's SearchView and reads
 * the results RecyclerView. A title match filters the list, and a clicked result starts
 * DescActivity with a query for that one id. A query with an apostrophe that matches nothing
 * empties the list and shows a toast.
 */
package gk.gkcurrentaffairs.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stubserver.TestServer.await;

import android.content.Intent;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import gk.gkcurrentaffairs.AppApplication;
import gk.gkcurrentaffairs.Launcher;
import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.activity.DescActivity;
import gk.gkcurrentaffairs.activity.SearchActivity;
import stubserver.StubServer;
import stubserver.TestServer;

/**
 * Search over the articles of a category saved on the device, as a category screen opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class ArticleSearchTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void searchFindsSavedArticlesByTitle() {
        Launcher.start();
        ArticleReaderTest.storeUpdates(server);
        Intent intent = new Intent(AppApplication.getInstance(), SearchActivity.class)
                .putExtra("data", 731).putExtra("web_view", true);
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        // The SearchView is the action view of the toolbar's search item, which exists once setup
        // has inflated the menu.
        SearchView searchView = (SearchView) ((Toolbar) search.findViewById(R.id.toolbar)).getMenu().findItem(R.id.search).getActionView();
        RecyclerView results = search.findViewById(R.id.recyclerView);

        // The query is not submitted, so filtering follows the text change. Lower-case "ssc"
        // matches both SSC titles, which shows the match ignores case.
        searchView.setQuery("ssc", false);
        // The wait ends on two results; the RRB title must not be among them.
        await(() -> results.getAdapter().getItemCount() == 2);
        List<String> texts = Launcher.texts(search);
        assertTrue(texts.containsAll(List.of("SSC CGL 2024 notification released", "SSC CHSL exam dates announced")));
        assertFalse(texts.contains("RRB NTPC answer key out"));

        // a result opens alone in the reader
        results.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent open = shadowOf(search).getNextStartedActivity();
        assertEquals(DescActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(9001, open.getIntExtra("data", 0));
        assertEquals("id=9001", open.getStringExtra("query"));
        assertTrue(open.getBooleanExtra("web_view", false));

        // a quote is text to look for, and nothing found says so
        searchView.setQuery("SSC's", false);
        // Idling runs the query's filtering before the wait for the toast.
        ShadowLooper.idleMainLooper();
        await(() -> "No Data Found".equals(ShadowToast.getTextOfLatestToast()));
        // Nothing found leaves the adapter empty rather than keeping the earlier results.
        assertEquals(0, results.getAdapter().getItemCount());
    }
}
