package com.ytplayer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static stubserver.TestServer.await;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.config.config.ConfigManager;
import com.ytplayer.activity.YTPlayerActivity;
import com.ytplayer.activity.YTVideoListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubserver.StubServer;
import stubserver.TestServer;

@RunWith(RobolectricTestRunner.class)
public class YTPlayerTest {

    private StubServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private <T extends AppCompatActivity> T start(Intent intent, Class<T> activityClass) {
        assertEquals(activityClass.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(activityClass, intent);
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light);
        return controller.setup().get();
    }

    private static RecyclerView laidOut(AppCompatActivity activity) {
        RecyclerView recyclerView = activity.findViewById(R.id.yt_rv_videos);
        recyclerView.measure(0, 0);
        recyclerView.layout(0, 0, 480, 800);
        return recyclerView;
    }

    @Test
    public void videoSavedFromAPlaylistIsListedInSavedVideos() {
        ConfigManager configManager = ConfigManager.getInstance(app, "code-1", "enc-1", false);
        configManager.loadConfig();
        await(configManager::isConfigLoaded);
        YTPlayer player = YTPlayer.getInstance(app, "key").setConfigManager(configManager)
                .setPlayerType(YTPlayer.VideoType.OPEN_INTERNAL_PLAYER);

        player.openPlaylistMultipleIds(7, "Polity", "host_video_other", "PLgk02,PLgk01");
        YTVideoListActivity playlist = start(shadowOf(app).getNextStartedActivity(), YTVideoListActivity.class);
        RecyclerView videos = playlist.findViewById(R.id.yt_rv_videos);
        await(() -> videos.getAdapter().getItemCount() == 3);
        laidOut(playlist).findViewHolderForAdapterPosition(0).itemView.performClick();
        YTPlayerActivity playerScreen = start(shadowOf(playlist).getNextStartedActivity(), YTPlayerActivity.class);
        playerScreen.findViewById(R.id.yt_btn_save).performClick();

        player.openBookmarkVideos("Saved Videos");
        YTVideoListActivity saved = start(shadowOf(app).getNextStartedActivity(), YTVideoListActivity.class);
        RecyclerView savedList = laidOut(saved);
        assertEquals(1, savedList.getAdapter().getItemCount());
        assertEquals("Monthly Current Affairs: January",
                ((TextView) savedList.findViewHolderForAdapterPosition(0).itemView).getText().toString());
    }
}
