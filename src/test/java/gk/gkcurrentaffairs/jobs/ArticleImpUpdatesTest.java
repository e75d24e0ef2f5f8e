/*
 * Exercises the important-updates list, ImpCategoryActivity, reached from the home screen's bell,
 * against a stub server whose list endpoint is LIST. openFromBell clicks the bell and builds the
 * activity from the intent that click started. await then polls until server data reaches the
 * views. The tests cover four things: the ordered titles and dates; opening the newest row in
 * DescActivity and the bell count falling from 2 to 1 once the result reaches the home screen; a
 * bookmark stored in the database and listed by a saved list that sends no LIST request; and a
 * failing endpoint that shows No Data until a refresh succeeds.
 */
package gk.gkcurrentaffairs.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stubserver.TestServer.await;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import gk.gkcurrentaffairs.AppApplication;
import gk.gkcurrentaffairs.Launcher;
import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.activity.DescActivity;
import gk.gkcurrentaffairs.activity.HomeActivity;
import gk.gkcurrentaffairs.activity.ImpCategoryActivity;
import gk.gkcurrentaffairs.bean.ImpCatListBean;
import gk.gkcurrentaffairs.util.DbHelper;
import stubserver.StubServer;
import stubserver.TestServer;

/**
 * Important updates: the bell of the home screen opens the list of the server's updates.
 */
@RunWith(RobolectricTestRunner.class)
public class ArticleImpUpdatesTest {

    /**
     * The list request path. setFailing switches its answers on and off, and the saved-list test
     * checks that no request to this path follows the saved list's opening.
     */
    private static final String LIST = "gk_main_host/get-previous-content-by-cat-id";
    /**
     * Titles interleaved with their dates, in row order; the test compares them as one contiguous
     * slice of the screen's texts.
     */
    private static final List<String> UPDATES = Arrays.asList("SSC CGL 2024 notification released", "05 Mar 2024",
            "SSC CHSL exam dates announced", "04 Mar 2024", "RRB NTPC answer key out", "28 Feb 2024");

    /**
     * Started fresh in setUp and stopped in tearDown for every test.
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

    private static ActivityController<ImpCategoryActivity> openFromBell(HomeActivity home) {
        // Earlier starts are cleared so getNextStartedActivity returns exactly the intent the bell
        // click produced.
        shadowOf(home).clearNextStartedActivities();
        home.findViewById(R.id.bell_layout).performClick();
        return Robolectric.buildActivity(ImpCategoryActivity.class, shadowOf(home).getNextStartedActivity()).setup();
    }

    private static View row(ImpCategoryActivity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Only laid-out rows have a view holder; for a position not laid out,
        // findViewHolderForAdapterPosition gives null and this line throws.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void bellListsTheUpdatesAndReadingOneLowersItsCount() {
        ActivityController<HomeActivity> home = Launcher.start();
        TextView count = home.get().findViewById(R.id.tv_count_main);
        // The count must first reach 2, so the later drop to 1 is measured from a known value.
        await(() -> "2".contentEquals(count.getText()));

        ActivityController<ImpCategoryActivity> updates = openFromBell(home.get());
        // The wait is for all six strings. Then the texts are sliced from the first title onward:
        // the six entries there must equal UPDATES. This pins both the order and the pairing of
        // each title with its date, while other texts elsewhere on the screen are ignored.
        await(() -> Launcher.texts(updates.get()).containsAll(UPDATES));
        List<String> texts = Launcher.texts(updates.get());
        assertEquals(UPDATES, texts.subList(texts.indexOf(UPDATES.get(0)), texts.indexOf(UPDATES.get(0)) + 6));
        assertEquals("Important Updates", updates.get().getSupportActionBar().getTitle());

        // the newest update opens in the reader, on its own page of the category
        row(updates.get(), 0).performClick();
        Intent open = shadowOf(updates.get()).getNextStartedActivity();
        ActivityController<DescActivity> reader = Robolectric.buildActivity(DescActivity.class, open).setup();
        ViewPager pager = reader.get().findViewById(R.id.view_pager);
        // The reader pages the category's three updates and stays on position 0, the newest row
        // that was clicked.
        await(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3);
        assertEquals(0, pager.getCurrentItem());
        assertTrue(Launcher.texts(reader.get()).containsAll(Arrays.asList("05 Mar 2024", "Apply Online", "Read Details")));

        reader.pause().stop().destroy();
        // back on the home screen, which started the list for its result
        updates.get().onBackPressed();
        // Robolectric does not pass results between separately built activities, so the list's
        // result code is handed to the home screen by hand. Once it is received, the count must
        // fall to 1.
        shadowOf(home.get()).receiveResult(updates.get().getIntent(), shadowOf(updates.get()).getResultCode(), null);
        await(() -> "1".contentEquals(count.getText()));
    }

    @Test
    public void bookmarkedUpdateShowsInTheSavedList() {
        ActivityController<ImpCategoryActivity> updates = openFromBell(Launcher.start().get());
        await(() -> Launcher.texts(updates.get()).containsAll(UPDATES));

        // Row 1 is the second update; the wait below expects its id to be 9001.
        row(updates.get(), 1).findViewById(R.id.ei_iv_fav).performClick();
        DbHelper db = AppApplication.getInstance().getDBObject();
        await(() -> {
            List<ImpCatListBean> saved = new ArrayList<>();
            // Only rows of cat_id 731 with is_fav set are fetched; there must be exactly one, with
            // id 9001.
            db.fetchImpCatData(saved, "cat_id=731 AND is_fav=1", 731);
            return saved.size() == 1 && saved.get(0).getId() == 9001;
        });

        shadowOf(updates.get()).clickMenuItem(R.id.idPreviousUpdate);
        Intent open = shadowOf(updates.get()).getNextStartedActivity();
        // Requests made before the saved list opens are skipped when looking for LIST below.
        int asked = server.requests.size();
        ActivityController<ImpCategoryActivity> saved = Robolectric.buildActivity(ImpCategoryActivity.class, open).setup();
        await(() -> Launcher.texts(saved.get()).contains("SSC CHSL exam dates announced"));
        // The saved list holds only the bookmarked update, so the newest title must be absent.
        assertFalse(Launcher.texts(saved.get()).contains(UPDATES.get(0)));
        assertEquals("Important Updates", saved.get().getSupportActionBar().getTitle());
        // the saved list is the device's own: it neither asks the server nor offers itself again
        assertTrue(server.requests.subList(asked, server.requests.size()).stream().noneMatch(r -> r.path.equals(LIST)));
        // A null item means the saved list offers no way to open itself again.
        assertTrue(shadowOf(saved.get()).getOptionsMenu().findItem(R.id.idPreviousUpdate) == null);
    }

    @Test
    public void failedLoadShowsNoDataAndPullToRefreshLoads() {
        // LIST fails before the home screen even starts, so the bell's list meets the failure on
        // its first load.
        server.setFailing(LIST, true);
        ActivityController<ImpCategoryActivity> updates = openFromBell(Launcher.start().get());
        View noData = updates.get().findViewById(R.id.llNoData);
        await(() -> noData.getVisibility() == View.VISIBLE);
        assertEquals("No Data", ((TextView) noData.findViewById(R.id.txt_no_data)).getText().toString());

        server.setFailing(LIST, false);
        // The refresh callback is called directly, as a pull gesture would call it. With LIST
        // answering again, the rows appear and the no-data view turns GONE.
        updates.get().onRefresh();
        await(() -> Launcher.texts(updates.get()).containsAll(UPDATES));
        assertEquals(View.GONE, noData.getVisibility());
    }
}
