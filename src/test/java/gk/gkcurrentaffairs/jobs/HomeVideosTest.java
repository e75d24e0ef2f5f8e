/*
 * Follows a playlist tile from the home list into its video list, opens one video in the player
 * and saves it, then checks that the drawer's saved videos list it. The slider categories are
 * added to the stub server's home data before the home activity is built, so the tile is present.
 * Each screen is built from the intent the previous step started.
 */
package gk.gkcurrentaffairs.jobs;

import static gk.gkcurrentaffairs.jobs.HomeJobs.home;
import static gk.gkcurrentaffairs.jobs.HomeJobs.idle;
import static gk.gkcurrentaffairs.jobs.HomeJobs.item;
import static gk.gkcurrentaffairs.jobs.HomeJobs.nextOf;
import static gk.gkcurrentaffairs.jobs.HomeJobs.tap;
import static org.junit.Assert.assertEquals;
import static stubserver.TestServer.await;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonArray;
import com.ytplayer.activity.YTPlayerActivity;
import com.ytplayer.activity.YTVideoListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.activity.HomeActivity;
import stubserver.StubServer;
import stubserver.TestServer;

@RunWith(RobolectricTestRunner.class)
public class HomeVideosTest {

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
     * A playlist tile (type 1032) among the top exams lists its playlists' videos; a video saved
     * there is in the drawer's saved videos.
     */
    @Test
    public void playlistTileListsItsVideosAndTheDrawerTheSavedOnes() {
        JsonArray categories = server.data("app_home").getAsJsonObject().getAsJsonArray("categories");
        server.data("homejobs_sliders").getAsJsonArray().forEach(categories::add);
        HomeActivity home = home();
        tap(home.findViewById(R.id.container), "SSC Video Course");
        Intent playlist = nextOf(YTVideoListActivity.class.getName());
        // The tile passes both playlist ids as a single comma-joined string in this order.
        assertEquals("PLgk02,PLgk01", playlist.getStringExtra(YTVideoListActivity.EXTRA_PLAYLIST_IDS));
        YTVideoListActivity videos = Robolectric.buildActivity(YTVideoListActivity.class, playlist).setup().get();
        RecyclerView list = videos.findViewById(com.ytplayer.R.id.yt_rv_videos);
        // Videos load asynchronously, and the wait ends once the adapter holds three items.
        await(() -> list.getAdapter().getItemCount() == 3);
        item(list, 0).performClick();
        YTPlayerActivity player = Robolectric.buildActivity(YTPlayerActivity.class, nextOf(YTPlayerActivity.class.getName())).setup().get();
        // Saving in the player is what makes the video appear in the saved list that the drawer
        // opens below.
        player.findViewById(com.ytplayer.R.id.yt_btn_save).performClick();

        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_yt_bookmark, 0);
        // Runs queued main-thread work, so the intent the drawer item starts is queued before
        // nextOf reads it.
        idle();
        YTVideoListActivity saved = Robolectric.buildActivity(YTVideoListActivity.class, nextOf(YTVideoListActivity.class.getName())).setup().get();
        RecyclerView savedList = saved.findViewById(com.ytplayer.R.id.yt_rv_videos);
        // Exactly one saved video is listed, and its item view is itself the TextView holding the
        // title.
        assertEquals(1, savedList.getAdapter().getItemCount());
        assertEquals("Monthly Current Affairs: January", ((TextView) item(savedList, 0)).getText().toString());
    }
}
